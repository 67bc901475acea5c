package com.eldatix.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.http.HttpClientController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adstandin.AdInventory;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host here (the README's run command). Not a test:
 * its name keeps it out of the plain test run. It first starts the server's stand-in on 127.0.0.1
 * (port launch.port, default a free one; data files from launch.data, default stubs/server) and
 * points the app at it. System properties:
 * launch.activity (class name, default the launcher Activity), launch.extras
 * ("key=value;key=int:1;key=long:2;key=bool:true"), launch.prefs (stored before the start, as
 * "prefs_file:key=value;..." with the same typed values), launch.clicks (view id names, comma-separated,
 * clicked in turn on the front Activity, or its dialog; "android:closeButton" names a framework id;
 * "slide:" before an id drags a finger across that view instead, with touch events on the front window;
 * an Activity a click starts, or one that the front one starts by itself, becomes the front one;
 * one that a click finishes gives the front back to the one under it), launch.files (files of
 * the given bytes planted in the shared storage, "path/under/it=bytes;..."),
 * launch.ads (stand-in ads put in AdInventory, "network:title,...", e.g. "gdt:Video"),
 * launch.broadcast (an action sent first; the Activity it starts is the one shown). After each step it lets the app's background replies land (2 s; 3 s of app time). Prints the texts of each
 * Activity's window (and its dialog's, and an Intent started for another app) and saves a PNG of
 * each window under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private int shot;
    private final List<Activity> shown = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port.
        StubServer server = StubServer.start(Integer.getInteger("launch.port", 0),
                new File(System.getProperty("launch.data", StubServer.DATA.getPath())));
        HttpClientController.setBaseUrl(server.getUrl());
        System.out.println("== server: " + server.getUrl());
        try {
            launch();
        } finally {
            // The server is stopped even when the launch throws.
            server.stop();
        }
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("launch.activity", FragmentViewPagerMainActivity.class.getName());
        Intent intent = new Intent().setClassName(app, name);
        // Comma-separated permission names, granted before the start. Blank entries are skipped.
        for (String permission : System.getProperty("launch.grant", "").split(",")) {
            if (!permission.trim().isEmpty()) {
                shadowOf(app).grantPermissions(permission.trim());
            }
        }
        for (String pair : System.getProperty("launch.prefs", "").split(";")) {
            // The format is "file:key=value". Each entry sets one key, and entries missing ':' or
            // '=' are skipped. For example, "clean:first=bool:true" stores the boolean first=true
            // in the file "clean".
            if (pair.contains(":") && pair.contains("=")) {
                Intent values = new Intent();
                // Parsed through a throwaway Intent, so prefs take the same typed values as
                // launch.extras.
                putExtra(values, pair.substring(pair.indexOf(':') + 1, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                SharedPreferences.Editor editor = app.getSharedPreferences(pair.substring(0, pair.indexOf(':')), 0).edit();
                for (String key : values.getExtras().keySet()) {
                    Object value = values.getExtras().get(key);
                    if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
                    else if (value instanceof Integer) editor.putInt(key, (Integer) value);
                    else if (value instanceof Long) editor.putLong(key, (Long) value);
                    else editor.putString(key, (String) value);
                }
                // commit writes synchronously, so the values are stored before the Activity
                // starts.
                editor.commit();
            }
        }
        for (String file : System.getProperty("launch.files", "").split(";")) {
            if (file.contains("=")) {
                // The value is the file size in bytes: "a/b.log=1024" makes a 1024-byte file.
                File planted = new File(Environment.getExternalStorageDirectory(), file.substring(0, file.indexOf('=')));
                planted.getParentFile().mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(planted, "rw")) {
                    out.setLength(Long.parseLong(file.substring(file.indexOf('=') + 1)));
                }
            }
        }
        String extras = System.getProperty("launch.extras", "");
        for (String pair : extras.split(";")) {
            if (pair.contains("=")) {
                putExtra(intent, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (String ad : System.getProperty("launch.ads", "").split(",")) {
            if (ad.contains(":")) {
                // The text after the colon becomes the ad's title. Since entries split on ',', a
                // title cannot contain a comma.
                AdInventory.add(ad.substring(0, ad.indexOf(':')), new AdInventory.Ad(ad.substring(ad.indexOf(':') + 1), "", null, null, null, null));
            }
        }
        // The host reports no battery or memory of its own: a phone at 80 % battery, 3 of 4 GB in use.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // Sent sticky, so a later registration for ACTION_BATTERY_CHANGED receives it at once:
        // level 80 of scale 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB available, so 3 GiB is in use.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        String broadcast = System.getProperty("launch.broadcast", "");
        if (!broadcast.isEmpty()) {
            app.sendBroadcast(new Intent(broadcast));
            // Lets the receiver run and start its Activity before that Activity is taken.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            System.out.println("== broadcast " + broadcast + " started " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
            // If nothing was started, there is nothing to show, and the clicks are skipped.
            if (intent == null) {
                return;
            }
        }
        Activity activity = show(intent);
        String clicks = System.getProperty("launch.clicks", "");
        for (String id : clicks.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            boolean slide = id.trim().startsWith("slide:");
            String idName = slide ? id.trim().substring("slide:".length()) : id.trim();
            // getIdentifier gives 0 for an unknown name, which prints "no such view".
            int viewId = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            View view = viewId == 0 ? null : activity.getWindow().getDecorView().findViewById(viewId);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is searched only when the front window lacks the view.
            if (view == null && viewId != 0 && dialog != null && dialog.isShowing()) {
                view = dialog.findViewById(viewId);
            }
            System.out.println("== " + (slide ? "slide " : "click ") + idName + (view == null ? ": no such view" : ""));
            if (view != null) {
                if (slide) {
                    slide(activity, view);
                } else {
                    view.performClick();
                }
                settle();
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            // An intent with no component is meant for another app. It is only printed, and the
            // front Activity stays.
            if (started != null && started.getComponent() == null) {
                System.out.println("== started " + started);
            }
            if (started != null && started.getComponent() != null) {
                activity = show(started);
            } else {
                // Walks back past finishing Activities to the newest one still open. If every one
                // is finishing, it ends on the first one shown.
                for (int i = shown.size() - 1; activity.isFinishing() && i >= 0; i--) {
                    activity = shown.get(i); // the one under it comes to the front
                }
                report(activity);
            }
        }
    }

    /**
     * Lets the main looper run what the app's worker threads (server calls, downloads) post, for
     * 2 s, while 3 s of the app's clock pass (its delayed hand-ons run).
     */
    private static void settle() throws InterruptedException {
        // 40 × 75 ms advances 3 s of the app's clock, and 40 × 50 ms gives worker threads 2 s of
        // real time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(75));
            Thread.sleep(50);
        }
        // Runs whatever is due now without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags a finger across the view from its left edge to its right, as touch events sent to the
     * front window (the gesture a lock screen's SwipeBackHelper reads to close it).
     */
    public static void slide(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float y = at[1] + view.getHeight() / 2f;
        // A 10 px inset keeps both ends of the drag inside the view.
        float from = at[0] + 10;
        float to = at[0] + view.getWidth() - 10;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Sent to the decor view, so the raw coordinates equal x and y. For a view spanning 0 to
        // 720, the points are down 10, move 365, up 710. That is a distance of 700, more than the
        // third (240).
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    private static void putExtra(Intent intent, String key, String value) {
        // Prefixes are tried in order, and anything else stays a String. A bad number throws and
        // stops the launch. For "bool:", any value other than "true" (ignoring case) gives false.
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(key, value);
        }
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the Activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shown.add(activity);
        settle();
        report(activity);
        // Only peeks, so the intent stays queued for the recursive show to take. A chain of
        // hand-ons is followed to its end.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            // started by the Activity itself (a hand-on): it becomes the front one, unless it closed
            Activity front = show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // If the started Activity closed itself, the one that started it stays in front,
            // unless it is finishing too.
            return front.isFinishing() && !activity.isFinishing() ? activity : front;
        }
        return activity;
    }

    private void report(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // A window with no size yet gets no screenshot.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The running number orders the files across the whole run.
            File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen: " + file.getPath());
        }
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("  [web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
