/*
 * Shows a full-screen swipeable gallery of the photo URIs passed in the "photo_list" extra,
 * opening at the index in "photo_position", which defaults to 0. Each pager page inflates a layout
 * holding a PhotoDraweeView, and tapping any photo closes the activity.
 */
package wz.jiwawajinfu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import wz.jiwawajinfu.BaseActivity;
import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.view.ViewPagerFixed;

public class PhotoViewActivity extends BaseActivity{
    private ViewPagerFixed photoview_viewpager;
    private int photo_position;
    private List<String> photo_list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullScreen is applied before setContentView, and the intent is read before initView
        // because the adapter and the starting page depend on photo_list and photo_position.
        Contants_API.fullScreen(this);
        setContentView(R.layout.activity_photoview);
        initIntent();
        initView();
    }

    private void initIntent(){
        Intent intent = getIntent();
        photo_position = intent.getIntExtra("photo_position",0);
        photo_list = intent.getStringArrayListExtra("photo_list");
    }

    private void initView(){
        photoview_viewpager = (ViewPagerFixed) findViewById(R.id.photoview_viewpager);
        // setCurrentItem follows setAdapter so the starting index is resolved against the
        // adapter's pages.
        photoview_viewpager.setAdapter(new PhotoViewAdapter());
        photoview_viewpager.setCurrentItem(photo_position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photo_list = null;
        photoview_viewpager = null;
    }

    private class PhotoViewAdapter extends PagerAdapter implements OnViewTapListener{

        @Override
        public int getCount() {
            return photo_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page inflates its own layout, parses the string as a Uri for the drawee, adds the
         * view to the container and returns that same view as the page key, which isViewFromObject
         * then matches by identity and destroyItem removes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = ViewGroup.inflate(PhotoViewActivity.this,R.layout.photoview_adapter,null);
            PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.photo);
            photoView.setPhotoUri(Uri.parse(photo_list.get(position)));
            photoView.setOnViewTapListener(this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * A tap anywhere on a photo closes the gallery.
         */
        @Override
        public void onViewTap(View view, float x, float y) {
            finish();
        }
    }
}
