/*
 * Copies a text fixed at construction to the system clipboard on click and confirms with a short
 * toast. The stored context gives the clipboard service and the toast, and the stored resources
 * give the message string.
 */
package app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import app.res.StringIds;

final class CopyClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    final Context context;

    final String text;

    final Resources resources;

    CopyClickListener(ItemDetailFragment fragment, Context context, String str, Resources resources) {
        this.fragment = fragment;
        this.context = context;
        this.text = str;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {

        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has an empty label and holds the text as plain text.
        ClipData data = ClipData.newPlainText("", text);
        manager.setPrimaryClip(data);

        Toast toast = Toast.makeText(context, resources.getString(StringIds.added_to_copy), Toast.LENGTH_SHORT);
        toast.show();
    }
}
