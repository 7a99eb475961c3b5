/*
 * Runs Robolectric tests of a live connection. Each test gets a new MudServer on a free port and a
 * new AppDriver, and the server is closed after the test. They cover the coloured greeting, typed
 * and hotkey commands, walking the history, a second Connect, disconnecting, a host that cannot be
 * resolved, the profile encoding, and two lines that arrive in one write. server.nextLine reads
 * what the app sent, and waitForLine polls what the app shows.
 */
package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.widget.EditText;

import bha.ee.bmudclient.service.TelnetService;

import mud.MudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private MudServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port; connectTo reads it back through server.getPort.
        server = new MudServer(0);
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theGreetingShowsInItsColours() throws Exception {
        app.connectTo(server);
        Spanned greeting = (Spanned) app.waitForLine("Welcome to the stand-in MUD");
        assertEquals("Welcome to the stand-in MUD", greeting.toString());
        // Spans over offsets 0 to 1 give the first character's style: green and bold.
        assertEquals(Color.GREEN, greeting.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Typeface.BOLD, greeting.getSpans(0, 1, StyleSpan.class)[0].getStyle());
    }

    @Test
    public void aTypedCommandReachesTheServerAndItsAnswerShows() throws Exception {
        app.connectTo(server);
        app.type("look");
        assertEquals("look\r\n", server.nextLine(5));
        app.waitForLine("You sent: look");

        // Send with an empty field still sends a bare line ending.
        app.tap(R.id.sendCmd);
        assertEquals("\r\n", server.nextLine(5));
    }

    @Test
    public void hotkeysSendTheirCommandsOnTapAndLongPress() throws Exception {
        app.connectTo(server);
        app.tap(R.id.fabS);
        assertEquals("south\r\n", server.nextLine(5));
        app.activity.findViewById(R.id.fabS).performLongClick();
        // An explicit idle is needed because performLongClick does not go through AppDriver.tap,
        // which idles by itself.
        AppDriver.idle();
        assertEquals("sit\r\n", server.nextLine(5));
    }

    @Test
    public void theServersTextShowsOnceAfterASecondConnectAndNotAfterTheActivityIsGone() throws Exception {
        app.connectTo(server);
        // A second Connect registers the receiver again; the count below shows each server line
        // still shows only once.
        app.menu(R.id.menuConnect);
        app.type("look");
        app.waitForLine("You sent: look");
        assertEquals(1, Collections.frequency(app.log().stream().map(Object::toString).collect(Collectors.toList()),
                "You sent: look"));

        // Destroying the activity must leave no receiver for the service's read broadcast.
        app.controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("bha.ee.TelnetServiceBroadcastRead")).isEmpty());
    }

    @Test
    public void previousAndNextWalkTheHistory() {
        app.menu(R.id.menuHome);
        EditText field = app.activity.findViewById(R.id.commandFieldText);
        app.type("first");
        app.type("second");
        // Prev from the empty field shows "second", then "first", and stops at the oldest entry.
        // Next walks forward to "second" and then to an empty field.
        String[] taps = {"Prev", "Prev", "Prev", "Next", "Next"};
        String[] shown = {"second", "first", "first", "second", ""};
        for (int i = 0; i < taps.length; i++) {
            app.tap(taps[i].equals("Prev") ? R.id.prevCmd : R.id.nextCmd);
            assertEquals(shown[i], field.getText().toString());
        }
    }

    @Test
    public void disconnectingStopsTheService() throws Exception {
        ServiceController<TelnetService> service = app.connectTo(server);
        app.menu(R.id.menuDisconnect);
        assertEquals(TelnetService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Robolectric only records stopService, so the service is destroyed by hand. Its shutdown
        // then adds the disconnect line.
        service.destroy();
        assertEquals("# Service disconnected", app.waitForLine("# Service disconnected").toString());
    }

    @Test
    public void aHostThatCannotBeResolvedIsReported() throws Exception {
        // Names under the .invalid top-level domain never resolve, so the connect must fail.
        app.enterSetting("host", "no.such.host.invalid");
        app.connect();
        app.waitForLine("# Couldn't connect: no.such.host.invalid");
    }

    @Test
    public void textIsWrittenAndReadInTheProfileEncoding() throws Exception {
        app.chooseEncoding("ISO-8859-1");
        app.connectTo(server);
        // é is one byte in ISO-8859-1 but two in UTF-8. The exact round trip checks that the
        // chosen encoding is used for sending and for reading back.
        app.type("caf\u00e9");
        assertEquals("caf\u00e9\r\n", server.nextLine(5));
        app.waitForLine("You sent: caf\u00e9");
    }

    @Test
    public void linesThatArriveTogetherShowOneByOne() throws Exception {
        // A plain loopback ServerSocket with a backlog of 1 lets the test write raw bytes itself.
        try (ServerSocket twoLines = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            app.enterSetting("host", "127.0.0.1");
            app.enterSetting("port", String.valueOf(twoLines.getLocalPort()));
            app.connect();
            try (Socket socket = twoLines.accept()) {
                OutputStream out = socket.getOutputStream();
                // Both lines go out in one write, so they can reach the app in a single read, and
                // each must still become its own log row.
                out.write("one\r\ntwo\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                app.waitForLine("two");
                // The last two log rows must be "one" and then "two".
                int one = app.log().size() - 2;
                assertEquals("one", app.log().get(one).toString());
                assertEquals("two", app.log().get(one + 1).toString());
            }
        }
    }
}
