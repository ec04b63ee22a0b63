/*
 * Wraps Log.i with the tag fixed at construction; no other log level is offered.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log under one tag.
 */
public class Logger {
	private final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}

	public void info(String message) {
		Log.i(tag, message);
	}
}
