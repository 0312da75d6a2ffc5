/*
 * Two Glide bitmap transformations. Both ignore the requested output size and return a bitmap
 * sized from the source. getId() names each one, so Glide can tell their cached results apart.
 */
package com.talvenix.sportsprofile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformations for profile photos: a round crop, and a blurred copy for the header
 * background.
 */
public class ImageTransforms {

    public static class CircleTransform extends BitmapTransformation {
        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The largest centred square is cut out, e.g. 300x200 gives size 200 starting at x 50,
            // y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP repeats edge pixels. Only the circle of radius size/2 is drawn into the
            // ARGB_8888 bitmap, so the corners stay transparent.
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return "circle";
        }
    }

    public static class BlurTransform extends BitmapTransformation {
        public BlurTransform(Context context) {
            super(context);
        }

        /**
         * Scales the photo down to a few pixels and back up with filtering, which blurs it.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Each side is divided by 16 and kept at least 1, e.g. 320x240 becomes 20x15 and 10x10
            // becomes 1x1; createScaledBitmap rejects a zero size.
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
            return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        }

        @Override
        public String getId() {
            return "blur";
        }
    }
}
