/*
 * Pairs the home view, which shows banners, posts, organizations and refresh or error states, with
 * a presenter that loads the data and opens screens from an index, a URL or a type string.
 */
package wz.jiwawajinfu.fragment;

import java.util.List;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;
import wz.jiwawajinfu.bean.Company_Bean;
import wz.jiwawajinfu.bean.Person_Bean;

/**
 * 首页相关的契约
 *
 */

public interface Fragment_Home_Contract {

    interface View extends BaseView<Presenter>{

        void stopRefresh();
        void stopLoading();
        void showError();
        void setBannerImg(List<String> list);
        void setPreson(List<Person_Bean> list);
        void setCompany(List<Company_Bean> list);
        void hideReloadLayout();
    }

    interface Presenter extends BasePresenter{

        void loadMore();
        void toBannerActivity(String result_banner);
        void toDetailActivity(int position);
        void toDetailActivity_Company(int position);
        void toDonationActivity(String donation);
        /**
         * position is the picture within a post, and position_item is the post within the list.
         */
        void toPhotoViewer(int position,int position_item);
    }
}
