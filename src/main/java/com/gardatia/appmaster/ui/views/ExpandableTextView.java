/*
 * Shows text collapsed to maxCollapsedLines, with a toggle that animates the view's height between
 * the collapsed and full sizes. The flag named expanded is true when the text is shown collapsed.
 * setText finds the child views on its first call and sets needsMeasure. The next onMeasure
 * measures the full text, hides the toggle when the text fits, and otherwise records the collapsed
 * height. onClick flips the flag, stores it in the caller's SparseBooleanArray under the bound
 * position, and starts an ExpandAnimation toward the target height. bindText restores that stored
 * state when the view is reused for another position.
 */
package com.gardatia.appmaster.ui.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();
    /**
     * Used when the maxCollapsedLines attribute is absent; the one-argument constructor never
     * reads attributes and leaves the field at 0.
     */
    private static final int MAX_COLLAPSED_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    /**
     * The default value for collapseRatio.
     */
    private static final float DEFAULT_ALPHA = 0.7f;
    /**
     * In mode 0 a tap anywhere on the view toggles; in mode 1 only the button and its container
     * respond.
     */
    private static final int CLICK_MODE_ALL = 0;
    private static final int CLICK_MODE_ICON = 1;

    /* The content */
    protected TextView contentView;

    /* The button to expand/collapse */
    protected ImageButton toggleButton;

    /* The toggle button container */
    private View toggleContainer;

    /* The time duration for the animation */
    int animationDuration;

    /* The max line before strip */
    private int maxCollapsedLines;

    /* True if view is collapsed */
    private boolean expanded = true;

    /* The height when collapsed */
    private int collapsedHeight;

    int extraPadding;

    /* The height of the full text */
    private int fullTextHeight;

    private Drawable expandIcon;
    private Drawable collapseIcon;

    /**
     * Set by setText and cleared by the first onMeasure that handles it. While the view is GONE,
     * the flag stays set until the view becomes visible again.
     */
    private boolean needsMeasure;

    /**
     * Owned by the caller and written on each toggle; a missing key reads as true, which means
     * collapsed.
     */
    private SparseBooleanArray expandStates;
    private int position;
    private float collapseRatio;
    private int clickMode;
    /**
     * Static, so it is shared by every instance: a click on one view within 300 ms of an accepted
     * click on another view is also ignored.
     */
    private static long lastClickTime = 0;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private int measureTextHeight(TextView view) {
        // Only meaningful after a measure pass, which is why onMeasure calls it right after
        // super.onMeasure.
        return view.getMeasuredHeight();
    }

    /**
     * get xml attributes
     */
    private void readAttributes(AttributeSet attrs) {
        // Each value falls back to its constant when the attribute is missing, and both icons fall
        // back to drawables. The TypedArray is recycled only after every read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = ta.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        animationDuration = ta.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        collapseRatio = ta.getFloat(R.styleable.ExpandableTextView_collapseRatio, DEFAULT_ALPHA);
        expandIcon = ta.getDrawable(R.styleable.ExpandableTextView_expandIcon);
        collapseIcon = ta.getDrawable(R.styleable.ExpandableTextView_collapseIcon);
        clickMode = ta.getInt(R.styleable.ExpandableTextView_clickMode, CLICK_MODE_ALL);
        if (expandIcon == null) {
            expandIcon = getResources().getDrawable(R.drawable.btn_blue_bg_shape);
        }
        if (collapseIcon == null) {
            collapseIcon = getResources().getDrawable(R.drawable.btn_blue_bg_shape1);
        }
        ta.recycle();
    }

    private static boolean isDoubleClick() {
        boolean result;
        long currentTime = System.currentTimeMillis();
        // For example, with an accepted click at 1000 and another at 1200, the second returns true
        // and lastClickTime stays 1000, so a click at 1350 is accepted.
        if (currentTime < (lastClickTime + 300L)) {
            result = true;
        } else {
            result = false;
            lastClickTime = currentTime;
        }
        return result;
    }

    /**
     * initialise Views
     */
    private void initViews() {
        // Runs lazily from setText, so the inflated children with these ids must exist by the
        // first setText call.
        contentView = (TextView) findViewById(R.id.content_tx);
        toggleButton = (ImageButton) findViewById(R.id.toggle_ibtn);
        toggleButton.setImageDrawable((expanded ? expandIcon : collapseIcon));
        toggleContainer = findViewById(R.id.text_gradient_layout);
        if (clickMode == CLICK_MODE_ALL) {
            toggleButton.setOnClickListener(this);
            this.setOnClickListener(this);
            contentView.setOnClickListener(this);
            toggleContainer.setOnClickListener(this);
        } else if (clickMode == CLICK_MODE_ICON) {
            toggleButton.setOnClickListener(this);
            // In icon mode the content and the root are made non-clickable, so only the toggle and
            // its container react.
            contentView.setClickable(false);
            this.setClickable(false);
            toggleContainer.setOnClickListener(this);
        }
    }

    /**
     * Binds the text and restores the collapsed state saved for the given position.
     */
    public void bindText(SparseBooleanArray expandStates, int position, String text) {
        this.expandStates = expandStates;
        boolean isCollapsed = this.expandStates.get(position, true);
        this.position = position;
        this.clearAnimation();
        // The stored value is the collapsed state, and it is copied into expanded because that
        // flag means collapsed.
        this.expanded = isCollapsed;

        if (toggleButton != null) {
            toggleButton.setImageDrawable(expanded ? expandIcon : collapseIcon);
        }

        this.clearAnimation();
        if (isCollapsed) {
            if (contentView != null) {
                contentView.setMaxLines(maxCollapsedLines);
            }
        } else {
            if (contentView != null) {
                contentView.setMaxLines(Integer.MAX_VALUE);
            }
        }
        // Resets the height so that the next measure sizes the view to the new text instead of a
        // height set earlier. This needs layout params, so the view must already belong to a
        // parent.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;

        // setText sets needsMeasure, and the requestLayout that follows makes onMeasure handle it.
        this.setText(text);

        //force requestLayout
        this.requestLayout();
    }

    public CharSequence getText() {
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the toggle is hidden, which means the text fits, and within the
        // double-click window.
        if (isDoubleClick() || toggleContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        expanded = !expanded;

        if (expandStates != null) {
            expandStates.put(position, expanded);
        }
        toggleButton.setImageDrawable((expanded ? expandIcon : collapseIcon));
        // Expand or close.
        Animation animation = null;
        if (expanded) {
            // Collapses from the current height down to the collapsedHeight recorded in onMeasure.
            animation = new ExpandAnimation(this, this, getHeight(), collapsedHeight);
        } else {
            // View中ContentView的真实高度
            int contentViewHeight = fullTextHeight;
            // The view grows by the hidden part of the text. For example, with fullTextHeight 400,
            // a content height of 160 and a view height of 200, the target is 440.
            int finalHeight = contentViewHeight - contentView.getHeight() + getHeight();
            animation = new ExpandAnimation(this, this, getHeight(), finalHeight);
        }
        // The last animation frame is kept, and the listener receives this view for the end of the
        // animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        this.clearAnimation();
        this.startAnimation(animation);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return
        if (!needsMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;
        // Measure the original full textview height.
        contentView.setMaxLines(Integer.MAX_VALUE);
        toggleContainer.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fullTextHeight = measureTextHeight(contentView);

        // If line count has not exceeded, hide button.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            toggleContainer.setVisibility(View.GONE);
        } else {
            // Measure with the collapsed max line number
            contentView.setMaxLines(maxCollapsedLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Get the text height with the collapsed maxlines.
            collapsedHeight = getMeasuredHeight();
            // Posted to the content view's queue, so it runs after this measure pass rather than
            // during it.
            contentView.post(new HeightOffsetUpdater(this));
            // When the state is not collapsed, the view is measured again at full length so that
            // it shows all the text.
            if (!expanded) {
                contentView.setMaxLines(Integer.MAX_VALUE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setText(String text) {
        // Any exception is swallowed; for example, a null text fails at text.length() and leaves
        // the visibility unchanged.
        try {
            //force re-measure when text is set
            needsMeasure = true;
            if (contentView == null) {
                initViews();
            }

            contentView.setText(text);
            // Empty text hides the whole view, and onMeasure then skips the measure logic until
            // the view is visible again.
            this.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
        }
    }
}
