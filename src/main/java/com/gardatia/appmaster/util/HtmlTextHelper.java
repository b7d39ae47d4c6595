package com.gardatia.appmaster.util;

import android.support.v4.app.Fragment;
import android.text.Html;

public class HtmlTextHelper {

	/**
	 * Appends three non-breaking spaces, then the fragment's string 2131231024, underlined and bold.
	 */
	public static CharSequence getUnderlinedBoldHtml(Fragment fragment, String str) {
		StringBuilder builder = new StringBuilder();
		builder.append(str).append("&nbsp;&nbsp;&nbsp;").append("<u><strong>").append(fragment.getString(2131231024));
		return Html.fromHtml(builder.append("</u></strong>").toString());
	}
}
