package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.graphics.Color;

import mud.MudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private MudServer server;
    private AppDriver app;

    @Before
    public void connect() throws Exception {
        server = new MudServer(0);
        app = new AppDriver();
        app.enterSetting("host", " 127.0.0.1 ");
        app.enterSetting("port", String.valueOf(server.getPort()));
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void greetingAndAnswerReachTheLog() throws Exception {
        app.connect();
        Spanned greeting = (Spanned) app.waitForLine("Welcome to the stand-in MUD");
        ForegroundColorSpan[] colours = greeting.getSpans(0, greeting.length(), ForegroundColorSpan.class);
        assertEquals(Color.GREEN, colours[0].getForegroundColor());

        app.type("look");
        assertEquals("look\r\n", server.nextLine(5));
        app.waitForLine("You sent: look");
    }
}
