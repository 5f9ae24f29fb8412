/*
 * Keys for the text that PayMessages.getMessage looks up, for example the labels, hints and error
 * toasts of the set-password page. Each constant is only a name; the text for it is held
 * elsewhere. Reordering constants changes their ordinal() values and the order of values().
 */
package com.zentero.outsdk;

public enum TextKey {
    /**
     * Version and loading-state keys.
     */
    version_splite,
    version_start,
    loading_state_failed,
    loading_state_updatesuccess,
    loading_state_loading,
    loading_state_updating,
    loading_state_success,
    /**
     * Keys prefixed alipay_ and palm_.
     */
    alipay_install_hint,
    alipay_checkversion,
    alipay_startplugin,
    alipay_wap_error,
    palm_startplugin,
    install_hint,
    confirm,
    cancel,
    change_mobile,
    change_bind_mobile,
    goback,
    dialog_exit,
    dialog_loading,
    dialog_vertify_failed,
    pay_fail,
    pay,
    app_title,
    pay_fail_launch,
    pay_failed,
    pay_wap_fail,
    pay_plug_fail,
    temp_note_pay,
    note_card,
    note_qihucard,
    note_jcard,
    no_bind_card,
    bind_card,
    /**
     * Keys with the paymode_btn_ prefix.
     */
    paymode_btn_zfb,
    paymode_btn_aplm,
    paymode_btn_credit,
    paymode_btn_palm_credit,
    paymode_btn_palm_deposit,
    paymode_btn_unpay,
    paymode_btn_nor,
    paymode_btn_wap_zfb,
    pay_amount,
    /**
     * Keys with the tip_ prefix; SetPasswordPage uses tip_logname and the keys from tip_logpwd
     * through tip_sure_commit.
     */
    tip_logname,
    tip_qcoin_amount,
    tip_paypwd,
    tip_amount,
    tip_pwd,
    tip_num,
    tip_product,
    tip_price,
    tip_yuan,
    tip_bi,
    tip_qihucard,
    tip_findpwdway,
    tip_nomore,
    tip_nomore2,
    tip_nomore3,
    tip_nopwd,
    tip_setpwd,
    tip_logpwd,
    tip_setpay_pwd,
    tip_surepay_pwd,
    tip_pwd_des,
    tip_answer_des,
    tip_setsafe_question,
    tip_setsafe_answer,
    tip_sure_commit,
    tip_credit_num,
    tip_credit_phone,
    tip_credit_bindphone,
    tip_credit_date,
    tip_credit_last_num,
    tip_note_more,
    tip_limitocunt,
    tip_limitocunt2,
    tip_creditbind,
    tip_use_othercard,
    tip_cardlastno,
    /**
     * Keys with the error_ prefix; SetPasswordSubmitListener uses the three error_set_pwd_ keys.
     */
    error_nosupport,
    error_num,
    error_num_none,
    error_pwd,
    error_pwd_none,
    error_set_pwd_none,
    error_set_pwd_rule,
    error_set_pwd_pwddif,
    error_no_creditphone,
    error_no_credit_mmyy,
    error_no_creditnum,
    error_no_credit_avv2,
    error_nouse_creditnum,
    error_nouse_phonenum,
    error_nouse_mmyy,
    error_nouse_avv2,
    enter_confirm_code,
    enter_confirm_code_hint,
    enter_bind_mobile_hint,
    get_confirm_code,
    note_content_zfb,
    note_content_jcard,
    note_content_palm,
    note_content_creadit,
    note_title_credit,
    note_short_content_creadit,
    note_content_palm_credit,
    note_content_palm_deposit,
    note_content_unpay,
    note_content_qihucard,
    note_content_card,
    note_content_zfbwap,
    /**
     * Keys with the result_msg_ prefix, then the paymode_ keys.
     */
    result_msg_card_title,
    result_msg_title,
    result_msg_order,
    result_msg_content,
    result_msg_back,
    paymode_zfb,
    paymode_card,
    paymode_jcard,
    paymode_360coin,
    paymode_unpay,
    paymode_zfbwap,
    paymode_palm,
    paymode_palm_credit,
    paymode_palm_debit,
    paymode_credit,
    paymode_360card,
    /**
     * Keys with the net_ prefix.
     */
    net_nullpointer,
    net_ex,
    net_io,
    net_timeout,
    error_credit_timeout,
    msg_setpwd_success,
    msg_setpwd_failed,
    menu_myacount,
    menu_mybank,
    user_name,
    hide_card_id,
    hide_mobile,
    credit_card,

    // ---用户中心

    unbind_card,

    my_bank_card,

    my_account,

    you_have,

    close_message_confirm,

    open_message_confirm,

    message_confirm_tip1,

    message_confirm_tip2,

    bind_mobile_tip1,

    bind_mobile_tip2,

    bind_mobile_modify,

    message_tag_1,

    message_tag_2,

    second,

    no_param_set,

    unbind_card_success,

    request_sms_success,

    no_confirm_code,

    change_mobile_success,

    change_avoid_smscode_amt_success,

    no_set_phone,

    unbind_fail,

    unbind_not_defined,

    changemobile_fail,

    changeamt_fail,

    changemobile_not_defined,

    changeamt_not_defined,

    request_sms_failed,

    reset_bt_info,

    requesting_sms,

    wrong_length_confirm_code,

    open_avoid_smscode_amt_success,

    close_avoid_smscode_amt_success,



}
