/*
 * Drives the binding end to end against example/assets.json. Helpers build an environment with
 * English and French in the Africa/Kigali timezone, load the session assets, start a flow for an
 * empty contact, and send replies from one fixed URN. Tests that take several turns rely on the
 * pet flow's order: a message wait for the name, then a wait with an image hint, then completion.
 * Each test builds its own environment, assets and session, so the tests share only the constant
 * strings.
 */
package com.galvalor.goflow.mobile;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

/** Each job of the binding, through the Java classes and the real libgojni.so. */
public class MobileTest {
    /**
     * The path is relative, so the tests must run with the project root as the working directory.
     */
    static final String ASSETS = "example/assets.json";
    static final String PET_FLOW = "5a1e9f3c-4d2b-4e8a-9c7f-1b2d3e4f5a60";
    /**
     * Test flow that the assets declare but the tests expect to fail to start, with an error
     * naming 14.0.0.
     */
    static final String NEWER_FLOW = "9b8a7c6d-5e4f-4a3b-8c2d-1e0f9a8b7c6d";

    /**
     * The redaction policy is passed through. The tests use "none" and "urns", and expect "all" to
     * be rejected.
     */
    static Environment environment(String redactionPolicy) throws Exception {
        StringSlice languages = Mobile.newStringSlice(2);
        languages.add("eng");
        languages.add("fra");
        return Mobile.newEnvironment("DD-MM-YYYY", "tt:mm", "Africa/Kigali", "eng", languages, "RW", redactionPolicy);
    }

    static SessionAssets sessionAssets(Environment env) throws Exception {
        return Mobile.newSessionAssets(env, Mobile.newAssetsSource(ASSETS));
    }

    /**
     * Every call uses a fresh engine and a new empty contact, and gives the same flow name
     * whatever UUID is passed.
     */
    static SessionAndSprint start(Environment env, SessionAssets sa, String flow) throws Exception {
        Trigger trigger = Mobile.newManualTrigger(env, Mobile.newEmptyContact(sa), Mobile.newFlowReference(flow, "Favourite pet"));
        return Mobile.newEngine().newSession(sa, trigger);
    }

    /**
     * Attachments are passed as null, which newMsgIn accepts, and the contact is built from the
     * session's own assets rather than from the ones passed to start.
     */
    static Sprint reply(Session session, Environment env, String text) throws Exception {
        MsgIn msg = Mobile.newMsgIn("tel:+250788123123", text, null);
        return session.resume(Mobile.newMsgResume(env, Mobile.newEmptyContact(session.assets()), msg));
    }

    /**
     * Joins the event types with commas, so a slice of received, created and wait events gives
     * "msg_received,msg_created,msg_wait", and an empty slice gives "".
     */
    static String types(EventSlice events) {
        StringBuilder b = new StringBuilder();
        for (long i = 0; i < events.length(); i++) {
            b.append(i == 0 ? "" : ",").append(events.get(i).type());
        }
        return b.toString();
    }

    /**
     * The major version of the current spec with zeros after it must be supported, the next major
     * version must not be, and an unparseable string must give false rather than throw.
     */
    @Test public void specVersion() {
        String current = Mobile.currentSpecVersion();
        assertTrue(Mobile.isVersionSupported(current));
        assertTrue(Mobile.isVersionSupported(current.split("\\.")[0] + ".0.0"));
        assertFalse(Mobile.isVersionSupported((Integer.parseInt(current.split("\\.")[0]) + 1) + ".0.0"));
        assertFalse(Mobile.isVersionSupported("not a version"));
    }

    /**
     * Failures come at two stages. A missing file or truncated JSON fails when the source is read,
     * through both the factory and the constructor. Content problems pass that step and fail only
     * when session assets are built.
     */
    @Test public void assetsLoadAndBadAssetsThrow() throws Exception {
        Environment env = environment("none");
        assertNotNull(new SessionAssets(env, new AssetsSource(ASSETS)));
        assertThrows(Exception.class, () -> Mobile.newAssetsSource("example/missing.json"));
        Path bad = Files.createTempFile("assets", ".json");
        Files.writeString(bad, "{\"flows\": [");
        assertThrows(Exception.class, () -> Mobile.newAssetsSource(bad.toString()));
        assertThrows(Exception.class, () -> new AssetsSource(bad.toString()));
        // Renaming the action type in the real assets leaves valid JSON with an unknown action,
        // and the error is expected to name it.
        Files.writeString(bad, Files.readString(Path.of(ASSETS)).replace("set_contact_name", "set_contact_age"));
        AssetsSource unknownAction = Mobile.newAssetsSource(bad.toString());
        Exception e = assertThrows(Exception.class, () -> Mobile.newSessionAssets(env, unknownAction));
        assertTrue(e.getMessage(), e.getMessage().contains("set_contact_age"));
        // Changing the start of one destination UUID makes an exit point at a node that does not
        // exist.
        Files.writeString(bad, Files.readString(Path.of(ASSETS)).replace("\"destination_uuid\": \"2e9f", "\"destination_uuid\": \"0000"));
        AssetsSource danglingExit = Mobile.newAssetsSource(bad.toString());
        assertThrows(Exception.class, () -> Mobile.newSessionAssets(env, danglingExit));
    }

