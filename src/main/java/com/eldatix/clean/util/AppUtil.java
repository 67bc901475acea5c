package com.eldatix.clean.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.supercharge.battery.BatteryCapacityUtil;

import java.util.Locale;

/**
 * Small helpers the screens share.
 */
public class AppUtil {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    private static long lastClickTime;

    /** True for a click within 500 ms of the last one let through, which is then ignored. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A copy of the picture with the colour (e.g. 0x33000000, black at 20%) laid over it. */
    public static Bitmap setBlackApha(Context context, Bitmap bitmap, int argb) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(argb);
        return result;
    }

    public static boolean checkScreenOn() {
        PowerManager power = (PowerManager) CleanAppApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        return power != null && power.isInteractive();
    }

    /** The battery's design capacity in mAh. */
    public static int getBatteryCapacity() {
        return (int) BatteryCapacityUtil.getCapacity(CleanAppApplication.getInstance());
    }

    /** A size as {number, unit} with three figures, e.g. 297467839 gives {"284", "MB"}. */
    public static String[] formetSizeThreeNumberWithUnit(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1000 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = value >= 100 || unit == 0 ? String.valueOf((int) value)
                : String.format(Locale.US, value >= 10 ? "%.1f" : "%.2f", value);
        return new String[]{number, SIZE_UNITS[unit]};
    }
}
