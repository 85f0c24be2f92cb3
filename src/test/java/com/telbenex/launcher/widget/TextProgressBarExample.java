/*
 * Renders a TextProgressBar into PNG files with Robolectric's native graphics, so its look can be
 * checked by eye. drawToPng sets the progress and saves one image with the default text and
 * colour. It then changes the text and colour on the same bar and saves a second image. save lays
 * the bar out at a fixed size and draws it over a dark fill into a bitmap.
 */
package com.telbenex.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example, not run by the plain test command: puts a horizontal TextProgressBar at 60% on a dark
 * screen and saves it as target/text-progress-bar-default.png, then with the caller's own text and
 * colour as target/text-progress-bar-custom.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextProgressBarExample {
  @Test
  public void drawToPng() throws IOException {
    Context context = RuntimeEnvironment.getApplication();
    TextProgressBar bar =
        new TextProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    // The second image reuses this bar, so it also shows 60% progress.
    bar.setProgress(60);
    save(bar, "target/text-progress-bar-default.png");

    bar.setText("Paused at 60%");
    bar.setTextColor(Color.YELLOW);
    save(bar, "target/text-progress-bar-custom.png");
  }

  private static void save(View bar, String path) throws IOException {
    // draw only works at the size that measure and layout set, so both run at exactly 320 by 48
    // before drawing.
    bar.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
    bar.layout(0, 0, 320, 48);
    Bitmap bitmap = Bitmap.createBitmap(320, 48, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // The dark fill goes down first so the default white text stands out in the image.
    canvas.drawColor(Color.DKGRAY);
    bar.draw(canvas);
    // The stream is closed even if compress throws, and the target directory must already exist or
    // opening the file fails.
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
