/*
 * Lays out a JustifyTextView 300 px wide with text led by two spaces, draws it, and joins every
 * text run the shadow canvas recorded. The test expects the exact string back, so justifying must
 * neither drop nor repeat a character, spaces included.
 */
package com.lantebex.mydialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JustifyTextViewTest {

	@Test
	public void indentedLineKeepsEveryLetter() {
		JustifyTextView view = new JustifyTextView(RuntimeEnvironment.getApplication(), null);
		view.setText("  Hello");
		// With an unspecified height, the view picks its own height from the text.
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		view.layout(0, 0, 300, view.getMeasuredHeight());
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		StringBuilder drawn = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		assertEquals("  Hello", drawn.toString());
	}
}
