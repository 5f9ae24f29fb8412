/*
 * Opens HostActivity with Robolectric against a local PaymentServer and gives the tests ways to
 * act on the screen and read it back. open starts the server, puts its url in the outsdk.server
 * system property, records the live threads, sets up the activity and settles. Every action here
 * (tap, tapRow, back, playStartedActivity) also ends in settle, so the next read sees the screen
 * after the plug-in's threads and what they posted have run. Views are looked up by a depth-first
 * walk that skips anything not shown, and each open needs one close.
 */
package com.zentero.outsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.alipay.AlipayService;
import com.example.host.HostActivity;
import com.example.payserver.PaymentServer;
import com.zentero.framework.HttpLoadThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The pay screen opened in the host stand-in against the payment server stand-in. */
final class PayScreen {

    /**
     * The token and seckey most tests open with; PayScreenTest shows that a non-matching seckey
     * ends in the server's signature message instead.
     */
    static final String TOKEN = "demo-order";
    static final String SECKEY = "k3Jd9aQ2mZ7xT5vB1nC8wE4rY6uP0sLf";

    final PaymentServer server;
    final ActivityController<HostActivity> controller;
    final HostActivity host;
    final PayVerticalControl control;
    /** The threads there were before the screen opened. */
    private final Set<Thread> before;

    private PayScreen(PaymentServer server, ActivityController<HostActivity> controller, Set<Thread> before) {
        this.server = server;
        this.controller = controller;
        this.before = before;
        this.host = controller.get();
        this.control = (PayVerticalControl) host.control;
    }

    static PayScreen open(String token, String seckey) throws Exception {
        PaymentServer server = new PaymentServer(PaymentServer.DATA);
        // Set before setup() runs the activity's create, start and resume; close clears it again.
        System.setProperty("outsdk.server", server.url());
        Intent intent = new Intent()
                .putExtra("basefolder", new File("src/main/basefolder").getAbsolutePath() + File.separator)
                .putExtra("basefolder_download", "")
                .putExtra("basefolder_load", "")
                .putExtra("insdk_version", "1.0")
                .putExtra("outsdk_version", SdkInfo.sdkVersion)
                .putExtra("token", token)
                .putExtra("seckey", seckey);
        // Taken before buildActivity, so every thread the plug-in starts during setup counts as
        // new in busyThread.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        PayScreen screen = new PayScreen(server, controller, before);
        screen.settle();
        return screen;
    }

