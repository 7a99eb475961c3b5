/*
 * Builds and immediately shows Material Dialogs on the caller's context: a yes/no delete
 * confirmation and a one-line text prompt for adding a command. Each method hands the caller's
 * callback straight to the dialog builder and returns nothing, so results arrive only through that
 * callback.
 */
package bha.ee.bmudclient.utils;

import android.content.Context;
import android.text.InputType;

import bha.ee.bmudclient.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogService {

    public void showDeleteDialog(final Context context, final MaterialDialog.SingleButtonCallback callback)
    {
        // The callback is attached to the yes button only, and the no button has no callback here.
        new MaterialDialog.Builder(context)
                .title(R.string.common_delete)
                .content(R.string.common_message_delete)
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive(callback)
                .show();
    }

    public void showAddNewCommandToRightMenu(final Context context, final MaterialDialog.InputCallback callback)
    {
        // The 0 means no prefilled text, and false disallows empty input, so save stays disabled
        // until something is typed.
        new MaterialDialog.Builder(context)
                .title(R.string.add_new)
                .positiveText(R.string.common_save)
                .negativeText(R.string.common_cancel)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.dialog_input_command_hint,  0, false, callback)
                .show();
    }
}
