/*
 * DialogFragment that displays a Dialog handed to the static factory a() and passes fragment
 * cancellation on to an optional cancel listener.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class a_2 extends DialogFragment {
    private Dialog a = null;
    private DialogInterface.OnCancelListener b = null;

    public static a_2 a(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        a_2 fragment = new a_2();
        Dialog safeDialog = (Dialog) com.google.android.gms.common.internal.bp_2.a(dialog, "Cannot display null dialog");
        // The dialog's own cancel and dismiss listeners are cleared, because DialogFragment
        // installs itself as those listeners; the caller hears of cancellation only through
        // onCancel below.
        safeDialog.setOnCancelListener(null);
        safeDialog.setOnDismissListener(null);
        fragment.a = safeDialog;
        if (onCancelListener != null) {
            fragment.b = onCancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.b != null) {
            this.b.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // When the system recreates the fragment through the no-argument constructor, a is null;
        // turning off showsDialog keeps the fragment from trying to show a dialog it does not
        // have.
        if (this.a == null) {
            setShowsDialog(false);
        }
        return this.a;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
