/*
 * On every text change and on submit, copies the search view's current query into the static
 * SettingsApplication.searchQuery and then calls the activity's onTitlesAccepted.
 */
package app.law.activity;

import androidx.appcompat.widget.SearchView;

import app.core.SettingsApplication;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;

    SearchQueryListener(final SearchActivity activity_) {
        activity = activity_;
    }

    public boolean onQueryTextChange(String newText) {
        // The query is read from the view rather than from the callback argument.
        SettingsApplication.searchQuery = activity.searchView.getQuery().toString();
        activity.onTitlesAccepted();
        return false;
    }

    public boolean onQueryTextSubmit(String query) {
        SettingsApplication.searchQuery = activity.searchView.getQuery().toString();
        activity.onTitlesAccepted();
        return false;
    }
}
