/*
 * Runs a terminal screen: a scrolling log of server text and typed commands, a command field with
 * history, and nine hotkey buttons. Typed text goes through addToCommandHistory, then sendText and
 * sendTextNoClearCmd, which echo it into the log and broadcast it to the telnet service. Incoming
 * text arrives through the receiver set up by registerReceiver; it is formatted, appended to the
 * same adapter and checked against stored actions, which may send more commands or show a
 * snackbar. The log adapter survives activity recreation because the instance is retained.
 * mainActivity is assigned in onCreateView, so receiver registration, sending and hotkey setup
 * must come after the view is built.
 */
package bha.ee.bmudclient.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bha.ee.bmudclient.App;
import bha.ee.bmudclient.Constants;
import bha.ee.bmudclient.MainActivity;
import bha.ee.bmudclient.R;
import bha.ee.bmudclient.actions.ActionsService;
import bha.ee.bmudclient.buttons.Button;
import bha.ee.bmudclient.buttons.ButtonCommand;
import bha.ee.bmudclient.db.entity.TuAction;
import bha.ee.bmudclient.service.TelnetService;
import bha.ee.bmudclient.utils.ResponseService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HomeFragment extends Fragment {

    private static final String LOG_CLASS_NAME = "HomeFragment: ";
    private static final String LOG_TAG = "bMUD";

    /**
     * Newest command sits at index 0; historyCount counts how far back the user has stepped, and 0
     * means the field holds fresh input rather than a history entry.
     */
    private List<String> commandHistory;
    private int historyCount;
    private EditText commandField;
    private ArrayAdapter<CharSequence> logWindowAdapter;

    private MainActivity mainActivity;
    private View rootView;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Package-private so the generated injector in this package can assign it; both services are
     * needed from onCreate onwards.
     */
    @Inject
    ResponseService responseService;
    @Inject
    ActionsService actionsService;
    private FloatingActionButton fabNW;
    private FloatingActionButton fabN;
    private FloatingActionButton fabNE;
    private FloatingActionButton fabW;
    private FloatingActionButton fabE;
    private FloatingActionButton fabSW;
    private FloatingActionButton fabS;
    private FloatingActionButton fabSE;
    private FloatingActionButton fabC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before the welcome message line below, which uses responseService.
        App.getHomeComponent().inject(this);

        // A retained instance keeps logWindowAdapter, and with it the log, when the activity is
        // recreated.
        setRetainInstance(true);

        // Keep the existing adapter when the retained fragment is created again.
        if (logWindowAdapter == null) {
            logWindowAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.terminal_line) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textview = view.findViewById(R.id.terminalElement);
                    // Read on every row draw, so a font size change applies to rows as they are
                    // redrawn; the preference is stored as a string with "10" as the default, and
                    // a non-numeric value would make parseInt throw.
                    int fontSizeInSp = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("fontSize", "10"));
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeInSp);

                    return view;
                }
            };
            logWindowAdapter.add(responseService.getWelcomeMessage(getContext()));
        }

        commandHistory = new ArrayList<>();
        historyCount = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Many later methods use this reference for broadcasts, services and the database helper.
        mainActivity = (MainActivity) getActivity();

        if (mainActivity.getSupportActionBar() != null) {
            mainActivity.getSupportActionBar().hide();
        }

        ListView logWindow = rootView.findViewById(R.id.logWindowView);
        logWindow.setAdapter(logWindowAdapter);

        commandField = rootView.findViewById(R.id.commandFieldText) ;
        // Only the release of Enter is consumed; every other key event returns false and keeps its
        // normal handling.
        commandField.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean handled = true;
                if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    scrollToBottom();
                    // Must run before sendText, which clears the field this method reads.
                    addToCommandHistory();
                    sendText(commandField.getText().toString());
                } else {
                    handled = false;
                }
                return handled;
            }
        } );

        createOrUpdateHotkeys();

        return rootView;
    }

    public void registerReceiver() {
        // A second connect replaces the receiver, so the text from the server shows once.
        unregisterReceiver();

        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive( Context context, Intent intent ) {

                // A read that is not flagged as OK stops the telnet service instead of appending
                // anything.
                if(intent.getBooleanExtra(Constants.DATA_OK,false)) {
                    String data = intent.getStringExtra(Constants.DATA);

                    // Actions are matched against the formatted text, not the raw string.
                    SpannableStringBuilder formattedData = responseService.toOutput(data);
                    logWindowAdapter.add(formattedData);
                    executeActionsIfNeeded(formattedData);
                    // On that exact disconnect line the receiver removes itself, so nothing more
                    // is appended until registerReceiver is called again.
                    if(data.equals("# Service disconnected")) {
                        unregisterReceiver();
                    }
                } else {
                    mainActivity.stopService(new Intent(mainActivity.getApplicationContext(), TelnetService.class));
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_TELNET_READ);
        // Passing a permission means only senders holding Constants.BROADCAST_PERMISSION reach
        // this receiver.
        mainActivity.registerReceiver(broadcastReceiver, intentFilter, Constants.BROADCAST_PERMISSION, null);
    }

    /**
     * Unregisters the receiver of the server's text, if one is registered.
     */
    public void unregisterReceiver() {
        if (broadcastReceiver != null) {
            mainActivity.unregisterReceiver(broadcastReceiver);
            // Clearing the field makes a repeated call a no-op, which registerReceiver relies on
            // when it calls this first.
            broadcastReceiver = null;
        }
    }

    private void executeActionsIfNeeded(SpannableStringBuilder data) {

        // Returns each matched action mapped to the text used for its notification.
        Map<TuAction, String> actions = actionsService.processActions(data, mainActivity.getDbHelper().getRealm());
        if (!actions.isEmpty()) {
            for (Map.Entry<TuAction, String> action : actions.entrySet()) {
                if (action.getKey().isEnabled()){
                    // Several commands can be chained with semicolons, and each piece is trimmed
                    // and sent on its own: "stand; kill orc" sends "stand" then "kill orc", while
                    // "a;;b" also sends an empty line between them.
                    String[] commands = action.getKey().getActions().split(";");
                    for (String command: commands) {
                        sendTextNoClearCmd(command.trim());
                    }
                    if (action.getKey().isNotificator()) {
                        showSnackbar(action.getValue());
                    }
                }
            }
        }
    }

    private void showSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        // Top gravity moves the snackbar to the top of its CoordinatorLayout parent instead of the
        // bottom.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }

    public void sendText(String enteredText) {
        // Sends first, then empties the field; hotkeys and actions call the no-clear variant so
        // typed text is kept.
        sendTextNoClearCmd(enteredText);
        commandField.setText("");
    }

    public void sendTextNoClearCmd(String enteredText) {
        // A null command, for example an unset hotkey command, sends nothing and adds nothing to
        // the log.
        if (enteredText != null) {
            logWindowAdapter.add(enteredText);

            Intent intent = new Intent(Constants.BROADCAST_TELNET_SEND);
            // Restricting the package keeps the outgoing command inside this app.
            intent.setPackage(mainActivity.getPackageName());
            // CRLF is appended here, so callers pass bare text.
            intent.putExtra(Constants.DATA, enteredText + "\r\n");
            mainActivity.sendBroadcast(intent);
        }
    }

    public void addToCommandHistory(){
        String cmdFieldText = commandField.getText().toString();

        if (!cmdFieldText.isEmpty()){
            // Adds the text unless it equals the newest entry, so repeating one command fills only
            // one slot; empty input is never stored.
            if ((!commandHistory.isEmpty() && !commandHistory.get(0).equals(cmdFieldText)) || commandHistory.isEmpty()){
                commandHistory.add(0, cmdFieldText);
            }
        }
        // Every submission resets browsing to the fresh-input position.
        historyCount = 0;
    }

    /**
     * With history [c, b, a] and historyCount 2 (field showing b), this sets historyCount to 1 and
     * shows get(0) = c; called again at 1, it resets to 0 and clears the field.
     */
    public void getNextCmd() {
        if (commandHistory.size() > 0 && historyCount > 1){
            commandField.setText(commandHistory.get(--historyCount - 1));
            commandField.setSelection(commandField.getText().length());
        } else if (historyCount <= 1){
            historyCount = 0;
            commandField.setText("");
        }
    }

    public void getPrevCmd() {
        // Stops at the oldest entry; from 0 the first call shows the newest entry and moves
        // historyCount to 1.
        if (historyCount < commandHistory.size()){
            commandField.setText(commandHistory.get(historyCount++));
            commandField.setSelection(commandField.getText().length());
        }
    }

    public void onClickSend() throws IOException {
        scrollToBottom();
        addToCommandHistory();
        sendText(commandField.getText().toString());
    }

    public void scrollToBottom() {
        final ListView logWindow = rootView.findViewById(R.id.logWindowView);
        // Posting delays the selection until the list has handled pending adapter changes, so a
        // just-added row is counted.
        logWindow.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                logWindow.setSelection(logWindowAdapter.getCount() - 1);
            }
        });
    }

    public void createOrUpdateHotkeys() {

        // Every one of the nine Button keys needs an entry here, since setListeners dereferences
        // the command without a null check.
        Map<Button, ButtonCommand> buttons = mainActivity.getDbHelper().getDefaultOrSavedButtonCommands();

        fabNW = rootView.findViewById(R.id.fabNW);
        fabN = rootView.findViewById(R.id.fabN);
        fabNE = rootView.findViewById(R.id.fabNE);
        fabW = rootView.findViewById(R.id.fabW);
        fabC = rootView.findViewById(R.id.fabC);
        fabE = rootView.findViewById(R.id.fabE);
        fabSW = rootView.findViewById(R.id.fabSW);
        fabS = rootView.findViewById(R.id.fabS);
        fabSE = rootView.findViewById(R.id.fabSE);

        setListeners(fabNW, buttons.get(Button.NorthWest));
        setListeners(fabN, buttons.get(Button.North));
        setListeners(fabNE, buttons.get(Button.NorthEast));
        setListeners(fabW, buttons.get(Button.West));
        setListeners(fabE, buttons.get(Button.East));
        setListeners(fabC, buttons.get(Button.Center));
        setListeners(fabSW, buttons.get(Button.SouthWest));
        setListeners(fabS, buttons.get(Button.South));
        setListeners(fabSE, buttons.get(Button.SouthEast));

        setFabOpacity();
    }

    private void setListeners(FloatingActionButton fab, ButtonCommand buttonCommand) {
        // A tap sends the normal command and a long press sends the long-press command; neither
        // clears the command field.
        fab.setOnClickListener(setHotkeySendingTextListener(buttonCommand.getCommand()));
        fab.setOnLongClickListener(setHotkeySendingTextLongClickListener(buttonCommand.getLongPressCommand()));
    }

    @NonNull
    private View.OnClickListener setHotkeySendingTextListener(final String sendingText) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToBottom();
                sendTextNoClearCmd(sendingText);
            }
        };
    }

    @NonNull
    private View.OnLongClickListener setHotkeySendingTextLongClickListener(final String sendingText) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                scrollToBottom();
                sendTextNoClearCmd(sendingText);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        };
    }

    private void setFabOpacity() {
        // Drawable alpha runs from 0 to 255, so 70 makes each button background about 27% opaque.
        int alphaValue = 70;
        fabNW.getBackground().setAlpha(alphaValue);
        fabN.getBackground().setAlpha(alphaValue);
        fabNE.getBackground().setAlpha(alphaValue);
        fabW.getBackground().setAlpha(alphaValue);
        fabC.getBackground().setAlpha(alphaValue);
        fabE.getBackground().setAlpha(alphaValue);
        fabSW.getBackground().setAlpha(alphaValue);
        fabS.getBackground().setAlpha(alphaValue);
        fabSE.getBackground().setAlpha(alphaValue);
    }
}
