package app.fragment;

import android.view.View;

/**
 * Moves one item back by passing position - 1 to access$500.
 */
final class ItemPrevClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemPrevClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ItemDetailFragment.access$500(fragment, fragment.position - 1);
    }
}
