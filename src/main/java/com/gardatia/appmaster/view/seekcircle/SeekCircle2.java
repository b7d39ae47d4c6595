/*
 * Custom Android view that draws a circular scan gauge in five layers. The layers are a bracket
 * outline, two mirrored rows of wedge segments filled by safe and property progress, stacked
 * rings, a coloured score disc with its number, and a pill-shaped status label. onDraw paints the
 * layers in a fixed order, each over the last, using geometry cached by updateDimensions from
 * onMeasure and onSizeChanged. Each setter stores a value and requests a redraw. setProgress
 * instead posts a ProgressUpdater, so the change runs on the UI thread. The public rotation field
 * offsets the two wedge rows in opposite directions.
 */
package com.gardatia.appmaster.view.seekcircle;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;

public class SeekCircle2 extends View {

  private Paint paint;

  private final int frameCounter = 10;

  private final int scoreDelta = 15;

  /**
   * Margin in dp between the view edge and the wedge circle; it is multiplied by the display
   * density wherever it is used.
   */
  private final int defaultMargin = 15;

  /**
   * Step in dp by which each of the stacked rings in drawProgressArcs shrinks.
   */
  private final int ringGap = 6;

  /**
   * Inset in dp from the wedge circle's margin to the outer score ring.
   */
  private final int scoreOffset = 20;

  /**
   * Inset in dp from the score ring to the disc inside it.
   */
  private final int tickInset = 8;

  /**
   * Inset in dp from that inner disc to the coloured score disc.
   */
  private final int borderGap = 2;

  /**
   * Height in dp of the status label pill.
   */
  private final int labelHeight = 28;

  public final int rotationStep = 5;

  private Context context;

  /**
   * All colours are parsed from fixed ARGB strings in both constructors; none are read from
   * attributes.
   */
  private int baseColor;

  /**
   * Fill used for wedges whose index is below their row's progress count.
   */
  private int activeColor;

  private int outlineColor;

  private int ringColor;

  private int innerRingColor;

  /**
   * Translucent fill used for wedges whose index is at or above their row's progress count.
   */
  private int inactiveColor;

  private int scoreRingColor;

  private int scoreInnerColor;

  /**
   * Score disc colour at 0. It blends toward midScoreColor up to 50, then midScoreColor blends
   * toward highScoreColor up to 100.
   */
  private int lowScoreColor;

  /**
   * Translucent overlay painted over the score disc while handleBtnState is true.
   */
  private int shadowColor;

  private int midScoreColor;

  private int highScoreColor;

  /**
   * When true, drawScoreRing darkens the score disc; setHandleBtnState changes it and redraws.
   */
  private boolean handleBtnState;

  /**
   * Fraction of the radius, multiplied by 1.5, that updateDimensions uses for ringWidth.
   */
  private float ringRatio = 0.15f;

  /**
   * Divisor that updateDimensions applies to three ring widths to get ringOuter.
   */
  private float ringScale = 5.0f;

  /**
   * Rectangle centred on the origin, ringOuter wide and ringWidth tall, set in updateDimensions.
   */
  private RectF ringBounds = new RectF();

  protected float viewWidth;

  protected float viewHeight;

  /**
   * Centre of the view in pixels; every circle and label is placed around centerX and centerY.
   */
  protected float centerX;

  protected float centerY;

  protected float ringWidth;

  protected float ringInset;

  /**
   * Bounding square of the coloured score disc, refreshed every time drawScoreRing runs.
   */
  protected RectF scoreBounds = new RectF();

  /**
   * Stroke width in raw pixels (not density-scaled) for the outline and the label border.
   */
  private int strokeWidth = 4;

  /**
   * Basis for the wedge count and angle. It is held at 1 or more once set through readAttributes
   * or setMax; the default is 60.
   */
  protected int maxProgress = 60;

  /**
   * Count that lights second-row wedges; updatePropertyProgress keeps it in [0, maxProgress].
   */
  protected int propertyProgress;

  /**
   * Count that lights first-row wedges; it is stored without clamping.
   */
  protected int safeProgress;

