package com.calroto.shoppingguide.network;

import com.calroto.shoppingguide.page.index.nine.bean.NineNewIndexBean;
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
    @GET("?r=nine/page")
    Observable<BaseResult<NineNewIndexBean>> getNinePage(@QueryMap Map<String, String> params);

    /** A page of a 9.9 tab's goods: tab_id, page, size. */
    @GET("?r=nine/goods")
    Observable<BaseResult<List<NormGoodsBean>>> getNineGoods(@QueryMap Map<String, String> params);

    /** A page of a gather list's goods: tag, page, size, and snap=1 for the best sellers first. */
    @GET("?r=nine/gather")
    Observable<BaseResult<List<NormGoodsBean>>> getNineGatherGoods(@QueryMap Map<String, String> params);

    // categories

    // home

    // favourites and me
}
