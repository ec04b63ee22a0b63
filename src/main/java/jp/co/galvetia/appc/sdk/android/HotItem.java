/*
 * Mutable holder for one app entry: list fields, detail fields, content fields and banner fields,
 * all stored as strings, plus a list of reviews and a status code. The parser fills it through
 * setters and marks it with a status; the constructor sets every string to empty and makes an
 * empty review list, so getters return non-null values unless a setter was given null.
 */
package jp.co.galvetia.appc.sdk.android;

import java.util.ArrayList;

/**
 * Values are kept exactly as given; fields that look numeric, such as rank, price and rating, are
 * never parsed here.
 */
public class HotItem {
	/**
	 * Status codes held in mStatus: NONE for a new item, LISTLOAD for one finished from a list
	 * response, DESCLOAD as a third state. They are plain static fields, not constants, so they
	 * cannot be used as switch case labels.
	 */
	public static int STATUS_NONE = 0;
	public static int STATUS_LISTLOAD = 1;
	public static int STATUS_DESCLOAD = 2;
	
	/**
	 * Starts at STATUS_NONE; parseListXml sets STATUS_LISTLOAD when it reaches the closing app
	 * tag.
	 */
	private int mStatus=STATUS_NONE;
	
	private String mRank;
	private String mID;
	private String mName;
	private String mImage;
	private String mVersion;
	private String mPrice;
	private String mRating;
	private String mDescription;
	private String mMoment;
	private String mDeveloper;
	private String mScreenShot;
	private String mSize;
	private String mDownload;
	private String mRatingCount;
	/**
	 * Holds HotReview entries; not null after construction unless setReviews is given null.
	 */
	private ArrayList<HotReview> mReviews;
	private String mAdApps_ID;
	private String mAppType;
	private String mAppCategory;
	private String mContentID;
	private String mContentURL;
	
	/**
	 * Content fields are never set by parseListXml; they stay empty unless their setters are
	 * called.
	 */
	private String mContentAuthor;
	private String mContentPromoTxt;
	private String mContentBody;
	private String mContentDate;
	
	/**
	 * Banner, redirect and marquee fields are likewise outside the list XML and start empty.
	 */
	private String mBannerUrl;
	private String mRedirectUrl;
	private String mMarkeeText;

	/**
	 * When the XML leaves out a tag, the matching getter returns an empty string rather than null.
	 */
	public HotItem() {
		mRank="";
		mID="";
		mName="";
		mImage="";
		mVersion="";
		mPrice="";
		mRating="";
		mDescription="";
		mMoment="";
		mStatus=STATUS_NONE;
		mDeveloper="";
		mScreenShot="";
		mSize="";
		mDownload="";
		mRatingCount="";
		mReviews = new ArrayList<HotReview>();
		mAdApps_ID="";
		mAppType="";
		mAppCategory="";
		mContentID="";
		mContentURL="";
		
		mContentAuthor="";
		mContentPromoTxt="";
		mContentBody="";
		mContentDate="";
		
		mBannerUrl="";
		mRedirectUrl="";
		mMarkeeText="";
	}

	public String getAdApps_ID() {
		return mAdApps_ID;
	}
	public String getAppCategory() {
		return mAppCategory;
	}
	public String getAppType() {
		return mAppType;
	}
	public String getBannerUrl() {
		return mBannerUrl;
	}
	public String getContentAuthor() {
		return mContentAuthor;
	}
	public String getContentBody() {
		return mContentBody;
	}
	public String getContentDate() {
		return mContentDate;
	}
	public String getContentID() {
		return mContentID;
	}
	public String getContentPromoTxt() {
		return mContentPromoTxt;
	}
	public String getContentURL() {
		return mContentURL;
	}
	public String getDescription() {
		return mDescription;
	}
	public String getDeveloper() {
		return mDeveloper;
	}
	public String getDownload() {
		return mDownload;
	}
	public String getID() {
		return mID;
	}
	public String getImage() {
		return mImage;
	}
	public String getMarkeeText() {
		return mMarkeeText;
	}
	public String getMoment() {
		return mMoment;
	}
	public String getName() {
		return mName;
	}
	public String getPrice() {
		return mPrice;
	}
	public String getRank() {
		return mRank;
	}
	public String getRating() {
		return mRating;
	}
	public String getRatingCount() {
		return mRatingCount;
	}
	public String getRedirectUrl() {
		return mRedirectUrl;
	}
	/**
	 * Returns the list this item holds, so adding to the result changes this item's reviews.
	 */
	public ArrayList<HotReview> getReviews() {
		return mReviews;
	}
	public String getScreenShot() {
		return mScreenShot;
	}
	public String getSize() {
		return mSize;
	}
	public int getStatus() {
		return mStatus;
	}
	public String getVersion() {
		return mVersion;
	}
	public void setAdApps_ID(String mAdApps_ID) {
		this.mAdApps_ID = mAdApps_ID;
	}
	public void setAppCategory(String mAppCategory) {
		this.mAppCategory = mAppCategory;
	}
	public void setAppType(String mAppType) {
		this.mAppType = mAppType;
	}
	public void setBannerUrl(String mBannerUrl) {
		this.mBannerUrl = mBannerUrl;
	}
	public void setContentAuthor(String mContentAuthor) {
		this.mContentAuthor = mContentAuthor;
	}
	public void setContentBody(String mContentBody) {
		this.mContentBody = mContentBody;
	}
	public void setContentDate(String mContentDate) {
		this.mContentDate = mContentDate;
	}
	public void setContentID(String mContentID) {
		this.mContentID = mContentID;
	}
	public void setContentPromoTxt(String mContentPromoTxt) {
		this.mContentPromoTxt = mContentPromoTxt;
	}
	public void setContentURL(String mContentURL) {
		this.mContentURL = mContentURL;
	}
	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}
	public void setDeveloper(String mDeveloper) {
		this.mDeveloper = mDeveloper;
	}
	public void setDownload(String mDownload) {
		this.mDownload = mDownload;
	}
	public void setID(String mID) {
		this.mID = mID;
	}
	public void setImage(String mImage) {
		this.mImage = mImage;
	}
	public void setMarkeeText(String mMarkeeText) {
		this.mMarkeeText = mMarkeeText;
	}
	public void setMoment(String mMoment) {
		this.mMoment = mMoment;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public void setPrice(String mPrice) {
		this.mPrice = mPrice;
	}
	public void setRank(String mRank) {
		this.mRank = mRank;
	}
	public void setRating(String mRating) {
		this.mRating = mRating;
	}
	public void setRatingCount(String mRatingCount) {
		this.mRatingCount = mRatingCount;
	}
	public void setRedirectUrl(String mRedirectUrl) {
		this.mRedirectUrl = mRedirectUrl;
	}
	/**
	 * Keeps the caller's list by reference; later changes to it show through getReviews.
	 */
	public void setReviews(ArrayList<HotReview> mReviews) {
		this.mReviews = mReviews;
	}
	public void setScreenShot(String mScreenShot) {
		this.mScreenShot = mScreenShot;
	}
	public void setSize(String mSize) {
		this.mSize = mSize;
	}
	/**
	 * Takes one of the STATUS_ codes; the value is stored without any range check.
	 */
	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}
	public void setVersion(String mVersion) {
		this.mVersion = mVersion;
	}

}
