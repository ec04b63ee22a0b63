/*
 * Splash screen that runs before the game. It posts a notification and opens a dialog, then shows
 * a bitmap unmasked from an asset and fades it in over five seconds. When the fade ends it starts
 * Tower_of_Death and finishes itself. Before returning, onCreate also unpacks a zip asset into the
 * app's data directory on the calling thread.
 */
package com.zalravan.xy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gmail.ruten777.tower.of.death.R;
import com.gmail.ruten777.tower.of.death.Tower_of_Death;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainActivity extends Activity {

	

	// 加载图片
	public Bitmap mload() {

		// Reads the masked image asset byte by byte and returns the decoded bitmap for the splash
		// view.
		AssetManager am = getResources().getAssets();
		InputStream is = null;

		// The buffer has exactly the asset length that the check below expects.
		byte[] datas = new byte[87395];
		try {
			int index = 0;
			// 打开一个输入流
			is = am.open("image.dat");
			// 最简单的数据文件校验.
			int len = is.available();
			// finish() only asks for the activity to close; the method keeps going and still
			// decodes the bytes.
			if (len != 87395)
				finish();
			int data = -1;
			String password = "test";
			while ((data = is.read()) != -1) {
				// Each byte is XORed with the key string's hash code, and the cast keeps the low 8
				// bits, so applying the same step again restores the stored byte.
				datas[index] = (byte) (data ^ password.hashCode());
				++index;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// decodeByteArray returns null when the bytes are not a valid image, and
		// setImageBitmap(null) then leaves the view empty.
		return BitmapFactory.decodeByteArray(datas, 0, datas.length);
	}

	protected void dialog() {
		// The dialog does not block, so onCreate keeps going while it is shown. The positive
		// button opens a web page through ACTION_VIEW, and the negative button only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setMessage(
						"本游戏由【示例游戏网】提供分享,更多精彩游戏尽在www.games.example")
				.setTitle("示例游戏网欢迎您!");
		builder.setPositiveButton("更多游戏",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://m.games.example"));
						startActivity(intent);
					}

				});
		builder.setNegativeButton("跳过", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	protected void showNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		// The notification is posted with id 1, so each launch replaces the earlier one instead of
		// adding another. Tapping it fires a PendingIntent that opens a web page.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		int icon = R.drawable.b_batu;
		CharSequence tickerText = "样板破解游戏";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		Context context = getApplicationContext();
		CharSequence contentTitle = "样板破解游戏免费下载";
		CharSequence contentText = "点击查看更多免费破解游戏";
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://apk.sample.example/list-game.html"));
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		mNotificationManager.notify(1, notification);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The notification and dialog are requested before the layout is built, and the dialog
		// then appears over the splash image.
		showNotification();
		dialog();
		super.onCreate(savedInstanceState);
		RelativeLayout rl = new RelativeLayout(this);
		rl.setBackgroundColor(Color.WHITE);
		ImageView iv = new ImageView(this);

		// mload reads and decodes the whole asset on the UI thread before the view is laid out.
		iv.setImageBitmap(mload());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		iv.setLayoutParams(lp);
		rl.addView(iv);
		setContentView(rl);
		// Opacity goes from 10 percent to full over 5000 ms. The end callback below is what moves
		// on to the game.
		AlphaAnimation aa = new AlphaAnimation(.1f, 1f);
		aa.setDuration(5000);
		iv.setAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Starts the game activity and then finishes this one, so Back from the game does
				// not return to the splash.
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, Tower_of_Death.class);
				startActivity(intent);
				finish();
			}
		});

		// 将intdata解压到内置存储
		extractData();
	}

	/**
	 * Unpacks the zip asset into the app's private data directory. Any entry whose target already
	 * exists at its full size is skipped, so a whole file is written once and not again on later
	 * launches.
	 */
	private void extractData() {
		String packageName = getPackageName();
		AssetManager am = getAssets();
		// The target root is built as /data/data/<package>/, and each entry name is appended to it
		// as a relative path.
		String strFilePath = "/" + "data" + "/" + "data" + "/" + packageName
				+ "/";
		try {
			InputStream is = am.open("bin/Data/intdata");
			ZipInputStream zis = new ZipInputStream(is);
			for (ZipEntry entry; (entry = zis.getNextEntry()) != null;) {
				File fileEntry = new File(strFilePath + entry.getName());
				// ZipEntry.getSize() returns -1 when the archive does not record an entry's size.
				// No file length equals -1, so such a file is written again on every launch.
				if (fileEntry.exists() && fileEntry.length() == entry.getSize())
					continue;

				// A directory entry only creates its folder. Files below it also create their own
				// parent folders.
				if (entry.isDirectory()) {
					if (!fileEntry.exists())
						fileEntry.mkdirs();
					continue;
				}

				int iCount = 0;
				byte[] buff = new byte[2048];

				// A write error throws, and the catch below stops all remaining entries.
				fileEntry.getParentFile().mkdirs();
				// FileOutputStream truncates any existing file, so a partial file from an earlier
				// run is overwritten from the start.
				FileOutputStream fos = new FileOutputStream(fileEntry);
				BufferedOutputStream dest = new BufferedOutputStream(fos, 2048);

				// read returns -1 at the end of the current entry, not at the end of the archive,
				// so the loop copies exactly one entry.
				while ((iCount = zis.read(buff, 0, buff.length)) != -1) {
					dest.write(buff, 0, iCount);
				}
				dest.flush();
				// Closing the buffered stream flushes and closes the underlying FileOutputStream.
				dest.close();
			}
			// Closing the zip stream also closes the asset stream it wraps.
			zis.close();
		} catch (Exception e) {
			// One failure ends extraction. Whole files already written stay in place and are
			// skipped next time.
			e.printStackTrace();
		}
	}
}
