/*
 * Shows the terms-of-use agreement as an activity-managed dialog while no choice has been stored.
 * The host keeps this helper and, from its own onCreateDialog, passes any id for which
 * isAgreementDialogID is true to alterOnCreateDialog. Either button then stores the answer through
 * AppClient.setPermission.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import jp.co.galvetia.appc.sdk.android.preference.AgreementLayout;
import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * Builds the agreement dialog for an activity's onCreateDialog, and shows it while the user has
 * made no choice yet.
 */
public class AgreementDialogHelper {
	/** Far from the ids of the host's own dialogs (FloatContents uses 1 to 3). */
	private static final int DIALOG_AGREEMENT = 0x61707043;

	private final Activity activity;

	public AgreementDialogHelper(final Activity activity) {
		this.activity = activity;
		// Only a null log permission, meaning no answer yet, schedules the dialog.
		if (AppControler.getIncetance(activity, new Intent("")).getMyPrefLogPermission() == null) {
			// Posted, so that the host has stored this helper before onCreateDialog asks for it.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					activity.showDialog(DIALOG_AGREEMENT);
				}
			});
		}
	}

	public boolean isAgreementDialogID(int id) {
		return id == DIALOG_AGREEMENT;
	}

	/**
	 * The id is ignored, so the caller must check it with isAgreementDialogID first. The dialog is
	 * not cancelable, so the back key can't close it without an answer.
	 */
	public Dialog alterOnCreateDialog(int id) {
		DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both buttons share this listener: the positive one stores true and the negative
				// one stores false.
				new AppClient(activity).setPermission(which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		return new AlertDialog.Builder(activity)
				.setView(AgreementLayout.getAgreementLayout(activity, null, AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG2))
				.setCancelable(false)
				.setPositiveButton(AgreementLayout.AGREE, choice)
				.setNegativeButton(AgreementLayout.DISAGREE, choice)
				.create();
	}
}
