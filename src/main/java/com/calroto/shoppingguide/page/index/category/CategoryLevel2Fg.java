/*
 * One pager page: a three-column grid of a level-1 category's children, built straight in
 * onCreateView from the fragment arguments. Tapping a cell starts a search for that child's name,
 * tagged with an event route made from the page name and the category name.
 */
package com.calroto.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calroto.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calroto.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_view.imageview.ImageLoader;

/** A page of the category pager: the grid of one level-1 category's level-2 categories; a tap searches for one. */
public class CategoryLevel2Fg extends Fragment {

    /**
     * The category travels as a Serializable argument, so the pager can re-create this fragment
     * from its saved state.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel1 category, String pageName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("pageName", pageName);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was built by newInstance; without arguments, getArguments() returns
        // null and this line throws.
        final CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        // Built once per view, so every tap on the grid shares the same route.
        final String eventRoute = EventTracker.buildEventRoute(false, getArguments().getString("pageName"),
                category.getName());
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BaseQuickAdapter<CategoryLevel2, BaseViewHolder> adapter = new BaseQuickAdapter<CategoryLevel2, BaseViewHolder>(
                R.layout.item_category_level2, category.getChildren()) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryLevel2 item) {
                helper.setText(R.id.tv_category_level2_name, item.getName());
                ImageLoader.loadRoundImage(item.getImage(), helper.getView(R.id.img_category_level2_pic), 4);
            }
        };
        // Searches the tapped child's name as a normal-start search, carrying the route built
        // above.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> IntentHelper.toSearch(getActivity(),
                "intent_search_from_normal_start", eventRoute, category.getChildren().get(position).getName()));
        grid.setAdapter(adapter);
        return grid;
    }
}
