/*
 * Click handler for the annex page's header title: returns to the annex list, like the back
 * button.
 */
package app.fragment;

import android.view.View;

final class ParentTitleClickListener implements View.OnClickListener {
    final AnnexFragment fragment;

    ParentTitleClickListener(AnnexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openAnnexList();
    }
}
