/*
 * Plain holder for one review's date, ID, reviewer and comment, all strings that start empty so
 * getters return non-null values unless a setter was given null; HotItem keeps a list of these.
 */
package jp.co.galvetia.appc.sdk.android;

/**
 * Fields are package-private, so code in this package can read and write them without the
 * accessors.
 */
public class HotReview {
	String mReviewDate="";
	String mReviewID="";
	String mReviewer="";
	String mComment="";

	public String getComment() {
		return mComment;
	}
	public String getReviewDate() {
		return mReviewDate;
	}
	public String getReviewID() {
		return mReviewID;
	}
	public String getReviewer() {
		return mReviewer;
	}
	public void setComment(String mComment) {
		this.mComment = mComment;
	}
	public void setReviewDate(String mReviewDate) {
		this.mReviewDate = mReviewDate;
	}
	public void setReviewID(String mReviewID) {
		this.mReviewID = mReviewID;
	}
	public void setReviewer(String mReviewer) {
		this.mReviewer = mReviewer;
	}
}
