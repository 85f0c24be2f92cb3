/*
 * A progress bar that paints one line of anti-aliased white sans-serif text centred over itself,
 * after the bar is drawn. Every constructor runs init, which loads a default string resource and
 * sizes the shared paint; setText and setTextColor change that state and request a redraw.
 */
package com.telbenex.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.telbenex.launcher.theme.base.R;

public class TextProgressBar extends ProgressBar {
    /**
     * Scale-independent pixels, converted once per view in init with the display metrics, so the
     * size follows the user's font scale.
     */
    private static int textSizeSp = 17;
    
    private Paint paint;
    private String text;

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    public TextProgressBar(final Context context) {
        super(context);
        init();
    }

    public TextProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final int scaledSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                TextProgressBar.textSizeSp, this.getResources().getDisplayMetrics());
        this.text = this.getResources().getString(R.string.launcher_guide_downloading);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(scaledSizeInPixels);
        this.paint.setTypeface(Typeface.SANS_SERIF);
        this.paint.setARGB(255, 255, 255, 255);
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Rect textBounds = new Rect();
        this.paint.getTextBounds(this.text, 0, this.text.length(), textBounds);

        // The view centre uses integer division, and subtracting the bounds' centre centres the
        // glyphs rather than the origin: width 200 with bounds centerX 40 gives x 60.
        final float textX = (this.getWidth() / 2) - textBounds.centerX();
        final float textY = (this.getHeight() / 2) - textBounds.centerY();

        canvas.drawText(this.text, textX, textY, this.paint);
    }

    /**
     * Shares the view's monitor with onDraw, so the text never changes while a frame is being
     * drawn.
     */
    public synchronized void setText(final String text) {
        this.text = text;
        this.drawableStateChanged();
        this.invalidate();
    }

    public void setTextColor(final int color) {
        // Replaces the whole colour set in init, alpha included.
        paint.setColor(color);
        this.drawableStateChanged();
        this.invalidate();
    }
}
