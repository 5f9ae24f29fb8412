/*
 * Mutable pair of a key string and a value string, both public.
 */
package com.zentero.outsdk;

public final class NameValuePair {
    public String key;
    public String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
