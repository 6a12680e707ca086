/*
 * Exercises Bmp's tile stepping and per-tile effects on a native canvas. One helper calls update()
 * a given number of times. Another clears a 40x40 bitmap, draws into it and samples a diagonal
 * pixel. A third checks which column and row tile (1,1) shows. The first test follows pauses, a
 * destination and the mode through updates; the second follows a shrink and a grow effect by their
 * state and drawn size.
 */
package com.draberix.binclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BmpTest {
	Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

	void mettreAJour(Bmp bmp, int fois) {
		for (int i = 0; i < fois; i++) {
			bmp.update();
		}
	}

	// what (px,px) shows after a fresh draw
	int point(Bmp bmp, int px) {
		image.eraseColor(Color.TRANSPARENT);
		bmp.draw(new Canvas(image));
		return image.getPixel(px, px);
	}

	void tuile(Bmp bmp, int colonne, int ligne) {
		assertEquals(colonne, bmp.Bgetcolonne(1, 1));
		assertEquals(ligne, bmp.Bgetligne(1, 1));
	}

	@Test
	public void tuilesApresLeurPause() {
		Bmp bmp = new Bmp();
		bmp.Binit(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), 2, 2, 1, 1);
		// Traced: with pause 3, two updates keep (1,1) and the third moves it to (2,1).
		bmp.Bsetpausex(1, 1, 3);
		mettreAJour(bmp, 2);
		tuile(bmp, 1, 1);
		mettreAJour(bmp, 1);
		tuile(bmp, 2, 1);
		// no pause on this tile: it stays
		mettreAJour(bmp, 5);
		tuile(bmp, 2, 1);
		bmp.Bsetpausex(2, 1, 1);
		bmp.Bsetpausex(1, 2, 1);
		bmp.Bsetpausex(2, 2, 1);
		// With pause 1 everywhere the picture steps on each update in row order: (2,1) to (1,2),
		// then (2,2), then it wraps to (1,1).
		mettreAJour(bmp, 1);
		tuile(bmp, 1, 2);
		mettreAJour(bmp, 2);
		tuile(bmp, 1, 1);
		bmp.Bsetdest(1, 1, 2, 2);
		mettreAJour(bmp, 3);
		tuile(bmp, 2, 2);
		// only mode 0 advances
		bmp.Bmode(1);
		mettreAJour(bmp, 3);
		tuile(bmp, 2, 2);
	}

	@Test
	public void apparitionEtDisparition() {
		Bitmap rouge = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		rouge.eraseColor(Color.RED);
		Bmp bmp = new Bmp();
		bmp.Binit(rouge, 1, 1, 1, 1);
		// At (20,20) the 40x40 picture covers the whole 40x40 target, so pixel (2,2) is red before
		// any frame.
		bmp.Bsetpos(20, 20);
		bmp.Bseteffettile(1, 1, 1, 10);
		assertEquals(2, bmp.Biseffettile(1, 1));
		assertEquals(Color.RED, point(bmp, 2));
		// half the frames left: half the size, around the centre
		mettreAJour(bmp, 5);
		// After 5 of 10 frames the picture is 20x20 and spans 10 to 30, so (5,5) is empty and
		// (15,15) is red.
		assertEquals(Color.TRANSPARENT, point(bmp, 5));
		assertEquals(Color.RED, point(bmp, 15));
		mettreAJour(bmp, 5);
		// The state goes 2 while running, 1 after the tenth update and 0 after the eleventh;
		// Bisanimfini turns true only at 0.
		assertEquals(1, bmp.Biseffettile(1, 1));
		assertFalse(bmp.Bisanimfini());
		mettreAJour(bmp, 1);
		assertEquals(0, bmp.Biseffettile(1, 1));
		assertTrue(bmp.Bisanimfini());
		assertEquals(Color.RED, point(bmp, 2));
		// appearing grows from nothing
		bmp.Bseteffettile(1, 1, 2, 10);
		// Kind 2 starts at size 0, so even the centre pixel is empty; after 5 frames it is 20 wide
		// again.
		assertEquals(Color.TRANSPARENT, point(bmp, 20));
		mettreAJour(bmp, 5);
		assertEquals(Color.RED, point(bmp, 15));
		assertEquals(Color.TRANSPARENT, point(bmp, 5));
	}
}
