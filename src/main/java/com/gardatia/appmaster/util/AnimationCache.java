/*
 * Lazily loads and keeps five view animations against the application context, so every caller of
 * the shared instance gets the same Animation objects. Each getter loads its resource on the first
 * call and returns the kept object afterwards.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;

public class AnimationCache {

    private static AnimationCache instance;

    /**
     * Synchronized so that concurrent first calls agree on one instance.
     */
    public static synchronized AnimationCache getInstance() {
        if (instance == null) {
            instance = new AnimationCache();
        }
        return instance;
    }

    private Context context;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private Animation rotateAnimation;


    public AnimationCache() {
        // The application context is used instead of a caller's context, so the kept animations
        // don't hold on to any activity.
        context = AppState.getAppContext();
    }

    public Animation getShowAnimation() {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.show_animation);
            // fillAfter keeps the final transformation applied after the animation ends, so a
            // hidden view stays hidden. Because the object is shared, this setting applies to
            // every view it is played on.
            showAnimation.setFillAfter(true);
        }
        return showAnimation;
    }

    public Animation getHideAnimation() {
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_animation);
            // Kept as a single object: a view that starts this animation resets the timing of any
            // other view still running it.
            hideAnimation.setFillAfter(true);
        }
        return hideAnimation;
    }

    public Animation getSlideUpAnimation() {
        if (slideUpAnimation == null) {
            slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            slideUpAnimation.setFillAfter(true);
        }
        return slideUpAnimation;
    }

    public Animation getSlideDownAnimation() {
        if (slideDownAnimation == null) {
            slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            slideDownAnimation.setFillAfter(true);
        }
        return slideDownAnimation;
    }

    /**
     * Endless 360 degree turn around the centre, for loading icons.
     */
    public Animation getRotateAnimation() {
        if (rotateAnimation == null) {
            // Unlike the other getters, fillAfter is left unset here, so the view returns to its
            // untransformed state when the animation is cancelled or cleared.
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        }
        return rotateAnimation;
    }

}
