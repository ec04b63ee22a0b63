/*
 * Formats values for display: trims a rating string, maps a popularity score to an icon name, cuts
 * text to a width budget and pads text to a fixed length. All methods are static and keep no
 * state.
 */
package jp.co.galvetia.appc.sdk.android.utils;

public class StringUtils {
	/**
	 * Only cuts to the first three characters with no rounding: "4.25" gives "4.2", shorter
	 * strings come back unchanged and null gives "0".
	 */
	public static String convertForRatingStar(String rating) {
		String ret = "0";
		if(rating == null) {
			return ret;
		}
		if(rating.length() < 3) {
			return rating;
		}
		return rating.substring(0,3);
	}
	
	/**
	 * 人気度に応じたアイコン表示制御用の文字返却
	 * 500未満：hot_non
	 * 500以上 1500未満：hot_l
	 * 1500以上 2500未満：hot_m
	 * 2500以上：hot_h
	 * @param popularity 人気度
	 * @return アイコン表示制御用の文字
	 */
	public static String convertHotIcon(int popularity) {
		String iconSrc = null;
		int popularityColor = 2500;
		if(popularity >= popularityColor) {
			iconSrc = "hot_h";
		} else if(popularity >= popularityColor - 1000) {
			iconSrc = "hot_m";
		} else if(popularity >= popularityColor - 2000) { 
			iconSrc = "hot_l";
		} else {
			iconSrc = "hot_non";
		}
		return iconSrc;
	}
	
	public static String cutString(int byteSize, String str, String postfix) {
		StringBuffer result = new StringBuffer("");
		int cnt = 0;
		
		if(str == null) {
			return "";
		}
		
		// 改行コードの除去
		str = str.replaceAll("\n", "");
		for(int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			
			// スペース～半角記号か否か
			int plus = c >= 0x20 && c <= 0x7e ? 1 : 2;
			cnt += plus;
			if(cnt <= byteSize) {
				result.append(c);
			} else {
				// The postfix is only added when text was cut, and it may push the result past
				// byteSize.
				if(postfix != null) {
					result.append(postfix);
				}
				break;
			}
		}
		return result.toString();
	}
	
	/**
	 * 引数で指定したバイト数を満たすよう文字列を加工
	 * @param str 文字列
	 * @param byteSize 文字サイズ(バイト数)
	 * @param padString 加工用文字列
	 */
	public static String padding(String str, int byteSize, String padString) {
		String result = null;
		StringBuffer buffer = new StringBuffer("");
		
		if(str == null) {
			str = "";
		}
		
		// Lengths here are counted in characters; "ab" with size 5 and "*" becomes "ab***", while
		// longer input is returned as is.
		if(str.length() <= byteSize) {
			buffer.append(str);
			for(int i = 0; i < byteSize; i++) {
				buffer.append(padString);
			}
			result = buffer.substring(0,byteSize);
		} else {
			result = str;
		}
		return result;
	}
}
