package jp.co.galvetia.appc.sdk.android.utils;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Process-wide static cache keyed by URL. Nothing here removes entries, so they are kept until the
 * process ends.
 */
public class ImageCache {
	
	/** イメージのキャッシュ */
	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	
	/** デフォルト画像 */
	private static Bitmap defaultIcon = null;
	
	/**
	 * デフォルトイメージの取得
	 * @return デフォルトイメージ
	 */
	public static Bitmap getDefaultIcon() {
		return ImageCache.defaultIcon;
	}
	
	/**
	 * 指定のイメージデータを取得
	 * @param key 対象のID
	 * @return 指定のキーに紐づくイメージデータ
	 */
	public static Bitmap getImage(String key) {
		Bitmap result = null;
		
		// A missing key and a key mapped to null both return null.
		if(cache.containsKey(key)) {
			result = cache.get(key);
		}
		return result;
	}
	
	/**
	 * キャッシュデータのセット
	 * @param key キー
	 * @param bitmap イメージ
	 */
	public static void setImage(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}
}
