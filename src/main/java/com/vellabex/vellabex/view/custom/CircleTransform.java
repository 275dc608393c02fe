/*
 * Crops a bitmap to its centered square and draws it as a circle with a thin fixed-color outline,
 * as a Picasso transformation whose key identifies the result in Picasso's cache.
 */
package com.vellabex.vellabex.view.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {


    @Override
    public Bitmap transform(Bitmap source) {
        // The square's side is the shorter edge, offset to center it: a 200x120 source gives size
        // 120, x 40, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects the input to be recycled when a new bitmap is returned, but createBitmap
        // can hand back the source itself, so only a distinct copy frees it.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        float r = size/2f;
        canvas.drawCircle(r, r, r-1, paint);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#76D948"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(r/36f);
        canvas.drawCircle(r, r, r-1, paint);
        squaredBitmap.recycle();
        return bitmap;

    }

    @Override
    public String key() { return "circle"; }

}
