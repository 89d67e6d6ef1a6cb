package app.fragment;

import android.view.View;

/**
 * Moves one item back by passing position - 1 to goToPage.
 */
final class ItemPrevClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemPrevClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goToPage(fragment.position - 1);
    }
}
