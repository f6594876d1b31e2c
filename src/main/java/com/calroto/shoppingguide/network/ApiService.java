package com.calroto.shoppingguide.network;

import com.calroto.shoppingguide.model.RushBuyRoundBean;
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
    @GET(".")
    Observable<BaseResult<List<RushBuyRoundBean>>> getHalfFareRounds(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<BaseResult<List<NormGoodsBean>>> getHalfFareGoods(@QueryMap Map<String, String> params);

    // rush-buy

    // 9.9

    // categories

    // home

    // favourites and me
}
