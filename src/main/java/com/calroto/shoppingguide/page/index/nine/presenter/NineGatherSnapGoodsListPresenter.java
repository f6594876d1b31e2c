/*
 * Keeps GatherGoodsPresenterImpl's paging and views and changes only the request, through the
 * params hook that request calls for every page.
 */
package com.calroto.shoppingguide.page.index.nine.presenter;

import com.calroto.shoppingguide.page.index.nine.NineGatherGoodsListView;

import java.util.Map;

/** A snap-up gather list: the same list, its best sellers first. */
public class NineGatherSnapGoodsListPresenter extends GatherGoodsPresenterImpl {

    public NineGatherSnapGoodsListPresenter(NineGatherGoodsListView view) {
        super(view);
    }

    @Override
    protected Map<String, String> params(int page) {
        Map<String, String> params = super.params(page);
        // Added on top of tag, page and size, for load-more pages too.
        params.put("snap", "1");
        return params;
    }
}
