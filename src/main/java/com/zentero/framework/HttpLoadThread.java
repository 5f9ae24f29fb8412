/*
 * Performs one form-encoded request on a worker thread and reports the outcome once on the UI
 * thread. run() calls request(), which encodes params, resolves the address through target(),
 * sends the body and reads the reply as UTF-8. run() then maps the parsed JSON or the caught
 * exception to a result code and posts the callback through activity. cancel() shares the volatile
 * cancelled flag with that posted Runnable.
 */
package com.zentero.framework;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求线程：以 UTF-8 表单提交参数，解析 JSON 应答，在 UI 线程回调一次。
 * 系统属性 outsdk.server 设置时，请求发往该地址加上原 URL 的路径。
 */
public class HttpLoadThread extends Thread {

    private static final String TAG = "HttpLoadThread";

    private final Activity activity;
    private final HttpRequestMode mode;
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final HttpLoaderCallback callback;

    /**
     * Checked on the UI thread when the posted callback runs, so a cancel() at any time before
     * then drops the result, even after the request has finished.
     */
    private volatile boolean cancelled;
    /**
     * Published by request() right after the connection opens, so that cancel() on another thread
     * can disconnect it; it is never cleared.
     */
    private volatile HttpURLConnection connection;

    public HttpLoadThread(Activity activity, HttpRequestMode mode, String url,
            Map<String, String> params, Map<String, String> headers, HttpLoaderCallback callback) {
        this.activity = activity;
        this.mode = mode;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
    }

    /** 取消后不再回调；任何状态下调用都是安全的 */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** 同一请求的新线程，尚未启动 */
    @Override
    public HttpLoadThread clone() {
        return new HttpLoadThread(activity, mode, url, params, headers, callback);
    }

    @Override
    public void run() {
        int resultCode;
        JSONObject json = null;
        try {
            // Code 1 only when the reply parses as a JSON object; for every other code, json stays
            // null.
            json = new JSONObject(request());
            resultCode = 1;
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException extends IOException, so it must be caught first for a timeout
            // to give 3 rather than 2.
            resultCode = 3;
        } catch (IOException e) {
            resultCode = 2;
        } catch (NullPointerException e) {
            // A null params map fails at entrySet() in request() and lands here.
            resultCode = 4;
        } catch (Exception e) {
            // This includes JSONException, so a reply that is not a JSON object gives 5.
            resultCode = 5;
        }
        if (resultCode != 1) {
            LogUtil.w(TAG, url + " failed with " + resultCode);
        }
        final int code = resultCode;
        final JSONObject result = json;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.callback(code, result);
                }
            }
        });
    }

    private String request() throws IOException {
        // Pairs follow the map's iteration order; for example, token "t 1&2" followed by a null
        // imei encode as token=t+1%262&imei=null.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        byte[] data = body.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) target().openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(mode.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // For an error status such as 404 or 500 this throws an IOException, so the reply is
            // reported as code 2 and is never parsed.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private URL target() throws IOException {
        // A malformed url throws MalformedURLException, which is an IOException, and so ends as
        // code 2. When outsdk.server is set, only getFile() is kept: the path plus the query, such
        // as /securePay/getOrder?a=1, is appended to the server value.
        URL original = new URL(url);
        String server = System.getProperty("outsdk.server");
        if (server == null || server.length() == 0) {
            return original;
        }
        return new URL(server + original.getFile());
    }
}
