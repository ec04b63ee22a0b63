/*
 * Holds a list of HotItem entries and exposes them as per-item string maps or an image URL array,
 * or finds and replaces them by ID. setHotListData stores the caller's list and getHotItemList
 * returns the stored one, so the manager and its callers work on the same list object.
 */
package jp.co.galvetia.appc.sdk.android;

import java.util.ArrayList;
import java.util.HashMap;

public class HotAppDataManager{
	/* データを入れておく配列 */
	ArrayList<HotItem> mData = new ArrayList<HotItem>();

	/**
	 * データに登録されているモノの中身を問い合わせる
	 * @return ArrayList<HashMap<String,String>>　中身の文字列配列
	 */
	public ArrayList<HashMap<String,String>> getAllData(){
		// Builds one map per item in list order, each with the same fixed keys; an empty list
		// gives an empty result.
		ArrayList<HashMap<String,String>> mapStrings = new ArrayList<HashMap<String,String>>();
		for(int i=0;i<mData.size();i++){
			HashMap<String,String> dm = new HashMap<String,String>();
			dm.put("app_rank", mData.get(i).getRank());
			dm.put("app_id", mData.get(i).getID());
			dm.put("app_name", mData.get(i).getName());
			dm.put("app_image", mData.get(i).getImage());
			dm.put("banner_url", mData.get(i).getBannerUrl());
			dm.put("redirect_url", mData.get(i).getRedirectUrl());
			dm.put("app_version", mData.get(i).getVersion());
			dm.put("app_price", mData.get(i).getPrice());
			dm.put("app_rating", mData.get(i).getRating());
			dm.put("app_description", mData.get(i).getDescription());
			dm.put("app_moment", mData.get(i).getMoment());
			dm.put("app_developer", mData.get(i).getDeveloper());
			dm.put("app_screenshot", mData.get(i).getScreenShot());
			dm.put("app_ratingcount", mData.get(i).getRatingCount());
			dm.put("app_download", mData.get(i).getDownload());
			dm.put("app_size", mData.get(i).getSize());
			dm.put("ad_apps_id", mData.get(i).getAdApps_ID());
			dm.put("app_type", mData.get(i).getAppType());
			dm.put("app_category", mData.get(i).getAppCategory());
			dm.put("content_id", mData.get(i).getContentID());
			dm.put("content_body", mData.get(i).getContentBody());
			dm.put("content_url", mData.get(i).getContentURL());
			dm.put("content_author", mData.get(i).getContentAuthor());
			dm.put("content_promo_txt", mData.get(i).getContentPromoTxt());
			dm.put("content_date", mData.get(i).getContentDate());
			dm.put("markee_text", mData.get(i).getMarkeeText());
			mapStrings.add(dm);
		}
		return mapStrings;
	}

	/**
	 * 登録されているすべてのアプリのサムネイルURLを問い合わせる
	 * @return String[]	アプリ画像URL
	 */
	public String[] getAllListImageUrl(){
		// Same length and order as mData, so index i matches item i.
		String[] imgUrls = new String[mData.size()];
		for(int i=0;i<mData.size();i++){
			imgUrls[i] = mData.get(i).getImage();
		}
		return imgUrls;
	}

	/**
	 * キーとなるIDで指定したHotItemを返す
	 * @param ID String
	 * @return hotItem HotItem オブジェクト hotApp のデータクラス
	 * @throws Exception
	 */
	public HotItem getHotItemByID(String ID) throws Exception {
		HotItem hotItem = null;
		// Linear search in which the first item with an equal ID wins when IDs repeat.
		for(int i=0;i<mData.size();i++){
			HotItem t = mData.get(i);
			if(t.getID().equals(ID)){
				hotItem = t;
				break;
			}
		}
		if(hotItem == null){
			// An absent ID raises an Exception instead of returning null.
			throw new Exception("NOTHING ITEM:" + ID);
		}
		return hotItem;
	}

	/**
	 * DataをHotApp用のクラスにして画面に表示する材料とする
	 * @param mRank
	 */
	public void setHotListData(ArrayList<HotItem> mRank){
		// Keeps the reference rather than copying, so later changes to the caller's list show up
		// here.
		mData = mRank;
	}

	/**
	 * 指定したキーのついたHotItemを変更する
	 * @param ID String 検索のキー文字列
	 * @param setItem HotItem 上書きしたい HotItem
	 * @throws Exception
	 */
	public void setHotItemByID(String ID,HotItem setItem) throws Exception {
		boolean mFlag = false;
		// 一度すべて検索
		for(int i=0;i<mData.size();i++){
			HotItem t = mData.get(i);
			if(t.getID().equals(ID)){
				mFlag = true;
				mData.set(i, setItem);
				break;
			}
		}
		// もしなかったら追加
		if(!mFlag){
			// With no match the item is appended at the end, so the call either replaces or adds.
			mData.add(setItem);
		}
	}

	/**
	 * 保持しているHOTAPPの数を問い合わせる
	 * @return size int
	 */
	public int size(){
		return mData.size();
	}

	/**
	 * 保持しているHOTAPPのアイテムを配列ごと返す
	 * @return mData ArrayList< HotItem >
	 */
	public ArrayList<HotItem> getHotItemList(){
		return mData;
	}
}
