package com.calroto.shoppingguide.page.index.home.presenter;

import com.calroto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calroto.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/** Loads the home page and fills it. Other pages read the lists it keeps. */
public class IndexHomePresenter {

    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
