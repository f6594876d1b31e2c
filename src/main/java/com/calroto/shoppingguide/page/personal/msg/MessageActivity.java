/*
 * A plain page titled 消息 that shows the event route of the IntentDataBean in its intent's
 * intentBean extra.
 */
package com.calroto.shoppingguide.page.personal.msg;

import com.calroto.shoppingguide.ui.activity.base.PlainPageActivity;
import com.dtk.lib_base.entity.IntentDataBean;

public class MessageActivity extends PlainPageActivity {

    public MessageActivity() {
        super("消息");
    }

    @Override
    protected String getContent() {
        // Needs the intentBean extra, which is cast to IntentDataBean before its route is read.
        return ((IntentDataBean) getIntent().getSerializableExtra("intentBean")).getEventRoute();
    }
}
