/*
 * Shows the session screen: a scrolling log of server output and a command field whose text is
 * broadcast to TelnetService. Incoming broadcasts are turned into styled lines by
 * ResponseUtils.toOutput and added to the list adapter, while sent commands are echoed as plain
 * text. Entered commands are kept newest first in a history that getPrevCmd and getNextCmd walk
 * through using historyCount. mainActivity is set in onCreateView, so registerReceiver, sending
 * and the row font lookup all need the view to have been created first.
 */
package bha.ee.bmudclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bha.ee.bmudclient.MainActivity;
import bha.ee.bmudclient.R;
import bha.ee.bmudclient.ResponseUtils;
import bha.ee.bmudclient.service.TelnetService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment with command field, log window and sending buttons
 */

public class HomeFragment extends Fragment {

    /**
     * Adapter - lines shown in the log window
     * EditText - command field
     */
    private ArrayAdapter<CharSequence> logWindowAdapter;
    private EditText commandField;

    private View rootView;

    /**
     * How many steps back into commandHistory the field currently is; 0 means no browsing, and
     * otherwise the entry shown is at index historyCount - 1.
     */
    private int historyCount;

    // Constants for Log and messages
    private static final String LOG_TAG = "bMUD";
    private static final String LOG_CLASS_NAME = "HomeFragment: ";

    private BroadcastReceiver broadcastReceiver;
    /**
     * Entries are stored with the newest at index 0.
     */
    private List<String> commandHistory;
    private MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the adapter, so log lines outlive a configuration change;
        // the null check means the welcome message is added only once.
        setRetainInstance(true);
        /*
          Adapter for list of messages
         */
        if (logWindowAdapter == null) {
            logWindowAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.terminal_line) {
                @Override @NonNull
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textview = view.findViewById(R.id.terminalElement);
                    // The font size is read from preferences on every row draw, so a changed
                    // setting shows on rows as they are redrawn; the stored value must be an
                    // integer string for Integer.parseInt. mainActivity is set in onCreateView,
                    // before the list first draws.
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(
                            PreferenceManager.getDefaultSharedPreferences(mainActivity)
                                    .getString("fontSize", "10")));
                    return view;
                }
            };

            logWindowAdapter.add(ResponseUtils.getWelcomeMessage(getContext()));
        }
        // List for command history
        commandHistory = new ArrayList<>();
        historyCount = 0;
    }


    /**
     * HOMEFRAGMENT CREATION
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mainActivity = (MainActivity) getActivity();
        mainActivity.getSupportActionBar().hide();
        ListView logWindow = rootView.findViewById(R.id.logWindowView);
        logWindow.setAdapter(logWindowAdapter);

        commandField = rootView.findViewById(R.id.commandFieldText);
        commandField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = true;
                // Only Enter on key-up sends; every other event, Enter key-down included, returns
                // false and goes to the field's default handling.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // The history is updated before sendText clears the field, because
                    // addToCommandHistory reads its text from the field.
                    addToCommandHistory();
                    sendText(commandField.getText().toString());
                } else
                    handled = false;
                return handled;
            }
        });
        return rootView;
    }

    public void registerReceiver() {
        if (broadcastReceiver != null) // already registered - a second one would show all twice
            return;
        // Server data arrives on the read action; when DATA_OK is false or missing, the service is
        // stopped instead.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra("DATA_OK", false)) {
                    String data = intent.getStringExtra("DATA");
                    logWindowAdapter.add(ResponseUtils.toOutput(data));
                    // Only this exact text unregisters; setting the field to null lets a later
                    // registerReceiver call register again.
                    if (data.equals("# Service disconnected")) { // service is stopped - unregister receiver
                        context.unregisterReceiver(this); // from the activity it was registered on
                        broadcastReceiver = null;
                    }
                } else {
                    mainActivity.stopService(new Intent(mainActivity.getApplicationContext(), TelnetService.class));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ee.bha.TelnetServiceBroadcastRead");
        mainActivity.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Send the entered text and clear the command field
     */
    public void sendText(String enteredText) {
        sendTextNoClearCmd(enteredText);
        commandField.setText("");
    }

    public void sendTextNoClearCmd(String enteredText) {
        // Null sends nothing, but an empty string still sends a bare newline; the command is
        // echoed unstyled, and the newline is added only to the broadcast copy.
        if (enteredText != null) {
            logWindowAdapter.add(enteredText);
            Intent intent = new Intent("ee.bha.TelnetServiceBroadcastSend");
            intent.putExtra("DATA", enteredText + "\n");
            mainActivity.sendBroadcast(intent);
        }
    }

    /**
     * Command history
     */
    public void addToCommandHistory() {
        String cmdFieldText = commandField.getText().toString();
        if (!cmdFieldText.isEmpty()) {
            // Adds the text only when the list is empty or the newest entry differs, so repeating
            // the last command stores it once; empty text is never stored. Browsing restarts at 0
            // after every attempt.
            if ((!commandHistory.isEmpty() && !commandHistory.get(0).equals(cmdFieldText)) || commandHistory.isEmpty())
                commandHistory.add(0, cmdFieldText);
        }
        historyCount = 0;
    }

    public void getNextCmd() {
        if (commandHistory.size() > 0 && historyCount > 1) {
            // Steps one entry newer: with history [c, b, a] and historyCount 2 (showing b), the
            // count becomes 1 and c is shown; at 1 or 0 the field is cleared and browsing ends.
            commandField.setText(commandHistory.get(--historyCount - 1));
        } else if (historyCount <= 1) {
            historyCount = 0;
            commandField.setText("");
        }
    }

    public void getPrevCmd() {
        if (historyCount < commandHistory.size()) {
            // Shows the entry at historyCount, then counts one step further back: from 0 it shows
            // c and becomes 1, the next call shows b, and it stops at the oldest entry.
            commandField.setText(commandHistory.get(historyCount++));
        }
    }

    public void onClickSend() throws IOException {
        // Follows the same path as pressing Enter in the field.
        addToCommandHistory();
        sendText(commandField.getText().toString());
    }
}
