/*
 * Shows the same agreement as a full screen: the terms title, with agree and disagree buttons
 * stacked below it. One click does all the work: it stores the answer, may start the redirect
 * activity, and finishes, so the screen never stays open after a choice.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.galvetia.appc.sdk.android.preference.AgreementLayout;

/**
 * Asks for agreement to the terms of use, stores the answer as the log permission, then opens the
 * activity named by the "redirect_class" extra ("" for none) and finishes.
 */
public class AgreementStarter extends Activity implements View.OnClickListener {
	private Button agree;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = AgreementLayout.getAgreementLayout(this, null, AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG2);
		agree = new Button(this);
		agree.setText(AgreementLayout.AGREE);
		agree.setOnClickListener(this);
		layout.addView(agree);
		Button disagree = new Button(this);
		disagree.setText(AgreementLayout.DISAGREE);
		disagree.setOnClickListener(this);
		layout.addView(disagree);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Only the agree button is kept in a field, so any other clicked view counts as
		// disagreeing.
		new AppClient(this).setPermission(v == agree);
		String redirect = getIntent().getStringExtra("redirect_class");
		if (redirect != null && !redirect.equals("")) {
			// setClassName with this context looks the class up in this app's own package.
			startActivity(new Intent().setClassName(this, redirect));
		}
		finish();
	}
}
