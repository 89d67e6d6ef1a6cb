/*
 * Clickable span wrapping a URLSpan whose URL holds an annex id; on click it parses the id, loads
 * that annex from the note repository and shows it in a popup at the clicked view, doing nothing
 * if none is found.
 */
package app.fragment;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.model.AnnexEntry;

final class ArticleLinkSpan extends ClickableSpan {

    final ItemDetailFragment fragment;
    final URLSpan span;

    ArticleLinkSpan(ItemDetailFragment fragment, URLSpan span) {
        this.fragment = fragment;
        this.span = span;
    }

    @Override
    public void onClick(View v) {

        Long valueOf = Long.valueOf(span.getURL());

        if (valueOf != null) {

            AnnexEntry annex = fragment.app.getNoteRepository().getAnnex(valueOf);

            if (annex != null) {
                fragment.showPopup(v, annex);
            }
        }

    }
}
