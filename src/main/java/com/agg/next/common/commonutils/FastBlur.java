package com.agg.next.common.commonutils;

import android.graphics.Bitmap;

/**
 * Blurs a picture cheaply: it is first shrunk by the given factor, then box-blurred in two
 * passes (rows, then columns) with the given radius.
 */
public class FastBlur {

    /**
     * @param scale   the shrink factor, e.g. 10 makes a 1080-pixel-wide picture 108 wide
     * @param radius  the blur radius in pixels of the shrunk picture
     * @param recycle whether the source bitmap may be recycled once it is shrunk
     */
    public static Bitmap fastBlur(Bitmap source, float scale, int radius, boolean recycle) {
        // Never below 1 pixel, even when the scale is larger than the picture.
        int width = Math.max(1, Math.round(source.getWidth() / scale));
        int height = Math.max(1, Math.round(source.getHeight() / scale));
        // The copy is a mutable ARGB_8888 bitmap, which setPixels below needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // The source is recycled only when asked, and only when it is not the bitmap being
        // returned.
        if (recycle && bitmap != source) {
            source.recycle();
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        // Rows pass: height lines of width pixels, pixels 1 apart, lines width apart.
        boxBlur(pixels, blurred, width, height, 1, width, radius);
        boxBlur(blurred, pixels, height, width, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within the radius along one direction: lines of
     * length {@code length} that are {@code lineStep} apart, pixels {@code step} apart.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count shrinks there, e.g. radius 2 at i =
                // 0 averages 3 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    // Unsigned shift, so an alpha above 127 is not sign-extended.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }
}
