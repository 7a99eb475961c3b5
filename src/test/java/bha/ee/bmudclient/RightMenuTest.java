package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;

import mud.MudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RightMenuTest {

    @Test
    public void savedCommandsAreAddedOnceSentAndDeleted() throws Exception {
        // Port 0 lets the system pick a free port, and try-with-resources closes the server socket
        // at the end.
        try (MudServer server = new MudServer(0)) {
            AppDriver app = new AppDriver();
            app.connectTo(server);

            for (String command : new String[] {"say hi", "wave", "say hi"}) {
                app.tap(R.id.rightMenuAdd);
                AppDriver.dialog().getInputEditText().setText(command);
                AppDriver.tap(DialogAction.POSITIVE);
            }
            ListView list = app.activity.findViewById(R.id.rightMenuList);
            // There were three adds but only two items: the second "say hi" was not added again,
            // and the list keeps the order in which commands were first added.
            assertEquals(2, list.getCount());
            assertEquals("say hi", list.getItemAtPosition(0));
            assertEquals("wave", list.getItemAtPosition(1));

            list.performItemClick(null, 1, 1);
            AppDriver.idle();
            // The server queues each line with its CRLF line end. nextLine waits up to five
            // seconds and returns null if nothing arrives in that time.
            assertEquals("wave\r\n", server.nextLine(5));

            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            AppDriver.idle();
            AppDriver.tap(DialogAction.POSITIVE);
            assertEquals(1, list.getCount());
            assertEquals("wave", list.getItemAtPosition(0));
        }
    }
}
