/*
 * RecyclerView that lets go of its adapter whenever it is removed from the window.
 */
package com.ixlerel.dev19481.app779589;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With a null adapter and true, the current item views are removed and recycled along with
        // detaching the adapter.
        swapAdapter(null, true);
    }
}
