package com.zy.locker.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zy.locker.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final WriteMemoActivity activity;
    private final ImageView[] dots;

    ImagePageChangeListener(WriteMemoActivity activity, ImageView dots[]) {
        this.activity = activity;
        this.dots = dots;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Marks the dot for the selected page as focused and all others as unfocused. dots needs one
     * entry per page; if position is beyond its length, no dot is focused.
     */
    @Override
    public void onPageSelected(int position) {
        for (int j = 0; j < dots.length; j++) {
            if (j == position) {
                dots[j].setImageResource(R.drawable.page_indicator_focused);
            } else {
                dots[j].setImageResource(R.drawable.page_indicator_unfocused);
            }
        }
    }
}
