package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;

import bha.ee.bmudclient.buttons.Button;
import bha.ee.bmudclient.buttons.ButtonCommand;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.entity.TuAction;
import bha.ee.bmudclient.db.entity.TuButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private final DbHelper dbHelper = new DbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void theNextIdFollowsTheHighestOneAfterGaps() {
        // The store is expected to be empty at this point, so the first id handed out is 1.
        assertEquals(1, dbHelper.getNextId(TuAction.class));
        for (int id : new int[] {1, 2, 5}) {
            TuAction action = new TuAction();
            action.setId(id);
            dbHelper.saveActionToDb(action);
        }
        // The next id is the highest stored id plus one (5 + 1 = 6), not the first free gap at 3.
        assertEquals(6, dbHelper.getNextId(TuAction.class));
    }

    @Test
    public void theDefaultButtonsAreCreatedOnce() {
        dbHelper.getDefaultOrSavedButtonCommands();
        dbHelper.getDefaultOrSavedButtonCommands();
        // Two loads still leave nine rows, so the second call reused the saved buttons instead of
        // adding another set.
        assertEquals(9, dbHelper.getRealm().where(TuButton.class).findAll().size());
    }

    @Test
    public void aStoredNameThatMatchesNoButtonIsLeftOut() {
        dbHelper.getDefaultOrSavedButtonCommands();
        // The test relies on "Up" naming no Button constant.
        TuButton unknown = new TuButton("Up", "climb", "", 0, 0);
        unknown.setId(dbHelper.getNextId(TuButton.class));
        dbHelper.updateButton(unknown);

        // The map still holds exactly the nine defaults, and Center keeps its default command
        // "look".
        Map<Button, ButtonCommand> commands = dbHelper.getDefaultOrSavedButtonCommands();
        assertEquals(9, commands.size());
        assertEquals("look", commands.get(Button.Center).getCommand());
    }
}
