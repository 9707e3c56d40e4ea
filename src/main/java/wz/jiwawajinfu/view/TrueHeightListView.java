package wz.jiwawajinfu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部条目的真实高度显示的ListView
 */
public class TrueHeightListView extends ListView {

    public TrueHeightListView(Context context) {
        super(context);
    }

    public TrueHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrueHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
