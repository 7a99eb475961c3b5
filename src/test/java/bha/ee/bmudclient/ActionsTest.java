/*
 * Runs Robolectric tests of actions from end to end: creating them through the Actions screen's
 * dialog, editing and deleting them, and firing them against a local MudServer. One test calls
 * ActionsService.processActions directly. The helper create fills the new-action dialog and
 * confirms it. The helper rows flattens each list entry's map into one "name/pattern/cmds" string,
 * so a whole list can be compared in one assertion.
 */
package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bha.ee.bmudclient.actions.ActionsService;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.entity.TuAction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mud.MudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    @Test
    public void actionsAreCreatedEditedAndDeleted() {
        AppDriver app = new AppDriver();
        app.menu(R.id.menuActions);
        create(app, "heal", "You are hurt", "quaff; rest", true, true);
        create(app, "loot", "dies", "get all corpse", false, true);
        assertEquals(Arrays.asList("heal/You are hurt/quaff; rest", "loot/dies/get all corpse"), rows(app));

        ListView list = app.activity.findViewById(R.id.actionsList);
        // Position 1 is the second row; the click opens its edit dialog with the stored values
        // filled in.
        list.performItemClick(null, 1, 1);
        EditText name = (EditText) AppDriver.dialog().findViewById(R.id.dialog_action_name);
        assertEquals("loot", name.getText().toString());
        name.setText("loot all");
        AppDriver.tap(DialogAction.POSITIVE);
        assertEquals(Arrays.asList("heal/You are hurt/quaff; rest", "loot all/dies/get all corpse"), rows(app));

        // In the edit dialog NEUTRAL leads to a delete confirmation, and POSITIVE confirms it,
        // which leaves only the second action.
        list.performItemClick(null, 0, 0);
        AppDriver.tap(DialogAction.NEUTRAL);
        AppDriver.tap(DialogAction.POSITIVE);
        assertEquals(Arrays.asList("loot all/dies/get all corpse"), rows(app));
    }

    @Test
    public void aMatchingLineSendsTheCommandsOfEnabledActions() throws Exception {
        // Port 0 lets the system pick a free port. try-with-resources closes the server even when
        // an assertion fails.
        try (MudServer server = new MudServer(0)) {
            AppDriver app = new AppDriver();
            app.menu(R.id.menuActions);
            // The pattern occurs in the server's greeting, so connecting alone fires the action,
            // and each ';'-separated command arrives as its own line, in order.
            create(app, "greet", "stand-in MUD", "smile; bow", true, true);
            // Disabled, so it must not fire, although the server's echo lines contain its pattern.
            create(app, "off", "You sent", "score", false, false);

            app.connectTo(server);
            assertEquals("smile\r\n", server.nextLine(5));
            assertEquals("bow\r\n", server.nextLine(5));
            TextView snackbar = app.activity.findViewById(android.support.design.R.id.snackbar_text);
            // Notify is on for the first action, so the line it matched is shown in a snackbar.
            assertEquals("Welcome to the stand-in MUD", snackbar.getText().toString());

            // The answers hold the disabled action's pattern: nothing is sent before "end".
            app.waitForLine("You sent: bow");
            app.type("end");
            assertEquals("end\r\n", server.nextLine(5));
        }
    }

    @Test
    public void onlyProfileOnesActionsMatchAndTheLastMatchingLineIsKept() {
        DbHelper dbHelper = new DbHelper(RuntimeEnvironment.getApplication());
        TuAction mine = action("x", null);
        TuAction other = action("x", 2);
        dbHelper.saveActionToDb(mine);
        dbHelper.saveActionToDb(other);

        // Three lines: "a x" and "c x" both match, and the map keeps the later one, "c x", as the
        // value for the action.
        Map<TuAction, String> found = new ActionsService()
                .processActions(new SpannableStringBuilder("a x\nb\nc x"), dbHelper.getRealm());
        // A size of 1 shows the action saved with profileId 2 was left out.
        assertEquals(1, found.size());
        assertEquals("c x", found.get(mine));
    }

    /**
     * Builds an unsaved action with only the pattern and profile set; every other field keeps its
     * default.
     */
    private static TuAction action(String pattern, Integer profileId) {
        TuAction action = new TuAction();
        action.setPattern(pattern);
        action.setProfileId(profileId);
        return action;
    }

    private static void create(AppDriver app, String name, String pattern, String cmds,
                               boolean notify, boolean enabled) {
        app.tap(R.id.newAction);
        MaterialDialog dialog = AppDriver.dialog();
        ((EditText) dialog.findViewById(R.id.dialog_action_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.dialog_action_pattern)).setText(pattern);
        ((EditText) dialog.findViewById(R.id.dialog_action_cmds)).setText(cmds);
        ((CheckBox) dialog.findViewById(R.id.dialog_action_isnotificator)).setChecked(notify);
        ((CheckBox) dialog.findViewById(R.id.dialog_action_isenabled)).setChecked(enabled);
        AppDriver.tap(DialogAction.POSITIVE);
    }

    private static List<String> rows(AppDriver app) {
        ListView list = app.activity.findViewById(R.id.actionsList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is a map read by its "name", "pattern" and "cmd" keys.
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            rows.add(row.get("name") + "/" + row.get("pattern") + "/" + row.get("cmd"));
        }
        return rows;
    }
}
