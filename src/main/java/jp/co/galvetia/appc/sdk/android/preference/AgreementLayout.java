/*
 * Builds the white, vertical page that both agreement screens share. It holds only the title text,
 * and callers append their own buttons below it.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The agreement pages: a titled layout to which the caller adds its own buttons.
 */
public class AgreementLayout {
	public static final int LOCATION_FLOAT_CONTENT_CONFIG0 = 0;	// privacy policy
	public static final int LOCATION_FLOAT_CONTENT_CONFIG1 = 1;	// opt-out
	public static final int LOCATION_FLOAT_CONTENT_CONFIG2 = 2;	// terms of use
	private static final String[] TITLE = { "プライバシーポリシー", "Opt-out", "利用規約" };

	/**
	 * Button labels shared by the dialog and the full-screen form.
	 */
	public static final String AGREE = "同意する";
	public static final String DISAGREE = "同意しない";

	/**
	 * @param text the page's text under its title, or null for the title alone
	 * @param location one of the LOCATION_FLOAT_CONTENT_CONFIG constants
	 */
	public static LinearLayout getAgreementLayout(Context context, String text, int location) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(context);
		// location indexes TITLE, so only 0 to 2 are valid. For example, location 2 with text "X"
		// gives TITLE[2], a blank line, then "X".
		title.setText(text == null ? TITLE[location] : TITLE[location] + "\n\n" + text);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(18);
		title.setPadding(10, 10, 10, 10);
		layout.addView(title);
		return layout;
	}
}
