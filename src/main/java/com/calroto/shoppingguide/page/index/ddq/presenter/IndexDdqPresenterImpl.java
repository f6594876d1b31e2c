/*
 * Fetches the list of rush-buy rounds and, once it arrives on the main thread, gives the view's
 * pager a FragmentPagerAdapter. The adapter holds one IndexDdqNewListFragment per round, titled by
 * the round's display text, and the indicator is then linked to that pager. A failed fetch shows
 * the error view, whose button runs loadTabs again. release disposes any request still in flight,
 * so no answer reaches a view that is gone.
 */
package com.calroto.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.calroto.shoppingguide.model.RushBuyRoundBean;
import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.calroto.shoppingguide.page.index.ddq.IndexDdqView;
import com.dtk.lib_net.params.ApiParams;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Loads the rush-buy rounds and puts a tab and a goods list page for each into the view. */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private final IndexDdqView view;
    private final CompositeDisposable requests = new CompositeDisposable();

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadTabs() {
        // Shows the loading view and hides any earlier error before every attempt, including
        // retries from the reload button.
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        requests.add(ApiClient.create(ApiClient.BASE_URL)
                .getRushBuyRounds(ApiParams.buildParams(new HashMap<>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getLinearLoading().setVisibility(View.GONE);
                    // Runs only on success, after the loading view is hidden; the adapter built
                    // there captures the rounds list.
                    showRounds(result.getData());
                }, error -> {
                    view.getLinearLoading().setVisibility(View.GONE);
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    view.getBtnErrorReload().setOnClickListener(v -> loadTabs());
                }));
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        // Each successful load sets a new adapter, and the indicator is linked only after it, so
        // the indicator sees this load's rounds.
        view.getViewpager().setAdapter(new FragmentPagerAdapter(view.getFragmentManagerCompat()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its round and its index; FragmentPagerAdapter calls this only
                // when it has no fragment stored for that position yet.
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
        view.getRecIndicator().setViewPager(view.getViewpager());
    }

    @Override
    public void release() {
        requests.clear();
    }
}