    /**
     * Checks both the constructor and the factory, expects an unknown timezone error to name the
     * zone, and expects the redaction policy "all" to be rejected.
     */
    @Test public void environmentAndUnknownTimezone() throws Exception {
        StringSlice languages = new StringSlice(1L);
        languages.add("eng");
        assertNotNull(new Environment("YYYY-MM-DD", "tt:mm:ss", "UTC", "eng", languages, "US", "urns"));
        Exception e = assertThrows(Exception.class,
                () -> Mobile.newEnvironment("DD-MM-YYYY", "tt:mm", "Mars/Olympus", "eng", languages, "US", "none"));
        assertTrue(e.getMessage(), e.getMessage().contains("Mars/Olympus"));
        assertThrows(Exception.class, () -> Mobile.newEnvironment("DD-MM-YYYY", "tt:mm", "UTC", "eng", languages, "US", "all"));
    }

    @Test public void sessionGivesBackItsAssetsAndContact() throws Exception {
        Environment env = environment("none");
        Session session = start(env, sessionAssets(env), PET_FLOW).session();
        // The contact made from the session's own assets is usable for a resume.
        assertEquals("msg_received,contact_name_changed,msg_created,msg_wait", types(reply(session, env, "Ann").events()));
        String json = session.toJSON();
        assertTrue(json, json.contains("\"language\":\"eng\""));
        assertTrue(json, json.contains("\"uuid\":\""));
    }

    /**
     * Starting runs the flow only until its first wait, so the first sprint holds just the
     * question and the wait, and the session reports waiting.
     */
    @Test public void startRunsTheFlowUntilItWaits() throws Exception {
        Environment env = environment("none");
        SessionAssets sa = sessionAssets(env);
        Trigger trigger = Mobile.newManualTrigger(env, Mobile.newEmptyContact(sa), new FlowReference(PET_FLOW, "Favourite pet"));
        SessionAndSprint started = new Engine().newSession(sa, trigger);
        assertEquals("waiting", started.session().status());
        assertEquals("msg_created,msg_wait", types(started.sprint().events()));
    }

    /**
     * An unknown UUID fails with "no such flow". The newer flow fails because of its spec version,
     * and the error names 14.0.0.
     */
    @Test public void unknownFlowAndNewerSpecDoNotStart() throws Exception {
        Environment env = environment("none");
        SessionAssets sa = sessionAssets(env);
        Exception e = assertThrows(Exception.class, () -> start(env, sa, "00000000-0000-4000-8000-000000000000"));
        assertTrue(e.getMessage(), e.getMessage().contains("no such flow"));
        e = assertThrows(Exception.class, () -> start(env, sa, NEWER_FLOW));
        assertTrue(e.getMessage(), e.getMessage().contains("14.0.0"));
    }

    @Test public void eventsAndModifiersCarryTheirJson() throws Exception {
        Environment env = environment("none");
        Session session = start(env, sessionAssets(env), PET_FLOW).session();
        Sprint sprint = reply(session, env, "Ann");
        // Index 2 is the msg_created event, by the event order checked in
        // sessionGivesBackItsAssetsAndContact.
        Event created = sprint.events().get(2);
        assertEquals("msg_created", created.type());
        assertTrue(created.payload(), created.payload().contains("\"text\":\"Thanks Ann! Cats or dogs?"));
        // Timestamps are rendered in the environment's Africa/Kigali zone, which has the offset
        // +02:00.
        assertTrue(created.payload(), created.payload().contains("+02:00"));
        ModifierSlice modifiers = sprint.modifiers();
        assertEquals(1, modifiers.length());
        assertEquals("name", modifiers.get(0).type());
        assertTrue(modifiers.get(0).payload(), modifiers.get(0).payload().contains("\"name\":\"Ann\""));
    }

