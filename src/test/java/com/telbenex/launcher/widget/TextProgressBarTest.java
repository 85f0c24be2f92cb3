/*
 * Checks with Robolectric what TextProgressBar draws for its label. draw measures and lays the bar
 * out at WIDTH by HEIGHT, then draws it onto a TextCanvas. That canvas keeps the string, position
 * and paint of the last drawText call. The tests then compare these with the expected defaults and
 * with values set through setText and setTextColor. assertCentred uses the paint's glyph bounds to
 * check that the text stands exactly in the middle of the bar.
 */
package com.telbenex.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import com.telbenex.launcher.theme.base.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextProgressBarTest {
  /**
   * These sizes are used for the layout and also for the bitmap behind each TextCanvas, so the
   * drawn area and the view match.
   */
  private static final int WIDTH = 400;
  private static final int HEIGHT = 40;

  private final Context context = RuntimeEnvironment.getApplication();

  /** A canvas that keeps what the last drawText drew. */
  private static final class TextCanvas extends Canvas {
    String text;
    float x;
    float y;
    Paint paint;

    TextCanvas() {
      super(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
    }

    /**
     * Only this four-argument String overload is overridden, so text drawn through another
     * overload is not recorded.
     */
    @Override
    public void drawText(String text, float x, float y, Paint paint) {
      this.text = text;
      this.x = x;
      this.y = y;
      // The paint is copied so that later changes the view makes to its own Paint do not change
      // what the test sees.
      this.paint = new Paint(paint);
    }
  }

  private static TextCanvas draw(View bar) {
    bar.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
    bar.layout(0, 0, WIDTH, HEIGHT);
    TextCanvas canvas = new TextCanvas();
    bar.draw(canvas);
    return canvas;
  }

  /** The drawn text's visual centre stands at the bar's centre. */
  private static void assertCentred(TextCanvas canvas) {
    // getTextBounds measures the glyphs from the baseline origin, so adding them to x and y gives
    // the ink's centre; with bounds (-1,-12,99,2), x must be 151 and y 25 to hit 200 and 20.
    Rect bounds = new Rect();
    canvas.paint.getTextBounds(canvas.text, 0, canvas.text.length(), bounds);
    assertEquals(WIDTH / 2, canvas.x + bounds.centerX(), 0f);
    assertEquals(HEIGHT / 2, canvas.y + bounds.centerY(), 0f);
  }

  @Test
  public void aNewBarDrawsTheDownloadingStringWhiteSansSerif17SpCentred() {
    // The resource string is checked first, so a failure here points at the string and not at the
    // drawing.
    assertEquals("Downloading...", context.getString(R.string.launcher_guide_downloading));
    // Each of the three constructors must give the same defaults, whether it gets no attributes,
    // an empty set, or the horizontal style.
    TextProgressBar[] bars = {
      new TextProgressBar(context),
      new TextProgressBar(context, Robolectric.buildAttributeSet().build()),
      new TextProgressBar(context, null, android.R.attr.progressBarStyleHorizontal),
    };
    for (TextProgressBar bar : bars) {
      TextCanvas canvas = draw(bar);
      assertEquals(context.getString(R.string.launcher_guide_downloading), canvas.text);
      assertEquals(Color.WHITE, canvas.paint.getColor());
      assertSame(Typeface.SANS_SERIF, canvas.paint.getTypeface());
      // 17 sp is turned into pixels with the display metrics and cut down to a whole number, so
      // the paint's size must be that whole pixel count.
      assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
          context.getResources().getDisplayMetrics()), canvas.paint.getTextSize(), 0f);
      assertCentred(canvas);
    }
  }

  @Test
  public void setTextAndSetTextColorRedrawWithTheNewValues() {
    TextProgressBar bar = new TextProgressBar(context);
    draw(bar);

    bar.setText("Paused at 40%");
    assertTrue("setText asks for a redraw", bar.isDirty());
    draw(bar);
    // The dirty flag is cleared here, so the next assertTrue shows that setTextColor asks for a
    // redraw on its own.
    assertFalse(bar.isDirty());
    bar.setTextColor(Color.RED);
    assertTrue("setTextColor asks for a redraw", bar.isDirty());

    // A last draw shows both new values at once, and shows that the new text is centred again.
    TextCanvas canvas = draw(bar);
    assertEquals("Paused at 40%", canvas.text);
    assertEquals(Color.RED, canvas.paint.getColor());
    assertCentred(canvas);
  }
}
