/*
 * Holds nothing but the shared lock object.
 */
package jp.co.galvetia.appc.sdk.android.preference;

/**
 * Process-wide monitor: AppControler.procGID holds it so that one gid search runs at a time.
 */
public class Global {
	public static final Object lock = new Object();
}
