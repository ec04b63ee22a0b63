/*
 * Builds a tiled banner holding a single-line scrolling text, an OPEN image on the right and, when
 * no click date for today is stored, a NEW image on the left. getView picks small or large images
 * by display width, checks the stored date, assembles the views and starts getHttpResponseTask.
 * That task fetches a list in the background and puts the first entry's markee_text into the text.
 * A click records today's date if none is stored, removes the NEW image and opens WebViewActivity.
 * setTextColor must be called before getView, because getView parses mTextColor.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

public class MarkeeView implements View.OnClickListener{
	
	public static String INF_VERSION = "APPC_CPISDK_INF_X1";
	// マーキー表示用TextView
    private TextView markeeView;
     //Context
	private Context 			mContext;
	//背景パターン用のフレームレイアウト
	private FrameLayout 		pFrameLayout;
	private String 				assetImagePath = "appC_sdk/images/";
	private String 				backPatternImgName = assetImagePath + "marquee_back_putturn.png";
	private String 				NewIconSmallImgName = assetImagePath + "marquee_new_icon_s.png";
	private String 				NewIconLargeImgName = assetImagePath + "marquee_new_icon_l.png";
	private String 				OpenBtnSmallImgName = assetImagePath + "marquee_open_btn_s.png";
	private String 				OpenBtnLargeImgName = assetImagePath + "marquee_open_btn_l.png";
	//NEW用
	private LinearLayout 		NewBtnViewHolder;
	//個別のパラメータ
	private final int			FP = 	LinearLayout.LayoutParams.FILL_PARENT;
	//NEWマークを表示するか否か
	private Boolean				newIconFlag;
	//PR一覧を取得
	List<HashMap<String,String>> prResultList = new ArrayList<HashMap<String,String>>();
	/**
	 * Passed to Color.parseColor in getView, so it must hold a form that method accepts, such as
	 * "#111111" or "red", before getView runs.
	 */
	private String mTextColor;
	List<?> packageList = null;

	public MarkeeView(Activity context){
		mContext = context;
		newIconFlag = false;
		AppControler.getIncetance(context, new Intent(""));
	}
	
	public View getView(){
		
		String OpenBtnImgName = null;
		String NewIconImgName = null;
		int ImagePaddingTop = 0;
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		int disp_width = disp.getWidth();
		// Displays wider than 480 px get the large images and 12 px of top padding for the text;
		// all others get the small images and 5 px.
		if(disp_width>480){
				OpenBtnImgName = OpenBtnLargeImgName;
				NewIconImgName = NewIconLargeImgName;
				ImagePaddingTop = 12;
		}else{
				OpenBtnImgName = OpenBtnSmallImgName;
				NewIconImgName = NewIconSmallImgName;
				ImagePaddingTop = 5;
		}
		//NEWフラグを取得
		String sha_key = AppControler.INF_VERSION + '_' + mContext.getPackageName();
		SharedPreferences data = mContext.getSharedPreferences(sha_key,Context.MODE_PRIVATE);
		String click_date = data.getString("click_date", null);
		if(click_date == null || click_date.equals("")){
			newIconFlag = true;
		}else{
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			final Calendar today = Calendar.getInstance();
			final String todayFormat = sdf.format(new Date(today.getTimeInMillis()));
			// A stored date other than today's shows NEW again and removes the key, so the next
			// click stores today's date.
			if(!click_date.equals(todayFormat)){
				newIconFlag = true;
				SharedPreferences.Editor editor = data.edit();
				editor.remove("click_date");
				editor.commit();
			}

		}
		//フレームレイアウトを作成する
		pFrameLayout = new FrameLayout(mContext);
		//背景パターンを設定する
        InputStream backInputStream = null;
        try {
        	backInputStream = mContext.getResources().getAssets().open(backPatternImgName);
        } catch (IOException e) {
            e.printStackTrace();
        } 
		Bitmap img = BitmapFactory.decodeStream(backInputStream);
		BitmapDrawable back = new BitmapDrawable(img);
		// Repeating in both directions makes the background pattern cover the whole frame.
		back.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		pFrameLayout.setBackgroundDrawable(back);
		//マーキープロパティを親フレームレイアウトに設定する
		markeeView = new TextView(mContext);
		markeeView.setPadding(0, ImagePaddingTop, 0, 0);
	    markeeView.setSingleLine();
		markeeView.setFocusableInTouchMode(true);
		markeeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		//ＬＯＯＰさせるには上の設定も必要
		markeeView.setMarqueeRepeatLimit(100);
		markeeView.setFocusable(true);
		markeeView.setGravity(Gravity.LEFT);
		markeeView.setTextSize(16);
		markeeView.setTextColor(Color.parseColor(mTextColor));
		markeeView.invalidate();
		// The marquee scrolls only while the view is selected or focused; selecting it starts
		// scrolling without a touch.
		markeeView.setSelected(true);
		pFrameLayout.addView(markeeView,FP,FP);
		//OPENボタンレイアウトを作成する
		LinearLayout OpenBtnLayout = new LinearLayout(mContext);
		ImageView OpenImgView = new ImageView(mContext);
        InputStream OpenImgInputStream = null;
        try {
        	OpenImgInputStream = mContext.getResources().getAssets().open(OpenBtnImgName);
        } catch (IOException e) {
            e.printStackTrace();
        } 
		Bitmap OpenBtnImg = BitmapFactory.decodeStream(OpenImgInputStream);
		OpenImgView.setImageBitmap(OpenBtnImg);
		OpenBtnLayout.addView(OpenImgView);
		OpenBtnLayout.setGravity(Gravity.RIGHT);
		//フレームレイアウトにボタンを追加する
		pFrameLayout.addView(OpenBtnLayout);
		//NEWボタンレイアウトを作成する
		if(newIconFlag){
			NewBtnViewHolder = new LinearLayout(mContext);
			ImageView NewImageView = new ImageView(mContext);
	        InputStream NewImgInputStream = null;
	        try {
	        	NewImgInputStream = mContext.getResources().getAssets().open(NewIconImgName);
	        } catch (IOException e) {
	            e.printStackTrace();
	        } 
	        Bitmap NewBtnImg = BitmapFactory.decodeStream(NewImgInputStream);
			NewImageView.setImageBitmap(NewBtnImg);
			NewBtnViewHolder.addView(NewImageView);
			NewBtnViewHolder.setGravity(Gravity.LEFT);
			NewBtnViewHolder.setPadding(10, 0, 0, 0);
			//フレームレイアウトにボタンを追加する
			pFrameLayout.addView(NewBtnViewHolder);
		}
		//クリックイベントを取得するリスナーを作成する
		pFrameLayout.setOnClickListener(this);
					
		// Every getView call starts a new fetch; its result only changes the text of the view
		// built by that call.
		new getHttpResponseTask().execute();
		
		//マーキーLayoutを返す
		return pFrameLayout;
	}
	@Override
	public void onClick(View v) {
			//SharedFlagが立っているかを確認
			String sha_key = AppControler.INF_VERSION + '_' + mContext.getPackageName();
			SharedPreferences data = mContext.getSharedPreferences(sha_key,Context.MODE_PRIVATE);
			String click_date = data.getString("click_date", null);
			// The date is written only when none is stored, so later clicks on the same day do not
			// rewrite it.
			if(click_date == null || click_date.equals("")){
				//クリック後の今日を取得する
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				final Calendar today = Calendar.getInstance();
				final String todayFormat = sdf.format(new Date(today.getTimeInMillis()));
				SharedPreferences.Editor editor = data.edit();
				editor.putString("click_date", todayFormat);
				editor.commit();
				//NEWボタンを消す
				pFrameLayout.removeView(NewBtnViewHolder);
			}
			
			//WebViewを起動する処理を記述する
	        Intent intent = new Intent(mContext,WebViewActivity.class);
	        intent.putExtra("type", "pr_list");
			mContext.startActivity(intent);
	}
	/**
	 * テキストの色を変更
	 * @param TextColor テキストの色「#111111」や「red」
	 */
	public void setTextColor(String TextColor){
		mTextColor = TextColor;
	}
	private class getHttpResponseTask extends AsyncTask<Void,Void,Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			// Sends the list request with m=mv off the UI thread and replaces prResultList with
			// the converted result; onPostExecute then shows the first row's markee_text, and an
			// empty list leaves the text unchanged.
			HashMap<String,String> m_param = new HashMap<String,String>();
			m_param.put("m", "mv");
			AppControler mControler = AppControler.getIncetance(mContext, new Intent());
			mControler.getCPIList(mContext, m_param);
			prResultList = mControler.mResult.convertResultAppData();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(prResultList.size() != 0){
				String markeeText = prResultList.get(0).get("markee_text");
				markeeView.setText(markeeText);
			}
			
		}
	}

}
