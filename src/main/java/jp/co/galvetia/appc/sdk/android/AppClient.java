package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * デベロッパへ公開するクラス。
 */
public class AppClient {
	Context mContext;
	/* モジュールとのパイプ */
	AppControler mySdk;

	/**
	 * コンストラクタ。
	 * @param context
	 */
	public AppClient(Context context){
		// The instance is obtained with an Intent whose action is empty.
		mySdk = AppControler.getIncetance(context, new Intent(""));
		this.mContext = context;
	}

	/**
	 * 広告に対する許諾を与えたかを問い合わせる。
	 * @return	boolean	true/false
	 */
	public boolean isPermitted(){
		return mySdk.isPemmitedLogSend();
	}

	/**
	 * 初期化が完了したかを問い合わせる。
	 * @return	boolean	true/false
	 */
	public boolean isInitialized(){
		return mySdk.isInitialized();
	}

	/**
	 * 広告に対する許諾を与えるかを設定する。
	 * @param check	trueなら許諾を与えることになる。falseなら許諾を取り下げる。
	 */
	public void setPermission(boolean check){
		if(check){
			/* 設定を許諾に */
			mySdk.setMyPrefLogPermission("1");
			mySdk.configure();
		}else{
			/* 設定を許諾にしない */
			mySdk.sendLogOff(mContext, null);
			mySdk.setMyPrefLogPermission("0");

			// Ordered broadcast to receivers of this action. The final receiver ignores the
			// result, which starts as RESULT_OK with data "r1" and an empty extras bundle.
			Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
			mContext.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
				}
			},null,Activity.RESULT_OK,"r1",new Bundle());
		}
		// Runs after either branch, so the permit branch calls configure() twice.
		mySdk.configure();
	}

	/**
	 * 統計IDを問い合わせる。
	 * @return	String	登録されたGID。
	 */
	public String getID(){
		return mySdk.getMyGID();
	}

	/**
	 * 利用規約に同意を取るための画面へのShortcut
	 * @param activity 規約を投げる別のアクティビティ。
	 * @param contextName 同意後に遷移するクラス名。
	 */
	public void goToAgreement(Activity activity, String contextName) {
		Intent intent = new Intent(activity,AgreementStarter.class);
		// contextName travels to AgreementStarter under the "redirect_class" extra.
		intent.putExtra("redirect_class", contextName);
		activity.startActivity(intent);
	}



	/**
	 * 広告の最終配信確認を行わせる。
	 * @param contexta			Context
	 * @param paramMap			String,String
	 * @param tapTrackingTag	String
	 */
	public void registCPI_Move2Market(Context contexta, HashMap<String, String> paramMap, String tapTrackingTag) {
		mySdk.registCPI_Move2Market(contexta, paramMap, tapTrackingTag);
	}

	/**
	 * 広告の最終配信確認を行わせる。
	 * @param contexta			Context
	 * @param paramMap			String,String
	 * @param tapTrackingTag	String
	 */
	public void registPV_Move2PvMarket(Context contexta, HashMap<String, String> paramMap, String tapTrackingTag) {
		mySdk.registPV_Move2Market(contexta, paramMap, tapTrackingTag);
	}

	/**
	 * 広告の最終配信確認を行わせる。
	 * @param context			Context
	 * @param installedPackage	String
	 * @param markeSetting		String
	 */
	public void registCPI(Context context, String installedPackage, String markeSetting) {
		HashMap<String,String> paramMap = new HashMap<String,String>();
		// Only target_package goes into the map; markeSetting is passed as a separate argument.
		paramMap.put("target_package", installedPackage);
		mySdk.registCPI(context,  paramMap, markeSetting);
	}
}
