/*
 * Checks CommonUtils signing. signParams must equal the MD5 of the key=value pairs sorted by key,
 * joined with & and followed by the secret key. verifySign must fail once any signed value
 * changes.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private static final String SECKEY = "0123456789abcdefFEDCBA9876543210";

    @Test
    public void signIsMd5OfSortedPairsAndKey() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ts", "1");
        params.put("token", "abc");
        params.put("lineNum", "139");
        // Keys sort as lineNum, token, ts, so the HashMap's order has no effect on the result.
        assertEquals(com.zentero.framework.MD5.getMD5("lineNum=139&token=abc&ts=1" + SECKEY),
                CommonUtils.signParams(params, SECKEY));
        // The known MD5 of abc checks the helper itself.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", com.zentero.framework.MD5.getMD5("abc"));
    }

    @Test
    public void verifySignRejectsAChangedRecord() {
        HashMap<String, String> record = new HashMap<String, String>();
        record.put("product_name", "金币礼包");
        record.put("rec_amount", "12.00");
        // The sign is computed before the sign entry is added, so verifySign must leave sign out
        // when it recomputes.
        record.put("sign", CommonUtils.signParams(record, SECKEY));
        assertTrue(CommonUtils.verifySign(record, SECKEY));

        // Changing the amount after signing must fail verification.
        record.put("rec_amount", "0.01");
        assertFalse(CommonUtils.verifySign(record, SECKEY));
    }
}
