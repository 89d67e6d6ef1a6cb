/*
 * Toggles the favorite flag of a chunk on click, swapping the star icon to match, then saves the
 * chunk through the chunk repository. Any value other than 1 counts as not favorite, so a click
 * turns it into 1.
 */
package app.fragment;

import android.view.View;
import android.widget.ImageButton;

import app.res.DrawableIds;
import app.model.Chunk;
import app.model.ChunkRepository;

final class FavoriteClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    final Chunk chunk;

    final ImageButton starButton;

    FavoriteClickListener(ItemDetailFragment fragment, Chunk chunk, ImageButton starButton) {
        this.fragment = fragment;
        this.chunk = chunk;
        this.starButton = starButton;
    }

    @Override
    public void onClick(View v) {
        if (chunk.isFavorite == 1) {
            chunk.isFavorite = 0;
            starButton.setImageResource(DrawableIds.ic_star_border_24dp);
        } else {
            chunk.isFavorite = 1;
            starButton.setImageResource(DrawableIds.ic_star_24dp);
        }

        // The chunk object itself is changed before saving.
        ChunkRepository repo = fragment.app.getChunkRepository();
        repo.updateFavorite(chunk);
    }
}
