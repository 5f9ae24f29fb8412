/*
 * Drives the pay screen through PayScreen and checks what reaches the host activity and what the
 * back key and a configuration change do. A paid JCARD order must give result code 100 and finish
 * the host, and a reopened screen must list and select JCARD first. Confirming the exit dialog
 * gives 200. Each test keeps its screen in the field so that tearDown closes it.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the host gets back, the exit dialog, notes, the back key and rotation. */
@RunWith(RobolectricTestRunner.class)
public class HostResultTest {

    private PayScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    /**
     * True only while a shown TextView has exactly the message for key; text in hidden views does
     * not count.
     */
    private boolean shown(TextKey key) {
        return screen.screenTexts().contains(PayMessages.getMessage(key));
    }

    @Test
    public void paidOrderHandsBack100AndThatModeComesFirstNextTime() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("JCARD");
        screen.control.pageContainer.payView.jCardView.cardNumberEdit.setText("1234567890123456");
        screen.control.pageContainer.payView.jCardView.passwordEdit.setText("6543210987654321");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));

        screen.tap(PayMessages.getMessage(TextKey.result_msg_back));

        assertEquals(100, shadowOf(screen.host).getResultCode());
        assertTrue(screen.host.isFinishing());
        // Closed here because tearDown closes only the screen held in the field at the end, which
        // is the one reopened next.
        screen.close();
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        assertEquals("JCARD", screen.rows().get(0));
        assertEquals("JCARD", screen.control.pageContainer.payView.selectedMode);
    }

    @Test
    public void backOffersTheExitWhichCancelsOrHandsBack200() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);

        screen.back();
        assertTrue(shown(TextKey.dialog_exit));
        screen.tap(PayMessages.getMessage(TextKey.cancel));
        assertFalse(shown(TextKey.dialog_exit));
        assertFalse(screen.host.isFinishing());

        screen.back();
        screen.tap(PayMessages.getMessage(TextKey.confirm));
        assertEquals(200, shadowOf(screen.host).getResultCode());
        assertTrue(screen.host.isFinishing());
    }

    @Test
    public void backClosesAnOpenNoteBeforeItOffersTheExit() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("JCARD");
        screen.tap(PayMessages.getMessage(TextKey.note_jcard));
        assertTrue(shown(TextKey.note_content_jcard));

        // The first back only closes the note; the exit dialog needs a second one.
        screen.back();
        assertFalse(shown(TextKey.note_content_jcard));
        assertFalse(shown(TextKey.dialog_exit));

        screen.back();
        assertTrue(shown(TextKey.dialog_exit));
    }

    @Test
    public void rotationRefreshesTheOpenCardPanel() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        screen.tapRow("MOBILE_CARD");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_nor));
        assertTrue(shown(TextKey.error_num_none));

        // A copy of the current configuration with only the orientation changed.
        // onConfigurationChanged is called directly, so settle must run what it posts before the
        // error tip is checked.
        Configuration landscape = new Configuration(screen.host.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.host.onConfigurationChanged(landscape);
        screen.settle();

        assertFalse(shown(TextKey.error_num_none));
    }
}
