/*
 * Shows one tab's goods list inside a paged index screen, created through newInstance with the tab
 * bean, its page position and a statistics tag. The fragment loads lazily: createView reads the
 * arguments, initViews marks the view as prepared, and lazyLoad starts the first load through a
 * NineNewListPresenter only when the fragment is both visible and prepared. Its own list, loading,
 * error and empty views are exposed through NineNewListView, but the floating button views come
 * from IndexNineNewFragment. onVisible records page statistics, and onDestroyView releases the
 * presenter before unbinding.
 */
package com.calroto.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.calroto.shoppingguide.page.index.nine.presenter.NineNewListPresenter;
import com.calroto.shoppingguide.page.index.nine.presenter.NineNewPresenter;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;

public class NineNewListFragment extends BaseFragment implements OnItemClickListener, NineNewListView {

    /*ButterKnife 的使用*/
    /*初始化View控件*/
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.scroll_load_status_base)
    NestedScrollView scrollLoadStatusBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Route built by EventTracker.buildEventRoute from the caller's tag and the one-based page
     * number, and returned by getStatTag.
     */
    private String statTag;
    private String tabTitle;
    private int tabId;
    private int pageIndex;

    private NineNewTabBean tabBean = new NineNewTabBean();

    /**
     * createView and onVisible read these keys back from getArguments, so the fragment must be
     * created through this method.
     */
    public static NineNewListFragment newInstance(NineNewTabBean tabBean, int pageIndex, String statTag) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", tabBean);
        bundle.putSerializable("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", statTag);
        NineNewListFragment fragment = new NineNewListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Static, so all instances share it. It is set to 1 by whichever instance resumes and reset to
     * 0 when any instance pauses, e.g. one tab pausing after another has resumed leaves it at 0.
     */
    public static int visible = 0;

    @Override
    public void onResume() {  // 当前Fragment对用户可见
        super.onResume();
        visible = 1;
    }

    @Override
    public void onPause() {    // 当前Fragment对用户不可见
        super.onPause();
        visible = 0;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the content view. Binding fills the annotated fields from that
        // view, and ButterKnife.unbind in onDestroyView clears them again.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        //把view初始化交给了 ButterKnife 进行管理。
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    @Override
    protected void onViewPrepared() {
        super.onViewPrepared();
    }

    @Override
    protected void lazyLoad() {
        // initViews sets isPrepared and then calls this method, so a tab that is not yet visible
        // at that moment does not load here.
        if (isVisibleToUser && isPrepared) {
            // The page is reset to 1 on every visible and prepared call, even when no load
            // follows.
            presenter.setPage(1);
            // 适配器为空表示数据尚未加载，避免重复加载
            if (recyclerGoodsList.getAdapter() == null && activity != null) {
                presenter.initList();
                // The first load passes 70004, while reloadData passes 70001.
                presenter.loadList(70004);
            }

        }
    }

    @Override
    public void initPresenter() {
        presenter = new NineNewListPresenter(this);
    }

    /**
     * Unlike lazyLoad, this neither resets the page nor calls initList.
     */
    public void reloadData() {
        presenter.loadList(70001);
    }

    /**
     * 错误监听设置
     */
    public void initErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(NineNewListFragment.this.getActivity());
            }
        });
    }


    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }


    /**
     * Assigned in initPresenter. lazyLoad, reloadData and onDestroyView all dereference it.
     */
    private NineNewPresenter presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);
        // Reads the arguments stored by newInstance. pageIndex is zero-based, so the route gets
        // pageIndex + 1, e.g. index 0 becomes 1.
        tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
        tabTitle = tabBean.getTitle();
        tabId = tabBean.getId();
        pageIndex = getArguments().getInt("page_index");
        statTag = EventTracker.buildEventRoute(false, getArguments().getString("page_from_stat"), (pageIndex + 1) + "");
    }

    @Override
    protected void initViews() {
        // isPrepared must be set before lazyLoad runs, or that call would see an unprepared view
        // and skip loading.
        isPrepared = true;
        lazyLoad();
        initErrorListener();
    }

    /*数据统计*/
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            // While tabTitle is still null, the tab fields are read again from the same arguments,
            // just as in createView, before anything is tracked.
            if (tabTitle == null) {
                tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
                tabTitle = tabBean.getTitle();
                tabId = tabBean.getId();
                pageIndex = getArguments().getInt("page_index");
                statTag = EventTracker.buildEventRoute(false, getArguments().getString("page_from_stat"), (pageIndex + 1) + "");
            }
            // tabTitle + "" passes the text null instead of a null reference when the title is
            // missing.
            PageTracker.trackPage(getContext(), tabTitle + "");
            // Reports the one-based page number as text, e.g. pageIndex 2 is tracked as 3, with
            // the title and the tab id.
            PageTracker.trackPageDetail(getContext(), (pageIndex + 1) + "", "", tabTitle, tabId + "");
        }
    }

    @Override
    public NineNewTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public String getStatTag() {
        return statTag;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        // Taken from IndexNineNewFragment's static accessor rather than from this fragment's
        // layout, as are the two floating views below.
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNewFragment.getFloatNumLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released first, while the bound views are still set, and only then are
        // the views unbound.
        presenter.release();
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public NestedScrollView getScrollLoadStatus() {
        return scrollLoadStatusBase;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