    /** Runs the main looper until no thread of the plug-in is at work and nothing is left to run. */
    void settle() throws InterruptedException {
        // Each round idles the main looper and looks for a busy thread. With none, it idles once
        // more and returns only if still none is busy. Otherwise it joins that thread briefly and
        // repeats until the 30-second deadline, then fails naming the thread.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread busy = busyThread();
            if (busy == null) {
                // what a thread posted just before it ended
                shadowOf(Looper.getMainLooper()).idle();
                if (busyThread() == null) {
                    return;
                }
            } else if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("still at work: " + busy);
            } else {
                // A short join, so that work the thread posts is run on the next round instead of
                // waiting for the thread to end.
                busy.join(20);
            }
        }
    }

    private Thread busyThread() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // a thread that the screen started (in this thread's group) since it opened may show no
            // frames of its task yet; the JVM's and the renderer's threads are in other groups
            boolean starting = !before.contains(e.getKey()) && e.getKey().getThreadGroup() == Thread.currentThread().getThreadGroup();
            // A thread is ours by its own class, such as HttpLoadThread, or by any frame from
            // these packages, such as a plain Thread running a com.zentero task.
            boolean ours = ours(e.getKey().getClass().getName());
            for (StackTraceElement frame : e.getValue()) {
                // starting stays true only while every frame is in java.lang.Thread (an empty
                // stack keeps it true too). A new thread whose only frame is Thread.run counts as
                // busy; one that has reached other code does not, unless it is ours.
                starting &= frame.getClassName().equals(Thread.class.getName());
                ours |= ours(frame.getClassName());
            }
            if ((ours || starting) && e.getKey() != Thread.currentThread() && e.getKey().isAlive()) {
                return e.getKey();
            }
        }
        return null;
    }

    private static boolean ours(String className) {
        return className.startsWith("com.zentero.") || className.startsWith("com.unionpay.") || className.startsWith("cn.alrovan.");
    }

    /** Waits for the request threads only, running nothing they posted. */
    static void awaitRequests() throws InterruptedException {
        // Joins every HttpLoadThread for up to 20 s each without idling the main looper, so their
        // callbacks stay queued until the next settle.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HttpLoadThread) {
                t.join(20000);
            }
        }
    }

    /** The result page shows this order's trade code. */
    boolean resultPageShown() {
        return screenTexts().contains(PayMessages.getMessage(TextKey.result_msg_order) + control.merTradeCode);
    }

    /** The back key, as the host gets it. */
    void back() throws InterruptedException {
        host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The code in the last SMS the server sent. */
    String lastSmsCode() {
        // Takes the last outbox entry and the six digits right after the message_tag_1 text. An
        // empty outbox throws IndexOutOfBoundsException, and a message without a match makes group
        // throw IllegalStateException.
        Matcher code = Pattern.compile(PayMessages.getMessage(TextKey.message_tag_1) + "(\\d{6})")
                .matcher(server.outbox.get(server.outbox.size() - 1));
        code.find();
        return code.group(1);
    }

    /** Types text into the shown field whose hint is hint. */
    void type(String hint, String text) {
        ((TextView) find(host.getWindow().getDecorView(),
                v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())))).setText(text);
    }

    /** Taps the shown view whose text is text. */
    void tap(String text) throws InterruptedException {
        // Clicks the first shown TextView, Button included, whose text equals text exactly; no
        // match gives a NullPointerException. Unlike type, it settles afterwards.
        find(host.getWindow().getDecorView(), text).performClick();
        settle();
    }

    static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first shown view of the type under root. */
    static View findShown(View root, Class<? extends View> type) {
        return find(root, type::isInstance);
    }

    /**
     * Pre-order: root is tested before its children, and a view that is not shown is skipped with
     * its whole subtree.
     */
    static View find(View root, Predicate<View> match) {
        if (root.isShown() && match.test(root)) {
            return root;
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plays the system's part for the activity the plug-in started: runs the outside app's activity
     * for the intent, then brings the host back, with the app's result when one was asked for.
     */
    void playStartedActivity(Class<? extends Activity> app) throws InterruptedException {
        // Activity.startActivity goes through startActivityForResult with request code -1, so a
        // negative code here means no result was asked for.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The host is paused as when another activity comes to the front, and the other activity
        // runs with the very intent the plug-in sent. settle lets its work set a result before
        // that result is read.
        controller.pause();
        Activity other = Robolectric.buildActivity(app, started.intent).setup().get();
        settle();
        if (started.requestCode >= 0) {
            shadowOf(host).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        }
        // The result is delivered before resume, in Android's order of onActivityResult before
        // onResume.
        controller.resume();
        settle();
    }

    /** Installs the Alipay service stand-in, as the system would for the plug-in's bind. */
    void installAlipay() {
        // Registers the package so a lookup by name finds it, then maps the explicit bind intent
        // to the binder of an AlipayService that Robolectric set up. It must run before the
        // plug-in binds.
        PackageInfo info = new PackageInfo();
        info.packageName = AlipayService.PACKAGE;
        shadowOf(host.getPackageManager()).installPackage(info);
        Intent bind = new Intent(AlipayService.PACKAGE + ".IAlixPay").setPackage(AlipayService.PACKAGE);
        shadowOf(host.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(AlipayService.PACKAGE, AlipayService.class.getName()),
                Robolectric.setupService(AlipayService.class).onBind(bind));
    }

    void close() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("outsdk.server");
    }

    /** The texts of the shown TextViews under root, in drawing order. */
    static List<String> texts(View root) {
        // A hidden view yields nothing, even for its children. A shown TextView adds its own text
        // before its children's, which follow in child index order.
        List<String> out = new ArrayList<String>();
        if (!root.isShown()) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    List<String> screenTexts() {
        return texts(host.getWindow().getDecorView());
    }

    /** The pay modes of the rows shown, top to bottom. */
    List<String> rows() {
        // Every row must have a PayModeClickListener as its click listener, whose mode names the
        // row; a null modeListLayout gives an empty list.
        List<String> modes = new ArrayList<String>();
        ViewGroup list = control.pageContainer.modeListView.modeListLayout;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            modes.add(((PayModeClickListener) shadowOf(list.getChildAt(i)).getOnClickListener()).mode);
        }
        return modes;
    }

    void tapRow(String mode) throws InterruptedException {
        ViewGroup list = control.pageContainer.modeListView.modeListLayout;
        // A mode with no row makes indexOf give -1, getChildAt(-1) return null and performClick
        // throw NullPointerException.
        list.getChildAt(rows().indexOf(mode)).performClick();
        settle();
    }
}
