/*
 * Pays through the two outside plug-ins by tapping a row and its button. playStartedActivity then
 * runs PayActivity or InitialAct and hands its result back to the host. The screen is opened
 * before each test and closed after it.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertTrue;

import cn.alrovan.pppayment.InitialAct;

import com.unionpay.upomp.bypay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginPayTest {

    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void unionPayPluginPaysAndTheHostsResumeShowsTheResult() throws Exception {
        screen.tapRow("MOBILE_UNPAY");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_unpay));

        // The result page appears only after the host resumes with the plug-in's result.
        screen.playStartedActivity(PayActivity.class);

        assertTrue(screen.resultPageShown());
    }

    @Test
    public void palmPayCreditPaidReturnsOneAndShowsTheResult() throws Exception {
        screen.tapRow("CREDIT_EXPRESS");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_palm_credit));

        screen.playStartedActivity(InitialAct.class);

        assertTrue(screen.resultPageShown());
    }

    @Test
    public void palmPayRefusedReturnsMinusTwoAndShowsPayPlugFail() throws Exception {
        screen.tapRow("MOBILE_ALROVAN");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_aplm));
        // the order is issued, then the server is gone before palm-pay can pay it
        screen.server.stop();

        // With the server stopped, InitialAct's notify call fails and it returns -2, so the screen
        // must show pay_plug_fail instead of the result page.
        screen.playStartedActivity(InitialAct.class);

        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.pay_plug_fail)));
        assertTrue(!screen.resultPageShown());
    }
}
