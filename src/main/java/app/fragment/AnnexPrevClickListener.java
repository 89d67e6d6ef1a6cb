/*
 * Click handler for the annex page's prev arrow: asks its fragment to show the page before its
 * position.
 */
package app.fragment;

import android.view.View;

final class AnnexPrevClickListener implements View.OnClickListener {
    final AnnexFragment fragment;

    AnnexPrevClickListener(AnnexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goToPage(fragment.position - 1);
    }
}
