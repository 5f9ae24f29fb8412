/*
 * Request methods. HttpLoadThread passes name() to setRequestMethod, so each constant must be an
 * HTTP method name.
 */
package com.zentero.framework;

public enum HttpRequestMode {
    POST
}
