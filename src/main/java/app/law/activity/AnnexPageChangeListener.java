package app.law.activity;

import androidx.viewpager.widget.ViewPager;

import app.model.AnnexEntry;

class AnnexPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final AnnexPagerActivity activity;

    AnnexPageChangeListener(final AnnexPagerActivity activity_) {
        activity = activity_;
    }

    public void onPageScrollStateChanged(final int state) {

    }

    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    /**
     * Records the id of the entry now shown as the app's currentAnnexId; a null entry leaves the
     * previous id in place.
     */
    public void onPageSelected(final int position) {
        final AnnexEntry item = activity.adapter.getAnnex(position);
        if (item != null) {
            activity.app.currentAnnexId = item.id;
        }
    }
}
