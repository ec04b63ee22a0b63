/*
 * Sample activity that adds two buttons to the layout's LinearLayout, both of which start
 * FloatContents, and hands any dialog request whose ID the AgreementDialogHelper recognises to
 * that helper.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * サンプルのActivity
 */
public class AppCTest extends FragmentActivity{
    /** 利用規約ヘルパー */
    private AgreementDialogHelper agHelper = null;
    private Button button_option;
    private Button button_option2;
    private Intent it = null;
    private Context mContext = null;

    LinearLayout linearLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any dialog can be requested, so onCreateDialog always has a helper to
		// ask.
		agHelper = new AgreementDialogHelper(this);
		mContext = this;

		setContentView(R.layout.test_layout);

		LinearLayout l = (LinearLayout) findViewById(R.id.LinearLayout01);

		mContext = this;
		// Built once and reused on every click of the first button, while the second button builds
		// a fresh intent on each click.
		it = new Intent(this,FloatContents.class);

		button_option2 = new Button(this);
		button_option2.setText("ダイアログ起動");
		button_option2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.startActivity(it);
			}
		});

		button_option = new Button(this);
		button_option.setText("Float Contents スタート！");
		button_option.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,FloatContents.class);
				mContext.startActivity(intent);
			}
		});
		// Added in this order, so the dialog button comes before the Float Contents button in the
		// layout.
		l.addView(button_option2);
		l.addView(button_option);


	}


	@Override
	protected Dialog onCreateDialog(int id) {
		// An ID the helper does not claim gets null, so no dialog is created for it.
		return (agHelper.isAgreementDialogID(id)) ? agHelper.alterOnCreateDialog(id) : null;
	}

}
