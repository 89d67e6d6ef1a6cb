/*
 * Dialog button handler that only cancels the dialog and leaves the activity running.
 */
package app.law.activity;

import android.content.DialogInterface;

class DismissListener
        implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissListener(final MainActivity activity_) {
        activity = activity_;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
