package com.calroto.shoppingguide.page.mrbj.presenter;

/*****
 * MVP模式-每日半价分页页面的Presenter
 ****/
public interface GoodsListPresenter {

    //首次加载前：列表、重新加载按钮
    void prepare();

    //加载场次商品：70004首次可见，70001下拉刷新
    void loadData(int type);

    //页面可见时：悬浮按钮跟随本页列表（由列表的第一个可见位置决定）
    void setPosition(int position);
}
