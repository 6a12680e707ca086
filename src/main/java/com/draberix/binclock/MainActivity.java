/*
 * Sets up a fullscreen activity that keeps the screen on, shows a Jeu sized from the display's
 * pixel metrics, and feeds gravity-sensor readings into that Jeu as screen-axis components.
 * onCreate must run first, because it creates jeu and sensors, which onSensorChanged, onPause,
 * onResume and onBackPressed all use. The listener is registered in onResume and unregistered in
 * onPause, next to the matching jeu.setpause calls.
 */
package com.draberix.binclock;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity implements SensorEventListener
{
			/**
			 * Static, so each new onCreate replaces the instance that the sensor and lifecycle
			 * callbacks reach.
			 */
			static Jeu jeu;
			Float dx,dy;
			int test;
			String txttest=new String();
					/**
					 * The display rotation is read once in onCreate and is not refreshed while the
					 * activity lives.
					 */
					int WOrientation;
					SensorManager sensors;
					Sensor linear=null;
    @Override
    public void onCreate(Bundle savedInstanceState)
				{
				super.onCreate(savedInstanceState);
			    requestWindowFeature(Window.FEATURE_NO_TITLE); 
			    getWindow().setFlags(
			            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			            WindowManager.LayoutParams.FLAG_FULLSCREEN);
			    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);				
				// accord avec le capteur de gravite
			    sensors=(SensorManager)getSystemService(SENSOR_SERVICE);
			    // This gravity sensor is the one registered in onResume.
			    linear=sensors.getDefaultSensor(Sensor.TYPE_GRAVITY);
				// screensize
			    DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				WindowManager mWindowManager =(WindowManager) getSystemService(WINDOW_SERVICE);
				Display mDisplay = mWindowManager.getDefaultDisplay();
			    WOrientation=mDisplay.getRotation();
				// jeu
				jeu = new Jeu(this,metrics.heightPixels,metrics.widthPixels);
				setContentView(jeu);
				}
	@Override
	public void onSensorChanged(SensorEvent event)
				{
				// Only gravity events are handled; any other sensor type leaves jeu untouched.
				switch(event.sensor.getType())
						{
						case Sensor.TYPE_GRAVITY:
							 dx=0f;
							 dy=0f;
							 // Maps the sensor axes onto screen axes for the current rotation. For
							 // ROTATION_180 both components stay 0.
							 switch (WOrientation)
								{
								case Surface.ROTATION_0:
									// Example at ROTATION_0: values (2, 9.8) give dx=-2, dy=9.8.
									dx=-event.values[0];
									dy=event.values[1];
									break;
								case Surface.ROTATION_90:
									// At ROTATION_90 the two sensor axes are swapped without any
									// sign change.
									dx=event.values[1];
									dy=event.values[0];
									break;
								case Surface.ROTATION_180:
									break;
								case Surface.ROTATION_270:
									dx=-event.values[1];
									dy=-event.values[0];
									break;
								}
							 jeu.WPgravitex=dx;
							 jeu.WPgravitey=dy;
							 break;
						}
				}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
		{}
	@Override
	protected void onPause()
				{
				super.onPause();
				// No gravity events arrive while paused, so jeu keeps the last components it was
				// given.
				sensors.unregisterListener(this);
				jeu.setpause(true);
				}
	@Override
	protected void onResume()
				{
				super.onResume();
				sensors.registerListener(this,linear,SensorManager.SENSOR_DELAY_NORMAL);
				jeu.setpause(false);
				}
	@Override
	public void onBackPressed()
			{
			// The activity finishes only when backpressed returns 1; any other value consumes the
			// back press.
			if (jeu.backpressed()==1)
				{finish();}
			}
}
