package com.eldatix.clean.util;

import android.content.Context;
import android.media.AudioManager;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * App-wide helpers.
 */
public class AppUtil {

    private static long lastClickTime;
    /** The music volume setLowVolume turned down, -1 when none is kept. */
    private static int volumeBeforeAd = -1;

    /** True for a click within 500 ms of the last one let through, which is then ignored. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private static AudioManager audio() {
        return (AudioManager) CleanAppApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isWiredHeadsetOn() {
        return audio().isWiredHeadsetOn();
    }

    /** Turns the music volume down to a quarter at most, for an ad; resetVolume puts it back. */
    public static void setLowVolume() {
        volumeBeforeAd = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(volumeBeforeAd, audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4), 0);
    }

    public static void resetVolume() {
        if (volumeBeforeAd >= 0) {
            audio().setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeAd, 0);
            volumeBeforeAd = -1;
        }
    }
}