    /**
     * The first wait has no hint, the second has an image hint, and once the flow completes there
     * is no wait. A later resume fails with a "not waiting" error.
     */
    @Test public void waitWithAndWithoutHint() throws Exception {
        Environment env = environment("none");
        Session session = start(env, sessionAssets(env), PET_FLOW).session();
        assertEquals("msg", session.getWait().type());
        assertNull(session.getWait().hint());
        reply(session, env, "Ann");
        assertEquals("image", session.getWait().hint().type());
        reply(session, env, "cats");
        assertEquals("completed", session.status());
        assertNull(session.getWait());
        Exception e = assertThrows(Exception.class, () -> reply(session, env, "again"));
        assertTrue(e.getMessage(), e.getMessage().contains("not waiting"));
    }

    @Test public void incomingMessage() {
        // The initial size of 1 is not a limit, because two adds give a length of 2. Attachments
        // keep their "type:url" form.
        StringSlice attachments = Mobile.newStringSlice(1);
        attachments.add("image/jpeg:https://example.com/rex.jpg");
        attachments.add("audio/mp3:https://example.com/woof.mp3");
        MsgIn msg = new MsgIn("tel:+250788123123", "my dog", attachments);
        assertEquals("my dog", Mobile.newMsgIn("tel:+250788123123", "my dog", null).text());
        assertEquals(2, msg.attachments().length());
        assertEquals("audio/mp3:https://example.com/woof.mp3", msg.attachments().get(1));
    }

    /**
     * The dogs reply yields a result with category Dogs and a reply message. The received event
     * carries the sender's tel URN when redaction is "none".
     */
    @Test public void resumeRoutesOnTheMessageWords() throws Exception {
        Environment env = environment("none");
        Session session = start(env, sessionAssets(env), PET_FLOW).session();
        reply(session, env, "Ann");
        Sprint dogs = reply(session, env, "I have a PUPPY!");
        assertEquals("msg_received,run_result_changed,msg_created", types(dogs.events()));
        assertTrue(dogs.events().get(0).payload().contains("tel:+250788123123"));
        assertTrue(dogs.events().get(1).payload().contains("\"category\":\"Dogs\""));
        assertTrue(dogs.events().get(2).payload().contains("Woof!"));

        // With URN redaction, the received message payload has no tel URN. "catsup" falls to the
        // Other category, and that route sends no reply message.
        Environment redacted = environment("urns");
        session = start(redacted, sessionAssets(redacted), PET_FLOW).session();
        reply(session, redacted, "Ann");
        Sprint other = reply(session, redacted, "catsup");
        assertEquals("msg_received,run_result_changed", types(other.events()));
        assertFalse(other.events().get(0).payload().contains("tel:"));
        assertTrue(other.events().get(1).payload().contains("\"category\":\"Other\""));
    }

    /**
     * A session read back from the JSON of a waiting session keeps its status and hint, and it
     * produces the same event types as the original for the same reply.
     */
    @Test public void savedSessionResumesLikeTheOriginal() throws Exception {
        Environment env = environment("none");
        SessionAssets sa = sessionAssets(env);
        Session original = start(env, sa, PET_FLOW).session();
        reply(original, env, "Ann");
        Session read = Mobile.newEngine().readSession(sa, original.toJSON());
        assertEquals("waiting", read.status());
        assertEquals("image", read.getWait().hint().type());
        assertEquals(types(reply(original, env, "a kitten").events()), types(reply(read, env, "a kitten").events()));
        assertEquals("completed", read.status());

        Engine engine = new Engine();
        assertThrows(Exception.class, () -> engine.readSession(sa, "{not json"));
        // Swapping the flow UUID inside the saved JSON leaves a session that refers to a flow the
        // assets lack, so reading it fails.
        String unknownFlow = original.toJSON().replace(PET_FLOW, "00000000-0000-4000-8000-000000000000");
        assertThrows(Exception.class, () -> engine.readSession(sa, unknownFlow));
    }

    /**
     * Slices built in Java, by constructor or factory, can hold events and modifiers taken from a
     * sprint. The size argument is a capacity, so newEventSlice(4) starts with length 0.
     */
    @Test public void slicesBuiltInJava() throws Exception {
        Environment env = environment("none");
        Session session = start(env, sessionAssets(env), PET_FLOW).session();
        Sprint sprint = reply(session, env, "Ann");
        EventSlice events = new EventSlice(1L);
        events.add(sprint.events().get(1));
        ModifierSlice modifiers = Mobile.newModifierSlice(1);
        modifiers.add(sprint.modifiers().get(0));
        assertEquals(1, events.length());
        assertEquals("contact_name_changed", events.get(0).type());
        assertEquals("name", modifiers.get(0).type());
        assertEquals(0, Mobile.newEventSlice(4).length());
        assertNotNull(new ModifierSlice(0L));
    }
}
