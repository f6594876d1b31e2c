/*
 * Builds the 9.9 page from one server answer: loadData asks for it and adds the request to
 * requests so release can end it, and showPage fills the view. The navigation strip is rebuilt on
 * every answer, but the tab pager is built only on the first. After that, an answer reloads
 * currentTab, the fragment the pager last made primary. Any type other than the first load leaves
 * the loading view alone, so a refresh shows only the spinner.
 */
package com.calroto.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.nine.NineIndexView;
import com.calroto.shoppingguide.page.index.nine.NineNewListFragment;
import com.calroto.shoppingguide.page.index.nine.bean.NineNewIndexBean;
import com.calroto.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_net.params.ApiParams;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The 9.9 page: its top navigation (a tap follows the entry's link) and a tab with its goods list
 * per server tab. A reload renews the navigation and reloads the tab in sight.
 */
public class IndexNinePresenter {

    /**
     * Handed to every tab fragment the pager makes.
     */
    private static final String STAT_TAG = "nine";

    private final NineIndexView view;
    /**
     * clear disposes what is held and still takes new requests, so loadData keeps working after
     * release.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Set only by the pager adapter's setPrimaryItem; it stays null until the pager has settled on
     * a page.
     */
    private NineNewListFragment currentTab;

    public IndexNinePresenter(NineIndexView view) {
        this.view = view;
    }

    /** 70002: the first load, with the loading view; 70001: a pull-refresh. */
    public void loadData(int type) {
        if (type == 70002) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        requests.add(ApiClient.create(ApiClient.BASE_URL).getNinePage(ApiParams.buildParams(new HashMap<String, String>(),
                view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showPage(result.getData()), e -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    // Armed only on failure; the button reloads with the loading view shown.
                    view.getErrorReloadButton().setOnClickListener(v -> loadData(70002));
                }));
    }

    public void refreshData() {
        loadData(70001);
    }

    /** Follows a link (a navigation entry's, a push's). */
    public void jumpToPage(String url) {
        IntentHelper.openUrl(view.getHostActivity(), url);
    }

    private void showPage(NineNewIndexBean page) {
        // Final so that the click handler reads, by position, the same list the adapter shows.
        final List<NineNewIndexBean.Navigation> navigation = page.getNavigation();
        BaseQuickAdapter<NineNewIndexBean.Navigation, BaseViewHolder> navigationAdapter =
                new BaseQuickAdapter<NineNewIndexBean.Navigation, BaseViewHolder>(R.layout.item_nine_new_navigation, navigation) {
                    @Override
                    protected void convert(BaseViewHolder helper, NineNewIndexBean.Navigation entry) {
                        helper.setText(R.id.tv_nine_navigation_title, entry.getTitle());
                    }
                };
        navigationAdapter.setOnItemClickListener((adapter, v, position) -> jumpToPage(navigation.get(position).getUrl()));
        // The layout manager and adapter are set anew on every answer, so a refresh shows the new
        // entries.
        view.getRecyclerView().setLayoutManager(
                new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        view.getRecyclerView().setAdapter(navigationAdapter);

        ViewPager pager = view.getViewPager();
        // A pager adapter here means an earlier answer already built the tabs, and they stay. If
        // the first answer had 5 tabs and a refresh brings 6, the pager keeps 5 and only the tab
        // in sight reloads.
        if (pager.getAdapter() != null) {
            currentTab.reloadData();
        } else {
            // getItem, getCount and getPageTitle all read this one list.
            final List<NineNewTabBean> tabs = page.getTabs();
            pager.setAdapter(new FragmentPagerAdapter(view.getFragmentManagerCompat()) {
                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter calls this only for a position whose fragment the
                    // fragment manager does not hold yet.
                    return NineNewListFragment.newInstance(tabs.get(position), position, STAT_TAG);
                }

                @Override
                public int getCount() {
                    return tabs.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tabs.get(position).getTitle();
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    // The cast holds because getItem only makes NineNewListFragment instances.
                    currentTab = (NineNewListFragment) object;
                }
            });
            // Bound after the adapter is set, so the strip reads its titles from getPageTitle.
            view.getTabLayout().setViewPager(pager);
        }
        // Both branches end with the spinner stopped and only the content showing.
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
    }

    /** Ends its requests: an answer that comes after the view is gone has nowhere to go. */
    public void release() {
        requests.clear();
    }
}
