/*
 * Draws a progress indicator in two stages: a pill that shrinks over 15 frames into a circle, then
 * a ring whose arc grows clockwise from the top toward an angle derived from a percentage. reset
 * starts the shrink, setProgress sets the target angle, and onDraw draws whatever the current
 * phase calls for, which is nothing in PHASE_NONE. A handler message with code 1, posted 20 ms
 * ahead, paces the animation. The advance methods step scaleFrame or sweepAngle and post that
 * message again while steps remain. onLayout stores the size that all drawing reads.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.gardatia.appmaster.R;

public class PurifyProgressView extends View {
    private int width;

    private int height;

    private Paint fillPaint;

    private Paint strokePaint;

    private Paint arcPaint;

    private int scaleFrame = 0;

    private int sweepAngle = 0;

    /**
     * Arc angle in degrees that advanceSweep moves sweepAngle toward; it is derived from a
     * progress value of 0 to 100.
     */
    private int targetAngle = 0;

    PurifyPhase phase = PurifyPhase.PHASE_NONE;

    private Handler handler = new ProgressHandler(this);

    public PurifyProgressView(Context context) {
        super(context);
        initPaints();
    }

    public PurifyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Interpolates each ARGB channel linearly with integer math, truncating toward zero. For
     * example, red going from 200 to 100 at step 5 of 15 gives 200 + (-500 / 15) = 167. Callers
     * here pass a total of 15.
     */
    public static int blendColor(int fromColor, int toColor, int current,
            int total) {
        int fromRed = Color.red(fromColor);
        int fromGreen = Color.green(fromColor);
        int fromBlue = Color.blue(fromColor);
        int fromAlpha = Color.alpha(fromColor);
        int toRed = Color.red(toColor);
        int toGreen = Color.green(toColor);
        int toBlue = Color.blue(toColor);
        int toAlpha = Color.alpha(toColor);

        int nowRed = fromRed + (toRed - fromRed) * current / total;
        int nowGreen = fromGreen + (toGreen - fromGreen) * current / total;
        int nowBlue = fromBlue + (toBlue - fromBlue) * current / total;
        int nowAlpha = fromAlpha + (toAlpha - fromAlpha) * current / total;
        return Color.argb(nowAlpha, nowRed, nowGreen, nowBlue);
    }

    private void drawRotatePhase(Canvas canvas) {
        strokePaint.setColor(getResources().getColor(R.color.progress_frame));
        // The circle has a diameter equal to the height and is centred horizontally; the arc is
        // inset 3 px on each side so it lies on the same ring as the frame's 6 px stroke.
        drawCircleAt(canvas, (width - height) / 2, 0, height);

        drawArc(canvas, (width - height) / 2 + 3, 3, height - 6, height - 6, sweepAngle);
    }

    private void drawCircleAt(Canvas canvas, int x, int y, int d) {
        canvas.drawCircle(x + d / 2, y + d / 2, d / 2 - 3, strokePaint);
    }

    private void drawBar(Canvas canvas, int x, int y, int h, int w) {
        canvas.drawRect(new RectF(x, y, x + w, y + h), fillPaint);
        canvas.drawLine(x, y + 3, x + w, y + 3, strokePaint);
        canvas.drawLine(x, y + h - 3, x + w, y + h - 3, strokePaint);
    }

    private void drawArc(Canvas canvas, int x, int y, int h, int w, int degree) {
        RectF rectF = new RectF(x, y, x + w, y + h);
        canvas.drawArc(rectF, -90f, degree, false, arcPaint);
    }

    private void drawHalfCapsule(Canvas canvas, boolean isLeft, int x, int y,
            int h, int d) {
        RectF rectF = new RectF(x, y, x + d, y + h);
        if (isLeft) {
            // The left half covers 90 to 270 degrees. The filled wedge is drawn first, then the
            // outline on a box shrunk by 3 so the stroke stays inside.
            canvas.drawArc(rectF, 90, 180, true, fillPaint);
            rectF.inset(3, 3);
            canvas.drawArc(rectF, 90, 180, false, strokePaint);
        } else {
            canvas.drawArc(rectF, -90, 180, true, fillPaint);
            rectF.inset(3, 3);
            canvas.drawArc(rectF, -90, 180, false, strokePaint);
        }
    }

    protected static int identity(int n) {
        return n;
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getResources().getColor(R.color.progress_fill));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6);
        strokePaint.setColor(getContext().getResources().getColor(R.color.progress_frame));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6);
        arcPaint.setColor(getContext().getResources().getColor(R.color.progress_fill));
    }

    private void drawScaleReducePhase(Canvas canvas) {
        int frame = identity(scaleFrame);
        // The bar length shrinks from width - height to 0 over 15 frames, and x keeps the whole
        // capsule centred: width 400, height 100 and frame 5 give w = 200 and x = 50. At frame 15
        // the capsule becomes a circle at (width - height) / 2, the same spot the rotate phase
        // uses.
        int w = (width - height) * (15 - frame) / 15;
        int x = (width - height - w) / 2;

        int strokeStartColor = getContext().getResources().getColor(R.color.progress_fill);
        int strokeFinColor = getContext().getResources().getColor(R.color.progress_frame);
        int currentColor = blendColor(strokeStartColor, strokeFinColor, frame, 15);
        strokePaint.setColor(currentColor);

        // The fill fades to a fully transparent copy of the frame colour while the outline shifts
        // from the fill colour to the frame colour.
        int nowColor = blendColor(strokeStartColor, Color.argb(0, Color.red(strokeFinColor),
                Color.green(strokeFinColor), Color.blue(strokeFinColor)), frame, 15);
        fillPaint.setColor(nowColor);
        drawHalfCapsule(canvas, true, x, 0, height, height);
        drawBar(canvas, x + height / 2, 0, height, w);
        drawHalfCapsule(canvas, false, x + w, 0, height, height);
    }

    final void advanceScaleFrame() {
        // Once frame 15 has been drawn, this switches to the rotate phase with an empty arc and
        // still posts a tick; otherwise it steps one frame.
        if (scaleFrame >= 15) {
            sweepAngle = 0;
            phase = PurifyPhase.ROTATE_PHASE;
            handler.sendEmptyMessageDelayed(1, 20);
        } else {
            scaleFrame++;
            handler.sendEmptyMessageDelayed(1, 20);
        }
        this.invalidate();
    }

    final void advanceSweep() {
        // The arc grows by 5 degrees per tick. When the next step would reach or pass the target,
        // it snaps to the target and stops posting ticks, so 170 toward 180 goes to 175 and then
        // 180. When the arc is already at or past the target, nothing changes.
        if (sweepAngle < targetAngle) {
            int nextAngle = sweepAngle + 5;
            if (nextAngle < targetAngle) {
                sweepAngle = nextAngle;
                handler.sendEmptyMessageDelayed(1, 20);
            } else {
                sweepAngle = targetAngle;
            }
            this.invalidate();
        }
    }

    public void reset() {
        phase = PurifyPhase.SCALE_REDUCE_PHASE;
        scaleFrame = 0;
        sweepAngle = 0;
        targetAngle = 0;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 20);
        this.invalidate();
    }

    public void setProgress(int progress) {
        this.setVisibility(View.VISIBLE);
        // Converts percent to degrees with integer division: 50 gives 180, and 33 gives 118.
        targetAngle = progress * 360 / 100;
        // If no animation has started, the arc appears at once without the shrink. A lower target
        // snaps the arc back instead of animating it down.
        if (phase == PurifyPhase.PHASE_NONE) {
            phase = PurifyPhase.ROTATE_PHASE;
            sweepAngle = targetAngle;
        } else if (targetAngle < sweepAngle) {
            sweepAngle = targetAngle;
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 20);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (phase) {
            case SCALE_REDUCE_PHASE:
                drawScaleReducePhase(canvas);
                break;
            case ROTATE_PHASE:
                drawRotatePhase(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
    }
}
