// Package engine is a plain stand-in for the flow engine that the mobile binding wraps, which is
// not to be had here. It runs the flows of an assets file: send_msg and set_contact_name actions,
// message waits with an optional hint, routing of the reply on its words, and sessions saved to
// JSON and read back.
package engine

import (
	"encoding/json"
	"fmt"
	"os"
	"strings"
	"time"
	"unicode"

	"github.com/google/uuid"
	"golang.org/x/mod/semver"
)

// SpecVersion is the newest flow spec version that this engine runs.
const SpecVersion = "13.1.0"

// IsVersionSupported tells whether v parses, has the current major and is not newer.
func IsVersionSupported(v string) bool {
	v, current := "v"+v, "v"+SpecVersion
	return semver.IsValid(v) && semver.Major(v) == semver.Major(current) && semver.Compare(v, current) <= 0
}

type Assets struct {
	Flows []*Flow `json:"flows"`
}

type Flow struct {
	UUID        string  `json:"uuid"`
	Name        string  `json:"name"`
	SpecVersion string  `json:"spec_version"`
	Language    string  `json:"language"`
	Nodes       []*Node `json:"nodes"`
}

type Node struct {
	UUID    string    `json:"uuid"`
	Actions []*Action `json:"actions"`
	Router  *Router   `json:"router"`
	Exits   []*Exit   `json:"exits"`
}

type Action struct {
	Type        string   `json:"type"`
	Text        string   `json:"text"`
	Attachments []string `json:"attachments"`
	Name        string   `json:"name"`
}

type Router struct {
	Wait                *Wait       `json:"wait"`
	ResultName          string      `json:"result_name"`
	Cases               []*Case     `json:"cases"`
	Categories          []*Category `json:"categories"`
	DefaultCategoryUUID string      `json:"default_category_uuid"`
}

type Wait struct {
	Type string `json:"type"`
	Hint *Hint  `json:"hint,omitempty"`
}

type Hint struct {
	Type string `json:"type"`
}

type Case struct {
	Type         string   `json:"type"`
	Arguments    []string `json:"arguments"`
	CategoryUUID string   `json:"category_uuid"`
}

type Category struct {
	UUID     string `json:"uuid"`
	Name     string `json:"name"`
	ExitUUID string `json:"exit_uuid"`
}

type Exit struct {
	UUID            string `json:"uuid"`
	DestinationUUID string `json:"destination_uuid"`
}

// ReadAssets reads the assets JSON file at path.
func ReadAssets(path string) (*Assets, error) {
	data, err := os.ReadFile(path)
	if err != nil {
		return nil, err
	}
	a := &Assets{}
	if err := json.Unmarshal(data, a); err != nil {
		return nil, fmt.Errorf("unable to read assets %s: %w", path, err)
	}
	return a, nil
}

// Validate checks that every action and case type is known and every exit and category points
// to something in its flow.
func (a *Assets) Validate() error {
	for _, f := range a.Flows {
		for _, n := range f.Nodes {
			for _, act := range n.Actions {
				if act.Type != "send_msg" && act.Type != "set_contact_name" {
					return fmt.Errorf("flow %s: unknown action type %q", f.UUID, act.Type)
				}
			}
			for _, e := range n.Exits {
				if e.DestinationUUID != "" && f.node(e.DestinationUUID) == nil {
					return fmt.Errorf("flow %s: exit %s points to unknown node %s", f.UUID, e.UUID, e.DestinationUUID)
				}
			}
			if r := n.Router; r != nil {
				for _, c := range r.Cases {
					if c.Type != "has_any_word" {
						return fmt.Errorf("flow %s: unknown case type %q", f.UUID, c.Type)
					}
					if r.category(c.CategoryUUID) == nil {
						return fmt.Errorf("flow %s: case points to unknown category %s", f.UUID, c.CategoryUUID)
					}
				}
				if r.DefaultCategoryUUID != "" && r.category(r.DefaultCategoryUUID) == nil {
					return fmt.Errorf("flow %s: unknown default category %s", f.UUID, r.DefaultCategoryUUID)
				}
				for _, c := range r.Categories {
					if n.exit(c.ExitUUID) == nil {
						return fmt.Errorf("flow %s: category %s points to unknown exit %s", f.UUID, c.UUID, c.ExitUUID)
					}
				}
			}
		}
	}
	return nil
}