  /**
   * Kept in [0, maxProgress] by readAttributes and updateProgress.
   */
  protected int progress = 0;

  /**
   * Score drawn as text; it also drives the disc colour, whose blend assumes a range of 0 to 100.
   */
  protected int totalScore = 0;

  /**
   * Offset in degrees added to the second wedge row and subtracted from the first.
   */
  public int rotation;

  /**
   * Selects the label text: the ok string when true, the scanning string otherwise.
   */
  public boolean finished;

  /**
   * Code-only constructor. It sets up the paint and colours but reads no attributes, so
   * maxProgress stays 60 and progress stays 0.
   */
  public SeekCircle2(Context context) {
    super(context);

    this.paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);

    baseColor = Color.parseColor("#ff5f6479");

    activeColor = Color.parseColor("#ffafb2bc");

    outlineColor = Color.parseColor("#ff5f6478");

    ringColor = Color.parseColor("#cc363c56");

    innerRingColor = Color.parseColor("#B3363c56");

    inactiveColor = Color.parseColor("#19ffffff");

    scoreRingColor = Color.parseColor("#ff435057");

    scoreInnerColor = Color.parseColor("#ff3e4a51");

    lowScoreColor = Color.parseColor("#ffff5252");

    shadowColor = Color.parseColor("#32000000");

    midScoreColor = Color.parseColor("#fff1c40f");

    highScoreColor = Color.parseColor("#ff6abb20");

