/*
 * Opens the chosen chunk in PagerActivity in general navigation mode.
 */
package app.fragment;

import android.content.Intent;
import android.view.View;

import app.core.SettingsApplication;
import app.model.Chunk;

import app.law.activity.PagerActivity;

final class OpenChunkClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    final Chunk chunk;

    OpenChunkClickListener(ItemDetailFragment fragment, Chunk chunk) {
        this.fragment = fragment;
        this.chunk = chunk;
    }

    /**
     * open selected document
     */
    @Override
    public void onClick(View v) {

        // ChunkPagerAdapter reads currentChunkId and navMode to load its pages, so both are set
        // before the activity starts; mode 0 also leaves search mode, which is 200.
        fragment.app.currentChunkId = chunk.id;

        SettingsApplication.navMode = 0;

        Intent intent = new Intent(fragment.getContext(), PagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }
}
