/*
 * Stand-in for the payment server that the plug-in talks to (POST /securePay/<name>, UTF-8 form
 * fields, JSON replies). It serves on loopback, keeps its orders, accounts and prepaid cards in
 * memory, loaded from the data file beside it (state.json), checks each request's sign with the
 * order's seckey, answers from its state and signs the records it returns. Not part of the plug-in.
 */
package com.example.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zentero.framework.MD5;
import com.zentero.outsdk.PayMessages;
import com.zentero.outsdk.TextKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentServer {

    /** The data file shipped beside this class, relative to the project folder. */
    public static final File DATA = new File("stubs/com/example/payserver/state.json");

    private final HttpServer http;
    private final JSONObject orders;
    private final JSONObject accounts;
    private final JSONArray cards;
    /** The bank code of each card-number prefix (the first six digits). */
    private final JSONObject issuers;
    /** The order of each trade code that payOrder issued. */
    private final Map<String, JSONObject> trades = new TreeMap<String, JSONObject>();
    /** The SMS code issued per token, service and phone. */
    private final Map<String, String> smsCodes = new TreeMap<String, String>();
    /** Every SMS "sent", as "phone: text" (the phones' side). */
    public final List<String> outbox = new ArrayList<String>();
    private final Random random = new Random();

    public PaymentServer(File dataFile) throws IOException, JSONException {
        JSONObject state = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        orders = state.getJSONObject("orders");
        accounts = state.getJSONObject("accounts");
        cards = state.getJSONArray("cards");
        issuers = state.getJSONObject("issuers");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                exchange.getRequestBody().transferTo(body);
                String query = exchange.getRequestURI().getRawQuery();
                Map<String, String> params = parse(query != null ? query : body.toString("UTF-8"));
                String type = "application/json";
                String text;
                try {
                    if (path.startsWith("/securePay/")) {
                        text = answer(path.substring("/securePay/".length()), params).toString();
                    } else if (path.startsWith("/notify/")) {
                        String refused = pay(params.get("trade"), path.substring("/notify/".length()), params.get("amount"));
                        text = new JSONObject().put("paid", refused == null).put("msg", String.valueOf(refused)).toString();
                    } else {
                        type = "text/html";
                        text = wapPage(path, params);
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                byte[] reply = text.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        http.start();
    }

    /** The base address to give the plug-in as its outsdk.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The state of the order behind token. */
    public synchronized JSONObject order(String token) {
        return orders.optJSONObject(token);
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Rule S and rule R: md5 of the sorted k=v pairs but sign, joined by '&', then the key. */
    static String sign(Map<String, String> values, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(values).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return MD5.getMD5(sb + key);
    }

    private static JSONObject reply(String code, String msg) throws JSONException {
        return new JSONObject().put("result_code", code).put("result_msg", msg);
    }

    /** A record with its rule-R sign added. */
    private static JSONObject signed(JSONObject record, String key) throws JSONException {
        Map<String, String> values = new TreeMap<String, String>();
        for (Iterator<String> it = record.keys(); it.hasNext();) {
            String k = it.next();
            values.put(k, record.getString(k));
        }
        return record.put("sign", sign(values, key));
    }

    synchronized JSONObject answer(String name, Map<String, String> p) throws JSONException {
        JSONObject order = orders.optJSONObject(String.valueOf(p.get("token")));
        if (order == null) {
            return reply("1001", "订单不存在");
        }
        String seckey = order.getString("seckey");
        if (!sign(p, seckey).equals(p.get("sign"))) {
            return reply("1002", "签名校验失败");
        }
        JSONObject account = accounts.getJSONObject(order.getString("account"));
        if ("getOrder".equals(name)) {
            return getOrder(order, account, seckey);
        } else if ("payOrder".equals(name)) {
            return payOrder(order, account, seckey, p);
        } else if ("sendSMSCode".equals(name)) {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(p.get("token") + "/" + p.get("service") + "/" + p.get("phone"), code);
            // worded as the plug-in expects of the payment service: tag 1, the code, and tag 2 as the signature
            String sms = p.get("phone") + ": " + PayMessages.getMessage(TextKey.message_tag_1) + code + "，请在页面中输入以完成验证。【"
                    + PayMessages.getMessage(TextKey.message_tag_2) + "】";
            // In this stub the code never reaches a phone: the text is only kept in outbox and
            // printed, whereas the real service sends it to the phone by SMS.
            outbox.add(sms);
            System.out.println("SMS to " + sms);
            return reply("0000", "短信已发送").put("smscodelen", 6);
        } else if ("setSecureParas".equals(name)) {
            String type = String.valueOf(p.get("paratype"));
            JSONArray bindcards = account.getJSONArray("bindcards");
            String phone = !account.getString("bindphone").isEmpty() ? account.getString("bindphone")
                    : bindcards.length() > 0 ? bindcards.getJSONObject(0).getString("cardphone") : "";
            String code = smsCodes.remove(p.get("token") + "/" + type + "/" + phone);
            if (!("bindphone".equals(type) || "avoid_smscode_amt".equals(type)) || !p.containsKey(type)
                    || !String.valueOf(p.get("smscode")).equals(code)) {
                return reply("8802", "短信验证码错误");
            }
            account.put(type, p.get(type));
            return reply("0000", "设置成功");
        } else if ("unBindCard".equals(name)) {
            JSONArray bindcards = account.getJSONArray("bindcards");
            for (int i = 0; i < bindcards.length(); i++) {
                if (bindcards.getJSONObject(i).getString("bindid").equals(p.get("bindid"))) {
                    bindcards.remove(i);
                    return reply("0000", "解绑成功");
                }
            }
            return reply("1401", "银行卡不存在");
        } else if ("tranQry".equals(name)) {
            String status = "paid".equals(order.optString("status")) ? "s" : "f";
            JSONObject record = new JSONObject().put("status", status).put("mer_trade_code", order.optString("mer_trade_code"));
            return reply("0000", "").put("record", signed(record, seckey));
        } else if ("initQidPaypwd".equals(name)) {
            if (!MD5.getMD5(account.getString("login_pwd")).equals(decrypt(p.get("loginpwd"), seckey))) {
                return reply("1201", "登录密码错误");
            }
            account.put("pay_pwd_md5", decrypt(p.get("paypwd"), seckey)).put("question", p.get("question"))
                    .put("answer_md5", decrypt(p.get("answer"), seckey));
            return reply("0000", "支付密码设置成功");
        }
        return reply("1004", "不支持的请求");
    }

    private JSONObject getOrder(JSONObject order, JSONObject account, String seckey) throws JSONException {
        JSONObject record = new JSONObject();
        for (String key : new String[] {"product_name", "mer_display_name", "rec_amount", "support_bank", "card_pay_type"}) {
            record.put(key, order.getString(key));
        }
        for (String key : new String[] {"logName", "balance", "bindphone", "avoid_smscode_amt", "init_smscode_amt"}) {
            record.put(key, account.getString(key));
        }
        record.put("haspaypwd", account.getString("pay_pwd_md5").isEmpty() ? "N" : "Y");
        record.put("needLogin", "N");
        record.put("logged", "Y");
        record.put("ts", String.valueOf(System.currentTimeMillis()));
        return reply("0000", "").put("bindcards", account.getJSONArray("bindcards")).put("record", signed(record, seckey));
    }

    private JSONObject payOrder(JSONObject order, JSONObject account, String seckey, Map<String, String> p) throws JSONException {
        if ("paid".equals(order.optString("status"))) {
            return reply("1005", "订单已支付");
        }
        String mode = String.valueOf(p.get("bank_code"));
        String code = "ZT" + System.currentTimeMillis() + trades.size();
        String amount = order.getString("rec_amount");
        String notify = url() + "/notify/" + mode;
        String paydata;
        if ("MOBILE_ZFB".equals(mode)) {
            paydata = "partner=\"zentero\"&out_trade_no=\"" + code + "\"&subject=\"" + order.getString("product_name")
                    + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + notify + "\"";
        } else if ("WAP_ZFB".equals(mode)) {
            paydata = url() + "/wap/cashier?trade=" + code;
        } else if ("MOBILE_UNPAY".equals(mode)) {
            paydata = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><order><trade>" + code + "</trade><amount>" + amount
                    + "</amount><notify>" + notify + "</notify></order>";
        } else if ("MOBILE_ALROVAN".equals(mode) || "CREDIT_EXPRESS".equals(mode) || "DEBIT_EXPRESS".equals(mode)) {
            paydata = "trade=" + code + "&amount=" + amount + "&notify=" + notify;
        } else if ("MOBILE_CARD".equals(mode) || "JCARD".equals(mode)) {
            JSONObject card = null;
            for (int i = 0; i < cards.length(); i++) {
                JSONObject c = cards.getJSONObject(i);
                if (mode.equals(c.getString("bank_code")) && c.getString("number").equals(p.get("card_number"))
                        && c.getString("password").equals(p.get("card_pwd"))) {
                    card = c;
                }
            }
            // a recharge card pays the face value the user picked; a JCard pays from its value
            String value = "MOBILE_CARD".equals(mode) ? p.get("card_amount") : null;
            if (card == null) {
                return reply("1101", "卡号或密码错误");
            } else if (card.optBoolean("used")) {
                return reply("1102", "该卡已使用");
            } else if (value != null && Float.parseFloat(value) != Float.parseFloat(card.getString("value"))
                    || Float.parseFloat(card.getString("value")) < Float.parseFloat(amount)) {
                return reply("1103", "卡面值不符");
            }
            card.put("used", true);
            return paid(order, mode, code, seckey);
        } else if ("CREDIT_QUICKPAY".equals(mode)) {
            return creditPay(order, account, seckey, code, p);
        } else if ("MOBILE_QCOIN".equals(mode)) {
            float balance = Float.parseFloat(account.getString("balance"));
            if (!account.getString("pay_pwd_md5").equals(decrypt(p.get("qid_paypwd"), seckey))) {
                return reply("8805", "支付密码错误");
            } else if (balance < Float.parseFloat(amount)) {
                return reply("1104", "余额不足");
            }
            account.put("balance", String.valueOf(balance - Float.parseFloat(amount)));
            return paid(order, mode, code, seckey);
        } else {
            return reply("1006", "不支持的支付方式");
        }
        order.put("status", "paying").put("pay_mode", mode).put("mer_trade_code", code);
        trades.put(code, order);
        JSONObject record = new JSONObject().put("paydata", paydata).put("mer_trade_code", code);
        return reply("0000", "").put("record", signed(record, seckey));
    }

    /** Credit quick pay: the card fields come in secure_url_paras; an SMS code is checked when sent. */
    private JSONObject creditPay(JSONObject order, JSONObject account, String seckey, String code, Map<String, String> p)
            throws JSONException {
        String secure = decrypt(p.get("secure_url_paras"), seckey);
        if (secure == null) {
            return reply("1301", "参数解密失败");
        }
        Map<String, String> q = parse(secure.replace("+", "%2B"));
        JSONArray bindcards = account.getJSONArray("bindcards");
        JSONObject bound = null;
        for (int i = 0; i < bindcards.length(); i++) {
            if (bindcards.getJSONObject(i).getString("bindid").equals(q.get("bindid"))) {
                bound = bindcards.getJSONObject(i);
            }
        }
        String cardno = q.get("cardno");
        // a bound card is named by its bindid; a new one needs its number, expiry and CVV
        if (bound == null && ("bindpay".equals(q.get("pay_type"))
                || cardno == null || !cardno.matches("\\d{12,19}") || q.get("cvv2") == null || q.get("cardexpire") == null)) {
            return reply("1302", "银行卡信息有误");
        }
        String phone = q.containsKey("bindphone") ? q.get("bindphone")
                : !account.getString("bindphone").isEmpty() ? account.getString("bindphone") : q.get("cardphone");
        float limit = Float.parseFloat(account.getString("avoid_smscode_amt").isEmpty() ? "0" : account.getString("avoid_smscode_amt"));
        if (q.containsKey("smscode")) {
            if (!q.get("smscode").equals(smsCodes.remove(p.get("token") + "/pay/" + phone))) {
                return reply("8805", "短信验证码错误");
            }
        } else if (!q.containsKey("avoid_smscode_amt") && !(limit > 0 && Float.parseFloat(order.getString("rec_amount")) < limit)) {
            return reply("1303", "需要短信验证码");
        }
        if (q.containsKey("avoid_smscode_amt")) {
            account.put("avoid_smscode_amt", q.get("avoid_smscode_amt"));
        }
        if (q.containsKey("bindphone")) {
            account.put("bindphone", q.get("bindphone"));
        }
        if (bound == null) {
            bindcards.put(new JSONObject().put("bindid", "B" + code).put("cardlastno", cardno.substring(cardno.length() - 4))
                    .put("banktype", issuers.optString(cardno.substring(0, 6))).put("cardphone", String.valueOf(q.get("cardphone"))).put("risklevel", "1"));
        }
        order.put("position", String.valueOf(q.get("position")));
        return paid(order, "CREDIT_QUICKPAY", code, seckey);
    }

    /** The order paid at once by mode under trade code; the reply's record holds the code. */
    private JSONObject paid(JSONObject order, String mode, String code, String seckey) throws JSONException {
        order.put("status", "paid").put("pay_mode", mode).put("mer_trade_code", code);
        trades.put(code, order);
        return reply("0000", "支付成功").put("record", signed(new JSONObject().put("mer_trade_code", code), seckey));
    }

    /** HEX(AES/CBC) of the client, key the seckey's first 16 characters, IV the rest; null if it fails. */
    static String decrypt(String hex, String seckey) {
        try {
            byte[] data = new BigInteger("10" + hex, 16).toByteArray();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seckey.substring(0, 16).getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(seckey.substring(16).getBytes(StandardCharsets.US_ASCII)));
            return new String(cipher.doFinal(Arrays.copyOfRange(data, 1, data.length)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The outside payment apps' call to the notify address: pays the trade; returns the JSON reply. */
    public static JSONObject notify(String notifyUrl, String trade, String amount) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(("trade=" + URLEncoder.encode(trade, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8"))
                .getBytes(StandardCharsets.UTF_8));
        out.close();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        conn.getInputStream().transferTo(reply);
        return new JSONObject(reply.toString("UTF-8"));
    }

    /** Pays the trade by mode for amount; returns null when paid, else why not. */
    synchronized String pay(String trade, String mode, String amount) throws JSONException {
        JSONObject order = trades.get(trade);
        if (order == null || !trade.equals(order.getString("mer_trade_code"))) {
            return "交易不存在";
        } else if (!"paying".equals(order.getString("status")) || !mode.equals(order.getString("pay_mode"))) {
            return "交易状态不正确";
        } else if (amount == null || Float.parseFloat(amount) != Float.parseFloat(order.getString("rec_amount"))) {
            return "金额不符";
        }
        order.put("status", "paid");
        return null;
    }

    /** The WAP cashier: a page for the trade whose form pays it, then tells the app. */
    private String wapPage(String path, Map<String, String> p) throws JSONException {
        String trade = String.valueOf(p.get("trade"));
        JSONObject order = trades.get(trade);
        if ("/wap/cashier".equals(path) && order != null) {
            return "<html><body><p>" + order.getString("product_name") + " " + order.getString("rec_amount")
                    + "</p><form method=\"post\" action=\"/wap/pay\"><input type=\"hidden\" name=\"trade\" value=\""
                    + trade + "\"><button>确认付款</button></form></body></html>";
        } else if ("/wap/pay".equals(path) && order != null) {
            String refused = pay(trade, "WAP_ZFB", order.getString("rec_amount"));
            return refused == null ? "<html><body><p>付款成功</p><script>Android.paySuccess();</script></body></html>"
                    : "<html><body><p>" + refused + "</p></body></html>";
        }
        return "<html><body><p>页面不存在</p></body></html>";
    }
}
