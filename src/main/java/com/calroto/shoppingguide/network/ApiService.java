package com.calroto.shoppingguide.network;

import com.calroto.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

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
    @GET(".")
    Observable<ResponseCategoryProNew> getCategories(@QueryMap Map<String, String> params);

    // home

    // favourites and me
}
