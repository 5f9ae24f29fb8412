/*
 * Checks that NinePatchDecoder turns a PNG-encoded nine-patch image into a NinePatchDrawable whose
 * padding comes from the bottom and right marker lines.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NinePatchDecoderTest {

    @Test
    public void paddingMarksGiveThePaddingOfTheContent() throws Exception {
        // 300 x 300 raw file: content is 298 x 298, padding marks cover content columns and rows
        // 130 to 150 in the bottom row and 140 to 160 in the right column.
        Bitmap raw = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Raw pixels 11 to 20 in the top row and left column mark the stretch areas; only the
        // padding is asserted.
        for (int i = 11; i <= 20; i++) {
            raw.setPixel(i, 0, Color.BLACK);
            raw.setPixel(0, i, Color.BLACK);
        }
        for (int i = 131; i <= 151; i++) {
            raw.setPixel(i, 299, Color.BLACK);
            raw.setPixel(299, i + 10, Color.BLACK);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        raw.compress(Bitmap.CompressFormat.PNG, 100, png);

        Drawable drawable = NinePatchDecoder.decodeNinePatch(RuntimeEnvironment.getApplication(),
                new ByteArrayInputStream(png.toByteArray()));

        assertTrue(drawable instanceof NinePatchDrawable);
        Rect padding = new Rect();
        drawable.getPadding(padding);
        // Right and bottom are counted from the far edge as 298 minus the first content column or
        // row after the mark, so 298 - 151 = 147 and 298 - 161 = 137.
        assertEquals(new Rect(130, 140, 298 - 151, 298 - 161), padding);
    }
}
