/*
 * Displays one download: a progress bar, an action button, a size line and a coloured message
 * line, all from an inflated layout. Each constructor inflates the children and then creates a
 * DownloadProgressPresenter that holds this view. bindTask packs the fields of a DownloadTask into
 * an AppSettings object and hands it to the presenter with a package name. The public update
 * methods set the bar, button and text lines, and the presenter is told when the view detaches.
 * The last bound task is kept so that binding the same task object again does nothing.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.DownloadProgressPresenter;
import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.util.ByteFormatter;

public class DownloadProgressLayout extends RelativeLayout {
    private static final String TAG = DownloadProgressLayout.class.getSimpleName();
    /**
     * Created once in each constructor and told about detach in onDetachedFromWindow.
     */
    private DownloadProgressPresenter controller;
    protected AlphaButton button;
    protected ProgressBar progressBar;
    protected PurifyProgressView purifyProgressView;
    private TextView sizeText;
    private TextView messageText;

    public DownloadProgressLayout(Context context) {
        super(context);
        initViews(null);
        initController();
    }

    public DownloadProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
        initController();
    }

    public DownloadProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
        initController();
    }

    /**
     * Runs after initViews in every constructor, so the child views already exist when the
     * presenter is built with this view.
     */
    protected void initController() {
        controller = new DownloadProgressPresenter(getContext(), this);
    }

    public void updateProgress(int progress, int strId) {
        progressBar.setVisibility(View.VISIBLE);
        // A negative progress keeps the current bar value, and the secondary progress is cleared
        // only when a value is applied.
        if (progress >= 0) {
            progressBar.setProgress(progress);
            progressBar.setSecondaryProgress(0);
        }
        // Resource ids are positive, so 0 or less skips the button update and leaves the purify
        // view as it is.
        if (strId > 0) {
            purifyProgressView.setVisibility(View.INVISIBLE);
            button.setVisibility(View.VISIBLE);
            String text = getResources().getString(strId);
            button.setText(text);
        }
    }

    public void updateSizeText(long current, long max, String url) {
        // A max of 0 means the size is unknown, so both text lines are hidden whatever current and
        // url hold.
        if (max == 0) {
            sizeText.setVisibility(View.INVISIBLE);
            messageText.setVisibility(View.INVISIBLE);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.purify_common_text_green));
            if (sizeText != null) {
                // The two values are formatted separately and joined with a slash, giving
                // "current/max" in ByteFormatter's units.
                String currentString = ByteFormatter.formatBytes(current);
                String maxString = ByteFormatter.formatBytes(max);
                sizeText.setText(currentString + "/" + maxString);
            }
            if (messageText != null) {
                // A null url shows as empty text, so the message line stays visible but blank.
                messageText.setText(url == null ? "" : url);
            }
        }
    }

    protected void initViews(AttributeSet attrs) {
        inflate(getContext(), getLayout(), this);
        // The button is looked up by state_text_view, so the inflated layout must hold an
        // AlphaButton under that id.
        button = (AlphaButton) findViewById(R.id.state_text_view);
        progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
        purifyProgressView = (PurifyProgressView) findViewById(R.id.main_purify_view);
        sizeText = (TextView) findViewById(R.id.down_size);
        messageText = (TextView) findViewById(R.id.down_url);
    }

    /**
     * bind the task to the view, call it before it shows
     */
    public void bindTask(DownloadTask task, String packageName) {
        // Tasks are compared by reference. A new task object with equal contents still rebinds,
        // while rebinding the same object is ignored. Because the field starts as null, a null
        // task is ignored until a task has been bound.
        if (task != downloadTask) {
            downloadTask = task;
            // AppSettings is used here only as a carrier. Its fields get task values that do not
            // match their names (key, url, signature, size, md5), so reading them back needs this
            // same mapping.
            AppSettings tg = new AppSettings();
            tg.setDescription(task.getTaskKey());
            tg.setDataDir(task.url);
            tg.setPackageName(task.packageName);
            tg.setInstallerName(task.getSignature());
            tg.setMode((int) task.getFileSize());
            tg.setSummary(task.getMd5());
            tg.setVersionCode(task.getVersionCode());
            controller.bind(tg, packageName);
        }
    }


    public void setMessageWithType(String message, int type) {
        // Despite the name, id holds a colour value, not a resource id. Type 0 gives red, 1 deep
        // grey, 2 green, and any other type falls back to this deep grey.
        int id = getResources().getColor(R.color.purify_grey_deep);
        switch (type) {
            case 0: {
                id = getResources().getColor(R.color.purify_common_text_red);
                break;
            }
            case 1: {
                id = getResources().getColor(R.color.purify_grey_deep);
                break;
            }
            case 2: {
                id = getResources().getColor(R.color.purify_common_text_green);
                break;

            }
            default:
                break;
        }
        messageText.setTextColor(id);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }

    public void showPurifyProgress() {
        // The button is hidden without being restyled, so setBtnVisible later restores both its
        // visibility and its style.
        button.setVisibility(View.INVISIBLE);
        purifyProgressView.setVisibility(View.VISIBLE);
        purifyProgressView.reset();
    }

    public void showMessage(String msg, int type) {
        // Hides the size line and the bar, leaving only the coloured message.
        sizeText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        setMessageWithType(msg, type);
    }

    protected int getLayout() {
        return R.layout.download_progress_layout;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is notified before super completes the detach.
        if (controller != null) {
            controller.onDetach();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Always restyles the button to the white outline with blue text, whatever style it had
     * before.
     */
    public void setBtnVisible(int resId) {
        purifyProgressView.setVisibility(View.INVISIBLE);

        button.setVisibility(View.VISIBLE);
        String text = getResources().getString(resId);
        button.setText(text);
        button.setBackgroundResource(R.drawable.btn_circle_corner_white);
        button.setTextColor(getContext().getResources().getColor(R.color.purify_blue));
    }

    public void setClickListener(final OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setPurifyViewProgress(int value) {
        // Does not reset the purify view, so it continues from the progress it already shows.
        button.setVisibility(View.INVISIBLE);
        purifyProgressView.setVisibility(View.VISIBLE);
        purifyProgressView.setProgress(value);
    }

    /**
     * The last task passed to bindTask, used only for the reference check there.
     */
    private DownloadTask downloadTask;
}
