package com.gardatia.appmaster.control.tilebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;

/**
 * The one-time purge explanation laid over the other-apps list: a text and a button that closes
 * it. The host hides it after dismiss.
 */
public class PermissionPurgeExplainLayout extends LinearLayout implements View.OnClickListener {
    private PurgeExplainListener listener;

    public PermissionPurgeExplainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);

        TextView text = new TextView(context);
        text.setText(R.string.purge_explain_text);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(48, 48, 48, 48);
        addView(text);

        Button close = new Button(context);
        close.setText(R.string.got_it);
        close.setOnClickListener(this);
        addView(close);
    }

    public void setExplainLayoutClickListener(PurgeExplainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onExplainClosed();
        }
    }

    /**
     * Drops the listener so a hidden explanation reports nothing more.
     */
    public void dismiss() {
        listener = null;
    }
}
