// Package mobile is the Go half of the com.galvalor.goflow.mobile binding: gobind turns each
// exported type and function here into the Java classes of src/main/java. It wraps the flow engine.
package mobile

import (
	"encoding/json"
	"errors"

	"galvalor.com/goflow/stubs/engine"
)

var errMissing = errors.New("missing argument")

func CurrentSpecVersion() string { return engine.SpecVersion }

func IsVersionSupported(v string) bool { return engine.IsVersionSupported(v) }

type AssetsSource struct {
	assets *engine.Assets
}

// NewAssetsSource reads the assets JSON file at path.
func NewAssetsSource(path string) (*AssetsSource, error) {
	assets, err := engine.ReadAssets(path)
	if err != nil {
		return nil, err
	}
	return &AssetsSource{assets: assets}, nil
}

type Environment struct {
	env *engine.Environment
}

func NewEnvironment(dateFormat, timeFormat, timezone, defaultLanguage string, allowedLanguages *StringSlice, defaultCountry, redactionPolicy string) (*Environment, error) {
	env, err := engine.NewEnvironment(engine.Environment{
		DateFormat: dateFormat, TimeFormat: timeFormat, Timezone: timezone, DefaultLanguage: defaultLanguage,
		AllowedLanguages: allowedLanguages.slice(), DefaultCountry: defaultCountry, RedactionPolicy: redactionPolicy,
	})
	if err != nil {
		return nil, err
	}
	return &Environment{env: env}, nil
}

type SessionAssets struct {
	env    *engine.Environment
	assets *engine.Assets
}

func NewSessionAssets(e *Environment, s *AssetsSource) (*SessionAssets, error) {
	if e == nil || s == nil {
		return nil, errMissing
	}
	if err := s.assets.Validate(); err != nil {
		return nil, err
	}
	return &SessionAssets{env: e.env, assets: s.assets}, nil
}

type Contact struct {
	contact *engine.Contact
}

func NewEmptyContact(sa *SessionAssets) *Contact {
	return &Contact{contact: engine.NewEmptyContact(sa.env)}
}

type FlowReference struct {
	uuid string
	name string
}

func NewFlowReference(u, n string) *FlowReference { return &FlowReference{uuid: u, name: n} }

type Trigger struct {
	env     *Environment
	contact *Contact
	flow    *FlowReference
}

func NewManualTrigger(e *Environment, c *Contact, f *FlowReference) *Trigger {
	return &Trigger{env: e, contact: c, flow: f}
}

type Engine struct{}

func NewEngine() *Engine { return &Engine{} }

// NewSession starts the flow that the trigger names.
func (e *Engine) NewSession(sa *SessionAssets, t *Trigger) (*SessionAndSprint, error) {
	if sa == nil || t == nil || t.env == nil || t.contact == nil || t.flow == nil {
		return nil, errMissing
	}
	s, sp, err := engine.Start(sa.assets, t.env.env, t.contact.contact, t.flow.uuid)
	if err != nil {
		return nil, err
	}
	return &SessionAndSprint{session: &Session{assets: sa, session: *s}, sprint: newSprint(sp)}, nil
}

// ReadSession reads a session that Session.ToJSON wrote.
func (e *Engine) ReadSession(sa *SessionAssets, b string) (*Session, error) {
	if sa == nil {
		return nil, errMissing
	}
	s, err := engine.ReadSession(sa.assets, []byte(b))
	if err != nil {
		return nil, err
	}
	return &Session{assets: sa, session: *s}, nil
}

type SessionAndSprint struct {
	session *Session
	sprint  *Sprint
}

func (s *SessionAndSprint) Session() *Session { return s.session }

func (s *SessionAndSprint) Sprint() *Sprint { return s.sprint }

type Session struct {
	assets  *SessionAssets
	session engine.Session
}

func (s *Session) Assets() *SessionAssets { return s.assets }

// GetWait is nil when the session is not waiting.
func (s *Session) GetWait() *Wait {
	if s.session.Wait == nil {
		return nil
	}
	return &Wait{wait: *s.session.Wait}
}

func (s *Session) Status() string { return s.session.Status }

