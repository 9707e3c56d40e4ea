// Stand-in for the SwipeToLoadLayout library (not served by any registry here): a layout around one content
// child; a pull down at the top refreshes, a pull up at the bottom loads more. No header, footer or animation.
// A small replacement written for this project.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int DONE = 3;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;

    private int touchSlop;
    private float threshold;
    private float downY;
    private int pull = NONE;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * setRefreshing(true) calls the refresh listener at once, with no header scrolled into view
     * first. The library shows and animates its header before it reports the refresh.
     * setLoadingMore below does the same for the footer.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (!refreshing) {
            this.refreshing = false;
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && !this.loadingMore) {
            this.loadingMore = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (!loadingMore) {
            this.loadingMore = false;
        }
    }

    /**
     * This stub takes the first child as the content and draws no header or footer. The library
     * finds its content view by id and also lays out separate header and footer views.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View child = getContent();
        if (child != null) {
            int hPad = getPaddingLeft() + getPaddingRight();
            int vPad = getPaddingTop() + getPaddingBottom();
            child.measure(fill(widthMeasureSpec, hPad), fill(heightMeasureSpec, vPad));
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = child.getMeasuredWidth() + hPad;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                height = child.getMeasuredHeight() + vPad;
            }
        }
        setMeasuredDimension(width, height);
    }

    // 子视图占满去掉内边距后的空间
    private static int fill(int spec, int padding) {
        if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(spec) - padding), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getContent();
        if (child != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    // 根据拖动方向和内容能否继续滚动判断是否为下拉/上拉
    private int pullOf(float dy) {
        View child = getContent();
        if (child == null) {
            return NONE;
        }
        if (dy > touchSlop && !child.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && !child.canScrollVertically(1)) {
            return PULL_UP;
        }
        return NONE;
    }

    // 记录拖动；拖过阈值时触发刷新/加载更多；返回是否为下拉/上拉
    private boolean track(float dy) {
        if (pull == NONE) {
            pull = pullOf(dy);
        }
        if (pull == PULL_DOWN && dy >= threshold) {
            pull = DONE;
            setRefreshing(true);
        } else if (pull == PULL_UP && -dy >= threshold) {
            pull = DONE;
            setLoadingMore(true);
        }
        return pull != NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return track(ev.getY() - downY);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pull = NONE;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                track(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                track(ev.getY() - downY);
                pull = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = NONE;
                return true;
        }
        return true;
    }
}
