/*
 * Pairs the view that shows one snap-up category's goods with the API that fetches them by
 * category id as an Observable of a BaseResult.
 */
package com.calroto.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.MvpView;

import io.reactivex.Observable;

/**
 * @desc : 疯抢榜分类对应列表
 */
public interface SnapUpListContract {

    interface SnapUpListView extends MvpView {
        /**
         * The data may be null or hold no goods, and SnapUpListFragment shows its empty state in
         * either case.
         */
        void showList(SnapUpListItemEntityPhp rankListPageEntityPhp);
    }

    interface SnapUpListApi {
        Observable<BaseResult<SnapUpListItemEntityPhp>> fetchSnapUpList(Context context, String id);
    }

}
