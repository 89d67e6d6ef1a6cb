package app.fragment;

import android.view.View;

/**
 * Moves one item on by passing position + 1 to access$500.
 */
final class ItemNextClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemNextClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ItemDetailFragment.access$500(fragment, fragment.position + 1);
    }
}
