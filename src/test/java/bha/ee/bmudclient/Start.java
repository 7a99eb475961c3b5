package bha.ee.bmudclient;

import mud.MudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: hosts the app under Robolectric against the stand-in MUD server, types the
 * commands given in -Dcommands (separated by ;) and prints the log window.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port.
        try (MudServer server = new MudServer(0)) {
            AppDriver app = new AppDriver();
            app.connectTo(server);
            // Without -Dcommands only "look" is sent.
            for (String command : System.getProperty("commands", "look").split(";")) {
                app.type(command);
                // Waits for each answer before typing the next command, so the printed log is
                // complete and in order.
                app.waitForLine("You sent: " + command);
            }
            for (CharSequence line : app.log()) {
                System.out.println(line);
            }
        }
    }
}
