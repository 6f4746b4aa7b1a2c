/*
 * Draws the content description, when one is set, centered over the normal image button drawing in
 * 12sp dark grey antialiased text.
 */
package jp.co.melvanex.globalwifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An image button whose placeholder art shows its content description as a word.
 */
public class WordImageButton extends android.widget.ImageButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF222222);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels for this display, so the text follows the user's font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // The baseline is chosen so the glyphs sit centered vertically. With height 100,
            // ascent -11 and descent 3, y = (100 + 11 - 3) / 2 = 54.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
        }
    }
}
