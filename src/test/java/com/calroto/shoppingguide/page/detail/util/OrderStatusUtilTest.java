/*
 * Pins the two OrderStatusUtil mappings, from status names to codes and from codes to display
 * text. Unknown, empty and null names all give an empty code. Among the cases checked, only
 * HAS_LOSE_EFFICACY with the flag set gives "--"; every other code gives an empty string.
 */
package com.calroto.shoppingguide.page.detail.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusUtilTest {

    @Test
    public void statusNamesMapToCodesAndUnknownOrEmptyToNothing() {
        assertEquals("HAS_ACCOUNT", OrderStatusUtil.statusToCode("已结算"));
        assertEquals("HAS_LOSE_EFFICACY", OrderStatusUtil.statusToCode("已失效"));
        assertEquals("", OrderStatusUtil.statusToCode("未知"));
        assertEquals("", OrderStatusUtil.statusToCode(""));
        assertEquals("", OrderStatusUtil.statusToCode(null));
    }

    @Test
    public void codesMapToTextsWithADashOnlyForLostOnesWhenAsked() {
        assertEquals("--", OrderStatusUtil.codeToText("HAS_LOSE_EFFICACY", true));
        assertEquals("", OrderStatusUtil.codeToText("HAS_LOSE_EFFICACY", false));
        assertEquals("", OrderStatusUtil.codeToText("HAS_PAID", true));
        assertEquals("", OrderStatusUtil.codeToText("NO_SUCH_CODE", true));
        assertEquals("", OrderStatusUtil.codeToText("", true));
    }
}
