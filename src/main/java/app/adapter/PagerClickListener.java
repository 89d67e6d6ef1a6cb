/*
 * Click handler that ChildListAdapter attaches to non-title chunk rows. It stores the tapped
 * chunk's id in the shared application state, then opens PagerActivity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.law.activity.PagerActivity;
import app.model.Chunk;

class PagerClickListener implements View.OnClickListener {
    final ChildListAdapter adapter;
    final Chunk item;

    PagerClickListener(ChildListAdapter parent, Chunk item) {
        this.adapter = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // The id is written before startActivity, so it is already set when the new screen starts.
        this.adapter.appState.currentChunkId = this.item.id;
        Intent intent = new Intent(this.adapter.context, PagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.adapter.context.startActivity(intent);
    }
}
