/*
 * Robolectric tests of credit-card quick pay through PayScreen. They cover a new card whose code
 * arrives by broadcast SMS, a bound card after changing its bind phone, a shortened code, a bound
 * card under the no-SMS amount, a wrong code, and a card number that fails the check. openForm
 * opens the screen and selects CREDIT_QUICKPAY. lastSms strips the phone prefix from the server's
 * last message. receiveSms wraps text in a PDU and broadcasts it.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditQuickPayTest {

    private PayScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    private CreditCardForm openForm(String token, String seckey) throws Exception {
        screen = PayScreen.open(token, seckey);
        screen.tapRow("CREDIT_QUICKPAY");
        return screen.control.pageContainer.payView.creditCardForm;
    }

    private void fillNewCard(CreditCardForm form, String number) {
        form.creditNumberInput.setText(number);
        form.creditPhoneInput.setText("13600136000");
        form.expiryDateInput.setText("1228");
        form.lastNumberInput.setText("123");
    }

    /** The text of the last SMS the server sent. */
    private String lastSms() {
        // Outbox entries have the form phone: text, and the text starts two characters after the
        // first ": ".
        String sent = screen.server.outbox.get(screen.server.outbox.size() - 1);
        return sent.substring(sent.indexOf(": ") + 2);
    }

    /** An SMS delivered to the phone as an SMS_RECEIVED broadcast. */
    private void receiveSms(String body) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // SMS-DELIVER from 10690000, UCS-2 text
        pdu.write(new byte[] {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x62, 0x21, 0x51, 0x01, 0x00, 0x00, 0x23});
        // The body is encoded as UTF-16BE, two bytes per character. write(int) then stores its
        // byte count as one byte, which holds up to 255 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text);
        // The PDU goes in the pdus extra as an Object array, the shape an SMS_RECEIVED broadcast
        // carries.
        screen.host.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}));
        screen.settle();
    }

    @Test
    public void newCardWithTheSmsCodeFilledInFromTheSmsPays() throws Exception {
        // A recent network fix is made the last known location; the order's position field should
        // then read 31.25|121.5.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        CreditCardForm form = openForm("coin-order", "Qw8eR4tY2uI6oP0aS3dF7gH1jK5lZ9xC");
        // This number passes the card-number check, which the last test makes fail by changing
        // only the final digit.
        fillNewCard(form, "4111111111111111");

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_credit));
        receiveSms(lastSms());
        // The code taken from the SMS fills the dialog with six characters.
        assertEquals(6, screen.control.codeDialog.getCode().length());
        screen.tap(PayMessages.getMessage(TextKey.pay));

        assertTrue(screen.resultPageShown());
        assertEquals("31.25|121.5", screen.server.order("coin-order").getString("position"));
    }

    @Test
    public void boundCardWithAChangedBindPhonePaysWithTheCodeSentToTheNewPhone() throws Exception {
        CreditCardForm form = openForm(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_credit));
        screen.tap(PayMessages.getMessage(TextKey.change_mobile));
        // The card's phone stays as before, while the new number goes into bindPhoneInput, which
        // change_mobile opened.
        form.creditPhoneInput.setText("13800138000");
        form.bindPhoneInput.setText("13500135000");
        form.expiryDateInput.setText("1228");
        form.lastNumberInput.setText("123");

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_credit));
        // The second outgoing SMS, sent after the change, goes to the new bind phone.
        assertTrue(screen.server.outbox.get(1).startsWith("13500135000: "));
        receiveSms(lastSms());
        screen.tap(PayMessages.getMessage(TextKey.pay));

        assertTrue(screen.resultPageShown());
    }

    @Test
    public void aShorterCodeInTheSmsIsFilledInAsItStands() throws Exception {
        openForm(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_credit));
        String body = lastSms();
        // at is the index just past message_tag_1, where the code begins in the body.
        int at = body.indexOf(PayMessages.getMessage(TextKey.message_tag_1)) + PayMessages.getMessage(TextKey.message_tag_1).length();

        // Drops the code's last two characters, so a code such as 123456 arrives as 1234 and must
        // be taken as it stands.
        receiveSms(body.substring(0, at + 4) + body.substring(at + 6));

        assertEquals(body.substring(at, at + 4), screen.control.codeDialog.getCode());
    }

    @Test
    public void boundCardUnderTheNoSmsAmountPaysWithoutACode() throws Exception {
        // This order's bound card is under the no-SMS amount, so paying needs no code.
        openForm("quick-order", "Zx3Cv5Bn7Mm9Qq2Ww4Ee6Rr8Tt0Yy1Uu");

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_credit));

        assertTrue(screen.server.outbox.isEmpty());
        assertTrue(screen.resultPageShown());
    }

    @Test
    public void aWrongSmsCodeEndsIn8805ToastAndNoPayment() throws Exception {
        openForm(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_credit));
        String sent = screen.server.outbox.get(0);
        // Picks 000000, or 111111 when the sent message contains 000000, so the entered code never
        // matches.
        screen.control.codeDialog.setCodeText(sent.contains("000000") ? "111111" : "000000");

        screen.tap(PayMessages.getMessage(TextKey.pay));

        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused payment leaves no trade code behind.
        assertNull(screen.control.merTradeCode);
        assertFalse(screen.resultPageShown());
    }

    @Test
    public void aCardNumberFailingTheCheckIsRefusedBeforeAnyRequest() throws Exception {
        CreditCardForm form = openForm("coin-order", "Qw8eR4tY2uI6oP0aS3dF7gH1jK5lZ9xC");
        // Same number as the passing test, with the last digit changed from 1 to 2.
        fillNewCard(form, "4111111111111112");

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_credit));

        assertEquals(PayMessages.getMessage(TextKey.error_nouse_creditnum), ShadowToast.getTextOfLatestToast());
        // The check runs before any request, so no SMS is sent and no code dialog is ever created.
        assertTrue(screen.server.outbox.isEmpty());
        assertNull(screen.control.codeDialog);
    }
}
