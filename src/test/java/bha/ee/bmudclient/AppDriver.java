package bha.ee.bmudclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import bha.ee.bmudclient.service.TelnetService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mud.MudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Does what a user and the host do with the app: taps, types, and runs the services it starts.
 */
class AppDriver {

    /**
     * setup() runs create, start and resume, so onCreate has made profile 1 and the views exist.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();

    void menu(int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Opens Settings and the dialog of one of its entries. */
    AlertDialog openSetting(String key) {
        menu(R.id.menuSettings);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        // The click shows the preference's DialogFragment, which is found after idling by the
        // preference library's own tag.
        settings.findPreference(key).performClick();
        idle();
        return (AlertDialog) ((DialogFragment) settings.getFragmentManager()
                .findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG")).getDialog();
    }

    /** Enters a value into the dialog of an EditTextPreference. */
    void enterSetting(String key, String value) {
        AlertDialog dialog = openSetting(key);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a value from the list of the encoding setting. */
    void chooseEncoding(String encoding) {
        ListView list = openSetting("encoding").getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // The entry's text is compared. If nothing matches, no item is clicked and the setting
            // is left as it was.
            if (encoding.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Taps Connect and runs the TelnetService that it started, as the host does. */
    ServiceController<TelnetService> connect() {
        // Home is shown first so the home screen is in place when Connect registers its receiver.
        menu(R.id.menuHome);
        menu(R.id.menuConnect);
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric only records the started service. It is built from the recorded intent and
        // given onStartCommand with flags 0 and startId 1.
        Intent intent = shadowOf(application).getNextStartedService();
        ServiceController<TelnetService> service = Robolectric.buildService(TelnetService.class, intent).create();
        service.startCommand(0, 1);
        return service;
    }

    /** Enters the stand-in server's address in Settings, connects, and waits for its greeting. */
    ServiceController<TelnetService> connectTo(MudServer server) throws InterruptedException {
        // Both values go to profile 1, which is what connect() reads.
        enterSetting("host", "127.0.0.1");
        enterSetting("port", String.valueOf(server.getPort()));
        ServiceController<TelnetService> service = connect();
        waitForLine("stand-in MUD");
        return service;
    }

    void type(String command) {
        EditText field = activity.findViewById(R.id.commandFieldText);
        field.setText(command);
        // A single key-up Enter is enough to send a command, as the tests rely on.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    void tap(int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /** Taps a button of the dialog that was shown last. */
    static void tap(DialogAction action) {
        dialog().getActionButton(action).performClick();
        idle();
    }

    static MaterialDialog dialog() {
        // This is the last dialog of any kind, so the caller must have just opened a
        // MaterialDialog or the cast fails.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    CharSequence lastLine() {
        List<CharSequence> log = log();
        // This throws if the log is empty.
        return log.get(log.size() - 1);
    }

    List<CharSequence> log() {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.logWindowView)).getAdapter();
        List<CharSequence> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add((CharSequence) adapter.getItem(i));
        }
        return lines;
    }

    /** Waits up to five seconds for a line of the log window that holds the text. */
    CharSequence waitForLine(String text) throws InterruptedException {
        // 250 rounds of 20 ms makes five seconds. Idling each round delivers the service's
        // broadcasts on the main looper.
        for (int i = 0; i < 250; i++) {
            idle();
            for (CharSequence line : log()) {
                if (line.toString().contains(text)) {
                    return line;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("No line with \"" + text + "\" in " + log());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
