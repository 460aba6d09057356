package com.zy.locker.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zy.locker.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final WriteMemoActivity activity;
    private final ImageView[] dots;

    ImagePageChangeListener(WriteMemoActivity writememoactivity, ImageView aimageview[]) {
        activity = writememoactivity;
        dots = aimageview;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    /**
     * Marks the dot for the selected page as focused and all others as unfocused. dots needs one
     * entry per page; if i is beyond its length, no dot is focused.
     */
    @Override
    public void onPageSelected(int i) {
        for (int j = 0; j < dots.length; j++) {
            if (j == i) {
                dots[j].setImageResource(R.drawable.page_indicator_focused);
            } else {
                dots[j].setImageResource(R.drawable.page_indicator_unfocused);
            }
        }
    }
}
