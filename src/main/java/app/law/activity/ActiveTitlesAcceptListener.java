/*
 * When the active titles dialog is accepted, passes the shown title list to the chunk repository's
 * updateStatuses and then calls the activity's onTitlesAccepted hook.
 */
package app.law.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

class ActiveTitlesAcceptListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final ArrayList titles;

    ActiveTitlesAcceptListener(final BaseActivity activity_, final ArrayList titles_) {
        activity = activity_;
        titles = titles_;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.app.getChunkRepository().updateStatuses(titles);
        activity.onTitlesAccepted();
    }
}
