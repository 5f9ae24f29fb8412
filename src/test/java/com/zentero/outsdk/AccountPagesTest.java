/*
 * Robolectric tests of the bank-card and account pages reached from the title-bar menu, driven
 * through PayScreen. Each test opens a pay screen for a token and key, selects the CREDIT_QUICKPAY
 * row, opens the menu and taps an item by its localized text. The tests then check toasts,
 * on-screen texts and controller state. tearDown closes the screen, so every test must assign it.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The title-bar menu: My bank cards and My account. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private PayScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    private void openFromMenu(String token, String seckey, TextKey item) throws Exception {
        screen = PayScreen.open(token, seckey);
        screen.tapRow("CREDIT_QUICKPAY");
        menu(item);
    }

    private void menu(TextKey item) throws Exception {
        // the title bar's right button, the menu
        screen.control.pageContainer.titleBarView.getChildAt(1).performClick();
        screen.settle();
        screen.tap(PayMessages.getMessage(item));
    }

    @Test
    public void unbindingTheFirstCardWhileTheThirdIsSelectedSelectsTheFirstRemainingCard() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("CREDIT_QUICKPAY");
        SelectableItemList selector = screen.control.pageContainer.payView.creditCardForm.cardSelector;
        // Selects the third card (index 2) before unbinding, so removing an earlier card shifts
        // the selected card's position.
        selector.container.getChildAt(2).performClick();
        screen.settle();
        menu(TextKey.menu_mybank);
        assertTrue(screen.screenTexts().contains("**** **** **** 1234"));

        screen.tap(PayMessages.getMessage(TextKey.unbind_card));

        assertEquals(PayMessages.getMessage(TextKey.unbind_card_success), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.screenTexts().contains("**** **** **** 1234"));
        assertTrue(screen.screenTexts().contains("**** **** **** 5678"));
        screen.back();
        assertTrue(selector.container.isShown());
        // At least three cards existed, since index 2 was clicked; unbinding one leaves two rows.
        assertEquals(2, selector.container.getChildCount());
        assertEquals("B002", screen.control.pageContainer.payData.bankCards.get(0).bindId);
        // Selection falls to index 0, the first remaining card, not to index 1, where the
        // previously selected card now sits.
        assertEquals(0, selector.selectedIndex);
        assertTrue(((CheckBox) PayScreen.findShown(selector.container.getChildAt(0), CheckBox.class)).isChecked());
    }

    /**
     * Opens My account, requests a code change, reads the code the server sent, then enters either
     * that code or a different six-digit one along with the new number.
     */
    private void changeMobile(boolean rightCode) throws Exception {
        openFromMenu(PayScreen.TOKEN, PayScreen.SECKEY, TextKey.menu_myacount);
        screen.tap(PayMessages.getMessage(TextKey.bind_mobile_modify));
        // The first outgoing SMS goes to the currently bound phone, the same number the
        // refused-code test expects to remain.
        assertTrue(screen.server.outbox.get(0).startsWith("13800138000: "));
        String code = screen.lastSmsCode();
        // For a wrong code it picks 000000, or 111111 when 000000 is the real code, so the entered
        // code always differs from the one sent.
        screen.control.changeMobilePage.setConfirmCode(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        screen.type(PayMessages.getMessage(TextKey.enter_bind_mobile_hint), "13500135000");
        screen.tap(PayMessages.getMessage(TextKey.confirm));
    }

    @Test
    public void changingTheBoundMobileUpdatesThePhoneRow() throws Exception {
        changeMobile(true);

        assertEquals(PayMessages.getMessage(TextKey.change_mobile_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13500135000", screen.control.pageContainer.accountPage.getPhone());
        // The row shows the first three and last four digits with the hide_mobile text between
        // them.
        assertTrue(screen.screenTexts().toString().contains("135" + PayMessages.getMessage(TextKey.hide_mobile) + "5000"));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        changeMobile(false);

        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the stored phone unchanged.
        assertEquals("13800138000", screen.control.pageContainer.accountPage.getPhone());
    }

    @Test
    public void turningTheNoSmsAmountOff() throws Exception {
        // This order's account offers the close action, so its no-SMS amount starts switched on.
        openFromMenu("quick-order", "Zx3Cv5Bn7Mm9Qq2Ww4Ee6Rr8Tt0Yy1Uu", TextKey.menu_myacount);

        screen.tap(PayMessages.getMessage(TextKey.close_message_confirm));
        // Enters the code the server has just sent into the code dialog.
        screen.control.codeDialog.setCodeText(screen.lastSmsCode());
        screen.tap(PayMessages.getMessage(TextKey.confirm));

        assertEquals(PayMessages.getMessage(TextKey.close_avoid_smscode_amt_success), ShadowToast.getTextOfLatestToast());
        // Once closed, the page offers the open action instead.
        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.open_message_confirm)));
    }
}
