/*
 * Checks how Txt wraps words into lines by measured width, starts a new page at '|', counts the
 * pages and ignores a page number past the last.
 */
package com.draberix.binclock;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtTest {

	@Test
	public void motsLignesEtPages() {
		Paint paint = new Paint();
		paint.setTextSize(20);
		int mot = 2 * (int) paint.measureText("0");
		// One step is a word, a space and 3 more pixels.
		int pas = mot + (int) paint.measureText(" ") + 3;
		int ligne = (int) (paint.descent() - paint.ascent());
		Txt txt = new Txt();
		// figures are all as wide; two words a line; a page holds two lines
		txt.Tinit(paint, 2 * pas + mot - 1, 3 * ligne);
		txt.Tsettexte("11 22 33|44 55 66 77 88");
		// Page 1 is "11 22 33"; page 2 holds "44 55 66 77" on two lines, so "88" goes to page 3.
		assertEquals(3, txt.Tgetmaxpage());
		assertEquals(3, txt.WTnbligne);
		assertEquals("11 22 ", txt.WTTstr[1]);
		assertEquals("33 ", txt.WTTstr[2]);
		assertEquals("", txt.WTTstr[3]);
		txt.Tsetpage(2);
		assertEquals("44 55 ", txt.WTTstr[1]);
		assertEquals("66 77 ", txt.WTTstr[2]);
		// Page 4 does not exist, so page 2 stays current.
		txt.Tsetpage(4);
		assertEquals(2, txt.WTpagecourante);
		assertEquals("44 55 ", txt.WTTstr[1]);
	}
}
