/*
 * Shows one of three displays in a single button area: a text button styled by a type code, a
 * progress bar with white text over it, or a purify progress view. Each show method sets
 * visibility on all three children, so only the last call's display remains. The child views come
 * from the layout returned by getLayout and are looked up in initViews, which every constructor
 * runs before any show method can be called. initViews also sets largeLayout from the XML height,
 * and showState later uses it to pick the large or normal drawables. A callback can be set that
 * runs when the view leaves its window.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.ViewUtils;

public class DownloadButtonLayout extends RelativeLayout {
    private static final String TAG = DownloadButtonLayout.class.getSimpleName();
    /**
     * Called from onDetachedFromWindow on each detach; while it is null, detaching does nothing
     * extra.
     */
    private UpdateCallback detachListener;
    protected ProgressBar progressBar;
    protected TextView textView;
    /**
     * Only initViews sets this to true, and nothing resets it, so an instance keeps its size
     * choice for life.
     */
    protected boolean largeLayout;
    protected PurifyProgressView purifyProgressView;

    public DownloadButtonLayout(Context context) {
        super(context);
        initViews(null);
    }

    public DownloadButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public DownloadButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    /**
     * Unlike setPurifyViewProgress, this resets the purify view, so it starts again from its
     * initial state.
     */
    public void showPurifyProgress() {
        textView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        purifyProgressView.setVisibility(View.VISIBLE);
        purifyProgressView.reset();
    }

    /**
     * Type 1 gives the white outline, 0 the blue outline and 2 the solid background with white
     * text; any other type keeps the previous background. The bar is zeroed so that a hidden,
     * stale value does not show when showProgress makes it visible again.
     */
    public void showState(int type, int strId) {
        purifyProgressView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        textView.setVisibility(View.VISIBLE);
        // This default colour is set before the branch, so for type codes outside 0 to 2 the text
        // is still blue.
        textView.setTextColor(getResources().getColor(R.color.purify_blue));
        String text = getResources().getString(strId);
        textView.setText(text);
        if (type == 1) {
            if (largeLayout) {
                textView.setBackgroundResource(R.drawable.btn_circle_corner_white_large);
            } else {
                textView.setBackgroundResource(R.drawable.btn_circle_corner_white);
            }
            textView.setTextColor(getContext().getResources().getColor(R.color.purify_blue));
        } else if (type == 0) {
            if (largeLayout) {
                textView.setBackgroundResource(R.drawable.btn_circle_corner_blue_large);
            } else {
                textView.setBackgroundResource(R.drawable.btn_circle_corner_blue);
            }
            textView.setTextColor(getContext().getResources().getColor(R.color.purify_blue));
        } else if (type == 2) {
            // For example, type 2 on a large layout gives btn_circle_corner_solid_large with white
            // text.
            if (largeLayout) {
                textView.setBackgroundResource(R.drawable.btn_circle_corner_solid_large);
            } else {
                textView.setBackgroundResource(R.drawable.btn_circle_corner_solid);
            }
            textView.setTextColor(getContext().getResources().getColor(R.color.purify_white));
        }
    }

    /**
     * Resolves the string resource and then delegates, so the behaviour is the same as
     * showProgress.
     */
    public void showStateWithTextRes(int type, final int progress, int strId) {
        String text = getContext().getString(strId);
        showProgress(type, progress, text);
    }

    public void showProgress(int type, final int progress, String infoText) {
        purifyProgressView.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // A negative progress leaves both bar values as they are; for example, passing -1 changes
        // only the text.
        if (progress >= 0) {
            // Type 1 fills the primary progress and clears the secondary. Every other type clears
            // the primary and uses the secondary, so only one of the two is ever non-zero after
            // this call.
            if (type == 1) {
                progressBar.setProgress(progress);
                progressBar.setSecondaryProgress(0);
            } else {
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(progress);
            }
        }
        // The background is removed so the text draws straight over the visible bar.
        textView.setBackgroundDrawable(null);
        textView.setTextColor(getResources().getColor(R.color.purify_white));
        textView.setText(infoText);
    }

    protected void initViews(AttributeSet attrs) {
        // The layout is inflated into this view, so the lookups below search it; the layout must
        // contain all three ids.
        inflate(getContext(), getLayout(), this);
        progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
        textView = (TextView) findViewById(R.id.state_text_view);
        purifyProgressView = (PurifyProgressView) findViewById(R.id.main_purify_view);
        // Only instances created from XML can become large. The one-argument constructor passes
        // null and always keeps the small drawables.
        if (attrs != null) {
            int height = ViewUtils.getDimensionAttr(getContext(), attrs, "layout_height");
            int progressHeight = getResources().getDimensionPixelSize(R.dimen.main_app_item_item_height);
            // For example, a layout_height of 48px against a 40px main_app_item_item_height
            // selects the large drawables; 32px keeps the normal ones.
            if (height >= progressHeight) {
                textView.setBackgroundResource(R.drawable.btn_circle_corner_white_large);
                progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.light_progress_large));
                largeLayout = true;
            }
        }
    }

    public UpdateCallback getDetachListener() {
        return detachListener;
    }

    /**
     * Subclasses may return another layout, but it has to provide the same three ids that
     * initViews looks up.
     */
    protected int getLayout() {
        return R.layout.download_button_layout;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback runs before super, while the view is still being detached.
        if (detachListener != null) {
            detachListener.onUpdate();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The purify view does not get this listener, so taps on it go elsewhere while it is showing.
     */
    public void setAllClickListener(OnClickListener clickListener) {
        progressBar.setOnClickListener(clickListener);
        textView.setOnClickListener(clickListener);
    }

    public void setDetachListener(UpdateCallback detachListener) {
        this.detachListener = detachListener;
    }

    /**
     * Shows the purify view without resetting it, so it continues from its current state; call
     * showPurifyProgress first to start it fresh.
     */
    public void setPurifyViewProgress(int value) {
        textView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        purifyProgressView.setVisibility(View.VISIBLE);
        purifyProgressView.setProgress(value);
    }
}
