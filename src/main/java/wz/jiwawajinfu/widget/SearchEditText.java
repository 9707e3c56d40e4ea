/*
 * EditText subclass with only pass-through constructors, so it behaves exactly like EditText; it
 * gives the message page's search box a type of its own for layouts.
 */
package wz.jiwawajinfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 消息页的搜索输入框
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
