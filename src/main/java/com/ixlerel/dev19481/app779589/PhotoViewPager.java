package com.ixlerel.dev19481.app779589;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewers' pager. The viewers clear pageScrollListener when a page is selected.
 */
public class PhotoViewPager extends ViewPager {

    ViewPager.OnPageChangeListener pageScrollListener;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
