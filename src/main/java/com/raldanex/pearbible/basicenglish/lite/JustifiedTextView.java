/*
 * A text view that draws its own lines, stretching each inner line to the full view width.
 * onLayout caches the measured width. onDraw then walks the layout's lines with a running
 * baseline, and isJustifiable decides for each line whether drawJustifiedLine spreads it or it is
 * drawn plainly at the left edge. Since super.onDraw is never called, everything visible is drawn
 * by this code, and the width must have been cached by a layout pass before the first draw.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class JustifiedTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Y position of the line being drawn. onDraw resets it and then advances it, and
     * drawJustifiedLine reads it.
     */
    private float baseline;
    private int viewWidth;

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The last character is not counted, so a trailing space does not take a share of the extra
     * width.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float textLength) {
        int spaces = 0;
        for (int i = 0; i < line.length() - 1; i++) {
            if (line.charAt(i) == ' ') {
                spaces++;
            }
        }
        if (spaces == 0) {
            // Lines without spaces spread the spare width between characters. With viewWidth 300,
            // textLength 240 and 5 characters, each of the 4 gaps gets 15 px.
            float space = (viewWidth - textLength) / (line.length() - 1);
            float xPos = 0;
            for (int i = 0; i < line.length(); i++) {
                String character = String.valueOf(line.charAt(i));
                float width = StaticLayout.getDesiredWidth(character, getPaint());
                canvas.drawText(character, xPos, baseline, getPaint());
                xPos += width + space;
            }
        } else {
            float xPos = 0;
            // Spare width is split evenly over the spaces. With viewWidth 300, textLength 270 and
            // 3 spaces, each space advances its own width plus 10 px.
            float space = (viewWidth - textLength) / spaces;
            float spaceWidth = StaticLayout.getDesiredWidth(String.valueOf(' '), getPaint());
            String word = "";
            for (int i = 0; i < line.length(); i++) {
                String symbol = String.valueOf(line.charAt(i));
                if (symbol.equals(" ") || i == line.length() - 1) {
                    // The final character ends a word without a following space, so it is added
                    // before that word is drawn.
                    if (i == line.length() - 1 && !symbol.equals(" ")) {word += symbol;}
                    if (word.length() > 0) {
                        float width = StaticLayout.getDesiredWidth(word, getPaint());
                        canvas.drawText(word, xPos, baseline, getPaint());
                        xPos += width;
                    }
                    word = "";
                    xPos += space + spaceWidth;
                }
                else {
                    word += symbol;
                }
            }
        }
    }
    /**
     * Empty lines, the last line, the only line of a one-line text and lines ending in a newline
     * are not justified.
     */
    private boolean isJustifiable(String line, int lineNumber) {
        Layout layout = getLayout();
        if (line.length() == 0) {
            return false;
        }
        if (layout.getLineCount() == 1) {
            return false;
        }
        if (lineNumber == layout.getLineCount() - 1) {
            return false;
        }
        if (line.charAt(line.length() - 1) == '\n') {
            return false;
        }
        return true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        String text = getText().toString();
        Layout layout = getLayout();
        // getMeasuredHeight and getLineCount are both ints, so the division truncates before the
        // float is stored. For example, 100 px over 3 lines gives 33.
        float lineHeight = getMeasuredHeight() / layout.getLineCount();
        // The first baseline sits a quarter of the text size above the bottom of the first line
        // slot.
        baseline = lineHeight - getTextSize() / 4;

        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float lineWidth = StaticLayout.getDesiredWidth(line, getPaint());
            if (isJustifiable(line, i)) {
                drawJustifiedLine(canvas, line, lineWidth);
            } else {
                canvas.drawText(line, 0, baseline, textPaint);
            }
            // Each line moves the baseline down by one slot, whether or not the line was
            // justified.
            baseline += lineHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // drawJustifiedLine takes its target width from this value.
        this.viewWidth = getMeasuredWidth();
    }
}
