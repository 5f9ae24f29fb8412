/*
 * Chooses which setting SetPayParamRequest writes: bindphone or avoid_smscode_amt.
 */
package com.zentero.outsdk;

public enum SetPayParamMode {
	bindphone, avoid_smscode_amt
}
