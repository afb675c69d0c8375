package com.ElneLio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part for the start and the tests: a landscape screen with an accelerometer, a surface
 * for each SurfaceView (created when it is attached, destroyed when it is detached, drawn on a
 * bitmap) and the user's steps.
 */
@Implements(SurfaceView.class)
public class Device extends ShadowSurfaceView {
	@RealObject
	SurfaceView view;
	final Screen screen = new Screen();

	@Implementation
	protected SurfaceHolder getHolder() {
		return screen;
	}

	@Implementation
	protected void onAttachedToWindow() {
		DisplayMetrics m = view.getResources().getDisplayMetrics();
		screen.frame = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
		screen.created = true;
		for (SurfaceHolder.Callback c : screen.getCallbacks())
			c.surfaceCreated(screen);
	}

	@Implementation
	protected void onDetachedFromWindow() {
		screen.created = false;
		for (SurfaceHolder.Callback c : screen.getCallbacks())
			c.surfaceDestroyed(screen);
	}

	/** The surface: a canvas on a bitmap that keeps the last frame drawn. */
	public static class Screen extends FakeSurfaceHolder {
		volatile boolean created;
		volatile int drawn;
		Bitmap frame;

		@Override
		public Canvas lockCanvas() {
			return created ? new Canvas(frame) : null;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			drawn++;
		}
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static ActivityController<ElneLioActivity> controller;

	/** Builds the game on a landscape screen of the given size, such as 800x480. */
	static ElneLioActivity launch(String size) {
		String[] wh = size.split("x");
		RuntimeEnvironment.setQualifiers("w" + wh[0] + "dp-h" + wh[1] + "dp-land-mdpi");
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(ElneLioActivity.class).setup();
		return controller.get();
	}

	static Screen screen() {
		return (Screen) ElneLioActivity.ViewNumber.getHolder();
	}

	/** Waits until the game loop has drawn n more frames, for 10 seconds at most. */
	static void frames(int n) throws Exception {
		Screen screen = screen();
		long deadline = System.currentTimeMillis() + 10000;
		for (int end = screen.drawn + n; screen.drawn < end && System.currentTimeMillis() < deadline;)
			step(null, "wait 10");
	}

	/**
	 * Carries out one step: wait MS, touch X Y, tilt X Y, menu start|stop|easy|hard, back, home,
	 * result CODE (a finished child), shot FILE.
	 */
	static void step(ElneLioActivity a, String step) throws Exception {
		String[] w = step.trim().split("\\s+");
		switch (w[0]) {
		case "wait":
			for (long end = System.currentTimeMillis() + Long.parseLong(w[1]); System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			break;
		case "touch":
			long t = SystemClock.uptimeMillis();
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
				a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0));
			break;
		case "tilt":
			Sensor s = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s)
					.setValues(new float[] { Float.parseFloat(w[1]), Float.parseFloat(w[2]), 9.8f })
					.setTimestamp(System.nanoTime()).build());
			break;
		case "menu":
			shadowOf(a).clickMenuItem(java.util.Arrays.asList("start", "stop", "hard", "easy").indexOf(w[1]));
			break;
		case "back":
			a.onBackPressed();
			break;
		case "result":
			a.onActivityResult(Integer.parseInt(w[1]), 0, null);
			break;
		case "home":
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
			break;
		case "shot":
			Screen screen = screen();
			synchronized (screen) {
				try (FileOutputStream out = new FileOutputStream(w[1])) {
					screen.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			break;
		case "":
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + step);
		}
		// as the system does, a finishing activity is taken down
		if (a != null && a.isFinishing())
			controller.pause().stop().destroy();
	}
}
