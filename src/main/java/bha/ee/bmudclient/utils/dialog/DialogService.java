/*
 * Builds and shows Material Dialogs pop-ups whose texts come from string resources, handing the
 * user's choice back through the caller's callback. The service has no fields, so one instance can
 * serve all callers.
 */
package bha.ee.bmudclient.utils.dialog;

import android.content.Context;
import android.text.InputType;

import bha.ee.bmudclient.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogService {
    /**
     * onPositive runs only when the yes button is pressed; pressing no calls nothing of the
     * caller's.
     */
    public void showDeleteDialog(Context context, MaterialDialog.SingleButtonCallback onPositive) {
        new MaterialDialog.Builder(context)
                .title(R.string.common_delete)
                .content(R.string.common_message_delete)
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive(onPositive)
                .show();
    }
    
    /**
     * The typed command reaches onPositive; prefill 0 means no preset text, and allowEmptyInput
     * false keeps the save button off while the field is empty.
     */
    public void showAddNewCommandToRightMenu(Context context, 
                                             MaterialDialog.InputCallback onPositive) {
        new MaterialDialog.Builder(context)
                .title(R.string.add_new)
                .positiveText(R.string.common_save)
                .negativeText(R.string.common_cancel)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.dialog_input_command_hint, 0, false, onPositive)
                .show();
    }
}
