/*
 * Shows the screen for editing the nine grid hotkeys. onCreate injects dbHelper through the App
 * component. onCreateView inflates the layout, hooks up the reset button and gives each floating
 * button a listener keyed by its Button text. A tap looks up the stored TuButton of that name and
 * opens a dialog filled with its click and long-press commands. Saving writes them back, or
 * creates the row if none exists, then has the home fragment rebuild its hotkeys. Reset asks for
 * confirmation, deletes every TuButton and recreates the defaults.
 */
package bha.ee.bmudclient.buttons;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import bha.ee.bmudclient.App;
import bha.ee.bmudclient.MainActivity;
import bha.ee.bmudclient.R;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.entity.TuButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import javax.inject.Inject;

public class ButtonsFragment extends Fragment {
    /**
     * Set by injection in onCreate and null until then; read by the per-button dialogs.
     */
    @Inject
    public DbHelper dbHelper;

    private MainActivity mainActivity;

    public ButtonsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, so dbHelper is filled before any tap listener built in onCreateView
        // can read it.
        App.getButtonsComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buttons, container, false);

        // The host must be a MainActivity or this cast throws; both the reset and save callbacks
        // reach the activity's DbHelper and home fragment through this field.
        mainActivity = (MainActivity) getActivity();

        android.widget.Button resetBtn = view.findViewById(R.id.buttonsResetBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllButtonsToDefault();
            }
        });

        configureButtons(view);

        return view;
    }


    /**
     * Nothing changes unless the user confirms with yes.
     */
    private void resetAllButtonsToDefault() {
        new MaterialDialog.Builder(getContext()).title(R.string.common_reset)
                .content(R.string.dialog_button_reset_confirmation)
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dbHelper.getRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // All rows are removed before the defaults are recreated, because
                                // name lookups return the first match and a leftover row would
                                // hide its new default.
                                realm.where(TuButton.class).findAll().deleteAllFromRealm();
                            }
                        });
                        // Saves nine fresh rows; after the delete, getNextId numbers them from 1.
                        mainActivity.getDbHelper().createDefaultButtonsAndGetTheirCommands();
                        // The home screen keeps its own hotkeys, so it must rebuild them to show
                        // the new defaults.
                        mainActivity.getHomeFragment().createOrUpdateHotkeys();
                    }
                })
                .show();
    }

    /**
     * Each floating button is tied to the Button whose text is the name of its stored row;
     * changing a mapping here changes which row that button edits.
     */
    private void configureButtons(View view) {
        FloatingActionButton fabNW = view.findViewById(R.id.fabNW);
        FloatingActionButton fabN = view.findViewById(R.id.fabN);
        FloatingActionButton fabNE = view.findViewById(R.id.fabNE);
        FloatingActionButton fabW = view.findViewById(R.id.fabW);
        FloatingActionButton fabC = view.findViewById(R.id.fabC);
        FloatingActionButton fabE = view.findViewById(R.id.fabE);
        FloatingActionButton fabSW = view.findViewById(R.id.fabSW);
        FloatingActionButton fabS = view.findViewById(R.id.fabS);
        FloatingActionButton fabSE = view.findViewById(R.id.fabSE);

        fabNW.setOnClickListener(registerBtnListener(Button.NorthWest.toString()));
        fabN.setOnClickListener(registerBtnListener(Button.North.toString()));
        fabNE.setOnClickListener(registerBtnListener(Button.NorthEast.toString()));
        fabW.setOnClickListener(registerBtnListener(Button.West.toString()));
        fabC.setOnClickListener(registerBtnListener(Button.Center.toString()));
        fabE.setOnClickListener(registerBtnListener(Button.East.toString()));
        fabSW.setOnClickListener(registerBtnListener(Button.SouthWest.toString()));
        fabS.setOnClickListener(registerBtnListener(Button.South.toString()));
        fabSE.setOnClickListener(registerBtnListener(Button.SouthEast.toString()));
    }

    @NonNull
    private View.OnClickListener registerBtnListener(final String btnName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the dialog opens, not when it is saved. If no button has this name,
                // btn is null, the fields stay blank and saving creates the button.
                final TuButton btn = dbHelper.getButtonByName(btnName);

                // The custom view holds two EditText fields, one for the click command and one for
                // the long-press command.
                MaterialDialog dialog = new MaterialDialog
                        .Builder(getActivity())
                        .title("Enter commands")
                        .customView(R.layout.dialog_button_custom_command, true)
                        .positiveText(R.string.common_save)
                        .negativeText(R.string.common_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The fields are read at save time, so the user's edits are what
                                // get stored.
                                final EditText clickCmd = (EditText) dialog.findViewById(R.id.buttonsDialogClickCmd);
                                final EditText longPressCmd = (EditText) dialog.findViewById(R.id.buttonsDialogLongPressCmd);
                                if (btn == null) {
                                    // A direction with no stored button gets one, saved as the
                                    // defaults are.
                                    mainActivity.getDbHelper().createButton(btnName, clickCmd.getText().toString(),
                                            longPressCmd.getText().toString(), 0, 0);
                                } else {
                                    // btn came from a query, so changing its fields must happen
                                    // inside a write transaction.
                                    mainActivity.getDbHelper().getRealm().executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            btn.setCommand(clickCmd.getText().toString());
                                            btn.setLongPressCommand(longPressCmd.getText().toString());
                                        }
                                    });
                                }
                                // Runs on both branches so new and edited buttons both reach the
                                // home screen.
                                mainActivity.getHomeFragment().createOrUpdateHotkeys();
                            }
                        })
                        .show();
                // Filled only after show() has built the custom view; a new button keeps empty
                // fields.
                if (btn != null) {
                    final EditText clickCmd = (EditText) dialog.findViewById(R.id.buttonsDialogClickCmd);
                    final EditText longPressCmd = (EditText) dialog.findViewById(R.id.buttonsDialogLongPressCmd);

                    clickCmd.setText(btn.getCommand());
                    longPressCmd.setText(btn.getLongPressCommand());
                }
            }
        };

    }
}
