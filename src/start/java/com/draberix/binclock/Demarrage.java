/*
 * Runs the app under Robolectric with a SurfaceView shadow whose holder gives out Canvases over
 * one shared Bitmap, so whatever the game paints through its holder lands in that bitmap. The test
 * clears old pictures, launches the activity, sizes the bitmap to the game's reported screen and
 * signals surface creation. It then replays each step, sleeps, and saves a numbered PNG together
 * with any started activities. At the end it signals surface destruction and waits at most two
 * seconds for Jeu.thread. The bitmap is static because the shadow is built by Robolectric and
 * reaches it only through the class.
 */
package com.draberix.binclock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: Robolectric plays the phone. It launches MainActivity, gives the game a screen (a
 * surface whose canvas draws into a Bitmap) so that the real MainThread draws, plays the steps
 * given in -Dpas="..." and writes the screen as a PNG under target/ecran after each step.
 * Steps, separated by ';': tap x,y | drag x1,y1,x2,y2 | back | wait N (seconds) | pause | resume
 * | restart | shot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi", shadows = {Demarrage.EcranTelephone.class})
public class Demarrage {
	// Read by the holder at every lock and by photo(); lancer() replaces it, so after a restart
	// both use a bitmap sized to the new Jeu.
	static Bitmap image;
	// Relative path, resolved against the working directory of the test run.
	static final File DOSSIER = new File("target/ecran");

	/** The phone's screen: the holder locks a Canvas over the Bitmap image. */
	@Implements(SurfaceView.class)
	public static class EcranTelephone extends ShadowSurfaceView {
		/**
		 * Every lock wraps a new Canvas over the current image and ignores the dirty rectangle, so
		 * the whole bitmap can be drawn. Posting does nothing because the drawing is already in
		 * the bitmap.
		 */
		final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(image);
			}
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(image);
			}
			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
			}
		};
		/**
		 * One holder per shadow instance; photo() locks this same object while it copies the
		 * picture.
		 */
		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	ActivityController<MainActivity> controller;
	// Counts pictures over the whole run, restarts included, and gives the file prefixes 01, 02
	// and so on.
	int numero = 0;

	@Test
	public void demarrer() throws Exception {
		// listFiles returns null when the folder does not exist yet, and the loop guard covers
		// that case.
		File[] anciennes = DOSSIER.listFiles();
		for (int i = 0; anciennes != null && i < anciennes.length; i++) {
			anciennes[i].delete();
		}
		lancer();
		// With no property, a single "shot" still gives one picture. For example -Dpas="tap
		// 100,200; wait 2" gives the two steps "tap 100,200" and "wait 2".
		String pas = System.getProperty("pas", "").trim();
		if (pas.isEmpty()) {
			pas = "shot";
		}
		for (String etape : pas.split(";")) {
			etape = etape.trim();
			if (!etape.isEmpty()) {
				jouer(etape);
			}
		}
		// Destroying the surface lets the game thread end; join does not fail if the thread is
		// still alive after 2000 ms.
		MainActivity.jeu.surfaceDestroyed(MainActivity.jeu.getHolder());
		Jeu.thread.join(2000);
	}

	void lancer() {
		// setup() runs create, start and resume. The bitmap must exist before surfaceCreated,
		// because drawing into image can begin at once.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		Jeu jeu = MainActivity.jeu;
		image = Bitmap.createBitmap(jeu.TailleTabletteX, jeu.TailleTabletteY, Bitmap.Config.ARGB_8888);
		jeu.surfaceCreated(jeu.getHolder());
	}

	void jouer(String etape) throws Exception {
		// The first word is the command and the rest are its numbers, split on commas or spaces,
		// so "drag 10,20 30 40" gives {10,20,30,40}. A word that is not a number throws
		// NumberFormatException, and too few numbers throw when they are used.
		String[] mots = etape.split("\\s+", 2);
		int[] n = new int[0];
		if (mots.length > 1) {
			String[] v = mots[1].split("[,\\s]+");
			n = new int[v.length];
			for (int i = 0; i < v.length; i++) {
				n[i] = Integer.parseInt(v[i]);
			}
		}
		Jeu jeu = MainActivity.jeu;
		switch (mots[0]) {
		case "tap":
			toucher(MotionEvent.ACTION_DOWN, n[0], n[1]);
			toucher(MotionEvent.ACTION_UP, n[0], n[1]);
			break;
		case "drag":
			toucher(MotionEvent.ACTION_DOWN, n[0], n[1]);
			for (int i = 1; i <= 10; i++) {
				// Ten evenly spaced moves, truncated by integer division: dragging from (0,0) to
				// (100,50) passes through (10,5), (20,10) and on to (100,50).
				toucher(MotionEvent.ACTION_MOVE, n[0] + (n[2] - n[0]) * i / 10, n[1] + (n[3] - n[1]) * i / 10);
			}
			toucher(MotionEvent.ACTION_UP, n[2], n[3]);
			break;
		case "back":
			controller.get().onBackPressed();
			break;
		case "wait":
			// A real sleep, so the game thread keeps running for N seconds.
			Thread.sleep(n[0] * 1000L);
			break;
		case "pause":
			// Lifecycle first, then the surface, as on a phone; resume mirrors this in reverse
			// order.
			controller.pause().stop();
			jeu.surfaceDestroyed(jeu.getHolder());
			break;
		case "resume":
			controller.restart().start().resume();
			jeu.surfaceCreated(jeu.getHolder());
			break;
		case "restart":
			// The surface goes first so the old game stops drawing before its activity is
			// destroyed. lancer() then reads the new MainActivity.jeu and makes a new bitmap.
			jeu.surfaceDestroyed(jeu.getHolder());
			controller.pause().stop().destroy();
			lancer();
			break;
		case "shot":
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + etape);
		}
		// a few frames of the game loop
		Thread.sleep(400);
		// Prints the step, the PNG path and whatever vu() found.
		System.out.println(etape + " -> " + photo(etape) + vu());
	}

	void toucher(int action, int x, int y) {
		// Down time and event time are both now; going through dispatchTouchEvent lets listeners
		// and onTouchEvent see the event as a real touch. recycle returns the event to its pool
		// after use.
		long t = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
		MainActivity.jeu.dispatchTouchEvent(event);
		event.recycle();
	}

	String photo(String etape) throws Exception {
		DOSSIER.mkdirs();
		numero++;
		// The name comes from the counter and the command word only: a third step "tap 100,200"
		// gives "03-tap.png".
		File fichier = new File(DOSSIER, String.format("%02d-%s.png", numero, etape.split("\\s+")[0]));
		Bitmap copie;
		// The copy is taken under the holder's lock so it cannot interleave with code holding the
		// same lock. The PNG is then written from the copy, outside the lock.
		synchronized (MainActivity.jeu.getHolder()) {
			copie = image.copy(Bitmap.Config.ARGB_8888, false);
		}
		try (FileOutputStream sortie = new FileOutputStream(fichier)) {
			copie.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		return fichier.getPath();
	}

	String vu() {
		String res = "";
		// Drains every intent started since the last call, so each is reported once; a back press
		// on the main screen shows up as "activity finishing".
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		while (intent != null) {
			res += " | started " + intent.getAction() + " " + intent.getData();
			intent = shadowOf(controller.get()).getNextStartedActivity();
		}
		if (controller.get().isFinishing()) {
			res += " | activity finishing";
		}
		return res;
	}
}
