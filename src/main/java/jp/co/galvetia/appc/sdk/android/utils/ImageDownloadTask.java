/*
 * Downloads each queued icon URL on a background thread and shows it in its ImageView as a 90x90
 * round-cornered bitmap, sharing results through the static ImageCache. Callers queue URL and view
 * pairs with setImageTask before starting the task. doInBackground then walks the queue in order,
 * tags each view with its URL and calls updateImageView, which goes to HttpClient only when the
 * cache has no entry. showImage hands the bitmap to the view's thread, fades it in and clears the
 * tag.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageDownloadTask extends AsyncTask <String, Void, Boolean> {

	/** デバッグ用：ログ表示用のタグ名①　基準となる文字列 */
	public static final String LOG_TAG_BASE = "AppC";
	
	/** デバッグ用：ログ表示用のタグ名②　このクラス用の文字列 */
	public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-ImageDownloadTask";
	
	/** ログの表示用のロガー */
	public static final Logger LOGGER = new Logger(LOG_TAG_UTILITY);
	
	/** コンテキスト */
	private Context mContext = null;
	
	/** 表示イメージリスト */
	private List<HashMap<String, ImageView>> imageViewList = new ArrayList<HashMap<String, ImageView>>();
	
	/** コンストラクタ */
	public ImageDownloadTask(Context context) {
		mContext = context;
	}
	
	/** イメージの取得 */
	private void updateImageView(Context context, String iconUrl, ImageView target) {
		LOGGER.info("url loading start: " + iconUrl);
		// A cache hit skips the network; on a miss the rounded 90x90 copy is stored under the URL,
		// so later tasks for the same URL reuse it.
		if(ImageCache.getImage(iconUrl) == null) {
			Bitmap bitmap = null;
			try {
				// 画像のダウンロード
				bitmap = HttpClient.getImage(iconUrl);
				// When no bitmap comes back, nothing is cached or shown and the view keeps its
				// current image.
				if(bitmap != null) {
					ImageCache.setImage(iconUrl, ImageUtils.resizeBitmapToSpecifiedSizeDrawable(bitmap, 90, 90));
					
					Bitmap resizedBitmap;
					resizedBitmap = ImageUtils.resizeBitmapToSpecifiedSizeDrawable(ImageCache.getImage(iconUrl), 90, 90);
					
					showImage(target, resizedBitmap);
				}
			} catch(Exception ex) {
				// A failed download or resize is only printed, so the loop in doInBackground
				// carries on with the next entry.
				ex.printStackTrace();
			}
		} else {
			Bitmap resizedBitmap;
			resizedBitmap = ImageUtils.resizeBitmapToSpecifiedSizeDrawable(ImageCache.getImage(iconUrl), 90, 90);
			
			showImage(target, resizedBitmap);
		}
	}

	/** Views may only be touched on the UI thread, so the bitmap is shown from there. */
	private void showImage(final ImageView target, final Bitmap resizedBitmap) {
		target.post(new Runnable() {
			@Override
			public void run() {
				// Fades from half to full opacity over 500 ms while the new bitmap is set.
				AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
				alpha.setDuration(500);
				target.startAnimation(alpha);
				
				target.setImageBitmap(resizedBitmap);
				
				// Viewに付与したタグ情報をクリアする
				target.setTag(null);
			}
		});
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		for(int i = 0; i < imageViewList.size(); i++) {
			HashMap<String, ImageView> iconUrlAndView = imageViewList.get(i);
			// "url" にはURL文字列が格納されている
			String iconUrl = (String) ((HashMap) iconUrlAndView).get("url");
			ImageView imageView = iconUrlAndView.get("view");
			
			// The tag records the URL the view is waiting for until showImage sets it back to
			// null.
			imageView.setTag(iconUrl);
			updateImageView(mContext, iconUrl, imageView);
		}
		// The result is true even when some downloads failed, because updateImageView swallows
		// their exceptions.
		return new Boolean(true);
	}
	
	protected void onPostExecute(Bitmap bitmap) {
		
	}
	
	/**
	 * 引数で指定したアイコンURLのイメージに対するセット表示用
	 * @param iconUrl URL
	 * @param target ImageView
	 */
	public void setImageTask(String iconUrl, ImageView target) {
		// The keys "url" and "view" must match the ones doInBackground reads back.
		HashMap content = new HashMap();
		content.put("url", iconUrl);
		content.put("view", target);
		imageViewList.add(content);
	}
}
