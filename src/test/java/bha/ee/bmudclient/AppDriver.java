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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Does what a user and the host do with the app: taps, types, and runs the services it starts.
 */
class AppDriver {

    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    void menu(int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Opens Settings and enters a value into an EditTextPreference's dialog. */
    void enterSetting(String key, String value) {
        menu(R.id.menuSettings);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        settings.findPreference(key).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager()
                .findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG");
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText(value);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps Connect and runs the TelnetService that it started, as the host does. */
    ServiceController<TelnetService> connect() {
        menu(R.id.menuHome);
        menu(R.id.menuConnect);
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(application).getNextStartedService();
        ServiceController<TelnetService> service = Robolectric.buildService(TelnetService.class, intent).create();
        service.startCommand(0, 1);
        return service;
    }

    void type(String command) {
        EditText field = activity.findViewById(R.id.commandFieldText);
        field.setText(command);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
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
