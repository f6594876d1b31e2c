/*
 * Builds the tab views that VerticalTabLayout asks for. getCount tells the layout how many tabs to
 * make, and getTab makes each one fresh: it inflates the tab layout into a new TabView and fills
 * its name and picture from the level-1 category at that position. The list is kept by reference,
 * so the layout sees whatever it holds when setTabAdapter runs.
 */
package com.calroto.shoppingguide.page.index.category.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calroto.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calroto.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.calroto.shoppingguide.page.index.category.widget.verticaltablayout.TabView;
import com.calroto.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.List;

/** The category page's tabs: a level-1 category's name, with its picture when it has one. */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final FragmentActivity activity;
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CheckableFrameLayout getTab(int position) {
        // position runs from 0 to getCount() - 1 as VerticalTabLayout loops; an index outside that
        // range makes List.get throw.
        CategoryLevel1 category = categories.get(position);
        TabView tab = new TabView(activity);
        // attachToRoot true puts the inflated views inside the TabView itself, so the findViewById
        // calls below search the new tab and the returned TabView is the whole tab.
        LayoutInflater.from(activity).inflate(R.layout.item_category_tab, tab, true);
        ((TextView) tab.findViewById(R.id.tv_category_tab_name)).setText(category.getName());
        SuperDraweeView picture = tab.findViewById(R.id.img_category_tab_pic);
        // A null or empty image hides the picture view, leaving only the name; otherwise the
        // picture is loaded through ImageLoader.
        if (TextUtils.isEmpty(category.getImage())) {
            picture.setVisibility(View.GONE);
        } else {
            ImageLoader.loadRoundImage(category.getImage(), picture, 0);
        }
        return tab;
    }
}
