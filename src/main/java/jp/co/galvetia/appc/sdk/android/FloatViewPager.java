/*
 * Auto-scrolling strip of promoted-app banners. getView loads the already-clicked ad IDs from the
 * appc_click_history table, starts getHttpResponseTask to fetch the ad list, and returns a layout
 * holding a ViewPager one tenth of the screen high. When the fetch completes, the task installs
 * MyPagerAdapter and posts a runnable that turns one page every ten seconds, bouncing between the
 * two ends. Each page comes from LinearFloatInnerView, which loads its banner image on a thread,
 * adds a "new" overlay to banners not yet clicked, and on a click stores the ID and reports the
 * click through AppControler.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.utils.HttpClient;
import jp.co.galvetia.appc.sdk.android.utils.ImageCache;
import jp.co.galvetia.appc.sdk.android.utils.ImageUtils;

public class FloatViewPager{

	private Context mContext;
	private MyPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;

	/**
	 * A Handler made with no arguments binds to the looper of the thread that constructs this
	 * object, and the paging runnable runs there and changes the pager.
	 */
	private Handler handler = new Handler();		//Handler作成
	private Runnable runnable;
	/**
	 * false means pages advance with rising index; true means they move back.
	 */
	private boolean reverseFlg = false;	//ページの流れ方向
	/**
	 * Delay between page turns, in milliseconds: 10 × 1000 = 10000.
	 */
	private final int REPEAT_INTERVAL = 10*1000;	// 何秒に一回だけ処理をするか
	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	private LinearLayout pLinearLayout;
	/**
	 * Set in getView to a tenth of the display height and used as the height of both the pager and
	 * each page.
	 */
	private int TH = 0;			//banner height
	/**
	 * Reference banner size with a 6:1 ratio; getView scales it to the screen width to get
	 * target_height.
	 */
	private double banner_width = 720;
	private double banner_height = 120;
	private int target_width;
	private int target_height;
	/**
	 * Returned by getCount; overwritten with the fetched list size in doInBackground.
	 */
	private int NUM_OF_VIEWS = 5;
	/**
	 * Replaced as a whole by the background task; pages read it by position.
	 */
	List<HashMap<String, String>> prResultList = new ArrayList<HashMap<String, String>>();
	/**
	 * ad_apps_id values of banners already clicked; a banner whose ID is missing here gets the
	 * "new" overlay.
	 */
	List<String> packageList;


	/**
	 * @param context
	 */
	public FloatViewPager(Activity context) {
		this.mContext = context;
	}

	/**
	 * @return View
	 */
	public View getView(){
		Log.d("viewPager","getView");
		mViewPager = new ViewPager(mContext);
		mViewPager.setId(100);
		// The pages stop turning while the pager is off the window and start again when it is back
		mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {
				// runnable stays null until the fetch completes, so attaching earlier starts no
				// paging; removing before posting keeps a single copy queued.
				if (runnable != null) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, REPEAT_INTERVAL);
				}
			}
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(runnable);
			}
		});

		pLinearLayout = new LinearLayout(mContext);
		pLinearLayout.setGravity(Gravity.LEFT);
		MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext);
		SQLiteDatabase db = helper.getReadableDatabase();
		packageList = new ArrayList<String>();
		String sql = "SELECT * FROM appc_click_history";
		Cursor cur = db.rawQuery(sql, null);
		if (cur.moveToFirst()) {
			do {
				// Column index 1 is taken as the stored ad ID and is later matched against
				// ad_apps_id in getInnerView.
				packageList.add(cur.getString(1));
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();

		// Runs asynchronously, so the pager has no adapter until onPostExecute.
		new getHttpResponseTask().execute();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();

		int width = disp.getWidth();
		int height = disp.getHeight();
		target_width = width;
		// Example: on a display 1080 pixels wide, per = 1080 / 720 = 1.5 and target_height = 1.5 ×
		// 120 = 180, the size later passed to the image resize.
		double per = (double)target_width / banner_width;
		target_height = (int)(per * banner_height);

		// Example: a display 1920 pixels high gives TH = 192.
		TH = height / 10;

				//view,width,height
		pLinearLayout.addView(mViewPager, FP, TH);

		return pLinearLayout;
	}

	public class LinearFloatInnerView implements View.OnClickListener{

		public LinearFloatInnerView(Context context,final String type) {

		}

		/**
		 * On a cache miss the banner is downloaded, cached and resized; on a hit the cached bitmap
		 * is resized. Either way the result is posted through a Handler made on the calling thread
		 * and fades in from half to full opacity over 500 ms. A null or failed download posts
		 * nothing, so the view keeps its black background.
		 */
		private void updateImageView(final Context context, final String uri,final ImageView myImage,final int mWidth,final int mHeight) {

			final Handler mHandler = new Handler();
			Thread t = new Thread(new Runnable() {
				public void run() {
					final Bitmap resized;
					if (ImageCache.getImage(uri) == null) {
						try {
							Bitmap downloaded = HttpClient.getImage(uri);
							if (downloaded != null) {
								ImageCache.setImage(uri, downloaded);
								resized = ImageUtils.resizeBitmapToSpecifiedSize(ImageCache.getImage(uri), mWidth, mHeight);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
										alpha.setDuration(500);
										myImage.startAnimation(alpha);
										myImage.setImageBitmap(resized);
									}
								});
							}
						} catch (Exception e) {}

					} else {
						resized = ImageUtils.resizeBitmapToSpecifiedSize(ImageCache.getImage(uri), mWidth, mHeight);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
								alpha.setDuration(500);
								myImage.startAnimation(alpha);
								myImage.setImageBitmap(resized);
							}
						});
					}
				}
			});
			t.start();
		}

		public View getInnerView(int position) {
			// position indexes prResultList, and setId(position) below lets onClick find the same
			// entry again.
			HashMap<String, String> map = prResultList.get(position);
			FrameLayout ly = new FrameLayout(mContext);
			ImageView myImage = new ImageView(mContext);
			myImage.setScaleType(ImageView.ScaleType.FIT_START);
		    // The tag carries the ad ID that onClick stores in the click history.
		    myImage.setTag(map.get("ad_apps_id"));
		    myImage.setId(position);
		    myImage.setBackgroundColor(Color.BLACK);
			String uri = "http://android.ads.example/images/banner/appc/" + map.get("ad_apps_id") + ".png";

			myImage.setOnClickListener(this);
			ly.addView(myImage, new LinearLayout.LayoutParams(FP,WC));
			updateImageView(mContext,uri,myImage,target_width,target_height);
			// The overlay is added only when this ad's ID has not been clicked, and the
			// FrameLayout stacks it over the banner.
			if(packageList.indexOf(map.get("ad_apps_id")) == -1){
				ImageView banner_update_image = new ImageView(mContext);
				try {
					banner_update_image.setImageBitmap(
							BitmapFactory.decodeStream(mContext.getResources().getAssets().open("appC_sdk/images/banner_new_image.png")));
				} catch (IOException e) {
				}
				ly.addView(banner_update_image, new LinearLayout.LayoutParams(FP, WC));
			}
			return ly;
		}

		@Override
		public void onClick(View v) {
			// Updated in memory first, then the adapter is refreshed; since getItemPosition
			// returns POSITION_NONE, the pages are rebuilt and this banner loses its "new"
			// overlay.
			packageList.add(v.getTag().toString());
			mViewPager.getAdapter().notifyDataSetChanged();
			MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext);
			SQLiteDatabase db = helper.getWritableDatabase();
			// Select-then-insert inside one transaction, so each ID is stored with type 'app' at
			// most once; endTransaction in finally commits only if setTransactionSuccessful was
			// reached.
			try{
				db.beginTransaction();
				String sql = "SELECT * FROM appc_click_history WHERE ad_apps_id = ? AND type = 'app'";
				Cursor cur = db.rawQuery(sql, new String[]{v.getTag().toString()});
				if (!cur.moveToFirst()) {
					db.execSQL("INSERT INTO appc_click_history (ad_apps_id,type) VALUES (?,'app')", new Object[]{v.getTag().toString()});
				}
				cur.close();
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
			}
			db.close();


			AppControler appc = AppControler.getIncetance(mContext, new Intent());
			HashMap<String, String> params = new HashMap<String, String>();
			// v.getId() is the position set in getInnerView, which maps the clicked view back to
			// its list entry.
			params.put("target_package", prResultList.get(v.getId()).get("package"));
			params.put("ad_apps_id", prResultList.get(v.getId()).get("ad_apps_id"));
			params.put("redirect_url", prResultList.get(v.getId()).get("redirect_url"));
			appc.registCPI_Move2Market(mContext,params, "appC_marquee");

		}
	}

	/**
	 * 表示する広告の一覧を取得し、取得後にページの自動送りを開始する。
	 */
	private class getHttpResponseTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			HashMap<String, String> listParams = new HashMap<String, String>();
			listParams.put("m","vp");
			AppControler appc = AppControler.getIncetance(mContext, new Intent());
			appc.getCPIList(mContext,listParams);
			// Replaces both the list and the page count on the background thread; the adapter that
			// reads them is created afterwards in onPostExecute.
			prResultList = appc.mResult.convertResultAppData();
			NUM_OF_VIEWS = prResultList.size();
			return null;
		}
		/* (非 Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			mPagerAdapter = new MyPagerAdapter();
			mViewPager.setAdapter(mPagerAdapter);
			runnable = new Runnable() {				//ViewPagerに表示するItemを流す処理
		        public void run() {
		            int item = mViewPager.getCurrentItem();
		            int item_next;
		            if(reverseFlg==false){
		                item_next = item+1;
		            }else{
		                item_next = item-1;
		            }
		            // Bounce example with 5 pages: moving forward from item 4 gives 5, which
		            // becomes 3, and the direction reverses; moving back from item 0 gives -1,
		            // which becomes 1, and the direction turns forward again.
		            if(item_next>=NUM_OF_VIEWS){
		                //表示するItemが最大数を超えた場合
		            	item_next-=2;
		                reverseFlg=true;
		            }else if(item_next<0){
		                //表示するItemが最小値を下回った場合
		            	item_next+=2;
		                reverseFlg=false;
		            }
		            mViewPager.setCurrentItem(item_next);
		            // Reposts itself, so after the first post below it keeps running every
		            // REPEAT_INTERVAL until the pager leaves the window.
		            handler.postDelayed(this, REPEAT_INTERVAL);
		        }
		    };
			// The first post only; after this the runnable reposts itself.
			handler.postDelayed(runnable, REPEAT_INTERVAL);
		}
	}

	/**
	 * 広告バナーを表示するページのアダプタ。
	 */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return NUM_OF_VIEWS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so the
            // "new" overlays are worked out again.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            LinearFloatInnerView innerView = new LinearFloatInnerView(mContext,"banner");
            View v = innerView.getInnerView(position);
            ((ViewPager)collection).addView(v, WC, TH);
            return v;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }
    }
}
