/*
 * ImageView drawn inside a circle: each draw clips the canvas to a circle centred in the view and
 * lets ImageView paint the image within it.
 */
package wz.jiwawajinfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示图片的ImageView
 */
public class CircleImageView extends ImageView {
    private Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //按控件大小裁剪出圆形区域再绘制图片
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The radius is half the shorter side, e.g. a 100x60 view gets a circle of radius 30
        // centred at (50,30), cropping the longer side.
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip to this draw only.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
