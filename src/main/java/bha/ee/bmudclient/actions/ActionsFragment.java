/*
 * Shows the stored TuAction records as a list and lets the user create, edit and delete them
 * through a dialog. Every TuAction from the injected DbHelper's Realm is copied into the list
 * field data, which backs a SimpleAdapter. Each save or delete writes to Realm, then refills that
 * same list and notifies the adapter. The dialog carries the record's id in an EditText, and
 * saveItem and deleteItem parse it back to know which record they act on.
 */
package bha.ee.bmudclient.actions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import bha.ee.bmudclient.App;
import bha.ee.bmudclient.MainActivity;
import bha.ee.bmudclient.R;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.entity.TuAction;
import bha.ee.bmudclient.utils.dialog.DialogService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ActionsFragment extends Fragment {

    private static final String LOG_TAG = "bMUD";
    private static final String LOG_CLASS_NAME = "ActionsFragment: ";

    /**
     * Map keys for one list row. The id key is not among the displayed columns but lets a click
     * find its record.
     */
    final String ATTRIBUTE_NAME_ACTION_ID = "dialogId";
    final String ATTRIBUTE_NAME_ACTION_NAME = "name";
    final String ATTRIBUTE_NAME_ACTION_PATTERN = "pattern";
    final String ATTRIBUTE_NAME_ACTION_CMD = "cmd";

    private ListView actions;
    private ArrayList<Map<String, Object>> data;
    private MainActivity mainActivity;

    @Inject DbHelper dbHelper;
    @Inject DialogService dialogService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so that dbHelper and dialogService are set before onCreateView
        // reads the database.
        App.getActionsComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actions, container, false);
        // Assigned before the list is configured because the adapter uses the activity as its
        // context.
        mainActivity = (MainActivity) getActivity();
        configureNewActionBtn(view);
        configureActionsList(view);

        return view;
    }

    private void configureActionsList(View view) {
        // This list object must stay the same for the fragment's life. The adapter keeps a
        // reference to it, and later refreshes clear and refill it in place rather than replacing
        // it.
        data = new ArrayList<>();
        fillDataFromDb();
        String[] from = { ATTRIBUTE_NAME_ACTION_NAME, ATTRIBUTE_NAME_ACTION_PATTERN, ATTRIBUTE_NAME_ACTION_CMD };

        SimpleAdapter actionsAdapter = new SimpleAdapter(mainActivity, data, R.layout.action_line, from,
                new int[] { R.id.actionName, R.id.actionPattern, R.id.actionCmd});

        actions = view.findViewById(R.id.actionsList);
        actions.setAdapter(actionsAdapter);
        actions.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows in data follow adapter order, so position picks the clicked record. For
                // example, a row whose record has id 5 calls showActionDialog(5), which opens in
                // edit mode.
                int selectedActionId = (int) data.get(position).get(ATTRIBUTE_NAME_ACTION_ID);
                showActionDialog(selectedActionId);
            }
        });
    }

    private void fillDataFromDb() {
        data.clear();
        RealmResults<TuAction> results = dbHelper.getRealm().where(TuAction.class).findAll();
        for (TuAction action : results) {
            data.add(toMap(action));
        }
    }

    private void configureNewActionBtn(View view) {
        Button newActionBtn = view.findViewById(R.id.newAction);
        newActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero marks a new action, because showActionDialog treats only positive ids as
                // edits and leaves the id field empty.
                showActionDialog(0);
            }
        });
    }

    private void showActionDialog(int actionId) {

        // An id of zero or less means a new action: the dialog gets the new-action title and its
        // fields start empty, including the id field.
        boolean isEditActionDialog = actionId > 0;

        String title = isEditActionDialog ? getResources().getString(R.string.edit_action) : getResources().getString(R.string.new_action);

        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .customView(R.layout.dialog_action, true)
                .neutralText(isEditActionDialog ? R.string.common_delete : 0)
                .positiveText(R.string.common_save)
                .negativeText(R.string.common_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        saveItem(dialog);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        askForDelete(dialog);
                    }
                })
                .show();

        // Prefills the form from the stored record. The id written into the id field is what
        // saveItem and deleteItem later parse to find the record.
        if (actionId > 0) {
            EditText dialogId = (EditText) dialog.findViewById(R.id.dialog_action_id);
            EditText name = (EditText) dialog.findViewById(R.id.dialog_action_name);
            EditText pattern = (EditText) dialog.findViewById(R.id.dialog_action_pattern);
            EditText cmds = (EditText) dialog.findViewById(R.id.dialog_action_cmds);
            CheckBox isNotificator = (CheckBox) dialog.findViewById(R.id.dialog_action_isnotificator);
            CheckBox isEnabled = (CheckBox) dialog.findViewById(R.id.dialog_action_isenabled);

            TuAction actionEntity = dbHelper.getById(TuAction.class, actionId);

            dialogId.setText(String.valueOf(actionEntity.getId()));
            name.setText(actionEntity.getName());
            name.requestFocus();
            pattern.setText(actionEntity.getPattern());
            cmds.setText(actionEntity.getActions());
            isNotificator.setChecked(actionEntity.isNotificator());
            isEnabled.setChecked(actionEntity.isEnabled());
        }
    }

    private void askForDelete(@NonNull MaterialDialog dialog) {
        EditText dialogId = (EditText) dialog.findViewById(R.id.dialog_action_id);

        // The captured id field is read only when the callback passed to showDeleteDialog fires,
        // so deletion waits for that second dialog.
        dialogService.showDeleteDialog(getActivity(), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                deleteItem(dialogId);
            }
        });
    }

    private void deleteItem(EditText dialogId) {
        final TuAction actionEntity = dbHelper.getById(TuAction.class, Integer.parseInt(dialogId.getText().toString()));
        // Realm allows deleting a managed object only inside a write transaction, so the removal
        // is wrapped in one.
        dbHelper.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                actionEntity.deleteFromRealm();
            }
        });

        // Refilling data and notifying the adapter makes the removed row disappear from the list.
        fillDataFromDb();
        ((SimpleAdapter)actions.getAdapter()).notifyDataSetChanged();
    }

    private void saveItem(@NonNull MaterialDialog dialog) {
        EditText dialogId = (EditText) dialog.findViewById(R.id.dialog_action_id);
        EditText name = (EditText) dialog.findViewById(R.id.dialog_action_name);
        EditText pattern = (EditText) dialog.findViewById(R.id.dialog_action_pattern);
        EditText cmds = (EditText) dialog.findViewById(R.id.dialog_action_cmds);
        CheckBox isNotificator = (CheckBox) dialog.findViewById(R.id.dialog_action_isnotificator);
        CheckBox isEnabled = (CheckBox) dialog.findViewById(R.id.dialog_action_isenabled);

        // An empty id field means the dialog was opened for a new action; otherwise the text is
        // the id of an existing record.
        boolean hasId = !dialogId.getText().toString().isEmpty();

        // A fresh unmanaged object is built every time. When editing, it copies the stored
        // record's id; when creating, it keeps TuAction's default id.
        TuAction actionEntity = new TuAction();
        if (hasId) {
            actionEntity.setId(dbHelper.getById(TuAction.class, Integer.parseInt(dialogId.getText().toString())).getId());
        }
        actionEntity.setName(name.getText().toString());
        actionEntity.setPattern(pattern.getText().toString());
        actionEntity.setActions(cmds.getText().toString());
        actionEntity.setNotificator(isNotificator.isChecked());
        actionEntity.setEnabled(isEnabled.isChecked());

        dbHelper.saveActionToDb(actionEntity);

        fillDataFromDb();
        ((SimpleAdapter)actions.getAdapter()).notifyDataSetChanged();
    }

    @NonNull
    private Map<String, Object> toMap(TuAction action) {
        // Only id, name, pattern and command text go into a row. The notificator and enabled flags
        // are read from the database again when the dialog opens.
        Map<String, Object> map = new HashMap<>();
        map.put(ATTRIBUTE_NAME_ACTION_ID, action.getId());
        map.put(ATTRIBUTE_NAME_ACTION_NAME, action.getName());
        map.put(ATTRIBUTE_NAME_ACTION_PATTERN, action.getPattern());
        map.put(ATTRIBUTE_NAME_ACTION_CMD, action.getActions());
        return map;
    }
}
