/*
 * Drives MainActivity and its Jeu view with draws and synthetic touches; no surface or drawing
 * thread is used. Each tap sends a down and an up straight to onTouchEvent and then draws once
 * into a 960x640 bitmap. The clock time is set by replacing the default time zone so the real
 * clock reads a chosen hour, and the zone is restored after each test. Settings are checked in the
 * "settings" preferences, and a second Jeu built on the same activity shows what it loads from
 * them. As the taps show, ecrancourant is 1 for the clock, 2 for colours and 3 for help.
 */
package com.draberix.binclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's jobs, driven as the app joins them: MainActivity, then Jeu and its screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class JeuTest {
	/**
	 * Taken when each test instance is built and put back in remettre(), so a zone set by heure()
	 * does not leak into other tests.
	 */
	final TimeZone zone = TimeZone.getDefault();
	MainActivity activity;
	Jeu jeu;
	Bitmap ecran = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);

	@Before
	public void lancer() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Read after setup(), which runs onCreate through onResume and leaves the activity's view
		// in the static field.
		jeu = MainActivity.jeu;
	}

	@After
	public void remettre() {
		TimeZone.setDefault(zone);
	}

	void dessiner() {
		jeu.draw(new Canvas(ecran));
	}

	void toucher(int action, int x, int y) {
		// Both times are 0 and the events are not recycled.
		jeu.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void taper(int x, int y) {
		toucher(MotionEvent.ACTION_DOWN, x, y);
		toucher(MotionEvent.ACTION_UP, x, y);
		// The draw after the release lets the assertions see the state of the frame that follows
		// the tap.
		dessiner();
	}

	// The clock shows h:m (and 10 s) for the next 50 seconds.
	void heure(int h, int m) {
		// The offset maps the current UTC time of day to h:m:10. For 14:37 at 09:00:00 UTC it is
		// (52630 − 32400) s = +5:37:10. At 20:00 UTC, floorMod gives 67030 s; that is over 12 h,
		// so it becomes −19370 s.
		long decalage = Math.floorMod((h * 3600 + m * 60 + 10) * 1000L - System.currentTimeMillis(), 86400000L);
		if (decalage > 43200000L) {
			decalage -= 86400000L;
		}
		TimeZone.setDefault(new SimpleTimeZone((int) decalage, "fixe"));
	}

	static boolean[] segments(Digit d) {
		// Entry 0 is dropped and segments 1 to 7 are kept.
		return Arrays.copyOfRange(d.WDsegment, 1, 8);
	}

	/**
	 * The reference pattern for a figure, from a Digit without Dinit.
	 */
	static boolean[] chiffre(int n) {
		Digit d = new Digit();
		d.Dsetchiffre(n);
		return segments(d);
	}

	/**
	 * All seven segments off: a blank digit.
	 */
	static final boolean[] ETEINT = new boolean[7];

	SharedPreferences reglages() {
		// Mode 0 is MODE_PRIVATE.
		return activity.getSharedPreferences("settings", 0);
	}

	@Test
	public void horlogeBinaire() {
		heure(14, 37);
		dessiner();
		// 2 h: bit 1 on binlow 2 and 5; 37 min = 32+4+1: binhigh 1, binlow 1 and 7; PM: binhigh point
		assertArrayEquals(new boolean[] {true, true, false, false, false, false, false, false}, jeu.e1D_binhigh.WDsegment);
		assertArrayEquals(new boolean[] {true, true, false, false, true, false, true}, segments(jeu.e1D_binlow));
		assertArrayEquals(ETEINT, segments(jeu.e1D_heurehigh));
		assertArrayEquals(chiffre(2), segments(jeu.e1D_heurelow));
		assertArrayEquals(chiffre(3), segments(jeu.e1D_minutehigh));
		assertArrayEquals(chiffre(7), segments(jeu.e1D_minutelow));
		// afternoon mark: no segment 6
		assertArrayEquals(new boolean[] {true, true, true, true, true, false, false}, segments(jeu.e1D_pm));
		// The lit colour reaches the segments' paint, and pixel (2,2) shows the background.
		assertEquals(jeu.w_coloron, jeu.e1D_binhigh.WDpaintOn.getColor());
		assertEquals(jeu.w_colorback, ecran.getPixel(2, 2));
	}

	@Test
	public void horlogeMinuitMidiOnzeHeuresEtVingtQuatreHeures() {
		heure(0, 5);
		dessiner();
		assertArrayEquals(new boolean[] {false, false, true, true, false, true, true, false}, jeu.e1D_binhigh.WDsegment);
		assertArrayEquals(chiffre(1), segments(jeu.e1D_heurehigh));
		assertArrayEquals(chiffre(2), segments(jeu.e1D_heurelow));
		// 00:05 shows as 12 in AM/PM mode, and pm entry 6 is lit for the morning.
		assertTrue(jeu.e1D_pm.WDsegment[6]);
		// noon is PM, and twelve
		heure(12, 59);
		dessiner();
		assertTrue(jeu.e1D_binhigh.WDsegment[0]);
		assertFalse(jeu.e1D_pm.WDsegment[6]);
		assertArrayEquals(chiffre(1), segments(jeu.e1D_heurehigh));
		assertArrayEquals(chiffre(2), segments(jeu.e1D_heurelow));
		heure(23, 8);
		dessiner();
		assertArrayEquals(chiffre(1), segments(jeu.e1D_heurehigh));
		assertArrayEquals(chiffre(1), segments(jeu.e1D_heurelow));
		// Values as the clock button shows them: 2 is 24 h, so 23 appears and the AM/PM mark is
		// blank; 0 is off and blanks the digits.
		jeu.w_afficheheure = 2;
		dessiner();
		assertArrayEquals(chiffre(2), segments(jeu.e1D_heurehigh));
		assertArrayEquals(chiffre(3), segments(jeu.e1D_heurelow));
		assertArrayEquals(ETEINT, segments(jeu.e1D_pm));
		jeu.w_afficheheure = 0;
		dessiner();
		assertArrayEquals(ETEINT, segments(jeu.e1D_heurelow));
		assertArrayEquals(ETEINT, segments(jeu.e1D_minutelow));
	}

	@Test
	public void boutonHeure() {
		dessiner();
		assertEquals("Clock : AM/PM", jeu.e1L_boutonheure.WLTstring[1][1]);
		// (800,605) on screen 1 is the clock-mode button: 1 → 2 → 0 → 1, saved under "aff".
		taper(800, 605);
		assertEquals("Clock : 24 h", jeu.e1L_boutonheure.WLTstring[1][1]);
		assertEquals(2, reglages().getInt("aff", -1));
		taper(800, 605);
		assertEquals("Clock : off", jeu.e1L_boutonheure.WLTstring[1][1]);
		// A fresh Jeu reads the saved 0.
		assertEquals(0, new Jeu(activity, 640, 960).w_afficheheure);
		taper(800, 605);
		assertEquals("Clock : AM/PM", jeu.e1L_boutonheure.WLTstring[1][1]);
		assertEquals(1, reglages().getInt("aff", -1));
	}

	@Test
	public void veilleCacheLesBoutonsEtUnToucherLesMontre() {
		// the countdown's last second goes by
		jeu.w_s_affiche = 1;
		jeu.w_s_save = -1;
		dessiner();
		assertFalse(jeu.e1L_boutoncouleur.WLvisible);
		// While hidden, the button's hit area answers nothing.
		assertEquals(0, jeu.e1C_boutoncouleur.Cactiontouch(480, 605));
		assertTrue(jeu.e1D_minutelow.WDvisible);
		// a hidden button does not answer, the touch shows the buttons again
		taper(480, 605);
		// The waking tap does not also press the colour button under it; the same tap otherwise
		// opens screen 2.
		assertEquals(1, jeu.ecrancourant);
		assertTrue(jeu.e1L_boutoncouleur.WLvisible);
		// clock off: only the binary digits stay
		jeu.w_afficheheure = 0;
		jeu.w_s_affiche = 0;
		dessiner();
		assertFalse(jeu.e1D_minutelow.WDvisible);
		assertTrue(jeu.e1D_binlow.WDvisible);
	}

	@Test
	public void ecranCouleurs() {
		// On screen 2, the same spot (480,605) steps the colour target: high segments, low
		// segments, background, then back to high.
		taper(480, 605);
		assertEquals(2, jeu.ecrancourant);
		// white, then red swatch, for the lit segments
		taper(460, 88);
		int blanc = jeu.w_coloron;
		taper(460, 216);
		assertNotEquals(blanc, jeu.w_coloron);
		// Saved under "coulon" as soon as the swatch is tapped.
		assertEquals(jeu.w_coloron, reglages().getInt("coulon", 0));
		assertEquals("Color : high segments", jeu.e2L_boutonbackcolor.WLTstring[1][1]);
		taper(480, 605);
		assertEquals("Color : low segments", jeu.e2L_boutonbackcolor.WLTstring[1][1]);
		taper(480, 605);
		assertEquals("Color : background", jeu.e2L_boutonbackcolor.WLTstring[1][1]);
		taper(460, 88);
		assertEquals(blanc, jeu.w_colorback);
		// The next draw fills the screen with the new background.
		assertEquals(blanc, ecran.getPixel(2, 2));
		taper(480, 605);
		assertEquals("Color : high segments", jeu.e2L_boutonbackcolor.WLTstring[1][1]);
		// A fresh Jeu loads both colours from the settings.
		Jeu nouveau = new Jeu(activity, 640, 960);
		assertEquals(blanc, nouveau.w_colorback);
		assertEquals(jeu.w_coloron, nouveau.w_coloron);
	}

	@Test
	public void glisserSurLaPalette() {
		taper(480, 605);
		int avant = jeu.w_coloron;
		// a move without a press on the palette changes nothing
		toucher(MotionEvent.ACTION_MOVE, 460, 216);
		assertEquals(avant, jeu.w_coloron);
		toucher(MotionEvent.ACTION_DOWN, 460, 88);
		int blanc = jeu.w_coloron;
		toucher(MotionEvent.ACTION_MOVE, 460, 216);
		// After a press, moves recolour live.
		assertNotEquals(blanc, jeu.w_coloron);
		// nothing saved before the release
		assertEquals(-1, reglages().getInt("coulon", -1));
		toucher(MotionEvent.ACTION_UP, 460, 216);
		assertEquals(jeu.w_coloron, reglages().getInt("coulon", -1));
		toucher(MotionEvent.ACTION_MOVE, 460, 88);
		// After the release, moves are ignored again, so the colour stays the red from the drag
		// and does not go back to white.
		assertNotEquals(blanc, jeu.w_coloron);
	}

	@Test
	public void boutonTheme() {
		taper(480, 605);
		taper(460, 88);
		// Picking a swatch marks the theme as custom; (800,605) on screen 2 steps through themes 1
		// (LCD) to 17 (hazelnut) and then wraps to 1.
		assertEquals("Theme : custom", jeu.e2L_boutontheme.WLTstring[1][1]);
		taper(800, 605);
		assertEquals("Theme : LCD", jeu.e2L_boutontheme.WLTstring[1][1]);
		assertEquals(jeu.WTcolortheme[1][1], jeu.w_coloron);
		taper(800, 605);
		assertEquals("Theme : red", jeu.e2L_boutontheme.WLTstring[1][1]);
		// WTcolortheme[i] holds the background, lit and unlit colours, saved under "coulback",
		// "coulon" and "couloff".
		assertEquals(jeu.WTcolortheme[2][0], reglages().getInt("coulback", 0));
		assertEquals(jeu.WTcolortheme[2][1], reglages().getInt("coulon", 0));
		assertEquals(jeu.WTcolortheme[2][2], reglages().getInt("couloff", 0));
		for (int i = 3; i <= 17; i++) {
			taper(800, 605);
		}
		assertEquals("Theme : hazelnut", jeu.e2L_boutontheme.WLTstring[1][1]);
		taper(800, 605);
		assertEquals("Theme : LCD", jeu.e2L_boutontheme.WLTstring[1][1]);
	}

	@Test
	public void aide() {
		// (160,605) opens help; (720,605) steps w_help from 2 to 5.
		taper(160, 605);
		assertEquals(3, jeu.ecrancourant);
		Set<Integer> pages = new HashSet<>();
		int premiere = jeu.e3B_help.WBbitmap.getPixel(10, 10);
		pages.add(premiere);
		for (int page = 2; page <= 5; page++) {
			taper(720, 605);
			assertEquals(page, jeu.w_help);
			pages.add(jeu.e3B_help.WBbitmap.getPixel(10, 10));
		}
		// Five different pixel values show that each page loads its own picture.
		assertEquals(5, pages.size());
		// page 5: a tap beside the buttons opens the store
		taper(480, 300);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The store is opened with ACTION_VIEW on a "market" URI.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market", intent.getData().getScheme());
		// Next wraps to page 1, where such a tap opens nothing
		taper(720, 605);
		assertEquals(1, jeu.w_help);
		assertEquals(premiere, jeu.e3B_help.WBbitmap.getPixel(10, 10));
		assertNull(shadowOf(activity).getNextStartedActivity());
		taper(480, 300);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void retourEtToucheRetour() {
		PrintStream sortie = System.out;
		ByteArrayOutputStream lu = new ByteArrayOutputStream();
		// System.out is captured to count the printed ad lines, and the finally block always
		// restores it.
		System.setOut(new PrintStream(lu, true));
		try {
			taper(160, 605);
			taper(240, 605);
			assertEquals(1, jeu.ecrancourant);
			// A split with limit −1 keeps trailing empty parts, so the count is the number of
			// pieces minus one; leaving help shows exactly one ad.
			assertEquals(1, lu.toString().split("interstitial ad shown", -1).length - 1);
			lu.reset();
			taper(480, 605);
			// (160,605) on the colour screen returns to screen 1 and, as the empty output checked
			// below shows, prints no ad.
			taper(160, 605);
			assertEquals(1, jeu.ecrancourant);
			taper(480, 605);
			// Back on the colour screen returns to screen 1 without finishing the activity.
			activity.onBackPressed();
			assertEquals(1, jeu.ecrancourant);
			assertFalse(activity.isFinishing());
			assertEquals("", lu.toString());
		} finally {
			System.setOut(sortie);
		}
		// Back on screen 1 finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
