package com.calroto.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 个人中心页 - 视图层接口
 */

public interface PersonalCenterView {

    /**
     * 获取主Activity对象
     *
     * @return 主Activity对象
     */
    Activity getHostActivity();

    /**
     * 获取Fragment
     *
     * @return Fragment
     */
    Fragment asFragment();

    /**
     * 获取skeletonRoot-骨骼屏加载Root
     *
     * @return 骨骼屏加载Root
     */
    LinearLayout getSkeletonRoot();
    /**
     * 获取PersonalCenterTkTools模块-父容器
     *
     * @return PersonalCenterTkTools模块-父容器
     */
    LinearLayout getTkToolsBase();

    /**
     * 获取PersonalCenterTkTools模块-grid
     *
     * @return PersonalCenterTkTools模块-grid
     */
    MyGridView getTkToolsGrid();

    /**
     * 获取PersonalCenterActivity模块-父容器
     *
     * @return PersonalCenterActivity模块-父容器
     */
    LinearLayout getActivityBase();

    /**
     * 获取PersonalCenterActivity模块-grid
     *
     * @return PersonalCenterActivity模块-grid
     */
    MyGridView getActivityGrid();

    /**
     * 获取PersonalCenterTools模块-父容器
     *
     * @return PersonalCenterTools模块-父容器
     */
    LinearLayout getToolsBase();

    /**
     * 获取PersonalCenterTools模块-grid
     *
     * @return PersonalCenterTools模块-grid
     */
    MyGridView getToolsGrid();

    /**
     *  获取PersonalCenterConfigAct模块-Base
     *
     * @return PersonalCenterConfigAct模块-Base
     */
    LinearLayout getConfigActBase();
    /**
     *  获取PersonalCenterConfigAct模块-Image
     *
     * @return PersonalCenterConfigAct模块-Image
     */
    SuperDraweeView getConfigActImage();
    /**
     * 获取userLogo视图对象
     *
     * @return userLogo视图对象
     */
    ImageView getUserLogo();

    /**
     * 获取登录or注册文本框视图对象
     *
     * @return 登录or注册文本框视图对象
     */
    TextView getLoginRegisterText();

    /**
     * 获取签到基础根布局视图对象
     *
     * @return 签到基础根布局视图对象
     */
    RelativeLayout getSignBase();

    /**
     * 获取提示信息视图对象
     *
     * @return 提示信息视图对象
     */
    TextView getSignRemindText();

    /**
     * 获取签到父类布局容器视图对象
     *
     * @return 签到父类布局容器视图对象
     */
    LinearLayout getSignInBase();

    /**
     * 获取未签到提示布局容器视图对象
     *
     * @return  未签到提示布局容器视图对象
     *
     */
    LinearLayout getNotSignRemindBase();

    /**
     * 获取未签到提示文本框视图对象
     *
     * @return  未签到提示文本框视图对象
     *
     */
    TextView getNotSignRemindText();

    /**
     * 获取收益部分-基础布局
     *
     * @return  收益部分-基础布局
     *
     */
    LinearLayout getPointInfoBase();

    /**
     * 获取积分值-文本框视图对象
     *
     * @return  积分值-文本框视图对象
     *
     */
    TextView getPointNumText();

    /**
     * 获取积分提现-布局容器
     *
     * @return  积分提现-布局容器
     *
     */
    LinearLayout getWithdrawBase();

    /**
     * 获取规则说明-布局容器
     *
     * @return  规则说明-布局容器
     *
     */
    LinearLayout getRulesBase();

    /**
     * 获取收益部分store-布局容器
     *
     * @return  收益部分store-布局容器
     *
     */
    LinearLayout getStoreBase();

    /**
     * 获取预估本月收益-文本框视图对象
     *
     * @return  预估本月收益-文本框视图对象
     *
     */
    TextView getEstimateThisMonthText();

    /**
     * 获取预估上月收益-文本框视图对象
     *
     * @return  预估上月收益-文本框视图对象
     *
     */
    TextView getEstimateLastMonthText();

    /**
     * 获取商品状态部分-基础布局
     *
     * @return  商品状态部分-基础布局
     *
     */
    LinearLayout getGoodsStatusBase();

    /**
     * 获取我的订单-基础布局
     *
     * @return  我的订单-基础布局
     *
     */
    LinearLayout getMyOrderBase();

    /**
     * 获取我的收藏-基础布局
     *
     * @return  我的收藏-基础布局
     *
     */
    LinearLayout getCollectBase();

    /**
     * 获取足迹-基础布局
     *
     * @return  足迹-基础布局
     *
     */
    LinearLayout getFootprintBase();
}
