/*
 * Retrofit declaration of every server call. Each method returns a cold RxJava2 Observable of the
 * decoded JSON, usually wrapped in BaseResult, whose code callers compare with 0. Every parameter
 * travels in the query map. Methods with "." or "./" as their path resolve to the base URL itself,
 * so their map must also carry the route r. Methods with "?r=..." already fix the route, and
 * Retrofit appends the map's entries after it. A null key or value in the map makes Retrofit throw
 * when it builds the request.
 */
package com.calroto.shoppingguide.network;

import com.calroto.shoppingguide.model.HomeDataBean;
import com.calroto.shoppingguide.model.RushBuyRoundBean;
import com.calroto.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.calroto.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.calroto.shoppingguide.page.index.nine.bean.NineNewIndexBean;
import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The API: every request goes to the base URL, with its route in the parameter r. */
public interface ApiService {

    // ranking

    /** r=rank/categories: the ranking categories. */
    @GET(".")
    Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    /** r=rank/list, id: the ranking of that category, its goods in rank order. */
    @GET(".")
    Observable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);

    // half price
    @GET(".")
    Observable<BaseResult<List<RushBuyRoundBean>>> getHalfFareRounds(@QueryMap Map<String, String> params);

    /**
     * Like the other "." methods, this one sends nothing but the map, so the caller's map must
     * hold r together with the round parameters, or the server receives no route.
     */
    @GET(".")
    Observable<BaseResult<List<NormGoodsBean>>> getHalfFareGoods(@QueryMap Map<String, String> params);

    // rush-buy

    @GET("?r=ddq_rounds")
    Observable<BaseResult<List<RushBuyRoundBean>>> getRushBuyRounds(@QueryMap Map<String, String> params);

    /** The goods of the round round_id. */
    @GET("?r=ddq_goods")
    Observable<BaseResult<List<NormGoodsBean>>> getRushBuyGoods(@QueryMap Map<String, String> params);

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
    @GET(".")
    Observable<ResponseCategoryProNew> getCategories(@QueryMap Map<String, String> params);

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
    @GET("?r=collect/list")
    Observable<BaseResult<List<CollectGoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /** ids: the goods ids to take off the favourites, comma-separated; the answer is how many went. */
    @GET("?r=collect/delete")
    Observable<BaseResult<Integer>> deleteCollect(@QueryMap Map<String, String> params);

    /**
     * The path already holds r=user/center, so a map that also held r would send the parameter
     * twice. The answer is a single PersonalCenterBean inside BaseResult, not a list.
     */
    @GET("?r=user/center")
    Observable<BaseResult<PersonalCenterBean>> getPersonalCenter(@QueryMap Map<String, String> params);
}
