/*
 * Keeps app.currentChunkId in step with the pager. Each selected page stores its chunk's id, while
 * a null chunk at that position keeps the previous id. The scroll callbacks do nothing.
 */
package app.law.activity;

import androidx.viewpager.widget.ViewPager;

import app.model.Chunk;

class PagerPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final PagerActivity activity;

    PagerPageChangeListener(final PagerActivity activity_) {
        activity = activity_;
    }

    public void onPageScrollStateChanged(final int state) {

    }

    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    public void onPageSelected(final int position) {
        final Chunk item = activity.adapter.getChild(position);
        if (item != null) {
            activity.app.currentChunkId = item.id;
        }
    }
}