func (s *Session) Resume(r *Resume) (*Sprint, error) {
	if r == nil || r.env == nil || r.contact == nil || r.msg == nil {
		return nil, errMissing
	}
	m := r.msg
	sp, err := s.session.Resume(r.env.env, r.contact.contact, engine.Msg{URN: m.urn, Text: m.text, Attachments: m.attachments.slice()})
	if err != nil {
		return nil, err
	}
	return newSprint(sp), nil
}

func (s *Session) ToJSON() (string, error) {
	b, err := json.Marshal(&s.session)
	return string(b), err
}

type Sprint struct {
	events    []*Event
	modifiers []*Modifier
}

func newSprint(sp *engine.Sprint) *Sprint {
	s := &Sprint{}
	for _, e := range sp.Events {
		payload, _ := json.Marshal(e)
		s.events = append(s.events, &Event{typ: e["type"].(string), payload: string(payload)})
	}
	for _, m := range sp.Modifiers {
		payload, _ := json.Marshal(m)
		s.modifiers = append(s.modifiers, &Modifier{typ: m["type"].(string), payload: string(payload)})
	}
	return s
}

func (s *Sprint) Events() *EventSlice { return &EventSlice{items: s.events} }

func (s *Sprint) Modifiers() *ModifierSlice { return &ModifierSlice{items: s.modifiers} }

type Event struct {
	typ     string
	payload string
}

func (e *Event) Type() string { return e.typ }

// Payload is the JSON of the event.
func (e *Event) Payload() string { return e.payload }

type Modifier struct {
	typ     string
	payload string
}

func (m *Modifier) Type() string { return m.typ }

// Payload is the JSON of the modifier.
func (m *Modifier) Payload() string { return m.payload }

type Wait struct {
	wait engine.Wait
}

func (w *Wait) Type() string { return w.wait.Type }

// Hint is nil when the wait has none.
func (w *Wait) Hint() *Hint {
	if w.wait.Hint == nil {
		return nil
	}
	return &Hint{typ: w.wait.Hint.Type}
}

type Hint struct {
	typ string
}

func (h *Hint) Type() string { return h.typ }

type MsgIn struct {
	urn         string
	text        string
	attachments *StringSlice
}

func NewMsgIn(urn, text string, attachments *StringSlice) *MsgIn {
	return &MsgIn{urn: urn, text: text, attachments: attachments}
}

func (m *MsgIn) Text() string { return m.text }

func (m *MsgIn) Attachments() *StringSlice { return m.attachments }

type Resume struct {
	env     *Environment
	contact *Contact
	msg     *MsgIn
}

func NewMsgResume(e *Environment, c *Contact, m *MsgIn) *Resume {
	return &Resume{env: e, contact: c, msg: m}
}

// at is the item at i, or the zero value when i is out of range: a Go panic would abort the JVM.
func at[T any](items []T, i int) (t T) {
	if i >= 0 && i < len(items) {
		t = items[i]
	}
	return t
}

type StringSlice struct {
	items []string
}

// NewStringSlice makes an empty slice with room for size items.
func NewStringSlice(size int) *StringSlice {
	return &StringSlice{items: make([]string, 0, max(size, 0))}
}

func (s *StringSlice) Add(i string) { s.items = append(s.items, i) }

func (s *StringSlice) Get(i int) string { return at(s.items, i) }

func (s *StringSlice) Length() int { return len(s.items) }

// slice is nil for a nil StringSlice (null in Java).
func (s *StringSlice) slice() []string {
	if s == nil {
		return nil
	}
	return s.items
}

type EventSlice struct {
	items []*Event
}

func NewEventSlice(size int) *EventSlice { return &EventSlice{items: make([]*Event, 0, max(size, 0))} }

func (s *EventSlice) Add(i *Event) { s.items = append(s.items, i) }

func (s *EventSlice) Get(i int) *Event { return at(s.items, i) }

func (s *EventSlice) Length() int { return len(s.items) }

type ModifierSlice struct {
	items []*Modifier
}

func NewModifierSlice(size int) *ModifierSlice {
	return &ModifierSlice{items: make([]*Modifier, 0, max(size, 0))}
}

func (s *ModifierSlice) Add(i *Modifier) { s.items = append(s.items, i) }

func (s *ModifierSlice) Get(i int) *Modifier { return at(s.items, i) }

func (s *ModifierSlice) Length() int { return len(s.items) }
