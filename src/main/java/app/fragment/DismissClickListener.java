/*
 * Closes the fragment's popup window on click, reading popupWindow at click time rather than at
 * construction.
 */
package app.fragment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    DismissClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
