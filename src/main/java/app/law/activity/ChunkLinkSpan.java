/*
 * Makes a link in the summary text jump to a chunk. The link's URL is the chunk id, which is
 * stored in app.currentChunkId before PagerActivity opens with navMode reset to 0.
 */
package app.law.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.core.SettingsApplication;

class ChunkLinkSpan
        extends ClickableSpan {
    final SummaryActivity activity;
    final URLSpan urlSpan;

    ChunkLinkSpan(final SummaryActivity activity_, final URLSpan urlSpan_) {
        activity = activity_;
        urlSpan = urlSpan_;
    }

    public void onClick(final View widget) {
        SettingsApplication.navMode = 0;
        // A URL that is not a decimal number makes Long.valueOf throw NumberFormatException.
        long chunkId = Long.valueOf(urlSpan.getURL());
        activity.app.currentChunkId = chunkId;
        final Intent intent = new Intent(activity.app, PagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
