/*
 * Adds nothing to NoScrollListView, whose onMeasure already gives the list the full height of all
 * its rows; the three constructors only pass their arguments through, so it can be used in layouts
 * under this package name.
 */
package wz.jiwawajinfu.view;

import android.content.Context;
import android.util.AttributeSet;

import wz.jiwawajinfu.widget.NoScrollListView;

/**
 * 按全部条目的真实高度显示的ListView
 */
public class TrueHeightListView extends NoScrollListView {

    public TrueHeightListView(Context context) {
        super(context);
    }

    public TrueHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrueHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
