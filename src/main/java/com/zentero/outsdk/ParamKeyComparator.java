/*
 * Orders Map.Entry objects by their String key in natural compareTo order for
 * CommonUtils.verifySign. A key that is not a String throws ClassCastException.
 */
package com.zentero.outsdk;

import java.util.Comparator;
import java.util.Map;

final class ParamKeyComparator implements Comparator {

    @Override
    public final int compare(Object arg0, Object arg1) {
        Map.Entry mapping1 = (Map.Entry) arg0;
        Map.Entry mapping2 = (Map.Entry) arg1;
        return ((String) mapping1.getKey()).compareTo((String) mapping2.getKey());
    }

}
