/*
 * Pager adapter over a list of level-1 categories: getItem makes a CategoryLevel2Fg for each
 * position. POSITION_NONE together with updateData lets the caller swap in a whole new category
 * list.
 */
package com.calroto.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calroto.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.calroto.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calroto.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/** One page per level-1 category, showing its level-2 grid; updateData replaces the pages. */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel1> categories;
    private final String pageName;

    public CategoryLevel2FgAdapter(FragmentManager fragmentManager, List<CategoryLevel1> categories,
                                   DummyViewPager viewPager, String pageName) {
        super(fragmentManager);
        this.categories = categories;
        this.pageName = pageName;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment on every call; the pager calls this whenever it needs a page it does not
        // hold.
        return CategoryLevel2Fg.newInstance(categories.get(position), pageName);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // updateData takes effect even when the count stays the same.
        return POSITION_NONE;
    }

    public void updateData(List<CategoryLevel1> categories) {
        // Keeps the given list itself, so the pages follow later changes to it only after the next
        // notifyDataSetChanged.
        this.categories = categories;
        notifyDataSetChanged();
    }
}
