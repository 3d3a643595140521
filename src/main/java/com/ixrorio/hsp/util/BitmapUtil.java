package com.ixrorio.hsp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Sizes in pixels of the device and pictures cut to the shapes the HSP screens show.
 */
public class BitmapUtil {
	private static final float ROUND_CORNER_RATIO = 0.15f;

	/** Density-independent pixels to the device's pixels, rounded. */
	public static int dipToPx(float dip) {
		float density = ResourceUtil.getContext().getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/** The picture's centred square cut to a circle, as a profile photo is shown. */
	public static Drawable getCirclePicture(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return cut(bitmap, size, size / 2f);
	}

	/** The picture's centred square with rounded corners, as a game icon is shown. */
	public static Drawable getRoundPicture(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return cut(bitmap, size, size * ROUND_CORNER_RATIO);
	}

	private static Drawable cut(Bitmap bitmap, int size, float radius) {
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix shift = new Matrix();
		shift.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(shift);
		paint.setShader(shader);
		canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
		return new BitmapDrawable(ResourceUtil.getContext().getResources(), output);
	}
}
