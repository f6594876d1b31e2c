/*
 * Pairs the view that receives the snap-up category list with the API that fetches that list as an
 * Observable of a BaseResult, so the view and the data source meet only through these two types.
 */
package com.calroto.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc : 疯抢榜-- 分类列表
 */
public interface SnapUpCategoryContract {

    interface CategoryView extends MvpView {
        void showCategories(List<SnapUpCategoryEntityPhp> categories);
    }

    interface CategoryApi {
        Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> fetchCategories(Context context);
    }

}
