/*
 * Click handler that AnnexListAdapter attaches to each annex row. It uses the adapter's context
 * and application state to open AnnexPagerActivity on the tapped entry.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.law.activity.AnnexPagerActivity;
import app.model.AnnexEntry;

class AnnexClickListener implements View.OnClickListener {
    final AnnexListAdapter adapter;
    final AnnexEntry annex;

    AnnexClickListener(AnnexListAdapter parent, AnnexEntry annex) {
        this.adapter = parent;
        this.annex = annex;
    }

    @Override
    public void onClick(View v)
    {
        // AnnexPagerAdapter reads currentAnnexId in its constructor, so it must be set before the
        // activity starts.
        this.adapter.appState.currentAnnexId = this.annex.id;
        Intent nextScreen = new Intent(this.adapter.context, AnnexPagerActivity.class);
        // If an AnnexPagerActivity is already in the task, the activities above it are cleared
        // instead of another pager being stacked on top.
        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.adapter.context.startActivity(nextScreen);
    }
}
