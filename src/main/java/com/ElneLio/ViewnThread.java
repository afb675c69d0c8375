package com.ElneLio;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop: draws the view on its surface frame by frame while running.
 */
public class ViewnThread extends Thread {
	static final long FPS = 20;
	private ViewNumber view;
	private volatile boolean running = false;

	public ViewnThread(ViewNumber view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		long ticksPS = 1000 / FPS;
		while (running) {
			long startTime = System.currentTimeMillis();
			SurfaceHolder holder = view.getHolder();
			// null while there is no surface: the frame is skipped
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					synchronized (holder) {
						view.draw(c);
					}
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
			long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				sleep(sleepTime > 0 ? sleepTime : 10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
