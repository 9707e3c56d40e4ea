/*
 * Pager adapter that shows a fixed list of ImageViews, one per page, for the guide screen. Each
 * page's key object is the view itself, so instantiateItem adds the view to the pager and returns
 * it, isViewFromObject compares by identity, and destroyItem removes the view again, which it must
 * do before the same view can be added back.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页的适配器
 */
public class GuideAdapter extends PagerAdapter {
    private List<ImageView> list;
    private Context context;

    public GuideAdapter(List<ImageView> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
