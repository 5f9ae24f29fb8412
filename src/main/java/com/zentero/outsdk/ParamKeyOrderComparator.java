/*
 * Sorts by String key for CommonUtils.signParams. It must order entries exactly as
 * ParamKeyComparator does, or a signature made by one will not verify with the other.
 */
package com.zentero.outsdk;

import java.util.Comparator;
import java.util.Map;

final class ParamKeyOrderComparator implements Comparator {

    @Override
    public final int compare(Object object1, Object object2) {
        Map.Entry map1 = (Map.Entry) object1;
        Map.Entry map2 = (Map.Entry) object2;
        return ((String) map1.getKey()).compareTo((String) map2.getKey());
    }

}
