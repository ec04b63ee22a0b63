/*
 * Draws small bitmaps on ARGB_8888 canvases: a filled button with centred text, a translucent
 * circle with a white plus sign, a half-width left or right triangle, and scaled or round-cornered
 * copies of an existing image. Each method stands alone, keeps no state and returns a newly
 * created bitmap. resizeBitmapToSpecifiedSizeDrawable is the one ImageDownloadTask uses for its
 * 90x90 icons.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

public class ImageUtils {
	
	/**
	 * @param bgcolor 背景カラー(16進数RGB #FF000000)
	 * @param str 表示文字列
	 * @param color 文字カラー(16進数RGB #FF000000)
	 */
	public static Bitmap createContentButton(int width, int height, String str, int bgcolor, int color) {
		int centerX = width/2;
		int centerY = height/2;
		
		Bitmap image = null;
		
		image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(image);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(bgcolor);
		paint.setStyle(Paint.Style.FILL);
		
		// The closed path covers the whole bitmap, so the background fills the full rectangle.
		Path path = new Path();
		// 左上
		path.moveTo(0, 0);
		// 右上
		path.lineTo(width, 0);
		// 右下
		path.lineTo(width, height);
		// 左下
		path.lineTo(0, height);
		// 左上
		path.lineTo(0, 0);

		canvas.drawPath(path, paint);
		
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(14);
		textPaint.setColor(color);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// The text starts half its measured width left of the centre, which centres it
		// horizontally; the size 14 is in pixels.
		float marginX = textPaint.measureText(str);
		// Ascent is negative and descent positive, so subtracting half their sum lowers the
		// baseline to centre the glyphs; with ascent -13 and descent 3, marginY is -10 and the
		// baseline lands at centerY + 5.
		float marginY = metrics.ascent + metrics.descent;
		canvas.drawText(str, centerX - marginX/2, centerY - marginY/2, textPaint);
		
		return image;
	}
	
	public static Bitmap createSpecialCircle(float angle) {
		int padding = 5;
		int n = 5;
		int l = 4;
		int spl = padding;
		int spl2 = 12;
		Bitmap bitmap = null;
		// The bitmap is 25x25 and everything is drawn around (12, 12), the point the canvas is
		// rotated about, so angle spins the whole figure in place.
		bitmap = Bitmap.createBitmap(padding*n, padding*n, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.rotate(angle, spl2, spl2);
		
		// 円(塗りつぶし)
		Paint circle = new Paint();
		// 透明度 0x33
		circle.setColor(Color.parseColor("#33FFFFFF"));
		circle.setAntiAlias(true);
		circle.setStyle(Paint.Style.FILL);
		// The filled disc and the stroked ring that follows both use radius 10 around the same
		// centre.
		canvas.drawCircle(spl2, spl2, 10, circle);
		
		// 円(枠線)
		circle.setColor(Color.parseColor("#33FFFFFF"));
		circle.setAntiAlias(true);
		circle.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(spl2, spl2, 10, circle);
				
		// This is the same Paint object, so the new colour and style also replace the circle's
		// settings.
		Paint paint = circle;
		paint.setColor(Color.parseColor("#FFFFFF"));
		
		// 横線
		Rect rect = new Rect(spl, spl2-1, spl2 + l*2, spl2 + 1);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, paint);
		
		// 縦線
		rect = new Rect(spl2-1, spl, spl2 + 1, spl2 + l*2);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, paint);
		
		return bitmap;
	}
	
	public static Bitmap createTriangle(int r, String direction, int rgb) {
		Bitmap bitmap = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(rgb);
		paint.setStyle(Paint.Style.FILL);
		
		Path path = new Path();
		// Each triangle fills only one half of the square: for r = 20, "right" joins (10,0),
		// (20,10) and (10,20). Any other direction leaves the path empty and the bitmap
		// transparent.
		if(direction.equals("right")) {
			path.moveTo(r/2, 0);
			path.lineTo(r, r/2);
			path.lineTo(r/2, r);
			path.lineTo(r/2, 0);
		} else if(direction.equals("left")) {
			path.moveTo(r/2, 0);
			path.lineTo(0, r/2);
			path.lineTo(r/2, r);
			path.lineTo(r/2, 0);
		}
		
		canvas.drawPath(path, paint);
		return bitmap;
	}
	
	/**
	 * 基底の Bitmap オブジェクトから、現在のデバイスの解像度に合わせた新しいオブジェクトを返す
	 * @param originalBitmap 元のイメージ
	 * @return 拡大縮小された Bitmap オブジェクト
	 */
	public static Bitmap resizeBitmapToDisplaySize(Activity activity, Bitmap originalBitmap) {
		Bitmap resizedBitmap = null;
		int bitmapWidth = originalBitmap.getWidth();
		int bitmapHeight = originalBitmap.getHeight();
		
		// 拡大縮小のための行列
		Matrix matrix = new Matrix();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float displayWidth = dm.widthPixels;
		float displayHeight = dm.heightPixels;

		// 縦横の倍率を取得
		float scaleWidth = displayWidth / bitmapWidth;
		float scaleHeight = displayHeight / bitmapHeight;
		
		// Using the smaller ratio for both axes keeps the aspect ratio and fits the whole image on
		// the screen: a 540x480 image on a 1080x1920 display gives 2 and 4, so it is scaled by 2
		// to 1080x960.
		if(scaleWidth > scaleHeight) {
			matrix.postScale(scaleHeight , scaleHeight);
		} else {
			matrix.postScale(scaleWidth, scaleWidth);
		}
		
		// 拡大縮小
		resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		
		bitmapWidth = resizedBitmap.getWidth();
		bitmapHeight = resizedBitmap.getHeight();
		// 結果を反映
		return resizedBitmap;
	}
	
	/**
	 * 指定のサイズに元のサイズを拡大縮小
	 * @param originalBitmap イメージ
	 * @param specifiedWidth サイズ
	 * @param specifiedHeight サイズ
	 * @return 拡大縮小したイメージ
	 */
	public static Bitmap resizeBitmapToSpecifiedSize(Bitmap originalBitmap, int specifiedWidth, int specifiedHeight) {
		Bitmap resizedBitmap;
		
		int originalWidth = originalBitmap.getWidth();
		int originalHeight = originalBitmap.getHeight();
		
		int roundedIconWidth = originalBitmap.getWidth();
		int roundedIconHeight = originalBitmap.getHeight();
		
		// Stretches to exactly the given size, so the aspect ratio changes whenever it differs
		// from the original.
		resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, specifiedWidth, specifiedHeight, true);
		return resizedBitmap;
	}
	
	/**
	 * 指定のビットマップを角丸正方形のものに変更
	 * @param originalBitmap イメージ
	 * @param specifiedWidth サイズ
	 * @param specifiedHeight サイズ
	 * @return 角丸にしたイメージ
	 */
	public static Bitmap resizeBitmapToSpecifiedSizeDrawable(Bitmap originalBitmap, int specifiedWidth, int specifiedHeight) {
		Bitmap resizedBitmap;
		
		int originalWidth = originalBitmap.getWidth();
		int originalHeight = originalBitmap.getHeight();

		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();
		Bitmap mask = Bitmap.createBitmap(specifiedWidth, specifiedHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		// The mask is a rounded rectangle with 5 px corner radii in opaque default black,
		// transparent outside the corners.
		canvas.drawRoundRect(new RectF(0, 0, specifiedWidth, specifiedHeight), 5, 5, new Paint(Paint.ANTI_ALIAS_FLAG));
		
		resizedBitmap = Bitmap.createBitmap(specifiedWidth, specifiedHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(resizedBitmap);
		Paint paint = new Paint();
		// The mask has to be drawn first without a transfer mode; SRC_IN then keeps the source
		// only where the mask is opaque, which cuts the corners.
		canvas2.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The whole original is scaled into the target rectangle, so the aspect ratio is not
		// preserved.
		canvas2.drawBitmap(originalBitmap, 
				new Rect(0, 0, width, height), 
				new Rect(0, 0, specifiedWidth, specifiedHeight),
				paint);
		return resizedBitmap;
	}


}