func (a *Assets) flow(uuid string) (*Flow, error) {
	for _, f := range a.Flows {
		if f.UUID == uuid {
			return f, nil
		}
	}
	return nil, fmt.Errorf("no such flow: %s", uuid)
}

func (f *Flow) node(uuid string) *Node {
	for _, n := range f.Nodes {
		if n.UUID == uuid {
			return n
		}
	}
	return nil
}

func (n *Node) exit(uuid string) *Exit {
	for _, e := range n.Exits {
		if e.UUID == uuid {
			return e
		}
	}
	return nil
}

func (r *Router) category(uuid string) *Category {
	for _, c := range r.Categories {
		if c.UUID == uuid {
			return c
		}
	}
	return nil
}

var (
	dateFormats       = map[string]bool{"DD-MM-YYYY": true, "MM-DD-YYYY": true, "YYYY-MM-DD": true}
	timeFormats       = map[string]bool{"tt:mm": true, "tt:mm:ss": true, "hh:mm": true, "hh:mm:ss": true}
	redactionPolicies = map[string]bool{"none": true, "urns": true}
)

type Environment struct {
	DateFormat       string   `json:"date_format"`
	TimeFormat       string   `json:"time_format"`
	Timezone         string   `json:"timezone"`
	DefaultLanguage  string   `json:"default_language"`
	AllowedLanguages []string `json:"allowed_languages"`
	DefaultCountry   string   `json:"default_country"`
	RedactionPolicy  string   `json:"redaction_policy"`
	location         *time.Location
}

// NewEnvironment checks the environment's formats, timezone and redaction policy.
func NewEnvironment(e Environment) (*Environment, error) {
	if !dateFormats[e.DateFormat] {
		return nil, fmt.Errorf("unknown date format %q", e.DateFormat)
	}
	if !timeFormats[e.TimeFormat] {
		return nil, fmt.Errorf("unknown time format %q", e.TimeFormat)
	}
	if !redactionPolicies[e.RedactionPolicy] {
		return nil, fmt.Errorf("unknown redaction policy %q", e.RedactionPolicy)
	}
	location, err := time.LoadLocation(e.Timezone)
	if err != nil {
		return nil, err
	}
	e.location = location
	return &e, nil
}

type Contact struct {
	UUID     string `json:"uuid"`
	Name     string `json:"name"`
	Language string `json:"language"`
}

// NewEmptyContact makes a contact with a fresh uuid, no name and the environment's language.
func NewEmptyContact(env *Environment) *Contact {
	return &Contact{UUID: uuid.NewString(), Language: env.DefaultLanguage}
}

// Msg is a message received from a contact.
type Msg struct {
	URN         string   `json:"urn,omitempty"`
	Text        string   `json:"text"`
	Attachments []string `json:"attachments,omitempty"`
}

type Event map[string]any

type Modifier map[string]any

// Sprint holds the events and modifiers of one start or resume.
type Sprint struct {
	Events    []Event
	Modifiers []Modifier
}

type Result struct {
	Value    string `json:"value"`
	Category string `json:"category"`
}

type Session struct {
	Environment *Environment       `json:"environment"`
	Contact     *Contact           `json:"contact"`
	FlowUUID    string             `json:"flow_uuid"`
	Status      string             `json:"status"`
	NodeUUID    string             `json:"node_uuid,omitempty"`
	Wait        *Wait              `json:"wait,omitempty"`
	Input       string             `json:"input,omitempty"`
	Results     map[string]*Result `json:"results,omitempty"`
	flow        *Flow
}

// Start runs the flow flowUUID of assets for a copy of contact until it waits or ends.
func Start(assets *Assets, env *Environment, contact *Contact, flowUUID string) (*Session, *Sprint, error) {
	f, err := assets.flow(flowUUID)
	if err != nil {
		return nil, nil, err
	}
	if !IsVersionSupported(f.SpecVersion) {
		return nil, nil, fmt.Errorf("flow %s has unsupported spec version %q", f.UUID, f.SpecVersion)
	}
	c := *contact
	s := &Session{Environment: env, Contact: &c, FlowUUID: f.UUID, flow: f}
	sp := &Sprint{}
	startUUID := ""
	if len(f.Nodes) > 0 {
		startUUID = f.Nodes[0].UUID
	}
	s.run(startUUID, sp)
	return s, sp, nil
}

