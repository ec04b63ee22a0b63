/*
 * Reads the SDK's settings from the host app's manifest meta-data, fetching the bundle afresh on
 * every call with no caching. Each loader falls back to the caller's default when its key is
 * absent. The whole bundle counts as empty when the package can't be found or has no meta-data.
 * The version getters read the installed package info instead, and pass its lookup failure on to
 * the caller.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings: the appc_* meta-data of the host app's manifest, with the callers' defaults.
 */
public class AppPreference {
	/** Broadcast action that every app carrying the SDK declares, on its remote-command receiver. */
	public static final String SDK_PACKAGE_ID = "jp.co.galvetia.appc.sdk.android.remote.command";

	private static Bundle metaData(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData != null ? metaData : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	public static String loadAppCParameter(Context context, String key, String defaultValue) {
		Object value = metaData(context).get(key);
		// Any value type is turned into text; for example, a manifest value of 1 arrives as
		// Integer 1 and is returned as "1".
		return value != null ? value.toString() : defaultValue;
	}

	/** A number in the manifest ("1") arrives as an Integer. */
	public static int loadAppCParameterInt(Context context, String key, int defaultValue) {
		// Bundle.getInt also returns the default when the stored value isn't an Integer, such as a
		// plain word.
		return metaData(context).getInt(key, defaultValue);
	}

	/** A colour in the manifest ("#AARRGGBB") arrives as an Integer. */
	public static int loadAppCParameterColor(Context context, String key, int defaultColor) {
		return loadAppCParameterInt(context, key, defaultColor);
	}

	/** "A" (or nothing): every FloatContents tab; "B": StaffReview and Close only. */
	public static String loadFloatContentsVisibility(Context context) {
		return loadAppCParameter(context, "appc_floatcontents_visibility", "A");
	}

	public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
}
