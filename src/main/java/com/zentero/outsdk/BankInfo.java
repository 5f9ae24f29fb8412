/*
 * Static lookup tables that map short bank codes to a display name and to an image file name. Both
 * maps are filled once in the static initializer when the class loads, and are only read
 * afterwards through the two getters. Both getters go straight to the map, with no fallback
 * between the tables.
 */
package com.zentero.outsdk;

import java.util.HashMap;

public final class BankInfo
{
    /**
     * Code to display name, with 28 codes.
     */
    private static final HashMap BANK_NAMES = new HashMap();
    /**
     * Code to image file name, with only 18 entries, so a code can have a name but no image.
     */
    private static final HashMap BANK_IMAGES = new HashMap();

    static
    {
        BANK_NAMES.put("ICBC", "工商银行");
        BANK_NAMES.put("CCB", "建设银行");
        BANK_NAMES.put("ABC", "农业银行");
        BANK_NAMES.put("CMB", "招商银行");
        BANK_NAMES.put("BOC", "中国银行");
        BANK_NAMES.put("BCM", "交通银行");
        BANK_NAMES.put("CEB", "光大银行");
        BANK_NAMES.put("PSBC", "邮政储蓄");
        BANK_NAMES.put("CIB", "兴业银行");
        BANK_NAMES.put("GDB", "广发银行");
        BANK_NAMES.put("SPDB", "浦发银行");
        BANK_NAMES.put("CMBC", "民生银行");
        BANK_NAMES.put("ECITIC", "中信银行");
        BANK_NAMES.put("PINGAN", "平安银行");
        BANK_NAMES.put("SDB", "深圳发展银行");
        BANK_NAMES.put("CBHB", "渤海银行");
        BANK_NAMES.put("BOB", "北京银行");
        BANK_NAMES.put("BJRCB", "北京农商银行");
        BANK_NAMES.put("BOS", "上海银行");
        BANK_NAMES.put("NJCB", "南京银行");
        BANK_NAMES.put("NBCB", "宁波银行");
        BANK_NAMES.put("BEA", "东亚银行");
        BANK_NAMES.put("NCBCHINA", "南洋商业银行");
        BANK_NAMES.put("HZBANK", "杭州银行");
        BANK_NAMES.put("SRCB", "上海农商行");
        BANK_NAMES.put("CZBANK", "浙商银行");
        BANK_NAMES.put("SCCB", "河北银行");
        BANK_NAMES.put("HXB", "华夏银行");

        BANK_IMAGES.put("ICBC", "ICBC.png");
        BANK_IMAGES.put("CCB", "CCB.png");
        BANK_IMAGES.put("ABC", "ABC.png");
        BANK_IMAGES.put("CMB", "CMB.png");
        BANK_IMAGES.put("BOC", "BOC.png");
        BANK_IMAGES.put("BCM", "BCM.png");
        BANK_IMAGES.put("CEB", "CEB.png");
        BANK_IMAGES.put("PSBC", "PSBC.png");
        BANK_IMAGES.put("CIB", "CIB.png");
        BANK_IMAGES.put("GDB", "GDB.png");
        BANK_IMAGES.put("SPDB", "SPDB.png");
        BANK_IMAGES.put("CMBC", "CMBC.png");
        BANK_IMAGES.put("ECITIC", "ECITIC.png");
        BANK_IMAGES.put("PINGAN", "PINGAN.png");
        BANK_IMAGES.put("SDB", "SDB.png");
        BANK_IMAGES.put("BOB", "BOB.png");
        BANK_IMAGES.put("BOS", "BOS.png");
        BANK_IMAGES.put("HXB", "HXB.png");
    }

    /**
     * Returns null for a code that is not in the table, and for null. The lookup is
     * case-sensitive, so "icbc" finds nothing.
     */
    public static String getBankName(String code)
    {
        return (String) BANK_NAMES.get(code);
    }

    /**
     * Returns null when a code has no image entry. For example, "BJRCB" has a name but returns
     * null here.
     */
    public static String getBankImage(String code)
    {
        return (String) BANK_IMAGES.get(code);
    }

}
