/*
 * Static helpers: dip-to-pixel conversion, drawable rasterising, Luhn checks, MD5 signing and
 * verification of parameter maps, and simple format checks for phone, expiry date and CVV. Signing
 * and verification both build a key-sorted "k=v&k=v" string with the key appended. They stay
 * compatible only while both comparators sort the same way and both keep the same format.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zentero.framework.LogUtil;
import com.zentero.framework.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommonUtils {

    /**
     * Returns 1, 2, 3 and so on for the life of the process. After Integer.MAX_VALUE it wraps to
     * negative values.
     */
    private static int sequence = 1;

    public static int nextSequence() {
        return sequence++;
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dip * scale + 0.5f);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // ARGB_8888 keeps transparency; opaque drawables use RGB_565 at half the memory per pixel.
        // A drawable with no intrinsic size (-1 or 0) makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // Luhn 校验
    public static boolean isValidLuhn(String sNumber) {
        // Walks the digits from right to left and doubles every second one. A doubled value over 9
        // becomes (c % 10) + 1, the sum of its digits: for example 7 becomes 14, which becomes 5.
        // "79927398713" sums to 70 and passes. An empty string sums to 0 and returns true, and any
        // non-digit throws NumberFormatException.
        int iLength = sNumber.length();
        int iSum = 0;
        int iIndex = iLength - 1;
        boolean isAlternate = false;
        int c;
        while (iIndex >= 0) {
            c = Integer.parseInt(sNumber.substring(iIndex, iIndex + 1));
            if (isAlternate) {
                c = c * 2;
                if (c > 9) {
                    c = (c % 10) + 1;
                }
            }
            iSum += c;
            iIndex--;
            isAlternate = !isAlternate;
        }
        if ((iSum % 10) == 0) {
            return true;
        } else {
            return false;
        }
    }

    // 校验参数的md5签名是否与sign字段一致
    public static boolean verifySign(HashMap<String, String> hashMap, String key) {
        // The entries are copied so they can be sorted by key. The "sign" entry is held aside and
        // left out of the string that is hashed.
        List<Map.Entry<String, String>> mappingList = new ArrayList<Map.Entry<String, String>>(hashMap.entrySet());
        Collections.sort(mappingList, new ParamKeyComparator());
        StringBuilder sb = new StringBuilder();
        String sign = "";
        for (Map.Entry<String, String> mapping : mappingList) {
            if ("sign".equals(mapping.getKey())) {
                sign = mapping.getValue();
                continue;
            }
            sb.append(mapping.getKey()).append("=").append(mapping.getValue()).append("&");
        }
        // With no other parameters the builder is empty, and only the key is hashed.
        if (sb.toString().endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // The key is appended with no separator. For example, {a=1, b=2, sign=x} with key K hashes
        // "a=1&b=2K".
        sb.append(key);
        String signValue = MD5.getMD5(sb.toString());
        LogUtil.d("PPUtils", "sign=" + signValue + "order.sign=" + sign);
        // The comparison is case-sensitive, so sign must match the letter case of MD5.getMD5's
        // output.
        if (signValue.equals(sign)) {
            return true;
        }
        return false;
    }

    // 生成md5摘要
    public static String signParams(HashMap<String, String> hashMap, String PRIVATE_KEY) {
        List<Map.Entry<String, String>> mappingList = new ArrayList<Map.Entry<String, String>>(hashMap.entrySet());
        // Unlike verifySign, this signs every entry, including any "sign" key present in the map.
        Collections.sort(mappingList, new ParamKeyOrderComparator());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> mapping : mappingList) {
            sb.append(mapping.getKey()).append("=").append(mapping.getValue()).append("&");
        }
        if (sb.toString().endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(PRIVATE_KEY);
        String MD5Sign = MD5.getMD5(sb.toString());
        LogUtil.d("PPUtils", "MD5Sign=" + MD5Sign);
        return MD5Sign;
    }

    /**
     * 是否是有效的手机号
     */
    public static boolean isValidPhone(String phone) {
        // Only the length and the leading "1" are checked; the other characters may be anything.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            return false;
        }
        return true;
    }

    /**
     * 是否是有效的信用卡过期日期
     */
    public static boolean isValidExpiryDate(String date) {
        try {
            // Expects four characters, with the first two parsed as a number below 13. A
            // non-numeric prefix throws and is caught, returning false. The last two characters
            // are not examined.
            if (TextUtils.isEmpty(date) || date.length() != 4 || Integer.parseInt(date.substring(0, 2)) >= 13) {
                return false;
            }
        } catch (Exception e) {
            LogUtil.e("PPUtils", "Exception", e);
            return false;
        }
        return true;
    }

    public static boolean isValidCvv(String cvv) {
        if (TextUtils.isEmpty(cvv) || (cvv.length() != 3 && cvv.length() != 4)) {
            return false;
        }
        return true;
    }

}
