/*
 * Back button handler on the annex page: returns to the annex list through openAnnexList.
 */
package app.fragment;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final AnnexFragment fragment;

    BackButtonClickListener(AnnexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openAnnexList();
    }
}
