/*
 * Holds the payment SDK's fixed user-facing Chinese text and looks it up by TextKey. A static
 * initializer fills one map, and getMessage reads from it. No shown method changes the map after
 * class initialization, so every lookup sees the same strings. A TextKey with no entry makes
 * getMessage return null.
 */
package com.zentero.outsdk;

import java.util.HashMap;

/**
 * Final class with only static members, so callers use it through the class name and never need an
 * instance.
 */
public final class PayMessages {
	/**
	 * The map is a raw HashMap, so its key and value types are not checked by the compiler. Every
	 * put below stores a TextKey key with a String literal value, and that is what makes the cast
	 * in getMessage hold.
	 */
	private final static HashMap messages;
	static {
		// The map is created and filled once, when the class is first initialized. If the same
		// TextKey were put twice, HashMap would keep only the later string.
		messages = new HashMap();
		// Network failure texts. Each one tells the user that the attempt failed and to retry
		// later, and they differ only in the cause they name.
		messages.put(TextKey.net_nullpointer, "当前网络不稳定，请您稍后重试");
		messages.put(TextKey.net_ex, "网络异常，交易失败，请您稍后重试");
		messages.put(TextKey.net_io, "网络错误，交易失败，请您稍后重试");
		messages.put(TextKey.net_timeout, "连接超时，交易失败，请您稍后重试");

		// A version marker and a version label prefix. Neither holds a number; the caller supplies
		// the version digits.
		messages.put(TextKey.version_splite, "V");
		messages.put(TextKey.version_start, "版本：");
		
		// Display names for the supported payment modes, one per paymode_ key. The credit and
		// debit variants of one provider get separate keys and texts.
		messages.put(TextKey.paymode_zfb, "支付宝");
		messages.put(TextKey.paymode_card, "充值卡");
		messages.put(TextKey.paymode_jcard, "骏网卡");
		messages.put(TextKey.paymode_360coin, "360币");
		messages.put(TextKey.paymode_unpay, "银联支付");
		messages.put(TextKey.paymode_zfbwap, "支付宝WAP");
		messages.put(TextKey.paymode_palm, "掌上汇通");
		messages.put(TextKey.paymode_palm_credit, "掌上汇通信用卡");
		messages.put(TextKey.paymode_palm_debit, "掌上汇通储蓄卡");
		messages.put(TextKey.paymode_credit, "易宝信用卡");
		messages.put(TextKey.paymode_360card, "360币卡");
		
		// Progress and result texts for the start-up and update phase. The update-success text
		// asks the user to reopen the app before paying.
		messages.put(TextKey.loading_state_failed, "软件更新失败，请重试...");
		messages.put(TextKey.loading_state_loading, "正在初始化...");
		messages.put(TextKey.loading_state_success, "支付中...");
		messages.put(TextKey.loading_state_updatesuccess, "软件更新完成，请重新打开继续支付...");
		messages.put(TextKey.loading_state_updating, "正在更新重要升级，请稍候...");
		
		// Short button labels and hints used by several screens. Some keys map to identical text,
		// and each must be changed on its own.
		messages.put(TextKey.confirm, "确定");
		messages.put(TextKey.goback, "返回");
		messages.put(TextKey.install_hint, "安装提示");
		messages.put(TextKey.alipay_install_hint,"为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
		messages.put(TextKey.alipay_checkversion, "正在检测安全支付服务版本");
		messages.put(TextKey.alipay_startplugin, "您正在进入支付宝");
		messages.put(TextKey.alipay_wap_error, "加载错误");
		messages.put(TextKey.palm_startplugin, "您正在进入快捷支付");
		messages.put(TextKey.cancel, "取消");
		messages.put(TextKey.change_mobile, "修改手机号");
		messages.put(TextKey.change_bind_mobile, "修改绑定手机");

		// Titles, dialog texts and button labels for the main payment screen. pay_fail and
		// pay_plug_fail hold the same string under different keys.
		messages.put(TextKey.app_title, "360支付中心");
		messages.put(TextKey.dialog_exit, "支付未完成，您确认放弃此次支付吗？");
		messages.put(TextKey.dialog_loading, "请稍后...");
		messages.put(TextKey.dialog_vertify_failed, "您的交易可能存在风险，为了您的资金安全，请重新支付");
		messages.put(TextKey.pay_fail, "交易失败，请您稍后重试");
		messages.put(TextKey.pay, "支付");
		messages.put(TextKey.pay_wap_fail, "您的支付尚未成功，请您稍后以应用中的到账结果为准");
		messages.put(TextKey.pay_plug_fail, "交易失败，请您稍后重试");
		messages.put(TextKey.temp_note_pay, "请选择以下方式付款");
		messages.put(TextKey.pay_amount, "金额：");
		messages.put(TextKey.paymode_btn_aplm, "使用快捷支付");
		messages.put(TextKey.paymode_btn_credit, "立即支付");
		messages.put(TextKey.paymode_btn_palm_credit, "使用信用卡快捷支付");
		messages.put(TextKey.paymode_btn_palm_deposit, "使用储蓄卡快捷支付");
		messages.put(TextKey.paymode_btn_zfb,"去支付宝付款");
		messages.put(TextKey.paymode_btn_nor,"确认付款");
		messages.put(TextKey.paymode_btn_wap_zfb,"去支付宝网页支付");
		messages.put(TextKey.note_card, "充值卡支付说明>>");
		messages.put(TextKey.tip_product, "商品：");
		messages.put(TextKey.tip_price, "金额：");
		messages.put(TextKey.tip_yuan, "元");
		messages.put(TextKey.tip_bi, "币");
	
		// Label texts that end with a full-width colon, so a value can follow them directly on the
		// same line.
		messages.put(TextKey.tip_amount, "面值：");
		messages.put(TextKey.tip_logname, "360账户：");
		messages.put(TextKey.tip_logpwd, "登录密码：");
		
		messages.put(TextKey.tip_setpay_pwd, "设置支付密码：");
		messages.put(TextKey.tip_surepay_pwd, "确认支付密码：");
		// The 6-18 length stated here is display text only. Nothing in this class checks a
		// password against it.
		messages.put(TextKey.tip_pwd_des, "支付密码为6-18位，需要您在付款时输入");
		messages.put(TextKey.tip_setsafe_question, "设置安全问题：");
		messages.put(TextKey.tip_setsafe_answer, "问题答案：");
		messages.put(TextKey.tip_sure_commit, "确认提交");
		messages.put(TextKey.tip_qcoin_amount, "360币余额：");
		messages.put(TextKey.tip_answer_des,"此问题用于您找回支付密码，一经设置不得修改，找回流程需在电脑上完成");
		
		messages.put(TextKey.tip_paypwd,"支付密码");
		messages.put(TextKey.tip_num,"卡号：");
		messages.put(TextKey.tip_pwd,"密码：");
		
		messages.put(TextKey.tip_credit_num, "信用卡卡号");
		messages.put(TextKey.tip_credit_phone, "信用卡预留手机号");
		messages.put(TextKey.tip_credit_bindphone, "绑定手机号（接受验证码）");
		messages.put(TextKey.tip_credit_date, "有效期");
		messages.put(TextKey.tip_credit_last_num, "卡背面后三位");
		messages.put(TextKey.tip_findpwdway,"找回密码请在电脑上操作");
		messages.put(TextKey.tip_nomore,"360币余额不足！");
		messages.put(TextKey.tip_nomore2,"请访问");
		messages.put(TextKey.tip_nomore3,"充值，或使用其他支付方式");
		messages.put(TextKey.tip_nopwd,"您尚未设置支付密码");
		messages.put(TextKey.tip_setpwd,"设置密码");
		messages.put(TextKey.tip_note_more,"查看全部");
		
		// tip_limitocunt and tip_limitocunt2 read as the two halves of one phrase with an amount
		// between them. Editing one without the other can break the joined sentence.
		messages.put(TextKey.tip_limitocunt,"小于");
		messages.put(TextKey.tip_limitocunt2,"元/笔，免短信验证码");
		messages.put(TextKey.tip_creditbind,"已关联信用卡支付");
		messages.put(TextKey.tip_use_othercard,"使用其他信用卡");
		// Starts with a full-width comma because it reads as a clause that continues a preceding
		// card name.
		messages.put(TextKey.tip_cardlastno, "，尾号");
		
		messages.put(TextKey.note_qihucard,"360币卡支付说明>>");
		messages.put(TextKey.tip_qihucard, "卡内余额将充入您的360账户");
		
		messages.put(TextKey.note_jcard,"骏网卡支付说明>>");
		
		messages.put(TextKey.no_bind_card, "您尚未绑定银行卡");
		// The value ends with a colon and a space, so the bound card text follows after a gap.
		messages.put(TextKey.bind_card, "您已经绑定: ");
		messages.put(TextKey.paymode_btn_unpay, "去银联付款");
		
		messages.put(TextKey.error_nosupport, "系统维护，请稍后");
		messages.put(TextKey.error_num, "卡号错误，请重新输入");
		messages.put(TextKey.error_pwd, "密码错误，请重新输入");
		messages.put(TextKey.error_num_none, "请输入卡号");
		messages.put(TextKey.error_pwd_none, "请输入密码");
		
		// Validation messages for setting a payment password: a blank field, a format that breaks
		// the rule, and two entries that differ.
		messages.put(TextKey.error_set_pwd_none, "您有尚未填写的信息");
		messages.put(TextKey.error_set_pwd_rule, "密码格式不符合规则");
		messages.put(TextKey.error_set_pwd_pwddif, "您两次输入的密码不一致");
		
		messages.put(TextKey.error_no_creditphone, "请输入信用卡预留手机号");
		messages.put(TextKey.error_no_credit_mmyy, "请输入信用卡有效期");
		messages.put(TextKey.error_no_credit_avv2, "请输入信用卡背面后三位");
		messages.put(TextKey.error_no_creditnum, "请输入信用卡卡号");
		
		messages.put(TextKey.error_nouse_creditnum, "请输入有效的信用卡卡号");
		messages.put(TextKey.error_nouse_phonenum, "请输入的有效手机号");
		// The MMYY in this text is only shown to the user. The actual parsing of the expiry date
		// is not done here.
		messages.put(TextKey.error_nouse_mmyy, "请输入有效的过期时间，格式为MMYY");
		messages.put(TextKey.error_nouse_avv2, "请确认输入信用卡背面末位3或4位号码");
		
		// Credit payment input-check messages. The hyphen-free wording is user text only, and the
		// three-or-four digit range it names is not enforced by this map.
		messages.put(TextKey.error_credit_timeout,"交易超时，请以商户的到账为准");
		messages.put(TextKey.enter_confirm_code, "输入验证码");
		messages.put(TextKey.enter_confirm_code_hint, "请输入短信验证码");
		messages.put(TextKey.enter_bind_mobile_hint, "请输绑定手机号");
		messages.put(TextKey.get_confirm_code, "获取验证码..");
		
		messages.put(TextKey.result_msg_title, "您已支付成功");
		messages.put(TextKey.result_msg_card_title, "您的付款订单已提交");
		messages.put(TextKey.result_msg_order, "订单号：");
		// The embedded \n gives a line break wherever the text is shown as multi-line.
		messages.put(TextKey.result_msg_content,"系统正在处理您的订单请求，完成时间约为1-2分钟\n请您稍后以应用中的到账情况为准");
		messages.put(TextKey.result_msg_back, "返回应用");
		messages.put(TextKey.note_content_zfb,"•如检测您本地无安装支付宝，则自动为您安装");
		messages.put(TextKey.note_content_card,"•充值卡到账过程可能需要1-2分钟\n•卡号和密码如有不符会造成交易支付失败，有可能造成卡失效，请仔细核对卡号密码，以免造成不必要损失");
		messages.put(TextKey.note_content_jcard,"•卡号和密码如有不符会造成交易支付失败，有可能造成卡失效，请仔细核对卡号密码，以免造成不必要损失");
		// Per-mode explanatory notes. Each starts with a bullet, and \n separates the bullets. The
		// limits and bank lists are fixed text, so if the real terms change, these strings must be
		// edited.
		messages.put(TextKey.note_content_unpay, "•银联支付限额2000元/笔，5000元/单卡单日\n•请填写正确的卡号及其相关信息以完成支付");
		messages.put(TextKey.note_content_palm, "•掌上汇通支付限额1000元/笔，2000元/月\n•请填写正确的卡号及其相关信息以完成支付");
		messages.put(TextKey.note_content_palm_deposit, "•储蓄卡快捷支付限额1000元/笔，2000元/月\n•支持工、农、招、建、中、华夏、中信、邮储、广发、交行、光大、兴业、民生、广州、平安等15家银行\n•请填写正确的卡号及其相关信息以完成支付");
		messages.put(TextKey.note_content_palm_credit, "•信用卡快捷支付限额1000元/笔，2000元/月\n•支持工、农、招、建、中国、邮储、交通、光大、中信、华夏、民生、平安、上海、北京、东亚等70家银行信用卡支付\n•请填写正确的卡号及其相关信息以完成支付");
		messages.put(TextKey.note_content_zfbwap,"•支付宝wap支付限额2000元/笔，10000元/月");
		
		messages.put(TextKey.note_short_content_creadit,"支持工、中、招、建等银行");
		messages.put(TextKey.note_title_credit, "支持银行");
		messages.put(TextKey.note_content_creadit,"•支持工商银行、中国银行、建设银行、邮储银行、中信银行、光大银行、华夏银行、民生银行、深发银行、招商银行、兴业银行、浦发银行、平安银行、广发银行、北京银行、上海银行");
	
		messages.put(TextKey.msg_setpwd_success,"设置成功");
		messages.put(TextKey.msg_setpwd_failed,"设置失败");
		
		messages.put(TextKey.menu_myacount, "我的账户");
		messages.put(TextKey.menu_mybank, "我的银行卡");
		
		messages.put(TextKey.user_name, "用户名: ");
		// A mask prefix that ends in a space, so whatever digits are added after it stay apart
		// from the last star group. hide_mobile is a bare four-star mask with no trailing space.
		messages.put(TextKey.hide_card_id, "**** **** **** ");
		messages.put(TextKey.hide_mobile, "****");
		
		messages.put(TextKey.credit_card, "信用卡");
		messages.put(TextKey.unbind_card, "解绑");
		messages.put(TextKey.unbind_card_success, "解绑成功！");
		messages.put(TextKey.my_bank_card, "我的银行卡");
		messages.put(TextKey.my_account, "我的账户");
		messages.put(TextKey.you_have, "您已: ");
		// Close and open labels for the setting that skips the SMS code on small payments.
		messages.put(TextKey.close_message_confirm, "关闭");
		messages.put(TextKey.open_message_confirm, "开启");
		messages.put(TextKey.bind_mobile_modify, "修改");
		messages.put(TextKey.message_confirm_tip1, "元免短信验证码功能");
		messages.put(TextKey.message_confirm_tip2, "小额支付方便快捷，无需验证码");
		messages.put(TextKey.bind_mobile_tip1, "绑定手机: ");
		messages.put(TextKey.bind_mobile_tip2, "接收手机短信验证码，保证账户资金安全");
		messages.put(TextKey.message_tag_1, "校验码：");
		messages.put(TextKey.message_tag_2, "奇虎360支付");
		messages.put(TextKey.second, "秒");
		messages.put(TextKey.no_param_set, "您尚未启用任何功能");
		messages.put(TextKey.request_sms_success, "短信申请成功！");
		messages.put(TextKey.request_sms_failed, "短信申请失败！");
		messages.put(TextKey.no_confirm_code, "请输入验证码！");
		messages.put(TextKey.no_set_phone, "手机号输入错误！");
		messages.put(TextKey.change_mobile_success, "绑定新手机号, 成功！");
		messages.put(TextKey.change_avoid_smscode_amt_success, "更新支付参数, 成功！");
		messages.put(TextKey.unbind_fail, "解绑, 失败！");
		messages.put(TextKey.changemobile_fail, "更换手机, 失败！");
		messages.put(TextKey.changeamt_fail, "改变支付参数, 失败！");
		// The not_defined texts cover results that are neither success nor a known failure, for
		// unbind, mobile change and amount change.
		messages.put(TextKey.unbind_not_defined, "解绑，失败状态未定义!");
		messages.put(TextKey.changemobile_not_defined, "更换手机，失败状态未定义！");
		messages.put(TextKey.changeamt_not_defined, "改变支付参数，失败状态未定义！");
		messages.put(TextKey.reset_bt_info, "重新获取...");
		messages.put(TextKey.requesting_sms, "短信申请中...");
		messages.put(TextKey.wrong_length_confirm_code, "验证码错误,请核对！");
		messages.put(TextKey.open_avoid_smscode_amt_success, "开启成功");
		messages.put(TextKey.close_avoid_smscode_amt_success, "关闭成功");
	}
	
	/**
	 * Returns the stored text for key. For a key with no entry, HashMap.get returns null and so
	 * does this method, so callers that show the result must handle null. Looking up a null key
	 * also gives null, because none was stored.
	 */
	public static String getMessage(TextKey key) {
		// The cast cannot fail for stored entries because every value is a String literal. A null
		// result passes through the cast unchanged.
		return (String) messages.get(key);
	}
}
