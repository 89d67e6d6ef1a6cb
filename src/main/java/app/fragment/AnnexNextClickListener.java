/*
 * Click handler for the annex page's next arrow: asks its fragment to show the page after its
 * position.
 */
package app.fragment;

import android.view.View;

final class AnnexNextClickListener implements View.OnClickListener {
    final AnnexFragment fragment;

    AnnexNextClickListener(AnnexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goToPage(fragment.position + 1);
    }
}
