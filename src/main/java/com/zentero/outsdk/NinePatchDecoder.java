/*
 * Turns a raw nine-patch PNG stream, with its one-pixel marker border still in the image, into a
 * drawable by building the nine-patch chunk by hand. decodeNinePatch reads the top row and left
 * column markers into stretch divisions and appends one colour word per region. fillPatchPadding
 * then writes the content padding, taken from the bottom row and right column, into header bytes
 * 12 to 27. When NinePatch.isNinePatchChunk accepts the chunk, the border is cropped off, the
 * chunk is injected into the bitmap by reflection, and the padding is read back to build a
 * NinePatchDrawable. All integers are little-endian.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public final class NinePatchDecoder {

    /**
     * Reads a little-endian int at index; the top byte is left unmasked, so its sign becomes the
     * sign of the result.
     */
    private static int readInt(byte[] buffer, int index) {
        return buffer[(index + 0)] & 0xFF | (buffer[(index + 1)] & 0xFF) << 8
                | (buffer[(index + 2)] & 0xFF) << 16 | buffer[(index + 3)] << 24;
    }

    /**
     * fis must decode to a bitmap at least 3 pixels wide and high. With 2, the marker arrays are
     * empty and bHLine[0] throws; a failed decode gives null and throws at getWidth. Marker pixels
     * are -16777216, which is opaque black in ARGB.
     */
    public static Drawable decodeNinePatch(Context context,
            InputStream fis) throws IOException, IllegalAccessException,
            NoSuchFieldException {
        Bitmap bitmap = BitmapFactory.decodeStream(fis);
        int iDivX = 0;
        int iDivY = 0;
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();
        int[] bHLine = null;
        int[] bVLine = null;
        int bAddHead = 0;
        int bAddTail = 0;
        int bAddLeft = 0;
        int bAddRight = 0;
        ByteArrayOutputStream baos = null;
        baos = new ByteArrayOutputStream();

        // 预留chunk头部，稍后填写
        for (int i = 0; i < 32; i++) {
            baos.write(0);
        }

        bHLine = new int[iWidth - 2];
        // Reads row 0 without its two corner pixels, so slot i is bitmap column i + 1 and column i
        // of the cropped image.
        bitmap.getPixels(bHLine, 0, iWidth, 1, 0, iWidth - 2, 1);

        // A marker touching the first or last slot is recorded here because it changes the segment
        // count below.
        bAddHead = bHLine[0] == -16777216 ? 1 : 0;
        bAddTail = bHLine[(-1 + bHLine.length)] == -16777216 ? 1
                : 0;

        // 颜色变化的位置即为横向分割点
        int iPrev = 0;
        // Starting from iPrev 0, each colour change writes its slot index as a div. Example:
        // length 10 with black at 3..6 gives changes at 3 and 7, so iDivX is 2, the divs are 3 and
        // 7, and iSegX is 3.
        for (int i = 0; i < bHLine.length; i++) {
            if (iPrev != bHLine[i]) {
                iDivX++;
                writeInt(baos, i);
                iPrev = bHLine[i];
            }
        }

        // A marker running to the last slot has no closing change, so its end, the array length,
        // is written as the final div.
        if (bAddTail != 0) {
            iDivX++;
            writeInt(baos, bHLine.length);
        }

        int iSegX = iDivX + 1;

        // A marker starting at slot 0 or ending at the last slot leaves no region on that side, so
        // that region is not counted.
        if (bAddHead != 0) {
            iSegX--;
        }

        if (bAddTail != 0) {
            iSegX--;
        }

        bVLine = new int[iHeight - 2];
        // Reads column 0 from y 1 down, one pixel per row through stride 1; bAddLeft and bAddRight
        // hold that column's first and last slots.
        bitmap.getPixels(bVLine, 0, 1, 0, 1, 1, iHeight - 2);

        bAddLeft = bVLine[0] == -16777216 ? 1 : 0;
        bAddRight = bVLine[(-1 + bVLine.length)] == -16777216 ? 1
                : 0;

        // 颜色变化的位置即为纵向分割点
        iPrev = 0;
        for (int i = 0; i < bVLine.length; i++) {
            if (iPrev != bVLine[i]) {
                iDivY++;
                writeInt(baos, i);
                iPrev = bVLine[i];
            }
        }

        if (bAddRight != 0) {
            iDivY++;
            writeInt(baos, bVLine.length);
        }

        int iSegY = iDivY + 1;

        if (bAddLeft != 0) {
            iSegY--;
        }

        if (bAddRight != 0) {
            iSegY--;
        }

        // After the X and Y divs come iSegX * iSegY colour words, each with the value 1.
        for (int i = 0; i < iSegX * iSegY; i++) {
            writeInt(baos, 1);
        }

        byte[] chunk = baos.toByteArray();
        // Header: flag 1, then the X div, Y div and colour counts; the cast keeps only the low 8
        // bits of each count.
        chunk[0] = 1;
        chunk[1] = (byte) iDivX;
        chunk[2] = (byte) iDivY;
        chunk[3] = (byte) (iSegY * iSegX);

        // Must run before isNinePatchChunk and the injection, because the padding is stored inside
        // the chunk itself.
        fillPatchPadding(bitmap, chunk);

        Bitmap bmpReal = bitmap;
        // Only an accepted chunk leads to cropping; otherwise the bitmap keeps its marker border
        // and is returned below as a plain BitmapDrawable.
        if (NinePatch.isNinePatchChunk(chunk)) {
            // Dropping the one-pixel border lines up div offsets, counted from slot 0, with the
            // cropped pixel columns.
            bmpReal = Bitmap.createBitmap(bitmap, 1, 1,
                    bitmap.getWidth() - 2, bitmap.getHeight() - 2);
            bitmap.recycle();

            // Set through the private mNinePatchChunk field so that getNinePatchChunk below
            // returns it; a missing field reaches the caller as NoSuchFieldException.
            Field field = bmpReal.getClass().getDeclaredField(
                    "mNinePatchChunk");
            field.setAccessible(true);
            field.set(bmpReal, chunk);
        }

        Drawable npDrawable = null;
        if (bmpReal.getNinePatchChunk() == null) {
            npDrawable = new BitmapDrawable(context.getResources(),
                    bmpReal);
        } else {
            Rect outPadding = new Rect();
            byte[] byPatchData = bmpReal.getNinePatchChunk();

            // Offsets 12, 16, 20 and 24 are where fillPatchPadding wrote left, right, top and
            // bottom.
            outPadding.left = readInt(byPatchData, 12);
            outPadding.right = readInt(byPatchData, 16);
            outPadding.top = readInt(byPatchData, 20);
            outPadding.bottom = readInt(byPatchData, 24);
            npDrawable = new NinePatchDrawable(context.getResources(),
                    bmpReal, bmpReal.getNinePatchChunk(), outPadding,
                    null);
        }
        return npDrawable;
    }

    /**
     * Scans the bottom row and the right column for black padding marks. If no mark is found, that
     * field stays 0. For a length-10 row with marks from 3 to 7, left is 3 and right is 10 - 7 - 1
     * = 2.
     */
    private static void fillPatchPadding(Bitmap bitmap, byte[] chunk) {
        int color = -16777216;

        int hPadding[] = new int[bitmap.getWidth() - 2];
        // Bottom row, y = height - 1, with the corners excluded.
        bitmap.getPixels(hPadding, 0, hPadding.length, 1,
                bitmap.getHeight() - 1, hPadding.length, 1);

        {
            // 计算padding前后的margin值
            for (int i = 0; i < hPadding.length; i++) {
                if (color == hPadding[i]) {
                    writeIntAt(chunk, 12, i);
                    break;
                }
            }
            for (int i = hPadding.length - 1; i >= 0; i--) {
                if (color == hPadding[i]) {
                    writeIntAt(chunk, 16, hPadding.length - i - 1);
                    break;
                }
            }
        }

        int vPadding[] = new int[bitmap.getHeight() - 2];
        // x is width - 1, the right border column without its corners, read one pixel per slot.
        bitmap.getPixels(vPadding, 0, 1, bitmap.getWidth() - 1, 1, 1,
                vPadding.length);

        {
            // Top and bottom padding come from the right column in the same way that left and
            // right come from the bottom row.
            for (int i = 0; i < vPadding.length; i++) {
                if (color == vPadding[i]) {
                    writeIntAt(chunk, 20, i);
                    break;
                }
            }
            for (int i = vPadding.length - 1; i >= 0; i--) {
                if (color == vPadding[i]) {
                    writeIntAt(chunk, 24, vPadding.length - i - 1);
                    break;
                }
            }
        }
    }

    /**
     * Writes n as four little-endian bytes, low byte first, the order readInt expects.
     */
    private static void writeInt(OutputStream os, int n) throws IOException {
        os.write(n >> 0 & 0xFF);
        os.write(n >> 8 & 0xFF);
        os.write(n >> 16 & 0xFF);
        os.write(n >> 24 & 0xFF);
    }

    /**
     * Overwrites four bytes in place, low byte first; start + 3 must lie inside buffer.
     */
    private static void writeIntAt(byte[] buffer, int start, int value) {
        buffer[(start + 0)] = (byte) (value >> 0);
        buffer[(start + 1)] = (byte) (value >> 8);
        buffer[(start + 2)] = (byte) (value >> 16);
        buffer[(start + 3)] = (byte) (value >> 24);
    }
}
