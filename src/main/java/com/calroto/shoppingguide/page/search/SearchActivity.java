/*
 * A plain page titled 搜索 whose content is the search keyword passed in the intent under
 * IntentHelper.EXTRA_KEYWORD.
 */
package com.calroto.shoppingguide.page.search;

import com.calroto.shoppingguide.ui.activity.base.PlainPageActivity;
import com.calroto.shoppingguide.util.intent.IntentHelper;

public class SearchActivity extends PlainPageActivity {

    public SearchActivity() {
        super("搜索");
    }

    @Override
    protected String getContent() {
        return getIntent().getStringExtra(IntentHelper.EXTRA_KEYWORD);
    }
}
