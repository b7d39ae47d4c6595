/*
 * Circular seek view that adds timer-driven animations and a tap gesture on top of SeekCircle2.
 * Each animation kind owns one java.util.Timer, whose tasks run on that timer's background thread
 * at a fixed period. Starting an animation cancels the earlier timer of the same kind, so repeated
 * calls never stack. Scanning is stopped by startHandleBlink, which cancels the scan timer before
 * starting its own.
 */
package com.gardatia.appmaster.view.seekcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;

public class SeekCircle extends SeekCircle2 {

    /**
     * Each timer is owned by one animation kind; startScoreAnimation and animateToScore share
     * animTimer and stop each other.
     */
    Timer animTimer, refreshTimer, progressTimer, safeTimer;
    private Timer scanTimer;
    int progress2 = 0;
    int direction = 1;

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnTickListener handleListener;

    OnSeekEventListener scaningListener;

    public void startScoreAnimation() {
        stopAnimation();
        animTimer = new Timer();
        // The score restarts from 0 before the task begins counting.
        setTotalScore(0);
        animTimer.schedule(new ScoreTimerTask(this), 20, 40);
    }

    public void stopAnimation() {
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    public void startScanning() {
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        scanTimer = new Timer();
        if (scaningListener != null) {
            scaningListener.onStart();
        }
        // The listener's onStart runs before the first tick, which is scheduled with no delay and
        // a 10 ms period.
        scanTimer.schedule(new RotationTimerTask(this), 0, 10);
    }

    public void animateToProgress(int percent) {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // If maxProgress were 100: distance is 42, and percent 50 gives 50 + 21 = 71, animated up
        // from 49.
        int distance = maxProgress / 2 - 8;
        int pro = maxProgress / 2 + distance * percent / 100;
        setPropertyProgress(maxProgress / 2 - 1);
        progressTimer.schedule(new PropertyProgressTimerTask(this, pro), 20, 40);
    }

    public void startHandleBlink() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new SweepTimerTask(this), 0, 20);
    }

    public void animateSafe(int percent) {
        if (safeTimer != null) {
            safeTimer.cancel();
        }
        safeTimer = new Timer();
        int distance = maxProgress / 2 - 8;
        // The target is measured from 0 this time: with maxProgress 100 and percent 50 it is 21,
        // starting from -1.
        int pro = distance * percent / 100;
        setSafeProgress(-1);
        safeTimer.schedule(new SafeProgressTimerTask(this,pro), 20, 40);
    }

    public void animateToScore(int score) {
        stopAnimation();
        animTimer = new Timer();
        // direction is +1 only for a higher target; an equal or lower score gives -1.
        if (score > getTotalScore()) {
            direction = 1;
        } else {
            direction = -1;
        }
        animTimer.schedule(new ScoreTargetTimerTask(this, score), 20, 40);
    }

    public OnTickListener getHandleListener() {
        return handleListener;
    }

    public OnSeekEventListener getScaningListener() {
        return scaningListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside scoreBounds sets the handle state.
                if (scoreBounds.contains(x, y)) {
                    setHandleBtnState(true);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handleListener != null) {
                    // onTick fires on release or cancel only while the handle state is set and the
                    // pointer is inside scoreBounds.
                    if (isHandleBtnState() && scoreBounds.contains(x, y)) {
                        handleListener.onTick();
                    }
                }
                // Cleared on every release or cancel, so the next gesture starts unpressed.
                setHandleBtnState(false);
                invalidate();
                break;
        }
        // Returning true keeps later events of the gesture coming to this view, even after a down
        // event outside scoreBounds.
        return true;
    }

    public void setHandleListener(OnTickListener handleListener) {
        this.handleListener = handleListener;
    }

    public void setScaningListener(OnSeekEventListener scaningListener) {
        this.scaningListener = scaningListener;
    }
}
