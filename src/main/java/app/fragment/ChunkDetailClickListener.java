package app.fragment;

import android.view.View;

import app.model.Chunk;

/**
 * Hands the chunk captured at creation to notifyItemSelected, the same action as
 * ChunkBackClickListener.
 */
final class ChunkDetailClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Chunk chunk;

    ChunkDetailClickListener(ItemDetailFragment fragment, Chunk chunk) {
        this.fragment = fragment;
        this.chunk = chunk;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyItemSelected(chunk);
    }
}
