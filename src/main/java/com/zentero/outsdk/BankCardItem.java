/*
 * Holds one bound bank card's fields, read from the bindcards array.
 */
package com.zentero.outsdk;

public final class BankCardItem {
    public String bindId;
    public String cardLastNo;
    public String bankType;
    public String cardPhone;
    public String riskLevel;
}
