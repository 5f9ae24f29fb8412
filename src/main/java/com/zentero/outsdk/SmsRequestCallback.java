/*
 * Handles the reply to an SMS code request. Network failure flows 2 to 5 each show their own toast
 * and re-enable code input. Flow 1 parses result_code, result_msg and smscodelen. On "0000", it
 * starts the countdown, sets the code length and enables confirm on whichever code input is
 * visible.
 */
package com.zentero.outsdk;

import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsRequestCallback implements HttpLoaderCallback
{
    final PayVerticalControl host;

    SmsRequestCallback(PayVerticalControl host)
    {
        this.host = host;
    }

    public void callback(int flow, JSONObject data)
    {
        final String v = "PayVertical";
        String result = null;
        String result_code = null;
        // -1 stays if parsing stops before smscodelen, and that value is what the inputs receive
        // on a "0000" reply.
        int smscodelen = -1;

        if (flow == 2) {
            // 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(host.activity, PayMessages.getMessage(TextKey.net_io), 0).show();
            PayVerticalControl.enableCodeInput(host);
        } else if (flow ==  3) {
            Toast.makeText(host.activity, PayMessages.getMessage(TextKey.net_timeout), 0).show();
            PayVerticalControl.enableCodeInput(host);
        } else if (flow == 5) {
            Toast.makeText(host.activity, PayMessages.getMessage(TextKey.net_ex), 0).show();
            PayVerticalControl.enableCodeInput(host);
        } else if (flow == 4) {
            Toast.makeText(host.activity, PayMessages.getMessage(TextKey.net_nullpointer), 0).show();
            PayVerticalControl.enableCodeInput(host);
        } else if (flow == 1 && data != null) {
            try {
                // getString throws on a missing key, so a missing result_msg also skips reading
                // smscodelen.
                result_code = data.getString("result_code");
                result = data.getString("result_msg");
                smscodelen = data.getInt("smscodelen");
                LogUtil.v(v, "requestSMSCode, smscodelen is : " + smscodelen);
            } catch (JSONException e) {
                LogUtil.e(v, "JSONException", e);
            }
            String default_msg = PayMessages.getMessage(TextKey.request_sms_failed);
            // A missing or empty message falls back to the default failure text, which is shown in
            // the else branch below.
            if (result == null || result.equals("")) {
                result = default_msg;
            }
            if (result_code != null && "0000".equals(result_code)) {
                LogUtil.v(v, "短信申请成功");
                Toast.makeText(host.activity, PayMessages.getMessage(TextKey.request_sms_success), 0).show();
                // The code dialog takes priority; the change-mobile page is updated only when the
                // dialog is not shown. The dialog takes setMaxByteLength and the page takes
                // setMaxCodeLength.
                if (host.codeDialog != null && host.codeDialog.isShown()) {
                    host.codeDialog.startCountdown();
                    host.codeDialog.setMaxByteLength(smscodelen);
                    host.codeDialog.enableConfirm();
                }
                else if(host.changeMobilePage != null && host.changeMobilePage.isShown()){
                    host.changeMobilePage.startCountdown();
                    host.changeMobilePage.setMaxCodeLength(smscodelen);
                    host.changeMobilePage.enableConfirm();
                }
            } else {
                // Shows the server message or the default text, then re-enables code input.
                Toast.makeText(host.activity, result, 0).show();
                PayVerticalControl.enableCodeInput(host);
            }
        }
    }
}
