/*
 * Checks MainActivity's setup of its Jeu view, the sensor listener and the Jeu.pause flag across
 * pause and resume, and how a gravity reading is mapped by display rotation. Each test builds a
 * fresh activity, and MainActivity.jeu then refers to that activity's view.
 */
package com.draberix.binclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class MainActivityTest {

	@Test
	public void lancement() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Jeu jeu = MainActivity.jeu;
		// Jeu is the content view's first child.
		assertSame(jeu, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// w960dp-h640dp at mdpi gives 960x640 pixels at density 1.
		assertEquals(960, jeu.TailleTabletteX);
		assertEquals(640, jeu.TailleTabletteY);
		assertEquals(1, jeu.ecrancourant);
		Bitmap ecran = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
		jeu.draw(new Canvas(ecran));
		// With no saved settings, the background is rgb(197,197,197).
		assertEquals(Color.rgb(197, 197, 197), ecran.getPixel(2, 2));
		// the frame of "Set color", in the lit colour
		assertEquals(Color.BLACK, ecran.getPixel(323, 605));
	}

	@Test
	public void pauseEtReprise() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The activity listens to the sensors only while resumed, and Jeu.pause follows the same
		// lifecycle.
		assertTrue(shadowOf(activity.sensors).hasListener(activity));
		assertFalse(Jeu.pause);
		controller.pause();
		assertTrue(Jeu.pause);
		assertFalse(shadowOf(activity.sensors).hasListener(activity));
		controller.resume();
		assertFalse(Jeu.pause);
		assertTrue(shadowOf(activity.sensors).hasListener(activity));
	}

	final Sensor capteur = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);

	SensorEvent gravite() {
		// A reading of x 3, y 4, z 9.
		return SensorEventBuilder.newBuilder(capteur, new float[] {3f, 4f, 9f}).build();
	}

	@Test
	public void graviteSelonLaRotation() {
		SensorManager capteurs = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before the activity is built, so the registration made at setup can
		// find it.
		shadowOf(capteurs).addSensor(capteur);
		// read once, in onCreate
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shadowOf(activity.sensors).hasListener(activity, capteur));
		shadowOf(activity.sensors).sendSensorEventToListeners(gravite());
		// At ROTATION_0, (3,4) maps to (−3,4); the first reading goes through the manager and the
		// later ones straight to onSensorChanged.
		assertEquals(-3f, MainActivity.jeu.WPgravitex, 0f);
		assertEquals(4f, MainActivity.jeu.WPgravitey, 0f);
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		// A new activity is built for each rotation; at 270, (3,4) maps to (−4,−3).
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onSensorChanged(gravite());
		assertEquals(-4f, MainActivity.jeu.WPgravitex, 0f);
		assertEquals(-3f, MainActivity.jeu.WPgravitey, 0f);
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the landscape screen
		activity.onSensorChanged(gravite());
		// At 90, (3,4) maps to (4,3).
		assertEquals(4f, MainActivity.jeu.WPgravitex, 0f);
		assertEquals(3f, MainActivity.jeu.WPgravitey, 0f);
	}
}
