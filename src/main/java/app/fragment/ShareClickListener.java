/*
 * Shares a subject and text fixed at construction: each click builds a plain-text send intent and
 * starts a chooser through the given context. The chooser's title is read from the given
 * resources.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import app.res.StringIds;

final class ShareClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    final String subject;

    final String text;

    final Context context;

    final Resources resources;

    ShareClickListener(ItemDetailFragment fragment, String subject, String str, Context context, Resources resources) {
        this.fragment = fragment;
        this.subject = subject;
        this.text = str;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {

        // Sends the subject and the plain text through the app the user picks in the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text/plain type is what lets text-sharing apps match this intent.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser wraps the send intent, so the system shows its picker on each click
        // instead of going straight to a default app. The picker's title is the share_using
        // string.
        context.startActivity(Intent.createChooser(intent, resources.getString(StringIds.share_using)));
    }
}
