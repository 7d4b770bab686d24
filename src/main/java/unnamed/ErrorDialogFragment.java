/*
 * Shows a prepared Dialog through the fragment manager and forwards its cancel events to an
 * optional listener. newInstance hands the dialog to the fragment, and onCreateDialog returns it.
 * When no dialog is set, onCreateDialog turns off dialog display and supplies a reusable empty
 * AlertDialog instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    @Nullable
    public Dialog alertDialog;

    @NonNull
    public static ErrorDialogFragment newInstance(@NonNull Dialog dialog, @Nullable DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        NullChecks.checkNotNull(dialog, "Cannot display null dialog");
        // Clears the dialog's own listeners, because a DialogFragment installs itself as its
        // dialog's cancel and dismiss listener; cancel events then reach cancelListener through
        // onCancel.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        fragment.dialog = dialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }

        return fragment;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a stored dialog, for example in an instance built by the no-argument
        // constructor, the fragment stops acting as a dialog, and one empty AlertDialog is created
        // and then reused.
        if (this.dialog == null) {
            this.setShowsDialog(false);
            if (this.alertDialog == null) {
                Context context = this.getContext();
                NullChecks.checkNotNull(context);
                this.alertDialog = (new AlertDialog.Builder(context)).create();
            }

            return this.alertDialog;
        } else {
            return this.dialog;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }
}
