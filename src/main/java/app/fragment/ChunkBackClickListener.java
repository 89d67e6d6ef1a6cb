/*
 * On click, passes the chunk captured at construction to the fragment's notifyItemSelected, so the
 * selection is reported for that fixed chunk.
 */
package app.fragment;

import android.view.View;

import app.model.Chunk;

final class ChunkBackClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Chunk chunk;

    ChunkBackClickListener(ItemDetailFragment fragment, Chunk chunk) {
        this.fragment = fragment;
        this.chunk = chunk;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyItemSelected(chunk);
    }
}
