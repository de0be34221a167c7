/*
 * Runs one flow as a terminal chat with two arguments, the assets path and the flow UUID. It sets
 * up an environment whose only language is English and whose timezone is UTC, loads the assets,
 * and starts a session for an empty contact with a manual trigger, then prints that first sprint.
 * Each turn reads one line, splits it into message text and URL attachments, resumes the session
 * with it, and prints the new sprint. The loop runs while the session reports a wait, then prints
 * the final status.
 */
import com.galvalor.goflow.mobile.*;
import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a flow of an assets file in the terminal, the way an app uses the library: each reply is
 * one line (text, then any attachment URLs), and the session is saved to JSON and read back
 * between turns.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Wrong usage exits with code 2, and any failure inside the try exits with code 1, so a
        // calling script can tell them apart.
        if (args.length != 2) {
            System.err.println("usage: Example <assets.json> <flow uuid>");
            System.exit(2);
        }
        try {
            StringSlice languages = Mobile.newStringSlice(1);
            languages.add("eng");
            Environment env = Mobile.newEnvironment("DD-MM-YYYY", "tt:mm", "UTC", "eng", languages, "US", "none");
            SessionAssets assets = Mobile.newSessionAssets(env, Mobile.newAssetsSource(args[0]));
            Contact contact = Mobile.newEmptyContact(assets);
            Engine engine = Mobile.newEngine();
            Trigger trigger = Mobile.newManualTrigger(env, contact, Mobile.newFlowReference(args[1], ""));
            SessionAndSprint started = engine.newSession(assets, trigger);
            print(started.sprint());
            Session session = engine.readSession(assets, started.session().toJSON());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // The wait is fetched again before each turn, and a null wait ends the loop because
            // the flow is no longer waiting for input.
            for (Wait wait; (wait = session.getWait()) != null; ) {
                Hint hint = wait.hint();
                System.out.println("wait: " + wait.type() + (hint == null ? "" : ", hint: " + hint.type()));
                System.out.print("> ");
                String line = in.readLine();
                // readLine returns null at end of input, so the loop stops and the current status
                // is still printed.
                if (line == null) {
                    break;
                }
                StringBuilder text = new StringBuilder();
                StringSlice attachments = Mobile.newStringSlice(0);
                for (String word : line.trim().split("\\s+")) {
                    if (word.matches("https?://\\S+")) {
                        attachments.add(word);
                    } else {
                        // A space is added only before the second and later text words, so the
                        // words are joined by single spaces whatever spacing was typed.
                        text.append(text.length() == 0 ? "" : " ").append(word);
                    }
                }
                MsgIn msg = Mobile.newMsgIn("tel:+12065550100", text.toString(), attachments);
                print(session.resume(Mobile.newMsgResume(env, contact, msg)));
                session = engine.readSession(assets, session.toJSON());
            }
            System.out.println("status: " + session.status());
        } catch (Exception e) {
            System.err.println("error: " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Prints the events and then the modifiers, one per line, each with its type and JSON payload,
     * using long indexes to match the slices' long length.
     */
    static void print(Sprint sprint) {
        EventSlice events = sprint.events();
        for (long i = 0; i < events.length(); i++) {
            System.out.println("event " + events.get(i).type() + " " + events.get(i).payload());
        }
        ModifierSlice modifiers = sprint.modifiers();
        for (long i = 0; i < modifiers.length(); i++) {
            System.out.println("modifier " + modifiers.get(i).type() + " " + modifiers.get(i).payload());
        }
    }
}
