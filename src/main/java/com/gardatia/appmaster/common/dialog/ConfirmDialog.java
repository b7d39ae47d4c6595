package com.gardatia.appmaster.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardatia.appmaster.R;

/**
 * The app's one dialog: a title, a message and two buttons, confirm (right) and cancel (left).
 * Optional parts: a "don't show again" check box, a progress bar, and a piece of caller data.
 * A button whose listener is not set closes the dialog (cancel cancels, confirm dismisses); a button
 * with a listener leaves closing to it, except a {@link ConfirmDialogListener}, after which the
 * dialog closes. Subclasses fill the dialog in {@link #initViews()}, which runs when it is created.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final TextView titleView;
    private final TextView messageView;
    private final ProgressBar progressBar;
    private final CheckBox checkBox;
    private final View buttonBar;
    private final Button confirmButton;
    private final Button cancelButton;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private Object data;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        messageView = (TextView) findViewById(R.id.confirm_dialog_message);
        progressBar = (ProgressBar) findViewById(R.id.confirm_dialog_progress);
        checkBox = (CheckBox) findViewById(R.id.confirm_dialog_check);
        buttonBar = findViewById(R.id.confirm_dialog_buttons);
        confirmButton = (Button) findViewById(R.id.confirm_dialog_confirm);
        cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /** Subclasses set their texts and listeners here. */
    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = (v == confirmButton) ? confirmListener : cancelListener;
        if (listener == null) {
            if (v == confirmButton) {
                dismiss();
            } else {
                cancel();
            }
            return;
        }
        listener.onClick(v);
        if (listener instanceof ConfirmDialogListener) {
            dismiss();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setConfirmText(int textId) {
        confirmButton.setText(textId);
    }

    public void setCancelText(int textId) {
        cancelButton.setText(textId);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonsVisible(boolean visible) {
        buttonBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonsEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }

    /** Shows the progress bar, spinning when indeterminate. */
    public void setIndeterminate(boolean indeterminate) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(indeterminate);
    }

    /** Shows the "don't show again" check box. */
    public void showCheckBox() {
        checkBox.setVisibility(View.VISIBLE);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
