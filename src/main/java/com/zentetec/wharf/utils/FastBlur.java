/*
 * Blurs a bitmap with a box filter. doBlur reads the pixels into an int array, runs pass once
 * along rows and once along columns, then writes them back. The bitmap is blurred in place only
 * when reuse is allowed and it is mutable; otherwise an ARGB_8888 copy is blurred and returned.
 */
package com.zentetec.wharf.utils;

import android.graphics.Bitmap;

/**
 * 毛玻璃: 水平与垂直两遍均值模糊
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius under 1 returns the bitmap, possibly a copy, unblurred.
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        pass(pix, w, h, radius, 1, w);
        pass(pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours along lines of len pixels (step apart; lines lineStep apart). */
    private static void pass(int[] pix, int len, int lines, int r, int step, int lineStep) {
        int[] out = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends and n counts its samples: with r=2, pixel 0
                // averages pixels 0 to 2, so n=3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = pix[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
            // Results wait in out until the whole line is done, so each average reads only values
            // from before this pass.
            for (int i = 0; i < len; i++) pix[base + i * step] = out[i];
        }
    }
}
