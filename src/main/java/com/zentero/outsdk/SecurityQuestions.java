/*
 * Fixed list of preset security question prompts, in display order.
 */
package com.zentero.outsdk;

public final class SecurityQuestions {
	public static final String[] QUESTIONS = new String[] { "您的宠物叫什么名字",
			"您的第一所学校叫什么名字", "您最喜欢哪只球队", "您母亲的名字", "您第一辆车的牌子", "您的出生地" };
}
