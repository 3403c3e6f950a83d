/*
 * A ViewPager whose paging can be switched off. While the flag set through setScanScroll is true,
 * both touch interception and touch handling return false, so swipes reach other views instead of
 * turning pages. YScrollDetector is a gesture listener that tells mostly vertical scrolls from
 * horizontal ones.
 */
package com.sm.calendar.base.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalViewPager extends ViewPager {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
    private boolean noCanScroll=false;
    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(noCanScroll){
            return false;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(noCanScroll){
            return false;
        }
        return super.onTouchEvent(ev);
    }


    /**
     * Passing true turns paging off and false turns it back on, so the argument means "no
     * scrolling".
     */
    public void setScanScroll(boolean noCanScroll){
        this.noCanScroll=noCanScroll;

}
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties count as vertical: distanceX 5 with distanceY -5 returns true.
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }
}
