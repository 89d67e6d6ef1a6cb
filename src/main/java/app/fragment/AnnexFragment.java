/*
 * Shows one annex entry as a page of the annex ViewPager and lets the user move between pages or
 * back to the annex list. newInstance stores id, position and count in the arguments; onCreate
 * copies them into fields before onCreateView loads the entry from the note repository and fills
 * header, arrows, title, body and date. The prev and next listeners call goToPage with position
 * minus or plus one, while the header title and back button both call openAnnexList. If no entry
 * is found, the inflated layout is returned unfilled.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.core.SettingsApplication;
import app.model.AnnexEntry;

import app.law.activity.AnnexActivity;
import app.law.activity.AnnexPagerActivity;

public class AnnexFragment extends Fragment {

    private SettingsApplication app;
    private long annexId;
    private int count;
    int position;

    /**
     * Values go into the arguments Bundle so the framework can restore them when it recreates the
     * fragment.
     */
    public static AnnexFragment newInstance(long id, int position, int count) {

        AnnexFragment f = new AnnexFragment();
        Bundle args = new Bundle();
        args.putLong("arg_id", id);
        args.putInt("arg_position", position);
        args.putInt("arg_count", count);
        f.setArguments(args);
        return f;
    }

    private void bindHeader(View rootView, int fontSize) {
        final TextView headerView = rootView.findViewById(ViewIds.parent_title);
        headerView.setVisibility(View.VISIBLE);
        headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerView.setTextSize(fontSize);
        headerView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Only modes 8 and 9 set a header text; in any other mode the layout's own text stays.
        if (SettingsApplication.navMode == 8) {
            headerView.setText(getResources().getString(StringIds.toc_by_useful));
        } else if (SettingsApplication.navMode == 9) {
            headerView.setText(getResources().getString(StringIds.toc_by_essential));
        }

        headerView.setOnClickListener(new ParentTitleClickListener(this));

        ImageButton backButton = rootView.findViewById(ViewIds.icon_back);
        backButton.setOnClickListener(new BackButtonClickListener(this));
    }

    private void bindNavButtons(View root) {
        ImageButton prevIcon = root.findViewById(ViewIds.icon_prev);
        // First page hides prev, last hides next: with count 3, position 0 hides prev and position
        // 2 hides next; with count 1 both are hidden.
        if (position == 0) {
            prevIcon.setVisibility(View.GONE);
        } else {
            prevIcon.setOnClickListener(new AnnexPrevClickListener(this));
        }
        ImageButton nextIcon = root.findViewById(ViewIds.icon_next);
        if (position == count - 1) {
            nextIcon.setVisibility(View.GONE);
        } else {
            nextIcon.setOnClickListener(new AnnexNextClickListener(this));
        }
    }

    void goToPage(int targetPosition) {
        // Returns quietly when detached; the cast requires the host to be AnnexPagerActivity.
        Context ctx = getContext();
        if (ctx == null) return;
        ViewPager viewPager = ((AnnexPagerActivity) ctx).pager;
        if (viewPager == null) return;
        viewPager.setCurrentItem(targetPosition);
    }

    final void openAnnexList() {
        Intent intent = new Intent(getActivity(), AnnexActivity.class);
        // If AnnexActivity is already in the task, the activities above it are closed and it is
        // brought forward instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.item_fragment_simple, container, false);

        AnnexEntry note = app.getNoteRepository().getAnnex(annexId);

        if (note != null) {
            bindHeader(rootView, app.getTextSize("text"));

            bindNavButtons(rootView);

            TextView titleView = rootView.findViewById(ViewIds.item_title);
            titleView.setTextSize(app.getTextSize("title"));
            titleView.setText(note.title);

            if (note.body != null) {
                TextView bodyView = rootView.findViewById(ViewIds.item_body);
                bodyView.setVisibility(View.VISIBLE);
                bodyView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bodyView.setTextSize(app.getTextSize("text"));
                bodyView.setText(note.body);
                bodyView.setTextIsSelectable(true);
            }

            TextView dateView = rootView.findViewById(ViewIds.item_parent_title);

            // createDate is read as digits yyyymmdd and shown as dd.mm.yyyy, e.g. 12345678 becomes
            // 78.56.1234; any other length hides the date line.
            StringBuffer dateStr = new StringBuffer(note.createDate.toString());

            if (dateStr.length() == 8) {
                dateView.setText(String.format("%s.%s.%s",
                        dateStr.subSequence(6, 8), // day
                        dateStr.subSequence(4, 6), // month
                        dateStr.subSequence(0, 4))); // year
                dateView.setTextSize(app.getTextSize("subtitle"));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }

            rootView.findViewById(ViewIds.item_to_position_title).setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Runs before onCreateView, so app, annexId, position and count are set by the time the
        // view is built; missing arguments fall back to 0.
        app = (SettingsApplication) getActivity().getApplication();
        annexId = getArguments().getLong("arg_id", 0);
        position = getArguments().getInt("arg_position", 0);
        count = getArguments().getInt("arg_count", 0);
    }
}
