package app.fragment;

import android.view.View;

/**
 * Moves one item on by passing position + 1 to goToPage.
 */
final class ItemNextClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemNextClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goToPage(fragment.position + 1);
    }
}
