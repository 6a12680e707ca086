/*
 * Checks Ecran's fill colour, the order in which it draws bitmaps and frames by index, and what
 * lowering the bitmap count does. One draw of a yellow fill, a red bitmap, a green frame and a
 * blue bitmap, all centred at (30,30), is followed by a draw after setnbbmp(1).
 */
package com.draberix.binclock;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcranTest {

	/**
	 * A 20x20 bitmap in one solid colour.
	 */
	static Bitmap uni(int couleur) {
		Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(couleur);
		return b;
	}

	@Test
	public void dessinParIndexEtNombreAbaisse() {
		Ecran ecran = new Ecran();
		ecran.setcolorfond(Color.YELLOW);
		ecran.setnbbmp(2);
		ecran.setnbcdr(1);
		// The arrays are used from index 1; setnbbmp(2) made bmp[1] and bmp[2] usable.
		ecran.bmp[1].Binit(uni(Color.RED), 1, 1, 1, 1);
		ecran.bmp[1].Bsetpos(30, 30);
		ecran.bmp[2].Binit(uni(Color.BLUE), 1, 1, 1, 1);
		ecran.bmp[2].Bsetpos(30, 30);
		ecran.cdr[1].Cinit(4, 4, 1, 1);
		ecran.cdr[1].Csetpos(30, 30);
		// A 4x4 cell with a stroke 30 wide covers the centre pixel, so green shows there whenever
		// no bitmap lies over it.
		ecran.cdr[1].Csetepaisseur(30);
		ecran.cdr[1].Csetcolor(Color.GREEN);
		Bitmap image = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		// bmp 1, then cdr 1 over it, then bmp 2 over both
		ecran.draw(canvas);
		assertEquals(Color.BLUE, image.getPixel(30, 30));
		// (1,1) lies outside all three shapes, so only the fill colour shows there.
		assertEquals(Color.YELLOW, image.getPixel(1, 1));
		// bmp 2 is kept but no longer drawn; bmp 1 is a new, empty one
		ecran.setnbbmp(1);
		ecran.draw(canvas);
		assertEquals(Color.GREEN, image.getPixel(30, 30));
	}
}
