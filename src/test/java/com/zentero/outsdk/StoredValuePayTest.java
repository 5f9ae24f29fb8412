/*
 * Pays with the stored-value modes by filling their panels directly and tapping the pay button. It
 * checks the result page, the tips shown for missing input and the refusal of a wrong pay
 * password. The set-password tests go through submitSetPassword, which opens its own screen. Every
 * test leaves its screen in the field for tearDown.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** MOBILE_CARD, JCARD, MOBILE_QCOIN and setting the pay password. */
@RunWith(RobolectricTestRunner.class)
public class StoredValuePayTest {

    private PayScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    /**
     * Needs both the title for the given key and this order's trade-code line on screen.
     */
    private boolean resultPageShown(TextKey title) {
        return screen.screenTexts().contains(PayMessages.getMessage(title))
                && screen.resultPageShown();
    }

    /**
     * Sends one event at the view's centre with equal down and event times, so a DOWN then UP pair
     * acts as a tap.
     */
    private void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    @Test
    public void rechargeCardOfThePickedAmountPays() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("MOBILE_CARD");
        MobileCardPanel panel = screen.control.pageContainer.payView.mobileCardPanel;
        // The touches go to the spinner's parent. The amount list that opens is taken as the first
        // shown ListView under the decor view.
        View spinner = (View) panel.amountSpinner.getParent();
        touch(spinner, MotionEvent.ACTION_DOWN);
        touch(spinner, MotionEvent.ACTION_UP);
        screen.settle();
        ListView amounts = (ListView) PayScreen.findShown(screen.host.getWindow().getDecorView(), ListView.class);
        // Position 1 is the second amount, which the next line expects to read 20 followed by
        // tip_yuan.
        amounts.performItemClick(null, 1, 1);
        screen.settle();
        assertEquals("20" + PayMessages.getMessage(TextKey.tip_yuan), panel.amountSpinner.getText().toString());
        panel.cardNumberInput.setText("13812345678901");
        panel.pwdInput.setText("123456789012");

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));

        assertTrue(resultPageShown(TextKey.result_msg_card_title));
    }

    @Test
    public void anOrderAboveEveryRechargeCardLeavesTheAmountEmpty() throws Exception {
        screen = PayScreen.open("large-order", "Lg4Hs8Kd2Jf6Pq0Wm3Nb7Vc1Xz5Ty9Ru");
        screen.tapRow("MOBILE_CARD");

        MobileCardPanel panel = screen.control.pageContainer.payView.mobileCardPanel;
        assertTrue(panel.cardNumberInput.isShown());
        // For the large order the panel still opens, but no amount is preset.
        assertEquals("", panel.amountSpinner.getText().toString());
    }

    @Test
    public void rechargeCardWithoutPasswordShowsTheTipAndSendsNothing() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("MOBILE_CARD");
        screen.control.pageContainer.payView.mobileCardPanel.cardNumberInput.setText("13812345678901");

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));

        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.error_pwd_none)));
        // A null merTradeCode shows that no order was issued.
        assertNull(screen.control.merTradeCode);
    }

    @Test
    public void jCardPays() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("JCARD");
        JCardView panel = screen.control.pageContainer.payView.jCardView;
        panel.cardNumberEdit.setText("1234567890123456");
        panel.passwordEdit.setText("6543210987654321");

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));

        assertTrue(resultPageShown(TextKey.result_msg_card_title));
    }

    @Test
    public void coinPaysWithThePayPasswordAfterAWrongOneIsRefused() throws Exception {
        screen = PayScreen.open("coin-order", "Qw8eR4tY2uI6oP0aS3dF7gH1jK5lZ9xC");
        screen.tapRow("MOBILE_QCOIN");
        QCoinView panel = screen.control.pageContainer.payView.qCoinView;

        panel.passwordInput.setText("111111");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));
        // The refusal text is matched as a literal, not through PayMessages.
        assertTrue(screen.screenTexts().contains("支付密码错误"));
        // Confirming the refusal dialog leaves the coin panel shown for a second try.
        screen.tap(PayMessages.getMessage(TextKey.confirm));
        assertTrue(panel.passwordInput.isShown());

        panel.passwordInput.setText("654321");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));
        assertTrue(resultPageShown(TextKey.result_msg_title));
        // No log holds the password's bytes, 363534333231 in hex.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("363534333231"));
        }
    }

    /** Opens the set-password page from the coin panel and submits it filled in. */
    private SetPasswordPage submitSetPassword(String payPwd, String confirmPwd) throws Exception {
        // Opens the screen itself, so the calling test must not open one first.
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("MOBILE_QCOIN");
        // The login password and answer are fixed; only the two pay passwords vary between tests.
        screen.tap(PayMessages.getMessage(TextKey.tip_setpwd));
        SetPasswordPage page = screen.control.setPasswordPage;
        page.loginPwdInput.setText("login123");
        page.payPwdInput.setText(payPwd);
        page.confirmPwdInput.setText(confirmPwd);
        page.answerInput.setText("小白");
        screen.tap(PayMessages.getMessage(TextKey.tip_sure_commit));
        return page;
    }

    @Test
    public void setPayPasswordThenPayWithIt() throws Exception {
        SetPasswordPage page = submitSetPassword("246810", "246810");

        assertEquals(PayMessages.getMessage(TextKey.msg_setpwd_success), ShadowToast.getTextOfLatestToast());
        // After success the page is hidden, and the coin panel pays with the new password.
        assertFalse(page.getRootLayout().isShown());
        QCoinView panel = screen.control.pageContainer.payView.qCoinView;
        panel.passwordInput.setText("246810");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));
        assertTrue(resultPageShown(TextKey.result_msg_title));
    }

    @Test
    public void differentPayPasswordsAreRefusedOnThePage() throws Exception {
        SetPasswordPage page = submitSetPassword("246810", "246811");

        assertEquals(PayMessages.getMessage(TextKey.error_set_pwd_pwddif), ShadowToast.getTextOfLatestToast());
        // On a mismatch the page stays shown with the error toast.
        assertTrue(page.getRootLayout().isShown());
    }
}
