/*
 * Scrolls the captured list smoothly to the row just after the fragment's headerOffset, read at
 * click time; offset 2 scrolls to position 3.
 */
package app.fragment;

import android.view.View;
import android.widget.ListView;

final class ListScrollClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;


    final ListView list;

    ListScrollClickListener(ItemDetailFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.list = listView;
    }

    @Override
    public void onClick(View v) {
        list.smoothScrollToPosition(fragment.headerOffset + 1);
    }
}
