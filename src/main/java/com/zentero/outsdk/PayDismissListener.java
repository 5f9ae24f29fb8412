/*
 * Single-method callback; implementers receive onDismiss with no arguments.
 */
package com.zentero.outsdk;

public interface PayDismissListener {
    void onDismiss();
}
