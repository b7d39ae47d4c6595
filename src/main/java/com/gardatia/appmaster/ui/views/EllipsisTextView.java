/*
 * A TextView that cuts its text to maxLines and adds "...". The work is deferred to drawing time,
 * when the width is known. onTextChanged stores the full text and sets a pending flag. The next
 * onDraw lays the full text out with StaticLayout and shortens it, for CJK text one character at a
 * time and otherwise one word at a time. The shortened text is then set with ignoreTextChange
 * raised, so it does not overwrite the stored full text. Changing maxLines or the line spacing
 * feeds into the next pass.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;

public class EllipsisTextView extends TextView {

    private boolean pendingEllipsize;// 为true时，下次onDraw显示前会重新截断文字
    private boolean ignoreTextChange;// 为true时忽略自身setText引起的文字变化
    private String fullText;// 存储完整文字
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private boolean isCjkText;
    /**
     * Zero or less, for example with the one-argument constructor, turns truncation off in onDraw.
     */
    private int maxLines;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final String maxLinesName = "maxLines";
        maxLines = ViewUtils.getIntAttr(getContext(), attrs, maxLinesName);
    }

    private Layout buildLayout(String text) {
        // The available width is the view width minus the left and right padding. Line spacing
        // comes from the stored values so that the layout matches what TextView draws.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft()
                - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, false);
    }

    private void ellipsizeText() {
        Layout layout = buildLayout(fullText);
        int lineCount = layout.getLineCount();

        String resultText = fullText;
        if (lineCount > maxLines) {
            String suffix = "...";
            // Cuts at the end of the last allowed line; for example, with maxLines 2 this uses
            // getLineEnd(1).
            resultText = fullText.substring(0, layout.getLineEnd(maxLines - 1));
            resultText = resultText.trim();
            // For example, "one two three" becomes "one two" and then "one". When no space or
            // character is left to drop, the loop stops and the suffix is added even if the text
            // still overflows.
            while (buildLayout(resultText + suffix).getLineCount() > maxLines) {

                int end;
                if (isCjkText) {
                    // Once resultText is empty, end is -1, so the loop stops there.
                    end = resultText.length() - 1;
                } else {
                    end = resultText.lastIndexOf(' ');
                }
                if (end == -1) {
                    break;
                }
                resultText = resultText.substring(0, end);
            }
            resultText = resultText + suffix;
        }
        // setText is called only when the text actually changes, which avoids another text-change
        // and redraw cycle.
        if (!TextUtils.equals(resultText, getText())) {
            try {
                ignoreTextChange = true;
                setText(resultText);
            } finally {
                ignoreTextChange = false;
            }
        }
        // Cleared even when nothing changed. If an exception skips this line, the flag stays set
        // and the next draw tries again.
        pendingEllipsize = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pendingEllipsize && maxLines > 0) {
            try {
                // Turns off TextView's own ellipsizing so that it does not shorten the text a
                // second time.
                setEllipsize(null);
                ellipsizeText();
            } catch (Exception e) {
                Logger.logError("EllipsisTextView","textEllipse error");
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text set by ellipsizeText is the truncated form, so it must not replace fullText or
        // start another pass.
        if (!ignoreTextChange) {
            pendingEllipsize = true;
            fullText = text.toString();
            isCjkText = DeviceUtils.hasMultiByteChar(fullText);
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored because buildLayout cannot read these back and must measure with the same
        // spacing.
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        // super always receives the value, but a new pass is scheduled only when the value
        // differs.
        if (maxLines != lines) {
            maxLines = lines;
            pendingEllipsize = true;
        }
    }
}
