/*
 * Cancels the dialog and finishes MainActivity, with the same outcome as ExitCancelListener.
 */
package app.law.activity;

import android.content.DialogInterface;

class ExitConfirmListener
        implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitConfirmListener(final MainActivity activity_) {
        activity = activity_;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        activity.finish();
    }
}
