// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.dial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws watch-face images in the size of the wristband's screen.
 */
public class DialDrawer {

    public enum ScaleType {
        /** Scaled to cover the target, the overflow cut evenly from both sides. */
        CENTER_CROP
    }

    public enum Position {
        /** Centred horizontally at the top. */
        TOP
    }

    /**
     * A wristband screen: its size in pixels and the radius of its rounded corners.
     */
    public static class Shape {

        private final int width;
        private final int height;
        private int corners;

        private Shape(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Screen types: 0 is 240x240, 1 is 360x360, 7 is 240x280.
         */
        public static Shape createFromLcd(int lcd) {
            switch (lcd) {
                case 0:
                    return new Shape(240, 240);
                case 1:
                    return new Shape(360, 360);
                case 7:
                    return new Shape(240, 280);
                default:
                    throw new IllegalArgumentException("unknown lcd type " + lcd);
            }
        }

        public void setCorners(int corners) {
            this.corners = corners;
        }

        public int width() {
            return width;
        }
    }

    /**
     * The source scaled into the screen's size, with the screen's rounded corners cut out
     * (transparent).
     */
    public static Bitmap createDialBackground(Bitmap source, Shape shape, ScaleType scaleType) {
        Bitmap result = Bitmap.createBitmap(shape.width, shape.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (shape.corners > 0) {
            canvas.drawRoundRect(new RectF(0, 0, shape.width, shape.height), shape.corners, shape.corners, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(source, cropRect(source, shape.width, shape.height), new Rect(0, 0, shape.width, shape.height), paint);
        return result;
    }

    /**
     * A width x height preview: the background scaled into it, and the overlay (at most
     * overlayMaxWidth wide, keeping its aspect) drawn over it at the position.
     */
    public static Bitmap createDialPreview(Bitmap background, Bitmap overlay, Shape shape, ScaleType scaleType,
                                           Position position, int overlayMaxWidth, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, cropRect(background, width, height), new Rect(0, 0, width, height), paint);
        int overlayWidth = Math.min(Math.min(overlayMaxWidth, width), overlay.getWidth());
        int overlayHeight = overlay.getHeight() * overlayWidth / overlay.getWidth();
        int left = (width - overlayWidth) / 2;
        canvas.drawBitmap(overlay, null, new Rect(left, 0, left + overlayWidth, overlayHeight), paint);
        return result;
    }

    /** The centred part of the source with the target's aspect ratio. */
    private static Rect cropRect(Bitmap source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if ((long) sourceWidth * height > (long) sourceHeight * width) {
            int cropWidth = (int) ((long) sourceHeight * width / height);
            int left = (sourceWidth - cropWidth) / 2;
            return new Rect(left, 0, left + cropWidth, sourceHeight);
        }
        int cropHeight = (int) ((long) sourceWidth * height / width);
        int top = (sourceHeight - cropHeight) / 2;
        return new Rect(0, top, sourceWidth, top + cropHeight);
    }
}
