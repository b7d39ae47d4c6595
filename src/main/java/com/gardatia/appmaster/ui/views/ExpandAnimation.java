/*
 * Animates a view's height from a start value to an end value over the ExpandableTextView's
 * animationDuration. Each frame it sets the animated view's layout height and caps the text's
 * content view at that height minus the padding the text view adds around it.
 */
package com.gardatia.appmaster.ui.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    private final int startHeight;

    private final int endHeight;

    private final View animatedView;

    final ExpandableTextView textView;

    public ExpandAnimation(ExpandableTextView textView,
            View animatedView, int startHeight, int endHeight) {
        super();
        this.textView = textView;
        this.animatedView = animatedView;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.setDuration(textView.animationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
            Transformation transformation) {
        int newHeight;
        // Linear blend by interpolated time: from 100 to 300 at 0.5 gives 200, and with
        // extraPadding 20 the content view's max height becomes 180.
        newHeight = (int) (this.startHeight + (this.endHeight - this.startHeight) * interpolatedTime);
        textView.contentView.setMaxHeight(newHeight - textView.extraPadding);

        this.animatedView.getLayoutParams().height = newHeight;
        this.animatedView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
