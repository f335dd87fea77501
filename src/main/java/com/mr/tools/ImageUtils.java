package com.mr.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Bitmap helpers for the video thumbnails: decode a JPEG frame, draw the play icon on it.
 */
public class ImageUtils {

    /** Decodes the first len bytes of buf; null when len <= 0 or the data is not an image. */
    public static Bitmap convertJpgToBitmap(byte[] buf, int len) {
        if (buf == null || len <= 0 || len > buf.length) {
            return null;
        }
        return BitmapFactory.decodeByteArray(buf, 0, len);
    }

    /** The frame with the icon drawn centred at its own size (shrunk to fit a smaller frame). */
    public static Bitmap CombineBitmap(Bitmap frame, Bitmap icon) {
        if (frame == null || icon == null) {
            return frame != null ? frame : icon;
        }
        float scale = Math.min(1f, Math.min((float) frame.getWidth() / icon.getWidth(),
                (float) frame.getHeight() / icon.getHeight()));
        return drawCentred(frame, icon, scale);
    }

    /** The frame with the icon drawn centred, scaled to a third of the frame's shorter side. */
    public static Bitmap CombineBitmap2(Bitmap frame, Bitmap icon) {
        if (frame == null || icon == null) {
            return frame != null ? frame : icon;
        }
        float scale = Math.min(frame.getWidth(), frame.getHeight()) / 3f
                / Math.max(icon.getWidth(), icon.getHeight());
        return drawCentred(frame, icon, scale);
    }

    private static Bitmap drawCentred(Bitmap frame, Bitmap icon, float scale) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        float iw = icon.getWidth() * scale;
        float ih = icon.getHeight() * scale;
        Bitmap result = frame.copy(Bitmap.Config.ARGB_8888, true);
        RectF dst = new RectF((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        new Canvas(result).drawBitmap(icon, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
