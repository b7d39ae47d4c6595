/*
 * Builds empty-state views by inflating a layout and setting the text of its label.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;

public class ViewFactory {

    public static View createCenteredLabel(Context context, String text) {
        // Inflated without a parent, so the root gets no layout params; the caller supplies them
        // when adding it.
        View content = LayoutInflater.from(context).inflate(R.layout.activity_list_empty, null);
        TextView label = (TextView) content.findViewById(R.id.empty_label);
        label.setText(text);
        // Replacing the label's params with wrap-content centred in parent assumes that its parent
        // is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(params);
        return content;
    }

    public static View createSimpleLabel(Context context, String text) {
        View content = LayoutInflater.from(context).inflate(R.layout.apbase_simple_list_empty, null);
        TextView label = (TextView) content.findViewById(R.id.empty_text);
        label.setText(text);
        return content;
    }

}
