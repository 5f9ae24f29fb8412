/*
 * Broadcast receiver that pulls a numeric verification code out of incoming SMS and fills it into
 * whichever code input the host is showing. Each PDU becomes an SmsMessage. A body counts only if
 * it contains both message tags, and the code is the run of digits right after the first tag.
 */
package com.zentero.outsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.zentero.framework.LogUtil;

/**
 * 定义自己的短信接收广播类
 */
public final class SmsReceiver extends BroadcastReceiver {

    final PayVerticalControl host;
    private String tag = "MyReceivedManager";

    public SmsReceiver(PayVerticalControl host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.v("TAG", "MessageReceivedManager onReceive");
        // 如果广播来自电话的短信，才进行下一步操作
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

            // The PDUs arrive as an Object array under "pdus" in the extras.
            Bundle bundle = intent.getExtras();
            // 获得短信对象
            Object messages[] = (Object[]) bundle.get("pdus");
            SmsMessage[] message = null;
            // 判断短信是否为空
            if (messages != null && messages.length > 0) {
                LogUtil.v(tag, "pdus.length is : " + messages.length);
                message = new SmsMessage[messages.length];
                for (int i = 0; i < messages.length; i++) {

                    // 获得单个短信对象。
                    message[i] = SmsMessage
                            .createFromPdu((byte[]) messages[i]);
                }

                // 必须是且短信的时候，如果一个短信过长也是分成多条
                for (SmsMessage currentMessage : message) {
                    // 判断获取短信内容，是否是我们想要的短信。
                    String content = currentMessage.getMessageBody();
                    LogUtil.v(tag, "get message.");
                    // Both tags must appear in the same part, because parts of a long message are
                    // checked one by one.
                    if (content.contains(PayMessages.getMessage(TextKey.message_tag_1)) && content.contains(PayMessages.getMessage(TextKey.message_tag_2))) {
                        // 得到从某处开始的字符串
                        int smsIndex = content.indexOf(PayMessages.getMessage(TextKey.message_tag_1))
                                + PayMessages.getMessage(TextKey.message_tag_1).length();
                        // 取标记之后的数字验证码
                        int codeEnd = smsIndex;
                        // Only digits are read, so a tag followed by "123456, valid" yields
                        // "123456". A non-digit right after the tag gives an empty code.
                        while (codeEnd < content.length() && Character.isDigit(content.charAt(codeEnd))) {
                            codeEnd++;
                        }
                        String code = content.substring(smsIndex, codeEnd);

                        // Each input is checked on its own, so if both are shown, both receive the
                        // code.
                        if (host.codeDialog != null && host.codeDialog.isShown()) {
                            LogUtil.v(tag, "messageConfirmDialog.setContentMessage");
                            host.codeDialog.setCodeText(code);
                        }
                        if (host.changeMobilePage != null && host.changeMobilePage.isShown()) {
                            LogUtil.v(tag, "changeMobileDialog.setContentMessage");
                            host.changeMobilePage.setConfirmCode(code);
                        }
                    } else {
                        LogUtil.v(tag, "not our message.");
                    }
                }
            }
        }
    }
}
