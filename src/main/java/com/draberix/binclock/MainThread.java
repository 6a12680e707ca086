/*
 * Runs the render loop on its own thread. On each pass while running, it either sleeps 1 s when
 * Jeu.pause is set, or locks the holder's canvas, calls jeu.draw then jeu.update while
 * synchronized on the holder, and posts the canvas. It then waits so that passes start at least 64
 * ms apart. setRunning(true) must be called before start, or run returns at once.
 */
package com.draberix.binclock;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MainThread extends Thread
{
			/**
			 * Static fields are shared across instances, so each constructor call overwrites them.
			 */
			static SurfaceHolder surfaceHolder;
			static Jeu jeu;
			private volatile boolean running=false;
			static Canvas canvas;
			long timePrevFrame=0;
			long timeDelta;
			private boolean pause;
	public MainThread(SurfaceHolder surfaceHolder,Jeu jeu)
				{
				MainThread.surfaceHolder=surfaceHolder;
				MainThread.jeu=jeu;
				}
	public void setRunning(boolean b)
				{running=b;}
	@Override
	public void run()
				{
				while (running)
							{
							// pause
							if (Jeu.pause)
								{
								try
									{Thread.sleep(1000);}
								catch (InterruptedException e){}
								continue;
								}
							// dessin	
							Canvas canvas=null;
							try
									{
									canvas=surfaceHolder.lockCanvas(null);
									synchronized(surfaceHolder)
												{
												jeu.draw(canvas);
												jeu.update();
												}
									}
							finally
									{
									// Running inside finally, the post happens even if draw or
									// update throws, and only when a canvas was obtained.
									if (canvas!=null)
											{surfaceHolder.unlockCanvasAndPost(canvas);}
									}
							// calcul temps read
							timeDelta=System.currentTimeMillis()-timePrevFrame;
							// on limite a une image toutes les 64 ms
							while(timeDelta<64)
									{
									// On the first pass timePrevFrame is 0, so there is no wait;
									// if a frame took 20 ms, 10 ms sleeps repeat until 64 ms have
									// passed.
									timeDelta=System.currentTimeMillis()-timePrevFrame;
									try
										{Thread.sleep(10);}
									catch (InterruptedException e){}
									}
							// on memorise le temps dans timePrevFrame
							timePrevFrame=System.currentTimeMillis();
							}
				}
}
