/*
 * Runs Robolectric tests of the Buttons and Settings screens through AppDriver, with no server.
 * Hotkey taps are checked by the last line of the log window. Settings are checked by reading
 * profile 1 back from Realm, the preference summaries, and the intent that Connect starts. One
 * test also checks that the about entry opens a browser.
 */
package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bha.ee.bmudclient.buttons.Button;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.entity.TuProfile;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonsAndSettingsTest {

    @Test
    public void aButtonsNewCommandsAreSentAndResetBringsBackTheDefaults() {
        AppDriver app = new AppDriver();
        app.menu(R.id.menuButtons);
        // On the Buttons screen a tap on the north key opens its edit dialog instead of sending.
        // The defaults it shows are "north" and "stand".
        app.tap(R.id.fabN);
        MaterialDialog dialog = AppDriver.dialog();
        EditText click = (EditText) dialog.findViewById(R.id.buttonsDialogClickCmd);
        EditText longPress = (EditText) dialog.findViewById(R.id.buttonsDialogLongPressCmd);
        assertEquals("north", click.getText().toString());
        assertEquals("stand", longPress.getText().toString());
        click.setText("run north");
        longPress.setText("look north");
        AppDriver.tap(DialogAction.POSITIVE);

        // Back on Home the same key sends. Even without a connection, the sent command shows as
        // the last log line.
        app.menu(R.id.menuHome);
        app.tap(R.id.fabN);
        assertEquals("run north", app.lastLine().toString());
        app.activity.findViewById(R.id.fabN).performLongClick();
        assertEquals("look north", app.lastLine().toString());

        app.menu(R.id.menuButtons);
        // Reset asks for confirmation, and after it the north key sends "north" again.
        app.tap(R.id.buttonsResetBtn);
        AppDriver.tap(DialogAction.POSITIVE);
        app.menu(R.id.menuHome);
        app.tap(R.id.fabN);
        assertEquals("north", app.lastLine().toString());
    }

    @Test
    public void savingAButtonWithNoStoredRecordCreatesIt() {
        AppDriver app = new AppDriver();
        DbHelper db = app.activity.getDbHelper();
        // deleteFromRealm needs a write transaction. Removing the stored north row makes the
        // dialog's save create it.
        db.getRealm().executeTransaction(realm -> db.getButtonByName(Button.North.toString()).deleteFromRealm());
        app.menu(R.id.menuButtons);
        app.tap(R.id.fabN);
        ((EditText) AppDriver.dialog().findViewById(R.id.buttonsDialogClickCmd)).setText("run north");
        AppDriver.tap(DialogAction.POSITIVE);

        assertEquals("run north", db.getButtonByName(Button.North.toString()).getCommand());
        app.menu(R.id.menuHome);
        app.tap(R.id.fabN);
        assertEquals("run north", app.lastLine().toString());
    }

    @Test
    public void aPortOrFontSizeThatIsNoNumberIsRefused() {
        AppDriver app = new AppDriver();
        // Neither value is a number; the empty font size must be refused as well.
        app.enterSetting("port", "telnet");
        app.enterSetting("fontSize", "");

        TuProfile profile = app.activity.getDbHelper().getRealm().where(TuProfile.class).equalTo("id", 1).findFirst();
        // The port keeps its earlier 4000, and its summary stays "4000".
        assertEquals(4000, profile.getPort());
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) app.activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        assertEquals("4000", settings.findPreference("port").getSummary());
        app.menu(R.id.menuHome);
        ListView log = app.activity.findViewById(R.id.logWindowView);
        // No assertion follows: the test passes if building the first log row does not throw with
        // the refused font size in place.
        log.getAdapter().getView(0, null, log);
    }

    @Test
    public void settingsGoToProfileOneAndConnectUsesThem() {
        AppDriver app = new AppDriver();
        // The spaces around the host are trimmed before saving, as the first assert below shows.
        app.enterSetting("host", " 127.0.0.1 ");
        app.enterSetting("port", "4242");
        app.chooseEncoding("ISO-8859-1");

        TuProfile profile = app.activity.getDbHelper().getRealm().where(TuProfile.class).equalTo("id", 1).findFirst();
        assertEquals("127.0.0.1", profile.getHost());
        assertEquals(4242, profile.getPort());
        assertEquals("ISO-8859-1", profile.getEncoding());
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) app.activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        assertEquals("4242", settings.findPreference("port").getSummary());
        assertEquals("ISO-8859-1", settings.findPreference("encoding").getSummary());

        app.menu(R.id.menuHome);
        app.menu(R.id.menuConnect);
        // The intent comes from the Connect tap and carries the values just saved to profile 1.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(intent.getBooleanExtra(Constants.CONNECT_CMD, false));
        assertEquals("127.0.0.1", intent.getStringExtra("host"));
        assertEquals(4242, intent.getIntExtra("port", 0));
        assertEquals("ISO-8859-1", intent.getStringExtra("encoding"));
    }

    @Test
    public void theFontSizeSizesTheLogWindowsText() {
        AppDriver app = new AppDriver();
        app.enterSetting("fontSize", "20");
        app.menu(R.id.menuHome);
        ListView log = app.activity.findViewById(R.id.logWindowView);
        TextView line = (TextView) log.getAdapter().getView(0, null, log);
        // The size is in sp, so 20 is turned into pixels with the display metrics and compared
        // within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                app.activity.getResources().getDisplayMetrics()), line.getTextSize(), 0.01);
    }

    @Test
    public void theVisitPageEntryOpensABrowser() {
        AppDriver app = new AppDriver();
        app.menu(R.id.menuSettings);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) app.activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        // The entry's key comes from a string resource, and clicking it starts an ACTION_VIEW
        // activity on the page URL resource.
        settings.findPreference(app.activity.getString(R.string.visit_page_preference)).performClick();
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(app.activity.getString(R.string.pref_about_pageurl)), intent.getData());
    }
}