    paint.setColor(baseColor);
  }

  /**
   * Layout constructor. It does the same setup as the code-only constructor, then reads max and
   * progress from the SeekCircle styleable.
   */
  public SeekCircle2(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);

    baseColor = Color.parseColor("#ff5f6479");

    activeColor = Color.parseColor("#ffafb2bc");

    outlineColor = Color.parseColor("#ff5f6478");

    ringColor = Color.parseColor("#cc363c56");

    innerRingColor = Color.parseColor("#B3363c56");

    inactiveColor = Color.parseColor("#19ffffff");

    scoreRingColor = Color.parseColor("#ff435057");

    scoreInnerColor = Color.parseColor("#ff3e4a51");

    lowScoreColor = Color.parseColor("#ffff5252");

    shadowColor = Color.parseColor("#32000000");

    midScoreColor = Color.parseColor("#fff1c40f");

    highScoreColor = Color.parseColor("#ff6abb20");

    paint.setColor(baseColor);

    readAttributes(context, attrs);
  }

  /**
   * Linear interpolation: t = 0 gives d and t = 1 gives e; for example, lerp(10, 20, 0.25) = 12.5.
   * t is not clamped, so values outside [0, 1] extrapolate.
   */
  private float lerp(final float d, final float e, final float t) {
    return d + t * (e - d);
  }

  /**
   * Blends two colours by interpolating hue, saturation and value separately in HSV space rather
   * than RGB. HSVToColor returns an opaque colour, so any alpha in the inputs is lost. In the
   * layout editor it returns color1 unchanged.
   */
  private int blendColors(int color1, int color2, float ratio) {
    float r, g, b;
    float[] hsl1 = new float[3];
    Color.colorToHSV(color1, hsl1);
    float[] hsl2 = new float[3];
    Color.colorToHSV(color2, hsl2);
    r = lerp(hsl1[0], hsl2[0], ratio);
    g = lerp(hsl1[1], hsl2[1], ratio);
    b = lerp(hsl1[2], hsl2[2], ratio);
    int color = isInEditMode() ? color1 : Color.HSVToColor(new float[] {
        r, g, b
    });
    return color;
  }

  /**
   * Caches the size, the centre and the ring geometry. radius is half the shorter side, using
   * integer division. For a 400x400 view: radius 200, ringWidth 1.5 * 200 * 0.15 = 45, ringInner
   * 22.5, ringOuter 45 * 3 / 5 = 27, and ringInset 177.5.
   */
  private void updateDimensions(int width, int height) {
    viewWidth = width;
    viewHeight = height;
    centerX = viewWidth / 2f;
    centerY = viewHeight / 2f;
    float radius = Math.min(width, height) / 2;
    ringWidth = (float) (1.5 * radius * ringRatio);
    float ringInner = ringWidth / 2f;
    float ringOuter = (ringWidth * 3) / ringScale;
    ringInset = radius - ringInner;
    ringBounds.set(-ringOuter / 2f, -ringInner, ringOuter / 2f, ringInner);
  }

  /**
   * Reads attribute index 0 as the maximum (default 60, floored at 1) and index 1 as progress
   * (default 0, clamped into [0, max]). This method is the only place the context field is
   * assigned; the draw methods pass that field to ViewUtils.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    this.context = context;
    TypedArray a =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeekCircle, 0, 0);
    try {
      maxProgress = Math.max(a.getInteger(0, 60), 1);
      progress = Math.max(Math.min(a.getInteger(1,0), maxProgress), 0);
    } finally {
      // Recycling in finally returns the TypedArray even when reading an attribute throws.
      a.recycle();
    }
  }



  /**
   * Draws two 90-degree bracket arcs and a full circle 10 dp further in. Both are drawn in a
   * square fitted to the shorter side and inset by strokeWidth, anchored at the top-left corner.
   * Arc angles start at 3 o'clock and grow clockwise, so -45 to 45 is the right bracket and 135 to
   * 225 is the left one.
   */
  private void drawOutline(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(outlineColor);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    int viewWidth = (int)this.viewWidth;
    int viewHeight = (int)this.viewHeight;
    if (viewWidth != viewHeight) {
      viewHeight = viewWidth = Math.min(viewWidth, viewHeight);
    }
    RectF rect = new RectF();
    rect.left = strokeWidth;
    rect.top = strokeWidth;
    rect.right = viewWidth - strokeWidth;
    rect.bottom = viewHeight - strokeWidth;
    canvas.drawArc(rect, -45, 90, false, paint);
    canvas.drawArc(rect, 135, 90, false, paint);

    int dis = (int) (ViewUtils.getDensity(context) * 10);
    RectF rect2 = new RectF();
    rect2.left = strokeWidth + dis;
    rect2.top = strokeWidth + dis;
    rect2.right = viewWidth - strokeWidth - dis;
    rect2.bottom = viewHeight - strokeWidth - dis;
    canvas.drawArc(rect2, 0, 360, false, paint);
  }

  /**
   * Draws two rows of pie wedges around the circle, then covers their centres with four filled
   * circles so only the wedge rims show. The first row steps counter-clockwise and lights indices
   * below safeProgress. The second row steps clockwise and lights indices below propertyProgress.
   */
  private void drawProgressArcs(Canvas canvas) {
    RectF seekCircleRt = getSeekCircleRt();

    float split = 1.0f;
    // integer division: whole degrees per segment
    float size = (360 - maxProgress) / maxProgress;
    // With max 60, size is 300 / 60 = 5 degrees. The first wedge then starts at 90.5 - 25 -
    // rotation - 5 = 60.5 - rotation, and each wedge moves back 6 degrees (5 degrees plus the
    // 1-degree split).
    float angle = -size * 5;
    angle = (90 + split / 2) + angle - rotation - 5;

    // With max 60, this row draws indices 0 to 21, which is 22 wedges.
    for (int i = 0; i < (maxProgress / 2 - 8); i++) {
      if (i < safeProgress) {
        float ratio = (float) i / (float) (maxProgress - 1);
        // Blending activeColor with itself yields activeColor for every ratio, so all lit wedges
        // share one colour.
        int color = blendColors(activeColor, activeColor, ratio);
        paint.setColor(color);
      } else {
        canvas.scale(1.0f, 1.0f);
        paint.setColor(inactiveColor);
      }
      canvas.drawArc(seekCircleRt, angle, size, true, paint);
      angle -= size + split;
    }

    angle = -size * 4;
    // With max 60, the second row starts at 90.5 + 20 + rotation + 4 = 114.5 + rotation and
    // advances clockwise by 6 degrees per wedge.
    angle = (90 + split / 2) - angle + 0 + rotation + 4;

    // Indices here run from maxProgress / 2 (30 to 51 with max 60). A propertyProgress at or below
    // 30 therefore lights none of this row.
    for (int i = maxProgress / 2; i < (maxProgress - 8); i++) {
      if (i < propertyProgress) {
        float ratio = (float) i / (float) (maxProgress - 1);
        int color = blendColors(activeColor, activeColor, ratio);
        paint.setColor(color);
      } else {
        canvas.scale(1.0f, 1.0f);
        paint.setColor(inactiveColor);
      }
      canvas.drawArc(seekCircleRt, angle, size, true, paint);
      angle += size + split;
    }

    Paint ringAnglePaint2 = new Paint();
    ringAnglePaint2.setAntiAlias(true);
    ringAnglePaint2.setColor(ringColor);
    // The first ring sits defaultMargin dp inside the wedge radius. Each of the next three shrinks
    // by ringGap dp and shares the translucent innerRingColor, so their overlap darkens toward the
    // centre.
    int ringRadius = (int) (seekCircleRt.width() / 2 - defaultMargin * ViewUtils.getDensity(context));
    canvas.drawCircle(centerX, centerY, ringRadius, ringAnglePaint2);

    ringAnglePaint2.setColor(innerRingColor);
    ringRadius = (int) (ringRadius - ViewUtils.getDensity(context) * ringGap);
    canvas.drawCircle(centerX, centerY, ringRadius, ringAnglePaint2);

    ringRadius = (int) (ringRadius - ViewUtils.getDensity(context) * ringGap);
    canvas.drawCircle(centerX, centerY, ringRadius, ringAnglePaint2);

    ringRadius = (int) (ringRadius - ViewUtils.getDensity(context) * ringGap);
    canvas.drawCircle(centerX, centerY, ringRadius, ringAnglePaint2);
  }

  /**
   * Draws three nested filled discs inside the rings. First the score ring, then an inner disc
   * tickInset dp smaller, then a coloured disc borderGap dp smaller still, whose bounds are stored
   * in scoreBounds.
   */
  private void drawScoreRing(Canvas canvas) {
    RectF seekCircleRt = getSeekCircleRt();

    int margin = (int) (ViewUtils.getDensity(context) * defaultMargin);
    int scoreRingRadius = (int) (seekCircleRt.width() / 2 - margin - ViewUtils.getDensity(context) * scoreOffset);

    Paint scorePaint = new Paint();
    scorePaint.setAntiAlias(true);
    scorePaint.setColor(scoreRingColor);
    canvas.drawCircle(centerX, centerY, scoreRingRadius, scorePaint);

    scorePaint.setColor(scoreInnerColor);
    int innerRadius = (int) (scoreRingRadius - ViewUtils.getDensity(context) * tickInset);
    canvas.drawCircle(centerX, centerY, innerRadius, scorePaint);

    int scoreColor = getTotalScore();
    // The colour blends from low to mid over scores 0 to 50, then from mid to high over 50 to 100.
    // For example, 75 uses ratio 0.5 between mid and high. Scores outside 0 to 100 produce ratios
    // outside [0, 1], which lerp does not clamp.
    int color = blendColors(lowScoreColor, midScoreColor, ((float) scoreColor / 50f));
    if (scoreColor > 50) {
      color = blendColors(midScoreColor, highScoreColor, ((float) (scoreColor - 50) / 50f));
    }
    scorePaint.setColor(color);
    int scoreInnerRadius = (int) (innerRadius - ViewUtils.getDensity(context) * borderGap);
    canvas.drawCircle(centerX, centerY, scoreInnerRadius, scorePaint);

    // In the pressed state, a translucent shadow over the same disc darkens it without changing
    // the colour logic.
    if (handleBtnState) {
      scorePaint.setColor(shadowColor);
      canvas.drawCircle(centerX, centerY, scoreInnerRadius, scorePaint);
    }

    scoreBounds.set(centerX - scoreInnerRadius, centerY - scoreInnerRadius, centerX + scoreInnerRadius, centerY
        + scoreInnerRadius);
  }

  /**
   * Draws totalScore centred horizontally with its baseline at centerY. The text is 40 dp at
   * densities up to 1.5 and 60 dp above that.
   */
  private void drawScoreText(Canvas canvas) {

    final float dd = ViewUtils.getDensity(getContext());

    Paint scoreFont = new Paint();
    scoreFont.setAntiAlias(true);
    scoreFont.setColor(Color.WHITE);
    if (dd <= 1.5f) {
      scoreFont.setTextSize(toPixels(TypedValue.COMPLEX_UNIT_DIP, 40));
    } else {
      scoreFont.setTextSize(toPixels(TypedValue.COMPLEX_UNIT_DIP, 60));
    }


    String finalScore = ""+totalScore;
    float scoreWidth = scoreFont.measureText(finalScore);
    float fontSpacing = scoreFont.getFontMetrics().descent;
    // Ascent is negative, so descent plus ascent is a negative offset, used here to lift the label
    // relative to the number.
    int textToMid = (int) (fontSpacing + scoreFont.getFontMetrics().ascent);
    int scoreMarginBottom = 0;
    
    if(!DeviceUtils.isChineseLocale()){
      if(dd <= 1.5f){
        canvas.drawText(finalScore, centerX - scoreWidth / 2f, centerY, scoreFont);
      } else {
        canvas.drawText(finalScore, centerX - scoreWidth / 2f, centerY, scoreFont);
      }
    } else {
      Paint labelFont = new Paint();
      labelFont.setColor(Color.WHITE);
      labelFont.setTextSize(ViewUtils.spToPx(context, 11));
      fontSpacing = labelFont.getFontMetrics().descent;
      float fontHeight = (int) (fontSpacing + labelFont.getFontMetrics().ascent);
      String label = getResources().getString(R.string.score);
      
      if(totalScore == 100){
        scoreMarginBottom = (int)labelFont.measureText(label) - 2;
      } 
      
      canvas.drawText(finalScore, centerX - scoreWidth / 2f - scoreMarginBottom, centerY, scoreFont);
      canvas.drawText(label, centerX + scoreWidth / 2f - scoreMarginBottom, centerY + textToMid - fontHeight, labelFont);
    }
  }

  /**
   * Draws a pill-shaped label below the centre: two white lines joined by half-circle caps, with
   * the ok or scanning text centred inside. The pill's width always comes from the ok string at 14
   * sp, whichever label is shown.
   */
  private void drawButton(Canvas canvas) {
    final float dd = ViewUtils.getDensity(getContext());

    String label = "";
    if (finished) {
      label = getResources().getString(R.string.ok);
    } else {
      label = getResources().getString(R.string.scanning);
    }

    Paint border = new Paint();
    border.setAntiAlias(true);
    border.setColor(Color.WHITE);
    border.setStrokeWidth(strokeWidth);

    // This size is set only to read the score font's metrics, so the pill sits below the number;
    // the label itself is drawn at 14 sp.
    if (dd <= 1.5f) {
      border.setTextSize(toPixels(TypedValue.COMPLEX_UNIT_DIP, 40));
    } else {
      border.setTextSize(ViewUtils.spToPx(context, 60));
    }
    float positionNumbersIncrementalSpacing = border.getFontMetrics().descent;
    int textToMid = (int) (positionNumbersIncrementalSpacing + border.getFontMetrics().ascent);

    border.setTextSize(ViewUtils.spToPx(context, 14));
    // The pill height is 28 dp and each cap's radius is half of it; at density 1.5 that gives a 42
    // px height and 21 px caps.
    int labelRectHeight = (int) (labelHeight * ViewUtils.getDensity(context));
    int arcRadius = labelRectHeight / 2;

    String okStr = getResources().getString(R.string.ok);
    float arcOk = border.measureText(okStr);


    Rect labelRect = new Rect();
    // Pixel nudges differ by density and locale. At density 1.5 or less the border is also thinned
    // to 2 px; the Chinese layout at high density spans the full ok width on each side.
    if (dd <= 1.5f) {
      if(DeviceUtils.isChineseLocale()){
        labelRect.left = (int) (centerX - (arcOk * 1f / 2f) - 5);
        labelRect.right = (int) (centerX + (arcOk * 1f / 2f) + 5);
        labelRect.top = (int) centerY - textToMid / 2 + 2;
        labelRect.bottom = (int) (centerY + labelRectHeight - textToMid / 2 - 2);
      } else {
        labelRect.left = (int) (centerX - (arcOk * 1f / 2f) + 7);
        labelRect.right = (int) (centerX + (arcOk * 1f / 2f) - 7);
        labelRect.top = (int) centerY - textToMid / 2 - 2;
        labelRect.bottom = (int) (centerY + labelRectHeight - textToMid / 2 - 4);
      }
      border.setStrokeWidth(2f);
    } else {
      if(DeviceUtils.isChineseLocale()){
        labelRect.left = (int) (centerX - arcOk);
        labelRect.right = (int) (centerX + arcOk);
        labelRect.top = (int) centerY - textToMid / 2;
        labelRect.bottom = (int) (centerY + labelRectHeight - textToMid / 2);
      } else {
        labelRect.left = (int) (centerX - (arcOk * 1f / 2f));
        labelRect.right = (int) (centerX + (arcOk * 1f / 2f));
        labelRect.top = (int) centerY - textToMid / 2;
        labelRect.bottom = (int) (centerY + labelRectHeight - textToMid / 2);
      }
    }  


    // white line and arc
    canvas.drawLine(labelRect.left, labelRect.top, labelRect.right, labelRect.top, border);
    canvas.drawLine(labelRect.left, labelRect.bottom, labelRect.right, labelRect.bottom, border);

    // Lines are stroked regardless of style, but arcs need STROKE so they are drawn as outlines
    // rather than filled segments.
    border.setStyle(Paint.Style.STROKE);

    RectF r = new RectF();
    r.left = labelRect.left - arcRadius;
    r.top = labelRect.top;
    r.right = labelRect.left + arcRadius;
    r.bottom = labelRect.bottom;
    // Left cap: 90 to 270 degrees is the left half of a circle centred on the pill's left edge.
    canvas.drawArc(r, 90, 180, false, border);

    r = new RectF();
    r.left = labelRect.right - arcRadius;
    r.top = labelRect.top;
    r.right = labelRect.right + arcRadius;
    r.bottom = labelRect.bottom;
    // Right cap: -90 to 90 degrees mirrors the left cap on the right edge.
    canvas.drawArc(r, -90, 180, false, border);

    // draw text
    border.setStrokeWidth(2f);
    // Switches back to FILL for the text and recomputes the metrics at 14 sp to centre the label
    // vertically.
    border.setStyle(Paint.Style.FILL);
    positionNumbersIncrementalSpacing = border.getFontMetrics().descent;
    textToMid = (int) (positionNumbersIncrementalSpacing + border.getFontMetrics().ascent);

    float okWidth = border.measureText(label);
    canvas.drawText(label, labelRect.left + labelRect.width() / 2 - okWidth / 2f, labelRect.top + labelRect.height() / 2 - textToMid
            / 2, border);

  }

  /**
   * Returns a square around the centre whose radius is half of viewWidth minus defaultMargin dp.
   * For example, a 400 px view at density 2 has a margin of 30 and a radius of 170. Only the width
   * is used.
   */
  private RectF getSeekCircleRt() {

    int margin = (int) (defaultMargin * ViewUtils.getDensity(context));

    int seekCircleRadius = (int) (viewWidth / 2 - margin);
    float scaleSeekCircleXleft = centerX - seekCircleRadius;
    float scaleSeekCircleYtop = centerY - seekCircleRadius;
    float scaleSeekCircleXright = centerX + seekCircleRadius;
    float scaleSeekCircleYbottom = centerY + seekCircleRadius;
    RectF seekCircleRt = new RectF(scaleSeekCircleXleft, scaleSeekCircleYtop, scaleSeekCircleXright,
        scaleSeekCircleYbottom);
    return seekCircleRt;
  }

  /**
   * Converts size in the given TypedValue unit to pixels using this view's display metrics, or the
   * system's when there is no context. For example, 40 dip at density 2 is 80 px.
   */
  public float toPixels(int unit, float size) {
    Context c = getContext();
    Resources r;
    if (c == null)
      r = Resources.getSystem();
    else
      r = c.getResources();
    float pixels = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    return pixels;
  }

  public boolean isHandleBtnState() {
    return handleBtnState;
  }

  /**
   * Clamps to [0, maxProgress], redraws only when the value changes, and reports whether it did.
   */
  protected boolean updatePropertyProgress(int propertyProgres) {
    boolean changed = false;
    propertyProgres = Math.min(maxProgress, propertyProgres);
    propertyProgres = Math.max(0, propertyProgres);
    if (propertyProgres != propertyProgress) {
      propertyProgress = propertyProgres;
      invalidate();
      changed = true;
    }
    return changed;
  }

  /**
   * Unlike the other updaters this one does not clamp: any value is stored, and drawing only
   * compares wedge indices against it.
   */
  protected boolean updateSafeProgress(int safeProgresss) {
    boolean changed = false;
    if (safeProgresss != safeProgress) {
      safeProgress = safeProgresss;
      invalidate();
      changed = true;
    }
    return changed;
  }

  /**
   * Clamps to [0, maxProgress] and redraws only on change. With max 60, 75 is stored as 60 and -3
   * as 0.
   */
  protected boolean updateProgress(int progress) {
    boolean changed = false;
    progress = Math.min(maxProgress, progress);
    progress = Math.max(0, progress);
    if (progress != this.progress) {
      this.progress = progress;
      invalidate();
      changed = true;
    }
    return changed;
  }

  public float getMax() {
    return maxProgress;
  }

  public int getProgress() {
    return this.progress;
  }

  public int getPropertyProgres() {
    return this.propertyProgress;
  }

  public int getSafeProgres() {
    return this.safeProgress;
  }

  public int getTotalScore() {
    return this.totalScore;
  }

  /**
   * The layers paint over each other in this order: wedges over the outline, rings over the wedge
   * centres, the score disc over the rings, then text and label on top. Reordering the calls would
   * hide layers.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    drawOutline(canvas);
    drawProgressArcs(canvas);
    drawScoreRing(canvas);
    drawScoreText(canvas);
    drawButton(canvas);
    super.onDraw(canvas);
  }

  /**
   * Passes whichever spec has the smaller size for both dimensions, so the view measures square.
   * getWidth and getHeight here report the last laid-out size; onSizeChanged refreshes the
   * geometry once the new size is applied.
   */
  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
      super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    } else {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
    updateDimensions(getWidth(), getHeight());
  }

  @Override
  protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
    super.onSizeChanged(xNew, yNew, xOld, yOld);
    updateDimensions(xNew, yNew);
  }

  public void setHandleBtnState(boolean handleBtnDownState) {
    this.handleBtnState = handleBtnDownState;
    invalidate();
  }

  /**
   * Floors max at 1, then re-clamps progress to the new max; propertyProgress and safeProgress are
   * left unchanged.
   */
  public void setMax(int max) {
    max = Math.max(max, 1);
    if (max != this.maxProgress) {
      this.maxProgress = max;
    }
    updateProgress(progress);
    invalidate();
  }

  /**
   * Defers the change through post, so the update and redraw run on the UI thread. Clamping
   * happens when ProgressUpdater runs, not at this call.
   */
  public void setProgress(int progress) {
    post(new ProgressUpdater(this, progress));
  }

  /**
   * Updates immediately, unlike setProgress; because it calls invalidate, it belongs on the UI
   * thread.
   */
  public void setPropertyProgress(int propertyProgress) {
    updatePropertyProgress(propertyProgress);
  }

  public void setSafeProgress(int safeProgress) {
    updateSafeProgress(safeProgress);
  }

  /**
   * Stores the score without clamping; the colour blend in drawScoreRing expects values from 0 to
   * 100.
   */
  public void setTotalScore(int score) {
    this.totalScore = score;
    invalidate();
  }
}
