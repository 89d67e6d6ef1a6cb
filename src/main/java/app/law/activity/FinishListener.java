/*
 * Dialog button handler that finishes MainActivity without cancelling the dialog first.
 */
package app.law.activity;

import android.content.DialogInterface;

class FinishListener
        implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FinishListener(final MainActivity activity_) {
        activity = activity_;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
