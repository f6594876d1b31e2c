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

    @GET("?r=ddq_rounds")
    Observable<com.dtk.lib_base.entity.BaseResult<java.util.List<com.calroto.shoppingguide.model.RushBuyRoundBean>>>
            getRushBuyRounds(@QueryMap Map<String, String> params);

    /** The goods of the round round_id. */
    @GET("?r=ddq_goods")
    Observable<com.dtk.lib_base.entity.BaseResult<java.util.List<com.dtk.lib_base.entity.goods.NormGoodsBean>>>
            getRushBuyGoods(@QueryMap Map<String, String> params);

    // 9.9

    // categories

    // home

    // favourites and me
}
