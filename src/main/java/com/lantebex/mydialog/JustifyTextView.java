package com.lantebex.mydialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws each wrapped line itself so the characters are spread to fill the view width. A line that
 * ends in a newline, which is the end of a paragraph, stays left aligned.
 */
public class JustifyTextView extends TextView {
    private int lineY = 0;
    private int viewWidth = 0;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // draw each line of text with a position to draw it.
    private void drawJustifiedLine(final Canvas canvas, final int start, String line, final float lineWidth) {
        float x = 0;
        // an indented line gets its two blanks drawn first, then they are removed from the line
        if (this.isIndented(start, line)) {
            canvas.drawText("  ", 0, lineY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint()); // two blanks
            line = line.substring(2);
        }
        // gapCount is the number of gaps between characters, one fewer than the character count.
        final int gapCount = line.length() - 1;
        int i;
        // a leading double byte space indent is drawn without padding
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            final String lineIndent = line.substring(0, 2);
            final float lineIndentWidth = StaticLayout.getDesiredWidth(lineIndent, getPaint());
            canvas.drawText(lineIndent, x, lineY, getPaint());
            x += lineIndentWidth;
            i = 2;
        } else {
            i = 0;
        }
        // this below section is for justifying the texts
        // the delta value here is to pad each character evenly
        final float delta = (viewWidth - lineWidth) / gapCount;
        for (; i < line.length(); i++) {
            final String str = String.valueOf(line.charAt(i));
            final float wordLen = StaticLayout.getDesiredWidth(str, getPaint());
            canvas.drawText(str, x, lineY, getPaint());
            x += wordLen + delta;
        }
    }

    private boolean isIndented(final int start, final String line) {
        // check if string has more than 3 characters and its first two characters are blanks
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * Only a non-empty line that does not end in '\n' is justified; a paragraph's last line is
     * drawn as it is.
     */
    private boolean isJustifiable(final String line) {
        return !(line == null || line.length() == 0) && line.charAt(line.length() - 1) != '\n';
    }

    protected void onDraw(final Canvas canvas) {
        final TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // The measured width is the target width that every justified line is stretched to.
        viewWidth = getMeasuredWidth();
        final String text = this.getText().toString();
        // lineY is the text baseline. It starts one text size down so the first line's ascent is
        // not clipped.
        lineY = 0;
        lineY += getTextSize();
        final Layout layout = this.getLayout();
        if (layout != null) {
            final Paint.FontMetrics fm = paint.getFontMetrics();
            int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
            // For example, ceil(descent - ascent) = 20, a spacing multiplier of 1.5 and an add of
            // 2 give a 32px step between baselines.
            textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            for (int i = 0; i < layout.getLineCount(); i++) {
                final int lineStart = layout.getLineStart(i);
                final int lineEnd = layout.getLineEnd(i);
                final float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                final String line = text.substring(lineStart, lineEnd);
                if (this.isJustifiable(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    // last line of the paragraph is left aligned
                    canvas.drawText(line, 0, lineY, paint);
                }
                lineY += textHeight;
            }
        }
    }
}
