/*
 * Plain holder of order and account fields, all public and all kept as strings.
 */
package com.zentero.outsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * getOrder 返回的订单与账户信息（BindCardCallback 填写）
 */
public final class BankCardInfo {
    /**
     * Starts as an empty list, so a new instance never has a null card list.
     */
    public List<BankCardItem> bankCards = new ArrayList<BankCardItem>();
    public String supportBank;
    public String needLogin;
    public String logged;
    public String logName;
    public String ts;
    public String productName;
    public String recAmount;
    public String merDisplayName;
    public String sign;
    public String cardPayType;
    public String balance;
    public String hasPayPwd;
    public String bindPhone;
    public String avoidSmsCodeAmt;
    public String initSmsCodeAmt;
    public String tip;
}
