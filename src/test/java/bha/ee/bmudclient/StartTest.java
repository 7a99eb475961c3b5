/*
 * Starts the app under Robolectric with no server connected and checks the home screen. The first
 * log entry must be a green welcome message, and each of the nine hotkeys must put its command in
 * the last log line. Each drawer item must replace the content area with its own screen's
 * fragment.
 */
package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import bha.ee.bmudclient.actions.ActionsFragment;
import bha.ee.bmudclient.buttons.ButtonsFragment;
import bha.ee.bmudclient.home.HomeFragment;
import bha.ee.bmudclient.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsToTheHomeScreen() {
        AppDriver app = new AppDriver();

        Spanned welcome = (Spanned) app.log().get(0);
        assertTrue(welcome.toString().startsWith("Welcome!\n"));
        // Only the span on the first char is read, and its colour stands for the whole message.
        ForegroundColorSpan[] colours = welcome.getSpans(0, 1, ForegroundColorSpan.class);
        assertEquals(Color.GREEN, colours[0].getForegroundColor());

        // The two arrays pair up by index: the 3x3 grid read row by row, with the centre key
        // sending "look".
        int[] hotkeys = {R.id.fabNW, R.id.fabN, R.id.fabNE, R.id.fabW, R.id.fabC, R.id.fabE,
                R.id.fabSW, R.id.fabS, R.id.fabSE};
        String[] commands = {"northwest", "north", "northeast", "west", "look", "east",
                "southwest", "south", "southeast"};
        for (int i = 0; i < hotkeys.length; i++) {
            app.tap(hotkeys[i]);
            // The last line is compared as plain text, so any spans on the echoed command do not
            // matter.
            assertEquals(commands[i], app.lastLine().toString());
        }
    }

    @Test
    public void theDrawerOpensEachScreen() {
        AppDriver app = new AppDriver();
        // Home comes last, so the loop also checks going back to home from another screen.
        int[] items = {R.id.menuActions, R.id.menuButtons, R.id.menuSettings, R.id.menuHome};
        Class<?>[] screens = {ActionsFragment.class, ButtonsFragment.class, SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            app.menu(items[i]);
            // The fragment found in R.id.content must be exactly the expected class; a subclass
            // would fail.
            assertEquals(screens[i], app.activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
    }
}
