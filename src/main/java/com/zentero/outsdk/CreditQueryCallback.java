/*
 * Polls for the result of a credit payment. Success needs result_code "0000" and a record status
 * of "s" in either case. Otherwise it waits two seconds and queries again, up to three retries,
 * before reporting a timeout.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class CreditQueryCallback implements HttpLoaderCallback
{
    final PayVerticalControl host;

    CreditQueryCallback(PayVerticalControl host)
    {
        this.host = host;
    }

    public void callback(int flow, JSONObject data)
    {
        String result_code = null;
        String status = null;

        // Any missing key leaves the later fields null, which counts as not successful.
        if (flow == 1 && data != null) {
            try {
                result_code = data.getString("result_code");
                JSONObject record = data.getJSONObject("record");
                status = record.getString("status");
            } catch(Exception ex) {
                LogUtil.e("PayVertical", "Exception", ex);
            }
        }
        if ((result_code != null) && (result_code.equals("0000"))
                && (status != null) && (status.toLowerCase().equals("s")))
            PayVerticalControl.showPaySuccess(host, "CREDIT_QUICKPAY", host.merTradeCode, false);
        else if (host.retryCount < 3) {
            try {
                // This sleeps on whatever thread runs this callback, delaying the next query by
                // two seconds.
                Thread.sleep(2000L);
            } catch (Exception ex) {
                LogUtil.w("PayVertical", "Exception", ex);
            }
            LogUtil.d("PayVertical", "retryCreditQueryTime = " + host.retryCount);
            host.queryPayResult();
            // The count rises after the query is issued. Starting from 0, retries happen at counts
            // 0, 1 and 2, and the next failure reports the timeout.
            host.retryCount = (1 + host.retryCount);
        } else {
            // The counter is reset before the failure is shown, so a later query starts from zero.
            PayVerticalControl.resetRetryCount(host);
            host.showFailure(PayMessages.getMessage(TextKey.error_credit_timeout));
        }
    }
}
