/*
 * Dialog button handler that cancels the dialog and then finishes the MainActivity it holds.
 */
package app.law.activity;

import android.content.DialogInterface;

class ExitCancelListener
        implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitCancelListener(final MainActivity activity_) {
        activity = activity_;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        activity.finish();
    }
}