// ReadSession reads a session that Session's JSON wrote, looking its flow up in assets.
func ReadSession(assets *Assets, data []byte) (*Session, error) {
	s := &Session{}
	if err := json.Unmarshal(data, s); err != nil {
		return nil, fmt.Errorf("unable to read session: %w", err)
	}
	if s.Environment == nil || s.Contact == nil {
		return nil, fmt.Errorf("unable to read session: no environment or contact")
	}
	env, err := NewEnvironment(*s.Environment)
	if err != nil {
		return nil, err
	}
	if s.flow, err = assets.flow(s.FlowUUID); err != nil {
		return nil, err
	}
	s.Environment = env
	return s, nil
}

// Resume continues a waiting session with msg; env and contact become the session's.
func (s *Session) Resume(env *Environment, contact *Contact, msg Msg) (*Sprint, error) {
	if s.Status != "waiting" {
		return nil, fmt.Errorf("session is not waiting")
	}
	n := s.flow.node(s.NodeUUID)
	if n == nil || n.Router == nil {
		return nil, fmt.Errorf("session waits at unknown node %s", s.NodeUUID)
	}
	c := *contact
	s.Environment, s.Contact, s.Input = env, &c, msg.Text
	sp := &Sprint{}
	if env.RedactionPolicy == "urns" {
		msg.URN = ""
	}
	s.event(sp, Event{"type": "msg_received", "msg": msg})

	r := n.Router
	cat := r.category(r.DefaultCategoryUUID)
	words := wordsOf(msg.Text)
	for _, c := range r.Cases {
		if len(c.Arguments) > 0 && anyWord(words, wordsOf(c.Arguments[0])) {
			cat = r.category(c.CategoryUUID)
			break
		}
	}
	next := ""
	if cat != nil {
		if r.ResultName != "" {
			if s.Results == nil {
				s.Results = map[string]*Result{}
			}
			s.Results[r.ResultName] = &Result{Value: msg.Text, Category: cat.Name}
			s.event(sp, Event{"type": "run_result_changed", "name": r.ResultName, "value": msg.Text, "category": cat.Name})
		}
		next = n.exit(cat.ExitUUID).DestinationUUID
	}
	s.run(next, sp)
	return sp, nil
}

// wordsOf splits text into lower-case words of letters and digits.
func wordsOf(text string) []string {
	return strings.FieldsFunc(strings.ToLower(text), func(r rune) bool { return !unicode.IsLetter(r) && !unicode.IsDigit(r) })
}

func anyWord(words, wanted []string) bool {
	for _, w := range wanted {
		for _, word := range words {
			if w == word {
				return true
			}
		}
	}
	return false
}

// run goes from node nodeUUID on until a router waits or the flow ends.
func (s *Session) run(nodeUUID string, sp *Sprint) {
	for n := s.flow.node(nodeUUID); n != nil; {
		for _, a := range n.Actions {
			s.act(a, sp)
		}
		if n.Router != nil {
			s.Status, s.NodeUUID, s.Wait = "waiting", n.UUID, n.Router.Wait
			ev := Event{"type": "msg_wait"}
			if s.Wait != nil && s.Wait.Hint != nil {
				ev["hint"] = s.Wait.Hint
			}
			s.event(sp, ev)
			return
		}
		next := ""
		if len(n.Exits) > 0 {
			next = n.Exits[0].DestinationUUID
		}
		n = s.flow.node(next)
	}
	s.Status, s.NodeUUID, s.Wait = "completed", "", nil
}

func (s *Session) act(a *Action, sp *Sprint) {
	switch a.Type {
	case "send_msg":
		msg := Msg{Text: strings.ReplaceAll(a.Text, "@input.text", s.Input), Attachments: a.Attachments}
		s.event(sp, Event{"type": "msg_created", "msg": msg})
	case "set_contact_name":
		s.Contact.Name = strings.ReplaceAll(a.Name, "@input.text", s.Input)
		s.event(sp, Event{"type": "contact_name_changed", "name": s.Contact.Name})
		sp.Modifiers = append(sp.Modifiers, Modifier{"type": "name", "name": s.Contact.Name})
	}
}

func (s *Session) event(sp *Sprint, e Event) {
	e["created_on"] = time.Now().In(s.Environment.location).Format(time.RFC3339)
	sp.Events = append(sp.Events, e)
}
