/*
 * Checks what the pay screen shows once opened. For the normal token it shows the order's title,
 * the amount and the rows in a fixed order. An order with an empty amount, or a seckey that does
 * not match, ends in a failure message and no rows.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

    private PayScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void opensWithTheOrderAndOneRowPerSupportedMode() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);

        assertEquals("金币礼包", screen.control.pageContainer.dealInfoView.titleView.getText().toString());
        // Rows must appear in exactly this order, which rows() reads top to bottom from the row
        // listeners.
        assertEquals(Arrays.asList("MOBILE_ZFB", "MOBILE_ALROVAN", "CREDIT_EXPRESS", "DEBIT_EXPRESS",
                "MOBILE_UNPAY", "JCARD", "MOBILE_CARD", "WAP_ZFB", "MOBILE_QCOIN", "CREDIT_QUICKPAY"), screen.rows());
        List<String> shown = screen.screenTexts();
        assertTrue(shown.toString(), shown.contains("10.00"));
        assertTrue(shown.contains(PayMessages.getMessage(TextKey.paymode_btn_zfb)));
        // the split line stands on the right of the rows
        PayModeListView list = screen.control.pageContainer.modeListView;
        assertTrue(list.rootLayout.getChildAt(1).getLeft() >= list.rootLayout.getChildAt(0).getRight());
    }

    @Test
    public void anOrderWithAnEmptyAmountEndsInPayFail() throws Exception {
        screen = PayScreen.open("blank-order", "Bk5Np1Qr7St3Uv9Wx2Yz6Ab0Cd4Ef8Gh");

        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.pay_fail)));
        assertTrue(screen.rows().isEmpty());
    }

    @Test
    public void aSeckeyThatDoesNotMatchEndsInTheServersMessage() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, "0000000000000000ffffffffffffffff");

        assertTrue(screen.screenTexts().contains("签名校验失败"));
        assertTrue(screen.rows().isEmpty());
        // Confirming the failure dialog hands result code 200 to the host, as the exit dialog does
        // in HostResultTest.
        screen.tap(PayMessages.getMessage(TextKey.confirm));
        assertEquals(200, shadowOf(screen.host).getResultCode());
    }

    @Test
    public void tappingARowShowsThatModesPanel() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);

        screen.tapRow("WAP_ZFB");

        assertEquals("WAP_ZFB", screen.control.pageContainer.payView.selectedMode);
        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.paymode_btn_wap_zfb)));
        // The paymode_btn_zfb button shown at open must be gone; screenTexts can tell because it
        // reads shown views only.
        assertTrue(!screen.screenTexts().contains(PayMessages.getMessage(TextKey.paymode_btn_zfb)));
    }
}
