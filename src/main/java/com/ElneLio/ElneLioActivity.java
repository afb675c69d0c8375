/*
 * Runs a landscape, fullscreen game screen: it loads a saved high score into gvals, records
 * display and scaled sizes there, and sends every accelerometer reading to gvals. It also writes
 * the high score back whenever gvals raises its store flag. StartVersusPanel builds the screen, a
 * ViewNumber view with a banner ad on the right, and starts sounds. The options menu changes the
 * gvals speed settings. Sounds are released in onStop and onDestroy, and onDestroy ends the whole
 * process unless the activity is being recreated for a configuration change.
 */
package com.ElneLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The accelerometer listener is registered in StartVersusPanel and onResume, and removed in
 * onPause, onStop and by the Stop menu item.
 */
public class ElneLioActivity extends Activity implements
		SensorEventListener {
	// ////////////////////////////////////////
	// google banner ad
	static AdView ad;

	/**
	 * rl and ViewNumber are replaced each time StartVersusPanel or the Start menu item builds a
	 * new layout.
	 */
	static RelativeLayout rl;
	static ViewNumber ViewNumber;
	static public Context AdID;
	public static String AdmobId = "ca-app-pub-0000000000000000/0000000000";

	// ////////////////////////////////////////
	private static final int OPT_START = 0;
	/**
	 * Used as menu item ids in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	private static final int OPT_STOP = 1;
	private static final int OPT_HARD = 2;
	private static final int OPT_EASY = 3;
	/**
	 * Latest accelerometer readings, copied into gvals on each sensor event.
	 */
	float x, y;
	SensorManager sm;
	// high score storage////////////////////////////////
	public static SharedPreferences prefs;
	/**
	 * Preference file name; the high score is stored in it under the key "key".
	 */
	public static String filename = "mydata";
	public static String name = "High Score";
	public long highscore;

	// ///////////////////////////////
	MySurfaceView ourSurfaceView;
	public boolean start_ok = false;
	boolean isRunning = false;

	public Bitmap ball;
	public Bitmap background1;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		prefs = getSharedPreferences(filename, MODE_PRIVATE);
		// On first launch nothing is stored, so the high score starts at 0.
		long score = prefs.getLong("key", 0);
		gvals.sethighscore(score);
		/*
		 * Screen width decides the scaled display size
		 */
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		gvals.setdisplay(width, height);

		// Bounds are inclusive: a 420 px wide screen gets 1920x1200, a 720 px one gets 2560x1600,
		// and a 1080 px one gets 3039x1900.
		if (width <= 420)
			gvals.setSdisplay(1920, 1200);
		else if (width <= 800) {
			gvals.setSdisplay(2560, 1600);
		} else {
			gvals.setSdisplay(3039, 1900);
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setWindowAnimations(android.R.style.Animation_Toast);
		Intent i = getIntent();
		// Extras can be null when the launching intent carried none.
		Bundle levelBundle = i.getExtras();

		StartVersusPanel(levelBundle);

	}

	/**
	 * Runs from both onCreate and onNewIntent, so each call registers the sensor again and builds
	 * a new surface view, ad, layout and sound setup.
	 */
	public void StartVersusPanel(Bundle levelBundle) {
		// Game is only landscape
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		// With no accelerometer no listener is registered, so gvals.setsensor is never called and
		// the high score is never written back.
		if (sm.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) { // if we
																		// have
																		// a
																		// sensor
			Sensor s = sm.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0); // use
																			// the
																			// first
			sm.registerListener(this, s, SensorManager.SENSOR_DELAY_GAME); // at
																			// game
																			// rate
		} // End if

		ball = BitmapFactory.decodeResource(getResources(), R.drawable.aim);

		// initialize our screen,surface
		ourSurfaceView = new MySurfaceView(this);
		ourSurfaceView.resume();

		// initialize our screen,google ADS////////////////////////////////////
		ad = new AdView(this);
		ad.setAdUnitId(AdmobId);
		ad.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);

		ViewNumber = new ViewNumber(this);
		rl = new RelativeLayout(ElneLioActivity.this);

		// WRAP_CONTENT keeps the banner at its own size. With ALIGN_PARENT_RIGHT and no vertical
		// rule, it sits in the top-right corner.
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rl_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		/*
		 * Set the adView on the right side of the relative layout.
		 */
		ad.setLayoutParams(rl_params);

		// ViewNumber is added first, so the ad is drawn above it where they overlap.
		rl.addView(ViewNumber);
		rl.addView(ad);

		setContentView(rl);

		// initialize our audios
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();
	}

	public void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);

		// Without setIntent, getIntent would still return the intent that first started the
		// activity.
		setIntent(newIntent);
		Intent nextStageIntent = getIntent();
		Bundle levelBundle = nextStageIntent.getExtras();

		StartVersusPanel(levelBundle);

		// /////////////////////////////////////////////////////////
		ad.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {}

			@Override
			public void onAdFailedToLoad(int errorcode) {}
		});

	}

	// ////////////////////////////////////////////////////////
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	// //////////////////////////////////////////////////////
	@Override
	public void onSensorChanged(SensorEvent e) {

		try {
			// Sleeps 16 ms on the thread that delivers sensor events, which limits handling to
			// about 60 events per second.
			Thread.sleep(16);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		// values[0] and values[1] are the x and y acceleration axes in m/s².
		x = e.values[0];
		y = e.values[1];

		gvals.setsensor(x, y);

		// The high score is saved only when a sensor event arrives after gvals sets the flag.
		// commit writes synchronously, and clearing the flag means one write per request.
		if (gvals.getstoreit()) {
			prefs = getSharedPreferences(filename, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("key", gvals.gethighscore());
			editor.commit();
			gvals.setstoreit(false);
		}
	} // End onSensorChanged

	// ////////////////////////////////////////////
	@Override
	protected void onResume() {

		super.onResume();

		SoundManager.loadSounds();

		// Needed because onPause removes the listener each time the activity leaves the
		// foreground.
		if (sm.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
			sm.registerListener(this,
					sm.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	// /////////////////////////////////////////
	public class MySurfaceView extends SurfaceView implements Runnable {

		Thread ourThread = null;
		SurfaceHolder ourHolder;

		public MySurfaceView(Context context) {
			super(context);
			ourHolder = getHolder();
		}

		/**
		 * Must follow resume: it waits for the thread to end and then clears the field.
		 */
		public void pause() {

			try {
				ourThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			ourThread = null;
		}

		public void resume() {

			ourThread = new Thread(this);
			ourThread.start();
		}

		@Override
		public void run() {

		}
	}

	// ////////////////////////////////////

	protected void onStop() {

		// Sounds freed here are loaded again in onResume if the activity comes back.
		sm.unregisterListener(this);

		SoundManager.cleanup();

		super.onStop();

	}

	// ///////////////////////////////////

	public boolean onCreateOptionsMenu(Menu menu) {
		// Every item has order 0, so the menu lists them as added: Start, Stop, Easy, Hard.
		menu.add(0, OPT_START, 0, R.string.opt_start);
		menu.add(0, OPT_STOP, 0, R.string.opt_stop);
		menu.add(0, OPT_EASY, 0, R.string.opt_size);

		menu.add(0, OPT_HARD, 0, R.string.opt_hard);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case OPT_START:
			start_ok = true;
			// A speed of 1 becomes 2 and 5 is left unchanged. Any other value is reset to 0, and a
			// new layout holding only a fresh ViewNumber, without the ad, replaces the screen.
			if (gvals.getGMAX_SPEED() == 1) {
				// OR if pause on
				gvals.setGMAX_SPEED(2, 0, 0);

			} else if (gvals.getGMAX_SPEED() == 5) {
				// OR if GAME OVER render it and forget it

			} else {
				gvals.setGMAX_SPEED(0, 0, 0);
				// //////////////////////////////////////////////////

				ViewNumber = new ViewNumber(this);
				rl = new RelativeLayout(ElneLioActivity.this);
				rl.addView(ViewNumber);
				setContentView(rl);

				// ///////////////////////////////////////////
			}
			return true;

		case OPT_STOP:

			sm.unregisterListener(this);
			// finish is overridden below to call onDestroy, which normally ends the process.
			finish();
			onDestroy();
			return true;

		case OPT_HARD:
			// Hard passes (20, 1, 2) and Easy passes (10, 0, 0) to gvals.
			gvals.setGMAX_SPEED(20, 1, 2);
			return true;

		case OPT_EASY:
			gvals.setGMAX_SPEED(10, 0, 0);
			return true;
		}

		return false;
	}

	// //////////////////////////////////////////
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result for request code 123 closes this activity as well.
		if (requestCode == 123) {

			finish();
		}
	}

	public void finish() {

		super.finish();

		// Calls onDestroy directly, so finishing also frees sounds and, outside a configuration
		// change, exits the process.
		onDestroy();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		finishActivity(0);

		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			super.onDestroy();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onUserLeaveHint() {

		super.onUserLeaveHint();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finishActivity(0);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void finishActivity(int requestCode) {

		super.finishActivity(requestCode);

	}

	@Override
	protected void onPause() {

		// Stops sensor delivery, and with it high score saving, while the activity is not in the
		// foreground.
		sm.unregisterListener(this);

		super.onPause();

	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	@Override
	protected void onDestroy() {

		// Sounds are released before the process can exit below.
		SoundManager.cleanup();

		super.onDestroy();
		finishActivity(0);

		// Ending the process drops all static state. Only what was committed to SharedPreferences
		// survives to the next launch. A configuration change recreates the activity instead.
		if (!isChangingConfigurations())
			System.exit(0);
	}

}
