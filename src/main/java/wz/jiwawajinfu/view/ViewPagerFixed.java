/*
 * ViewPager that catches IllegalArgumentException from its touch handling and reports the event as
 * not handled. ViewPager can throw this when a multi-touch gesture, such as pinch-zooming an image
 * on a page, leaves a pointer index out of range; the event is then dropped instead of crashing
 * the app.
 */
package wz.jiwawajinfu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 忽略缩放图片引起的多点触控下标异常的ViewPager
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
