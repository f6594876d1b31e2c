package com.calroto.shoppingguide.network;

import com.calroto.shoppingguide.model.HomeDataBean;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;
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

    /** r=home/index: the home page's tabs, hot search keywords and floating ad. */
    @GET("./")
    Observable<BaseResult<HomeDataBean>> getHomeData(@QueryMap Map<String, String> params);

    /** r=home/state: the logged-in user's sign-in and unread messages. */
    @GET("./")
    Observable<BaseResult<HomeDataBean.State>> getHomeState(@QueryMap Map<String, String> params);

    /** r=home/pick (kind, page) or r=home/category (cid, sort, page): a page of goods. */
    @GET("./")
    Observable<BaseResult<List<NormGoodsBean>>> getHomeGoods(@QueryMap Map<String, String> params);

    /** r=home/column (id): the web column's URL. */
    @GET("./")
    Observable<BaseResult<String>> getHomeColumnUrl(@QueryMap Map<String, String> params);

    // favourites and me
}
