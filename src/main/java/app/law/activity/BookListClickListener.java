/*
 * Each tap on the book list button shows a new dialog built from the stored AlertDialog.Builder.
 */
package app.law.activity;

import android.view.View;

class BookListClickListener
        implements View.OnClickListener {
    final BaseActivity activity;
    final androidx.appcompat.app.AlertDialog.Builder dialog;

    BookListClickListener(final BaseActivity activity_, final androidx.appcompat.app.AlertDialog.Builder dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    public void onClick(final View view) {
        dialog.show();
    }
}
