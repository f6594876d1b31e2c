package com.calroto.shoppingguide.network;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The API: every request goes to the base URL, with its route in the parameter r. */
public interface ApiService {

    // ranking

    // half price

    // rush-buy

    // 9.9

    // categories

    // home

    // favourites and me
    @GET("?r=collect/list")
    Observable<com.dtk.lib_base.entity.BaseResult<java.util.List<com.calroto.shoppingguide.page.favorite.bean.CollectGoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /** ids: the goods ids to take off the favourites, comma-separated; the answer is how many went. */
    @GET("?r=collect/delete")
    Observable<com.dtk.lib_base.entity.BaseResult<Integer>> deleteCollect(@QueryMap Map<String, String> params);

    @GET("?r=user/center")
    Observable<com.dtk.lib_base.entity.BaseResult<com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean>> getPersonalCenter(@QueryMap Map<String, String> params);
}
