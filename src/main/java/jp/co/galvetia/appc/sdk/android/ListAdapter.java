/*
 * Builds list rows for app listings from one string map per position, with the layout chosen by a
 * mode string. Each row is a horizontal layout with an icon column and a text column. The
 * constructor decodes the hot-rank badges and a placeholder icon from assets once. getView keeps a
 * recycled row's two column layouts but empties and refills them on every call. Icons come from
 * ImageCache when cached; otherwise the placeholder is shown and an ImageViewTask downloads the
 * image, caches it and sets it on that ImageView, with all of one adapter's tasks sharing objLock.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import jp.co.galvetia.appc.sdk.android.utils.HttpClient;
import jp.co.galvetia.appc.sdk.android.utils.ImageCache;
import jp.co.galvetia.appc.sdk.android.utils.Logger;
import jp.co.galvetia.appc.sdk.android.utils.StringUtils;

public class ListAdapter extends BaseAdapter {

	public static final String LOG_TAG_BASE = "appC";
	public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-ADVIEW";
	public static final Logger LOGGER = new Logger(LOG_TAG_UTILITY);

	// This is the main data for the ListAdapter
	List<? extends Map<String, ?>> mData;

	// Local Context used to create/inflate Views
	private Context mContext;

	// HOTアイコン画像
	private HashMap<String, Bitmap> hotIcon;
	/**
	 * Chooses the title prefix, description cut, category, rating and badge layout; it is compared
	 * with equals, so the constructor's mode must not be null, and values other than PR, HotApps,
	 * GameRanking and StaffReview get the default layout.
	 */
	private String mMode = "";
	/**
	 * Placeholder icon shown until a download succeeds; it stays null if the asset cannot be
	 * opened.
	 */
	private Bitmap no_image;
	// 画像処理のロックオブジェクト
	private Object objLock = new Object();

	// mData = The Main Data
	public ListAdapter(Context context, List<? extends Map<String, ?>> data, String mode) {
		mContext = context;
		mData = data;
		mMode = mode;
		// 画像イメージを初期化//
		hotIcon = new HashMap<String, Bitmap>();
		// Each asset is read in its own try, so one missing file leaves the others loaded; a
		// missing badge just has no map entry, and getView then shows no badge for that rank.
		try {
			//hot_lは低順位用
			InputStream is = mContext.getResources().getAssets().open("appC_sdk/images/hot_l.png");
			hotIcon.put("hot_l", BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		try {
			//hot_hは高順位用
			InputStream is = mContext.getResources().getAssets().open("appC_sdk/images/hot_h.png");
			hotIcon.put("hot_h", BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			//hot_mは中順位用
			InputStream is = mContext.getResources().getAssets().open("appC_sdk/images/hot_m.png");
			hotIcon.put("hot_m", BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try{
			//No Image
			InputStream is = mContext.getResources().getAssets().open("appC_sdk/images/app_noimage.png");
			no_image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * The number of items in the list is the size of the data list.
	 *
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * Returns the data map of the row at the given index.
	 *
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Use the list index as a unique id.
	 *
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id follows the row's place in mData rather than its content.
		return position;
	}

	/**
	 * Make a view to hold each row.
	 *
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String, String> item = new HashMap<String, String>();
		// 項目データを取得できたか
		boolean noData = false;

		// The row map is read through the parent, so parent must be a ListView; the cast is
		// outside the try, and only the lookup is guarded.
		final ListView listView = (ListView)parent;
		try {
			item = (Map<String, String>) listView.getItemAtPosition(position);
			// Despite its name, noData is true once the map was obtained; a failed lookup leaves
			// it false and the row becomes an empty TextView.
			noData = true;
		} catch (Exception e) {
			noData = false;
		}

		if(noData){
			// A new row gets an empty left column and a right column with 10 px margins; a
			// recycled convertView is cast to LinearLayout with children 0 and 1 below, so it must
			// be a row built here.
			if (convertView == null) {
				// 親layoutの定義
				LinearLayout mainLL = new LinearLayout(parent.getContext());
				mainLL.setOrientation(LinearLayout.HORIZONTAL);
	
				// 左カラムのlayout定義
				LinearLayout leftLL = new LinearLayout(mainLL.getContext());
				leftLL.setOrientation(LinearLayout.VERTICAL);
	
				// 右カラムのlayout定義
				LinearLayout rightLL = new LinearLayout(mainLL.getContext());
				rightLL.setOrientation(LinearLayout.VERTICAL);
	
				LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				mainLp.setMargins(10, 10 , 10, 10);
	
				mainLL.addView(leftLL);
				mainLL.addView(rightLL,mainLp);
	
				convertView = mainLL;
	
			}
			// アイコン用のFrameLayout
			FrameLayout frameLayout = new FrameLayout(parent.getContext());
			// パッケージ名
			TextView packageView = new TextView(parent.getContext());
			//アプリ名
			TextView titleView = new TextView(parent.getContext());
			// アプリ説明
			TextView descriptionView = new TextView(parent.getContext());
			// 価格
			TextView priceView = new TextView(parent.getContext());
			// レーティング
			RatingBar ratingbar = new RatingBar(parent.getContext(),null,android.R.attr.ratingBarStyleSmall);
			ratingbar.setNumStars(5);		// 星の数は5
			ratingbar.setMax(5);			// 最大５
			ratingbar.setStepSize(0.5f);	// 刻み幅は0.5
			ratingbar.setMinimumHeight(30);
			//アプリアイコン
			ImageView iconView = new ImageView(parent.getContext());

			// パッケージ名をセット
			packageView.setText(item.get("package"));
			//タイトル
			if(mMode.equals("PR")){
				titleView.setText("[PR] " + item.get("title"));
				titleView.setTextColor(Color.parseColor("#7dd7f9"));
				titleView.setTextSize(14);
			}else if(mMode.equals("HotApps") ||  mMode.equals("GameRanking")){
				titleView.setText((position + 1) + "." + item.get("title"));
				titleView.setTextColor(Color.parseColor("#7dd7f9"));
				titleView.setTextSize(14);
			}else if(mMode.equals("StaffReview")){
				titleView.setText((position + 1) + "." + item.get("title"));
				titleView.setTextColor(Color.parseColor("#7dd7f9"));
				titleView.setTextSize(14);
			}else{
				titleView.setText(item.get("title"));
				titleView.setTextColor(Color.parseColor("#7dd7f9"));
				titleView.setTextSize(14);
			}
			//アプリ説明
			if(mMode.equals("PR")){
				descriptionView.setText(item.get("description"));
				descriptionView.setTextSize(12);
				descriptionView.setTextColor(Color.parseColor("#323232"));
			}else if(mMode.equals("StaffReview")){
				// StaffReview shows content_promo_txt cut by cutString at 360 in 2 lines, the
				// default shows description cut at 90 in 3 lines, and PR shows description uncut.
				descriptionView.setText(StringUtils.cutString(360, item.get("content_promo_txt"), "..."));
				descriptionView.setTextColor(Color.parseColor("#323232"));
				descriptionView.setTextSize(12);
				descriptionView.setLines(2);
			}else{
				descriptionView.setText(StringUtils.cutString(90, item.get("description"), "..."));
				descriptionView.setTextSize(12);
				descriptionView.setLines(3);
				descriptionView.setTextColor(Color.parseColor("#323232"));
			}
			// 価格をセット
			if(mMode.equals("PR")){
				priceView.setText(StringUtils.padding(item.get("price"), 10, " "));
				priceView.setTextColor(Color.parseColor("#cecece"));
			}else{
				priceView.setText(StringUtils.padding(item.get("price"), 10, " "));
				priceView.setTextColor(Color.parseColor("#cecece"));

				//レーティングがあれば設定する
				if(item.get("rating") != null){
					if(!item.get("rating").equals("")){
						// rating
						ratingbar.setRating(Float.parseFloat(StringUtils.convertForRatingStar(item.get("rating"))));
					}
				}
			}
			priceView.setPadding(0, 0, 0, 0);
			priceView.setIncludeFontPadding(false);
			
			//String表記の画像からダウンロードするURL文字列を取得
		    String imageURLString = item.get("icon_url");
		    // A cache hit is shown at once; on a miss the placeholder goes in first and the task
		    // replaces it only if the download succeeds.
		    Bitmap image = ImageCache.getImage(imageURLString);
			if(image != null){
				iconView.setImageBitmap(image);
			}else{
				iconView.setImageBitmap(no_image);
				ImageViewTask imageViewTask = new ImageViewTask(iconView);
				// AsyncTask.execute throws RejectedExecutionException when its executor cannot
				// take the task; the row then keeps the placeholder.
				try{
					imageViewTask.execute(imageURLString);
				}catch(RejectedExecutionException e){
					Log.d("appc", "rejectedExecutionException");
				}
			}

			LinearLayout.LayoutParams lpForItemView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpForItemView.setMargins(10, 10, 5, 10);

			// The icon cell is a fixed 90 by 90 pixels, with the same size on any screen density.
			LinearLayout.LayoutParams lpForiconImage = new LinearLayout.LayoutParams(90, 90);
			lpForiconImage.setMargins(10, 15, 5, 10);

			LinearLayout mainLL = (LinearLayout) convertView;
			frameLayout.addView(iconView);

			LinearLayout imageLL = (LinearLayout) mainLL.getChildAt(0);
			LinearLayout rightLL = (LinearLayout) mainLL.getChildAt(1);

			// The columns are emptied because a recycled row still holds the previous position's
			// views; everything is added again below.
			imageLL.removeAllViews();
			rightLL.removeAllViews();

			//hotだけに表示するアイコン
			if(mMode.equals("HotApps")){
				try{
					// moment is parsed as an int and mapped to a badge key; a missing or
					// non-numeric moment throws, is caught, and the row simply has no badge.
					String hotIconVer = StringUtils.convertHotIcon(Integer.parseInt(item.get("moment")));
					Bitmap hotTmpImg = hotIcon.get(hotIconVer);
					if(hotTmpImg != null){
						ImageView hotView = new ImageView(mContext);
						hotView.setImageBitmap(hotTmpImg);
						//Gravity
						FrameLayout.LayoutParams hotPara = new FrameLayout.LayoutParams(35, 35);
						// The 35 px badge sits at the bottom right of the frame, drawn over the
						// icon added before it.
						hotPara.gravity = Gravity.BOTTOM | Gravity.RIGHT;
						hotPara.leftMargin = 10;
						hotPara.rightMargin = 0;
						frameLayout.addView(hotView,hotPara);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			imageLL.addView(frameLayout,lpForiconImage);

			rightLL.addView(titleView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			// StaffReview rows get title, description and a reviewer line; other modes get title,
			// an optional category, description, then price, plus a rating bar unless the mode is
			// PR.
			if(mMode.equals("StaffReview")){
				rightLL.addView(descriptionView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

				//レビュアーを追加
				//ラべルを追加
				TextView reviewLabel = new TextView(parent.getContext());
				reviewLabel.setText("レビュアー:");
				reviewLabel.setTextSize(12);

				//名前を追加する
				TextView theReviewer = new TextView(parent.getContext());
				theReviewer.setTextColor(Color.parseColor("#CCCCCC"));
				
				LinearLayout reviewLL = new LinearLayout(mainLL.getContext());
				reviewLL.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams reviewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				reviewLL.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
				reviewLL.setLayoutParams(reviewLayoutParams);	
			
				// The #fdc200 color set below replaces the one set when the view was created.
				theReviewer.setText(item.get("content_author") + "       ");
				theReviewer.setTextSize(12);
				theReviewer.setTextColor(Color.parseColor("#fdc200"));
				
				reviewLL.addView(reviewLabel);
				reviewLL.addView(theReviewer);
				
				rightLL.addView(reviewLL,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			}else{
				if(item.get("category") != null){
					if(!item.get("category").equals("")){
						//カテゴリを表示するようにする
						TextView categoryView = new TextView(parent.getContext());
						categoryView.setTextSize(10);
						// With a type the label reads "[type > category]", for example "[ゲーム >
						// パズル]"; without one it reads "[category]"; both type branches give the
						// same text and color.
						if(item.get("type") != null){
							if(item.get("type") != null && item.get("type").equals("ゲーム")){
								categoryView.setText("[" + item.get("type") + " > " + item.get("category") + "]");
								categoryView.setTextColor(Color.parseColor("#fdc200"));
							}else{
								categoryView.setText("[" + item.get("type") + " > " + item.get("category") + "]");
								categoryView.setTextColor(Color.parseColor("#fdc200"));
							}
						}else{
							categoryView.setText("[" + item.get("category") +"]");
							categoryView.setTextColor(Color.parseColor("#fdc200"));
						}
						rightLL.addView(categoryView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					}
				}

				rightLL.addView(descriptionView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

				//親LLの定義
				LinearLayout reviewLL = new LinearLayout(mainLL.getContext());
				reviewLL.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams reviewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				reviewLL.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				reviewLL.setLayoutParams(reviewLayoutParams);

				//価格とレビューを追加する
				if(mMode.equals("PR")){
					reviewLL.addView(priceView);
					rightLL.addView(reviewLL,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				}else{
					reviewLL.addView(priceView);
					// The rating bar is held to a height of 20 px beside the price.
					reviewLL.addView(ratingbar,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 20));
					rightLL.addView(reviewLL,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			//行のビューに項目データを保持する
			convertView.setTag(item);
		} else {
			// The lookup failed, so the row is an empty TextView.
			convertView = new TextView(mContext);
		}
		return convertView;
	}
	 /**
	  * Downloads one icon on a background thread and sets it on the ImageView it was built with.
	  */
	 public class ImageViewTask extends AsyncTask<String, Integer, Bitmap>{
		 
	    private ImageView imageView;
	 
	    public ImageViewTask(ImageView iv){
	      super();
	      this.imageView = iv;
	    }
	 
	    @Override
		protected void onPreExecute() {
	    }
	 
	    // アイコン画像をダウンロードしてキャッシュする
	    @Override
		protected Bitmap doInBackground(String... url) {
	        // The lock is the adapter's objLock, so a second task waits until the first has
	        // fetched and cached its image; only url[0] is used.
	        synchronized (objLock) {
	        	String urlString = url[0];
		        Bitmap b = null;
		 
		        try{
		        	b = HttpClient.getImage(urlString);
		        	// Only successful downloads are cached, so a failed URL is tried again the
		        	// next time its row is drawn.
		        	if(b != null) ImageCache.setImage(urlString, b);
		        }catch(Exception e){
		        	// Any failure yields null, and onPostExecute then keeps the placeholder.
		        	b = null;
		        }
		        return b;
			}
	    }
	    @Override
		protected void onPostExecute(Bitmap bitmap){
	      // Runs on the UI thread; a null result leaves the placeholder in place.
	      if (bitmap != null) imageView.setImageBitmap(bitmap); 
	    }
	 }
}
