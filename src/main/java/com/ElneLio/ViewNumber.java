/*
 * Runs one screen of a tilt-aimed shooting game on a SurfaceView: a ViewnThread started from
 * surfaceCreated calls draw() for each frame. draw() scrolls the background and draws targets,
 * enemy shots, drops and the player's gun. It also fires the volley armed by the last touch, tests
 * incoming pieces against the gun, and runs the stage clock and the move to the next stage.
 * onTouchEvent spends a round, arms fire_ok and tests the bullet point read from gvals against
 * each target's box. It leaves flags (fire_ok, blow, boom, save_stage) and counters (nobug, total,
 * level) that draw() reads and clears. Targets, shots and icons live in the lists here, each built
 * with this view, and positions and hit boxes pass through static calls on gvals.
 */
package com.ElneLio;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewNumber extends SurfaceView {
	public Bitmap amu;
	int b1;
	int b2;
	int b3;
	int b4;
	public Bitmap background1;
	Bitmap ball;
	public Bitmap bomb1;
	public Bitmap bomb2;	
	/**
	 * Scratch coordinates that draw() and onTouchEvent reuse for bomb targets, bullet targets, the
	 * gun box corner and the HUD text baseline; each use loads them just before reading them.
	 */
	int bx;
	int by;
	public Canvas canva1;
	float centerXX;
	float centerYY;
	Bitmap gun;
	float gun_posX;
	Bitmap gunf;
	public Bitmap ka1;
	public Bitmap ka2;
	/**
	 * Random pick from 0 to 7, made when a destroyed target explodes; the value 2 also marks an
	 * ammunition crate, which the pickup test checks.
	 */
	int kt;
	int l1;
	int l2;
	int l3;
	int l4;
	/**
	 * Time of the last accepted touch; touches within 60 ms of it are ignored.
	 */
	private long lastClick;
	
	int locX;
	int locY;
	int mil;
	int mil2;
	int min;
	int min2;
	int minX;
	int minY;
	Bitmap over;
	public Bitmap par1;
	/**
	 * Point of the last target hit; every explosion piece spawned for that hit starts here.
	 */
	float parx;
	float pary;
	/**
	 * Gun sprite edge in pixels, chosen from screen height on each frame.
	 */
	int ps;
	/**
	 * Last point at which each of the four incoming piece kinds cost a life; a new hit is not
	 * counted if its x or its y equals the remembered one.
	 */
	int px1;
	int px2;
	int px3;
	int px4;
	int py1;
	int py2;
	int py3;
	int py4;
	int r1;
	int r2;
	int r3;
	int r4;
	public long rtime;
	public long rtotal_time;
	int sec;
	int sec2;
	/**
	 * Aim point: screen centre plus 120 times the tilt values read from gvals.
	 */
	float sensorX;
	float sensorY;
	SensorManager sm;
	public long stime;
	Bitmap sz;
	int t1;
	int t2;
	int t3;
	int t4;
	int tempx;
	public long wait15;
	float x;
	int x1;
	/**
	 * Right and bottom limits for the gun sprite, equal to screen size minus ps.
	 */
	int x_offset;
	int xx1;
	int xx2;
	int xx3;
	int xx4;
	float y;
	int y1;
	int y_offset;
	int yy1;
	int yy2;
	int yy3;
	int yy4;
	/**
	 * Live targets; a target's index selects the gvals hit box that onTouchEvent tests, and draw()
	 * passes that index to each target.
	 */
	private List<number> Numbers = new ArrayList<number>();
	private List<numbers2> Numbers2 = new ArrayList<numbers2>();
	/**
	 * Short-lived markers for hits, catches and shots; each receives its own list, as bombs and
	 * bullets do.
	 */
	private List<TempNumber> temps = new ArrayList<TempNumber>();
	private List<bomb> Bombs = new ArrayList<bomb>();
	private List<bullet> Bullets = new ArrayList<bullet>();
	private List<plane> Plane = new ArrayList<plane>();
	private List<arrow> Arrow = new ArrayList<arrow>();
	/**
	 * Score: one point per target, plus 100 times the new stage number at each stage end.
	 */
	private long total = 0;
	/**
	 * Targets destroyed in the current stage; 8 (group1) brings the second wave and 16 (group2)
	 * ends the stage.
	 */
	private long nobug = 0;
	/**
	 * Phase code: 0 while playing, 1 once the first wave has fallen so the stage end will advance,
	 * 99 for a pending new game and 100 for game over.
	 */
	private long level = 0;
	/**
	 * Ammunition; each accepted touch spends one, and the game ends at 0.
	 */
	private long bullet = 600;
	private long stage = 0;
	/**
	 * Kill count that wraps to 0 at group1; draw() uses it to decide how many enemy shots fire.
	 */
	private long nobugkilled = 0;
	private long lives = 1;
	/**
	 * Explosion kind for the next hit: 2 gives a nine-piece burst with no drop, while 0 or 1 gives
	 * the rocket burst plus a random drop.
	 */
	private long boom = 0;
	// background scroll offsets
	private int mBGFarMoveX = 0;
	private int mBGNearMoveX = 0;
	int mdisplay = 800;
	/**
	 * Speed added to targets built from stage 2 on: 5 at stage 2 and 10 from stage 3.
	 */
	int addsp = 0;
	/**
	 * Bound for the random lineup pick: nextInt(10) yields 0 to 9, so 9 picks one lineup, 5
	 * another and every other value a third.
	 */
	int tempnum = 10;
	
	/**
	 * Passed to each bullet; every volley sends two bullets with each value from the same two
	 * muzzle points.
	 */
	int bull_time1=13;
	int bull_time2=6;

	// timer
	public long ctime = 0;
	/**
	 * Sum of finished stage times in ms; while level is above 1 the clock shows this plus ctime.
	 */
	public long total_time = 0;

	/**
	 * Background pan, set at the end of each frame from the big target's position and the aim, and
	 * read on the next frame.
	 */
	int MoveX = 110;
	int MoveY = 110;

	/**
	 * When true the background pans by MoveX and MoveY within its clamp; when false it stays at
	 * -80, -80.
	 */
	public boolean premium = true;
	public boolean savesec = true;
	/**
	 * Set by a touch and cleared by draw() once it adds a volley, so each accepted touch fires
	 * once.
	 */
	public boolean fire_ok = false;
	public boolean gameover = false;
	public boolean save_stage = false;
	/**
	 * True while the splash image shows; cleared at second 5 of the clock or by any touch.
	 */
	public boolean startup = true;
	/**
	 * Raised at set seconds of the clock; draw() fires enemy shots at the gun, then clears it and
	 * re-arms gothit.
	 */
	public boolean zerofire = false;
	/**
	 * Allows one life loss; cleared on a hit and set again only with the next enemy volley.
	 */
	public boolean gothit = true;
	/**
	 * Set by a hit in onTouchEvent; draw() builds the explosion on its next frame and clears it.
	 */
	public boolean blow = false;
	/**
	 * Mark that a parachute or crate is falling, so a hit on the gun box counts as a catch.
	 */
	public boolean paract = false;
	public boolean amu50 = false;
	/**
	 * Second of the minute at which the 10-second wait between stages ends.
	 */
	int tempsec = 0;

	int secw = 0;
	int secw2 = 0;

	/**
	 * Movement modes passed to bomb: slow for the parachute, fast for debris and enemy shots, kama
	 * for rockets and crates.
	 */
	int slow = 1;
	int fast = 2;
	int kama = 3;

	/**
	 * Targets per wave; each spawn block adds one target per "group1 >=" test it passes, so 8
	 * builds eight.
	 */
	int group1 = 8;
	/**
	 * Kills that end a stage: two waves of group1.
	 */
	int group2 = 16;

	Random rnd = new Random();

	private ViewnThread viewnThread;

	private SurfaceHolder holder;

	/**
	 * Hit markers: Catched for kills and lost lives, Catched2 for each shot, Catched3 for catches.
	 */
	public Bitmap Catched;
	public Bitmap Catched2;
	public Bitmap Catched3;

	/**
	 * Makes the activity's ad view visible and fades it in over 400 ms; fill-after keeps it at
	 * full opacity once the animation ends.
	 */
	public static void ShowAd() {
		ElneLioActivity.ad.setVisibility(View.VISIBLE);
			
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(400);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setInterpolator(new AccelerateInterpolator());
		ElneLioActivity.ad.startAnimation(fadeInAnimation);
	}

	/**
	 * Creates the drawing thread without starting it and registers the surface callbacks; every
	 * image draw() needs is loaded in surfaceCreated, apart from the three hit markers decoded
	 * here.
	 */
	public ViewNumber(Context context) {
		super(context);

		viewnThread = new ViewnThread(this);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			// Stops the loop and releases sounds; the thread object is kept, so surfaceCreated can
			// see it has already run.
			public void surfaceDestroyed(SurfaceHolder holder) {
				viewnThread.setRunning(false);
				SoundManager.cleanup();
			}

			// Bitmaps and target lists are built before the thread starts because draw() uses them
			// on its first frame. A Thread can be started only once: a surface made again (the game
			// comes back to the screen) gets a new one, and the game set up on the first goes on.
			public void surfaceCreated(SurfaceHolder holder) {
				if (viewnThread.getState() == Thread.State.NEW) {
					ShowAd();
					// Default game values go to gvals before any frame; draw() later restarts the
					// game whenever getGMAX_SPEED() returns 2.
					gvals.setGMAX_SPEED(5, 1, 2);// set default game status

					startup = true;
					createNumber();
					createNumber2();
				} else
					viewnThread = new ViewnThread(ViewNumber.this);

				viewnThread.setRunning(true);

				viewnThread.start();
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});
		// hit markers
		Catched = BitmapFactory.decodeResource(getResources(), R.drawable.ok);
		Catched2 = BitmapFactory.decodeResource(getResources(), R.drawable.ok2); 
		Catched3 = BitmapFactory.decodeResource(getResources(), R.drawable.ok3);
	}

	/**
	 * Builds the first wave and the shared images; setting stime here starts the clock that the
	 * splash timeout and later countdowns read.
	 */
	private void createNumber() {
		stime = System.currentTimeMillis();

		if (group1 >= 1)
			Numbers.add(createNumber(R.drawable.des_1_6, 2, 2));
		if (group1 >= 2)
			Numbers.add(createNumber(R.drawable.des_1_6, 2, 2));
		if (group1 >= 3)
			Numbers.add(createNumber(R.drawable.aa16s, 2, 20));
		if (group1 >= 4)
			Numbers.add(createNumber(R.drawable.aa46s, 2, 20));
		if (group1 >= 5)
			Numbers.add(createNumber(R.drawable.aa26s, 2, 10));
		if (group1 >= 6)
			Numbers.add(createNumber(R.drawable.aa36s, 2, 10));
		if (group1 >= 7)
			Numbers.add(createNumber(R.drawable.aa16s, 2, 20));
		if (group1 >= 8)
			Numbers.add(createNumber(R.drawable.aa46s, 2, 20));

		background1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.sea);
		// Scaled to the size gvals reports, so gvals must hold the screen size before
		// surfaceCreated calls this.
		background1 = Bitmap.createScaledBitmap(background1, gvals.getSW(),
				gvals.getSH(), true);

		ball = BitmapFactory.decodeResource(getResources(), R.drawable.aim);
		ball = Bitmap.createBitmap(ball);

		over = BitmapFactory.decodeResource(getResources(), R.drawable.over);
		over = Bitmap.createBitmap(over);
	}

	/**
	 * Adds two fire2 objects to Numbers2 and loads the gun, bomb, drop and splash images; draw()
	 * recycles and reloads gun and gunf on every frame, so these are only the first pair.
	 */
	private void createNumber2() {
		Numbers2.add(createNumber2(R.drawable.fire2));
		Numbers2.add(createNumber2(R.drawable.fire2));

		gun = BitmapFactory.decodeResource(getResources(), R.drawable.g4);
		gun = Bitmap.createBitmap(gun);

		gunf = BitmapFactory.decodeResource(getResources(), R.drawable.g4f);
		gunf = Bitmap.createBitmap(gunf);

		bomb1 = BitmapFactory.decodeResource(getResources(), R.drawable.bomb);
		bomb1 = Bitmap.createBitmap(bomb1);

		bomb2 = BitmapFactory.decodeResource(getResources(), R.drawable.bomb2);
		bomb2 = Bitmap.createBitmap(bomb2);

		par1 = BitmapFactory.decodeResource(getResources(), R.drawable.par1);
		par1 = Bitmap.createBitmap(par1);

		ka1 = BitmapFactory.decodeResource(getResources(), R.drawable.ka1);
		ka1 = Bitmap.createBitmap(ka1);

		ka2 = BitmapFactory.decodeResource(getResources(), R.drawable.ka2);
		ka2 = Bitmap.createBitmap(ka2);

		amu = BitmapFactory.decodeResource(getResources(), R.drawable.amu3);
		amu = Bitmap.createBitmap(amu);

		sz = BitmapFactory.decodeResource(getResources(), R.drawable.sz);
		sz = Bitmap.createBitmap(sz);
	}

	/**
	 * Decodes the sprite and hands it, with its frame count and top speed, to a new target built
	 * with this view.
	 */
	private number createNumber(int resouce, int frame, int MaxSpeed) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resouce);
		return new number(this, bmp, frame, MaxSpeed);
	}

	private numbers2 createNumber2(int resouce) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resouce);
		return new numbers2(this, bmp);
	}

	private plane createPlane(int resouce) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resouce);
		return new plane(this, bmp);
	}

	private arrow createArrow(int resouce) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resouce);
		return new arrow(this, bmp);
	}

	protected Canvas lockCanvas() {
		return null;
	}

	/**
	 * Called once per frame with the surface canvas. Until startup clears it shows the splash.
	 * After that it draws the background, markers, bombs, bullets and targets (spawning explosions
	 * and enemy fire), then the aim, the gun and its volley, then tests gun hits and restart or
	 * game over. Both branches then run the clock, the landscape HUD, the pan for the next frame,
	 * and the countdown and move between stages.
	 */
	@Override
	public void draw(Canvas canvas) {

		if (premium) {
			// Clamp example: canvas 800 wide and background 1000 gives minX -200; MoveX 110 yields
			// locX -110, while MoveX 300 is held at -200.
			minX = canvas.getWidth() - background1.getWidth();
			locX = -MoveX;

			if (locX <= minX)
				locX = minX;

			minY = canvas.getHeight() - background1.getHeight();
			locY = -MoveY;

			if (locY <= minY)
				locY = minY;
		} else {
			locX = -80;
			locY = -80;
		}

		// startup
		if (startup == false) {
			sz.recycle();

			// The background size goes to gvals on every frame; after a stage change swaps in the
			// sky image, this carries the new size.
			gvals.setbackgound(background1.getWidth(),
					background1.getHeight()); // send background size to gvals
			canvas.drawBitmap(background1, 100 + locX, 100 + locY, null);

			// scroll background, faster with each stage
			int tempback = (int) (stage + 1) * 5;
			// Stage 0 gives 5 px per frame for the far layer, stage 1 gives 10, and stage 2 or
			// later 15.
			if (tempback > 15)
				tempback = 15; // maximum speed 15
			mBGFarMoveX -= (1 * tempback);
			mBGNearMoveX -= (4 * tempback);

			// Where the second copy starts: width plus the negative offset. With an 800-wide image
			// and offset -790, the copies sit at -790 and 10; at -800 newFarX is 0, so the offset
			// resets and the loop repeats.
			int newFarX = background1.getWidth() - (-mBGFarMoveX);

			if (newFarX <= 0) {
				mBGFarMoveX = 0;
				canvas.drawBitmap(background1, mBGFarMoveX, 0, null);
			} else {
				canvas.drawBitmap(background1, mBGFarMoveX, 0, null);
				canvas.drawBitmap(background1, newFarX, 0, null);
			}

			// Walked from the end, so removing an element at or after the current index does not
			// shift the ones still to visit.
			for (int i = temps.size() - 1; i >= 0; i--)
				temps.get(i).draw(canvas);

			// slot counts from 0 for the last bomb added, so each bomb gets its place in draw
			// order.
			int slot = 0;

			for (int i = Bombs.size() - 1; i >= 0; i--) {
				Bombs.get(i).draw(canvas, slot);
				slot = slot + 1;
			}

			for (int i = Bullets.size() - 1; i >= 0; i--) {
				Bullets.get(i).draw(canvas, 0);
			}

			// xx is the target's index in Numbers, passed to its draw(); xx1 is one past it, so it
			// is at least 1 inside the loop. This xx1 is a local that hides the field of the same
			// name.
			int xx = 0;
			int xx1 = 0;
			int cho = 8;

			for (number number : Numbers) {
				xx1 = xx + 1;
				number.draw(canvas, xx);
				canva1 = canvas;

				// A hit from onTouchEvent is handled on the first target of the next frame and
				// blow is then cleared, giving one explosion per hit. Every piece starts at parx,
				// pary and heads for the bomb point read from gvals.
				if (blow) {
					bx = gvals.getbombx();
					by = gvals.getbomby();
					// kt is 0 to 7 and picks the drop below.
					kt = rnd.nextInt(cho);

					if (boom == 2) { // last plane destroyed effect
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								bomb1, fast));
					} // end boom
					else {

						// Seven rockets, twelve from stage 2 on, after which boom returns to 0.
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								ka2, kama));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								ka2, kama));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								ka2, kama));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								ka2, kama));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								ka2, kama));

						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								ka2, kama));
						Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
								ka2, kama));

						if (stage >= 2) { // hard mode, more rockets
							Bombs.add(new bomb(Bombs, this, parx, pary, bx,
									by, ka2, kama));
							Bombs.add(new bomb(Bombs, this, parx, pary, bx,
									by, ka2, kama));
							Bombs.add(new bomb(Bombs, this, parx, pary, bx,
									by, ka2, kama));
							Bombs.add(new bomb(Bombs, this, parx, pary, bx,
									by, ka2, kama));
							Bombs.add(new bomb(Bombs, this, parx, pary, bx,
									by, ka2, kama));
						}

						boom = 0;
					}

					// Drop by kt after a rocket burst. 1 gives a parachute (one chance in eight).
					// 6 or 7 gives kamikazes: three, four above stage 2, five above stage 3.
					// Otherwise ka1 falls while ammunition is 600 or more and kt is not 2. Failing
					// that a crate falls, with kt forced to 2 for the catch test.
					if (boom != 2) {
						 if (kt == 1) // drop parachute
						{
							 Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
							 par1, slow));
							 paract = true;
						}
						 else if (kt > 5) // Kamikaze
						{ 

							Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
									ka2, kama));
							Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
									ka2, kama));
							Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
									ka2, kama));
							if (stage > 2) {
								Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
										ka2, kama));

								if (stage > 3)
									Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
											ka2, kama));
							}

						}
						else if(bullet>=600 && kt!=2)
						{
							Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
									ka1, kama));	
						}
						else // ammunition drop
						{
							Bombs.add(new bomb(Bombs, this, parx, pary, bx, by,
									amu, kama));
							amu50 = true;
							kt = 2;
						}

					}

					blow = false;
				}

				// The first target of the frame consumes zerofire. Shot 1 comes from box 1
				// whenever nobugkilled is 7 or less, which is its whole range because it wraps at
				// 8. Shot 2, from box 2, needs 6 or less and stage above 1. Shot 3, from box 3,
				// needs 5 or less and stage above 2.
				if (zerofire)
					if (xx1 > 0) {
						if (nobugkilled == 7 || nobugkilled <= 7)
						{
							bx = gvals.getbombx2();
							by = gvals.getbomby2();
							Bombs.add(new bomb(Bombs, this, gvals.getleft1(),
									gvals.gettop1(), bx, by, bomb1, fast));
						}

						if (nobugkilled <= 6 && stage > 1)
						{
							bx = gvals.getbombx3();
							by = gvals.getbomby3();
							Bombs.add(new bomb(Bombs, this, gvals.getleft2(),
									gvals.gettop2(), bx, by, bomb1, fast));
						}

						if (nobugkilled <= 5 && stage > 2)
						{
							bx = gvals.getbombx4();
							by = gvals.getbomby4();
							Bombs.add(new bomb(Bombs, this, gvals.getleft3(),
									gvals.gettop3(), bx, by, bomb1, fast));
						}

						zerofire = false; // reset
						// Re-arming gothit here means the gun can lose at most one life between
						// enemy volleys.
						gothit = true; // reset
					}

				xx = xx1;
			}

			for (numbers2 numbers2 : Numbers2) {
				numbers2.draw(canvas);
			}
			
			// Aim point is the centre plus 120 px per unit of tilt; for example, a height of 480
			// and a vertical tilt of 1.5 give sensorY = 240 + 180 = 420.
			float centerX = gvals.getWidth() / 2;
			float centerY = gvals.getHeight() / 2;
			
			sensorX = (centerX) + (gvals.getsensorX() * 120);
			sensorY = (centerY) + (gvals.getsensorY() * 120);
			
			// Heights of 720, 480 and 320 give ps of 130, 100 and 90.
			if(gvals.getHeight()>=600)
			{
				ps=130;
			}
			else if(gvals.getHeight()>400)
			{
				ps = 100;
			}
			else
			{
				ps = 90;
			}

			 // The marker takes its x from sensorY and its y from sensorX - 240, so the two tilt
			 // axes are crossed on screen; the gun bands below also read sensorY.
			 canvas.drawBitmap(ball, sensorY, sensorX-240, null);

			// The gun slides with the first tilt value: width 800 (centre 400) and tilt 3 give
			// -800 + 990 = 190, and the result is held within 0 to x_offset.
			gun_posX = (-2 * centerX) + (gvals.getsensorX() * 330);

			y_offset = gvals.getHeight() - ps;
			x_offset = gvals.getWidth() - ps;

			if (gun_posX <= 0)
				gun_posX = 0;
			else if (gun_posX > x_offset)
				gun_posX = x_offset;

			// pick the gun sprite by aim angle, and fire when triggered
			if (sensorY < 20)
			{
				// Bands of sensorY pick sprites g1 to g8: below 20, 20 to 80, 80 to 130, 130 to
				// 180, 180 to 220, 220 to 310, 310 to 410, and 410 up. In every band, on every
				// frame, both gun bitmaps are recycled before fresh ones are decoded and scaled to
				// ps, so nothing may draw the old references after this point.
				if (fire_ok) {

					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g1f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g1);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);

					// Clearing fire_ok limits each touch to one volley of four bullets: two muzzle
					// points, each with bull_time1 and bull_time2. The band number is passed
					// along, 1 here and up to 8 in the last band.
					fire_ok = false;
					// Every bullet in the volley heads for the bullet point read from gvals.
					bx = gvals.getbullx();
					by = gvals.getbully();

					 Bullets.add(new bullet(Bullets, this, gun_posX + 45, y_offset+ 60,
							bx, by, bomb2, 1, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 40, y_offset+ 140,
							bx, by, bomb2, 1, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 45, y_offset+ 60,
								bx, by, bomb2, 1, bull_time2));

						 Bullets.add(new bullet(Bullets, this, gun_posX + 40, y_offset+ 140,
								bx, by, bomb2, 1, bull_time2));
				}

				else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g1f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g1);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gun, gun_posX, y_offset, null);

				}
			}

			else if (sensorY >= 20 && sensorY < 80)
			{
				if (fire_ok) {

					gunf.recycle();
					gun.recycle();
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g2);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g2f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					fire_ok = false;
					bx = gvals.getbullx();
					by = gvals.getbully();
					 Bullets.add(new bullet(Bullets, this, gun_posX + 40, y_offset+ 65,
							bx, by, bomb2, 2, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX +40, y_offset+135,
							bx, by, bomb2, 2, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX +40, y_offset + 65,
							bx, by, bomb2, 2, bull_time2));
					
					 Bullets.add(new bullet(Bullets, this, gun_posX +40, y_offset + 135,
							bx, by, bomb2, 2, bull_time2));
				} else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g2f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);

					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g2);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					
					canvas.drawBitmap(gun, gun_posX, y_offset, null);

				}
			}

			else if (sensorY >= 80 && sensorY < 130)
			{

				if (fire_ok) {

					gunf.recycle();
					gun.recycle();
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g3);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g3f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					fire_ok = false;
					bx = gvals.getbullx();
					by = gvals.getbully();

					 Bullets.add(new bullet(Bullets, this, gun_posX + 30, y_offset + 75,
							bx, by, bomb2, 3, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 30, y_offset+ 120,
							bx, by, bomb2, 3, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 30, y_offset + 75,
							bx, by, bomb2, 3, bull_time2));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 30, y_offset + 120,
							bx, by, bomb2, 3, bull_time2));

				} else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g3f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);

					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g3);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gun, gun_posX, y_offset, null);
				}
			}

			else if (sensorY >= 130 && sensorY < 180) {
				if (fire_ok) {

					gunf.recycle();
					gun.recycle();

					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g4);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g4f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					fire_ok = false;
					bx = gvals.getbullx();
					by = gvals.getbully();

					 Bullets.add(new bullet(Bullets, this, gun_posX + 40, y_offset + 70,
							bx, by, bomb2, 4, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 40, y_offset + 140,

							bx, by, bomb2, 4, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 40, y_offset + 70,

							bx, by, bomb2, 4, bull_time2));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 40, y_offset + 140,

							bx, by, bomb2, 4, bull_time2));

				} else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g4f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);

					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g4);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gun, gun_posX, y_offset, null);
				}
			}

			else if (sensorY >= 180 && sensorY < 220) {
				if (fire_ok) {

					gunf.recycle();
					gun.recycle();
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g5);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g5f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					fire_ok = false;
					bx = gvals.getbullx();
					by = gvals.getbully();

					 Bullets.add(new bullet(Bullets, this, gun_posX + 50, y_offset + 70,
							bx, by, bomb2, 5, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 50 , y_offset + 140,
							bx, by, bomb2, 5, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 50 , y_offset +70,
							bx, by, bomb2, 5, bull_time2));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 50, y_offset +140,
							bx, by, bomb2, 5, bull_time2));
				} else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g5f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g5);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gun, gun_posX, y_offset, null);
				}
			}

			else if (sensorY >= 220 && sensorY < 310) {

				if (fire_ok) {

					gunf.recycle();
					gun.recycle();
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g6);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g6f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					fire_ok = false;
					bx = gvals.getbullx();
					by = gvals.getbully();
					 Bullets.add(new bullet(Bullets, this, gun_posX + 60, y_offset + 75,
							bx, by, bomb2, 6, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 60, y_offset + 120,
							bx, by, bomb2, 6, bull_time1));
							
					 Bullets.add(new bullet(Bullets, this, gun_posX + 60, y_offset + 75,
							bx, by, bomb2, 6, bull_time2));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 60, y_offset + 120,
							bx, by, bomb2, 6, bull_time2));

				} else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g6f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g6);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gun, gun_posX, y_offset, null);
				}
			}

			else if (sensorY >= 310 && sensorY < 410) {

				if (fire_ok) {

					gunf.recycle();
					gun.recycle();
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g7);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g7f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					fire_ok = false;
					bx = gvals.getbullx();
					by = gvals.getbully();

					 Bullets.add(new bullet(Bullets, this, gun_posX + 70, y_offset + 65,
							bx, by, bomb2, 7, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 70 , y_offset + 130,
							bx, by, bomb2, 7, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 70, y_offset + 65,
							bx, by, bomb2, 7, bull_time2));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 70 , y_offset + 130,
							bx, by, bomb2, 7, bull_time2));

				} else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g7f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g7);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gun, gun_posX, y_offset, null);
				}
			}

			else {
				if (fire_ok) {

					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g8f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g8);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gunf, gun_posX, y_offset, null);

					fire_ok = false;
					bx = gvals.getbullx();
					by = gvals.getbully();

					 Bullets.add(new bullet(Bullets, this, gun_posX + 80, y_offset + 60,
							bx, by, bomb2, 8, bull_time1));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 80, y_offset + 140,
							bx, by, bomb2, 8, bull_time1));
							
					 Bullets.add(new bullet(Bullets, this, gun_posX + 80, y_offset + 60,
							bx, by, bomb2, 8, bull_time2));

					 Bullets.add(new bullet(Bullets, this, gun_posX + 80, y_offset + 140,
							bx, by, bomb2, 8, bull_time2));

				} else {
					gunf.recycle();
					gun.recycle();
					gunf = BitmapFactory.decodeResource(getResources(),
							R.drawable.g8f);
					gunf = Bitmap.createScaledBitmap(gunf, ps, ps, true);
					gun = BitmapFactory.decodeResource(getResources(),
							R.drawable.g8);
					gun = Bitmap.createScaledBitmap(gun, ps, ps, true);
					canvas.drawBitmap(gun, gun_posX, y_offset, null);
				}
			}

			if (gameover == false)
			{
				// Gun box: 125 by 100 px from (gun_posX, sensorX/25 + y_offset). The cast applies
				// to sensorX before the division, so sensorX 400 puts the top 16 px below
				// y_offset. A point counts only when it lies strictly inside the box.
				bx = (int) gun_posX;
				by = (int) sensorX / 25 + y_offset;

				// gun collision box
				int l2 = bx;
				int t2 = by;

				// r2 and b2, like l2 and t2 just above, are locals that hide the fields of the
				// same names; those fields keep their values.
				int r2 = bx + 125;
				int b2 = by + 100;

				// Check 1 uses the falling piece from getbombx/getbomby. It may be a catch
				// (parachute or crate) and, while gothit allows and the point differs in both x
				// and y from the last costly one, a life loss. Zeros then go to setbspot.
				int l = gvals.getbombx();
				int t = gvals.getbomby();
				if (l2 < l && r2 > l && t2 < t && b2 > t)
				{ // collide
					if (paract) // parachute caught
					{
						temps.add(new TempNumber(temps, this, bx, by, Catched3));
						paract = false;

					}

					if (amu50) // ammunition caught
					{
						temps.add(new TempNumber(temps, this, bx, by, Catched3));
						// The crate adds 10 rounds only while kt still marks a crate and more than
						// 150 rounds remain.
						if (kt == 2 && bullet > 150)
							bullet += 10;
						amu50 = false;

					}

					if (lives > 0 && gothit && (px1 != l && py1 != t))
					{ // first collision with this bomb
						temps.add(new TempNumber(temps, this, bx, by, Catched));
						lives -= 1;
						gothit = false; // reset collision lock
						px1 = l; // collision point
						py1 = t;
					}

					gvals.setbspot(0, 0, 0, 0);
				}

				// Checks 2 to 4 cover the three enemy shots fired from boxes 1 to 3, each with its
				// own remembered point; like check 1, a hit counts only while gothit is set.
				l = gvals.getbombx2();
				t = gvals.getbomby2();
				if (l2 < l && r2 > l && t2 < t && b2 > t && lives > 0 && gothit && px2 != l && py2 != t)
				{
					temps.add(new TempNumber(temps, this, bx, by, Catched));
					lives -= 1;
					gothit = false;
					gvals.setbspot2(0, 0, 0, 0);
					px2 = l;
					py2 = t;
				}

				l = gvals.getbombx3();
				t = gvals.getbomby3();
				if (l2 < l && r2 > l && t2 < t && b2 > t && lives > 0 && gothit && px3 != l && py3 != t)
				{
					temps.add(new TempNumber(temps, this, bx, by, Catched));
					lives -= 1;
					gothit = false;
					gvals.setbspot3(0, 0, 0, 0);
					px3 = l;
					py3 = t;
				}

				l = gvals.getbombx4();
				t = gvals.getbomby4();
				if (l2 < l && r2 > l && t2 < t && b2 > t && lives > 0 && gothit && px4 != l && py4 != t)
				{
					temps.add(new TempNumber(temps, this, bx, by, Catched));
					lives -= 1;
					gothit = false;
					gvals.setbspot4(0, 0, 0, 0);
					px4 = l;
					py4 = t;
				}
			}

			// A reading of 2 is the restart request: level 99 and nobug = group2 send later frames
			// into the stage-end block, which builds a new wave once wait15 has passed;
			// setGMAX_SPEED(0, 0, 0) is then sent.
			if (gvals.getGMAX_SPEED() == 2) {
				gameover = false;

				level = 99;
				nobug = group2;
				lives = 1;

				stage = 0;
				total = 0;
				bullet = 600;
				gvals.setGMAX_SPEED(0, 0, 0);
			} else if (bullet <= 0 || lives == 0)
			{
				gameover = true;
			}

			// game over
			if (gameover) {
				// Each game-over frame sends menu state 99 to gvals, sets level 100 and nobug =
				// group2, empties Numbers so nothing can be hit, and sends setGMAX_SPEED(1, 0, 0).
				canvas.drawBitmap(over, 20, gvals.getWidth() / 5, null);
				gvals.setCurrent_Status(99);// set menu state
				level = 100; // finish game
				nobug = group2;

				if (Numbers.isEmpty() == false)
					if (Numbers.size() != 0)
						Numbers.removeAll(Numbers);
				gvals.setGMAX_SPEED(1, 0, 0);

			}
		}
		else {
			// splash screen
			canvas.drawBitmap(sz, 0, 0, null);

			// The splash is drawn first and then replaced by a copy scaled to the screen, so from
			// the second frame it fills the screen.
			sz = Bitmap.createScaledBitmap(sz, gvals.getWidth(),gvals.getHeight(), true);
		}

		Paint pa = new Paint();
		pa.setColor(Color.CYAN);

		// ctime is time since stime, which each new stage or game resets. When level is above 1
		// (99 or 100), the clock also adds total_time. Example: ctime 75 000 gives mil 75, sec 15
		// and min 1.
		ctime = System.currentTimeMillis() - stime;

		if (level > 1)
			mil = ((int) (total_time + ctime)) / 1000;
		else
			mil = ((int) ctime) / 1000;

		sec = mil;

		min = sec / 60;

		sec %= 60;

		min %= 60;

		// leave the splash screen after 5 seconds
		if (sec == 5 && startup)
		{
			// startup guards this, so the splash bitmap is recycled once even though sec stays at
			// 5 for a full second of frames.
			startup = false;
			sz.recycle();
			System.gc();
		}

		// Each test matches on every frame within that second, so the sound repeats during it and
		// zerofire is raised again on each of those frames.
		if (sec == 10 || sec == 20 || sec == 30 || sec == 40 || sec == 50)
			SoundManager.playSound(1, 1.0f);

		if (sec == 8 || sec == 15 || sec == 25 || sec == 35 || sec == 45 || sec == 55)
			zerofire = true;

		// At level 99, rtotal_time takes total_time when it is unset or not smaller; mil2 to min2
		// split it into minutes and seconds.
		if (rtotal_time >= total_time || rtotal_time == 0)
			if (level == 99)
				rtotal_time = total_time;

		mil2 = ((int) rtotal_time) / 1000;
		sec2 = mil2;
		min2 = sec2 / 60;

		sec2 %= 60;
		min2 %= 60;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			 // HUD only in landscape. bx becomes the text baseline: 70 when the screen is under
			 // 500 wide, else 85, with High at bx, Score at bx + 15 and Stage at bx + 30.
			 if (gvals.getWidth() < 500)
				 bx = 70;
			 else
				 bx = 85;
					
			pa.setColor(Color.RED);
			pa.setTextSize(22);

			canvas.drawText("High: "
					+ String.format("%05d", gvals.gethighscore()),
							0, bx, pa);
					
			pa.setColor(Color.CYAN);

			if (gameover) {
				int tmpx =gvals.getHeight() / 2;
				// Kills raise the stored high score as they happen, so a game that set it reaches
				// equality here and takes this branch.
				if( total >= gvals.gethighscore())
				{
					
					pa.setColor(Color.RED);
					pa.setTextSize(20);
					pa.setTextScaleX (2);

					canvas.drawText("Congratulation New High " ,0, tmpx + 60,pa);
					canvas.drawText(String.format("%05d", total) , 100, tmpx + 80,pa);
				}
				else
				{
					pa.setColor(Color.RED);
					pa.setTextSize(20);
					pa.setTextScaleX (2);
					
					canvas.drawText("High Score "+ String.format("%05d",gvals.gethighscore()),0, tmpx + 60,pa);
					pa.setColor(Color.CYAN);
					
					canvas.drawText("Sorry Try Again: " , 0, tmpx + 80,pa);
					canvas.drawText("Your Score "+ String.format("%05d", total) , 0, tmpx + 100,pa);

				}

			}
			
			 if (gvals.getHeight() < 500)
				 pa.setTextSize(15);
			 else
				 pa.setTextSize(20);
			 
			canvas.drawText("Score: " + String.format("%04d", total), 0, bx+15,pa);
			
			canvas.drawText("Stage "+ String.format("%02d", stage), 0, bx+30, pa);

			if (bullet >= 200)
				pa.setColor(Color.GREEN);
			else
				pa.setColor(Color.RED); // change bullet color when <200
			pa.setTextScaleX(2);

			bx = 0;

			// Icons are drawn before their lists are rebuilt below, so they show the lives and
			// ammunition of the previous frame, and nothing on the first HUD frame.
			for (plane plane : Plane) {
				plane.draw(canvas, bx, 25);

			}

			// lives display
			{
				// 3 or more lives show p3, 2 shows p2, 1 shows p1 and 0 shows none; each frame
				// replaces the single icon with a freshly decoded one.
				if (lives >= 3) {
					Plane.removeAll(Plane);
					Plane.add(createPlane(R.drawable.p3));
				}
				if (lives == 2) {
					Plane.removeAll(Plane);
					Plane.add(createPlane(R.drawable.p2));
				} else if (lives == 1) {
					Plane.removeAll(Plane);
					Plane.add(createPlane(R.drawable.p1));
				} else if (lives == 0)
				{
					Plane.removeAll(Plane);
				}
			}

			// bullet count display
			{
				for (arrow arrow : Arrow) {
					arrow.draw(canvas, bx, 0);
				}

				// Ammunition gauge: 500 and up b100, 400 and up b80, 300 and up b50, 200 and up
				// b20, 1 and up b10, 0 b0.
				if (bullet >= 500)
				{
					Arrow.removeAll(Arrow);
					Arrow.add(createArrow(R.drawable.b100));
				} else if (bullet >= 400)
				{
					Arrow.removeAll(Arrow);
					Arrow.add(createArrow(R.drawable.b80));
				} else if (bullet >= 300)
				{
					Arrow.removeAll(Arrow);
					Arrow.add(createArrow(R.drawable.b50));
				} else if (bullet >= 200)
				{
					Arrow.removeAll(Arrow);
					Arrow.add(createArrow(R.drawable.b20));
				} else if (bullet > 0)
				{
					Arrow.removeAll(Arrow);
					Arrow.add(createArrow(R.drawable.b10));
				} else
				{
					Arrow.removeAll(Arrow);
					Arrow.add(createArrow(R.drawable.b0));
				}
			}

		} // end of landscape display

		// The clock is recomputed from ctime alone, so the countdown below counts within the
		// current stage and not from total_time.
		mil = (int) ctime / 1000;
		sec = mil;
		min = sec / 60;
		sec %= 60;
		min %= 60;

		// Only index 0 assigns, so x1 and y1 take the big target's point from gvals whenever
		// Numbers2 has any element, and keep their old values otherwise.
		for (int i = Numbers2.size() - 1; i >= 0; i--) {
			if (i == 0) {
				x1 = gvals.getbigfish_Px();
				y1 = gvals.getbigfish_Py();
			}
		}

		// The next frame's pan follows that point plus a fifth of the aim: x1 200 and sensorX 500
		// give MoveX 300.
		MoveX = x1 + (int) (sensorX / 5);
		MoveY = y1 + (int) (sensorY / 5);

		// all targets of the stage destroyed
		if (nobug == group2)
		{
			// Reached at stage end (16 kills) and also in the restart and game-over states, which
			// both set nobug to group2. save_stage, set by the sixteenth kill, lets stage and
			// bonus advance once: moving into stage 3 adds 300.
			pa.setColor(Color.WHITE);
			pa.setTextSize(20);
			pa.setTextAlign(Paint.Align.LEFT);

			// Level 1 is a normal stage end; any other level except 100 (the restart case) also
			// advances and sends setGMAX_SPEED(15, 1, 2).
			if (level == 1)
			{
				if (save_stage) {
					stage += 1;
					total += 100 * stage; // the stage bonus, once
					save_stage = false;
				}

				canvas.drawText("Challenge Stage " + String.format("%d", stage),
						20, 110, pa);

				pa.setColor(Color.WHITE);

				canvas.drawText("Will Start ", 20, 140, pa);
				canvas.drawText("in 10 Second", 20, 170, pa);
			} else if (level != 100) {
				if (save_stage) {
					stage += 1;
					total += 100 * stage; // the stage bonus, once
					save_stage = false;
				}
				gvals.setGMAX_SPEED(15, 1, 2);
				canvas.drawText("Challenge Stage " + String.format("%d", stage),
						20, 110, pa);
				pa.setColor(Color.WHITE);

				canvas.drawText("Will Start ", 20, 140, pa);

				canvas.drawText("in 10 Second", 20, 170, pa);
			}

			if (savesec == true) {
				// tempsec fixes the end of the 10-second wait at the entry second, and secw2
				// counts down to it. Example: entry at second 55 gives tempsec 65, so second 58
				// gives 7; after the minute wraps, second 3 gives 62, reduced to 2.
				tempsec = sec + 10;
				savesec = false;
			}

			secw2 = tempsec - sec;

			if (secw2 >= 60)
				secw2 -= 60;

			
			if(level != 100)
			{
				pa.setTextAlign(Paint.Align.LEFT);
				
				pa.setTextSize(30);
				pa.setColor(Color.YELLOW);
			canvas.drawText(String.format("%02d", secw2) + " Sec", 10,225, pa);		

			canvas.drawText(String.format("Bonus %03d", 100 * stage) + " pts",  10,260, pa);

			pa.setColor(Color.RED);
			pa.setTextSize(35);
			
			canvas.drawText(String.format("Total %03d", total) + " pts",  10,290, pa);

			// The bonus can lift total past the stored high score, so it is saved here as well as
			// in onTouchEvent.
			if (gvals.gethighscore() < total)
			{
				gvals.sethighscore(total); // store high score
				gvals.setstoreit(true);
			}
			}

			// The move runs once ctime passes wait15, which was set 10 s after the last kill. The
			// level 1 and 99 branches reset stime, so ctime stays below wait15 again until the
			// next stage end. All three branches zero nobug, which ends this block on the next
			// frame unless game over sets it again.
			if (ctime > wait15) {

				// Re-armed when the countdown reaches 0, so the next stage end captures a fresh
				// tempsec.
				if (secw2 == 0)
					savesec = true;

				if (level == 1) // new stage
				{

					// From stage 1 on the background becomes the sky image, unscaled, and its size
					// goes to gvals.
					if (stage >= 1)
					{

						background1.recycle();

						background1 = BitmapFactory.decodeResource(
								getResources(), R.drawable.sky);

						gvals.setbackgound(background1.getWidth(),
								background1.getHeight()); // send background size to gvals
						canvas.drawBitmap(background1, 100 + locX, 100 + locY, null);
					}

					nobug = 0;
					level = 0;

					// Each new stage adds 100 rounds, on top of the 100 given when the first wave
					// fell.
					bullet+= 100;

					savesec = true;


					// Speed bonus by stage: stage 2 gives 5, stage 3 gives 10 and an extra life,
					// stage 4 keeps 10, and above 4 gives 10.
					if (stage == 2)
						addsp = 5;
					else if (stage == 3) {
						lives+=1;
						addsp = 10;
					} else if (stage > 4) {
						addsp = 10;
					}
					stime = System.currentTimeMillis();

					Random rnd = new Random();
					// tempx 9 picks the first lineup, 5 the second, and any other value the third;
					// all of them add addsp to the speeds.
					tempx = rnd.nextInt(tempnum);

					if (tempx > 8)
					{
						if (group1 >= 1)
							Numbers.add(createNumber(R.drawable.aa56s, 2,addsp+ 10));
						if (group1 >= 2)
							Numbers.add(createNumber(R.drawable.aa56s, 2,addsp+ 10));
						if (group1 >= 3)
							Numbers.add(createNumber(R.drawable.a122s, 12,addsp+ 20));
						if (group1 >= 4)
							Numbers.add(createNumber(R.drawable.a123s, 12,addsp+ 20));

						if (group1 >= 5)
							Numbers.add(createNumber(R.drawable.a121s, 12,addsp+ 5));
						if (group1 >= 6)
							Numbers.add(createNumber(R.drawable.a122s, 12,addsp+ 10));
						if (group1 >= 7)
							Numbers.add(createNumber(R.drawable.a122s, 12,addsp+ 30));
						if (group1 >= 8)
							Numbers.add(createNumber(R.drawable.a123s, 12,addsp+ 30));

					} else if (tempx == 5) {
						if (group1 >= 1)
							Numbers.add(createNumber(R.drawable.aa56s, 2,addsp+ 10));
						if (group1 >= 2)
							Numbers.add(createNumber(R.drawable.aa56s, 2,addsp+ 10));
						if (group1 >= 3)
							Numbers.add(createNumber(R.drawable.aa26s, 2,addsp+ 10));
						if (group1 >= 4)
							Numbers.add(createNumber(R.drawable.a123s, 12,addsp+ 20));
						if (group1 >= 5)
							Numbers.add(createNumber(R.drawable.a122s, 12,addsp+ 10));
						if (group1 >= 6)
							Numbers.add(createNumber(R.drawable.a121s, 12,addsp+ 5));
						if (group1 >= 7)
							Numbers.add(createNumber(R.drawable.a122s, 12,addsp+ 20));
						if (group1 >= 8)
							Numbers.add(createNumber(R.drawable.a123s, 12,addsp+ 20));
					} else
					{

						if (group1 >= 1)
							Numbers.add(createNumber(R.drawable.aa56s, 2,addsp+ 10));
						if (group1 >= 2)
							Numbers.add(createNumber(R.drawable.aa56s, 2,addsp+ 10));
						if (group1 >= 3)
							Numbers.add(createNumber(R.drawable.a21f, 2,addsp+ 10));
						if (group1 >= 4)
							Numbers.add(createNumber(R.drawable.a23f, 2,addsp+ 10));
						if (group1 >= 5)
							Numbers.add(createNumber(R.drawable.aa16s, 2,addsp+ 20));
						if (group1 >= 6)
							Numbers.add(createNumber(R.drawable.a121s, 12,addsp+ 5));
						if (group1 >= 7)
							Numbers.add(createNumber(R.drawable.a122s, 12,addsp+ 30));
						if (group1 >= 8)
							Numbers.add(createNumber(R.drawable.a123s, 12,addsp+ 20));
					}

				} else if (level == 99) // start a new game
				{
					// New game. With rounds left, ammunition gains 100: after the restart that
					// sets 600, this makes 700. An empty magazine instead resets to 600 with 2
					// lives. Numbers is cleared before the new wave so no target of the old game
					// remains.
					nobug = 0;
					level = 0;

					savesec = true;

					if (rtotal_time >= total_time || rtotal_time == 0)
						rtotal_time = total_time;

					total_time = 0;

					if (bullet >= 1)
						bullet += 100;
					else
						{
						bullet = 600;
						lives = 2;
						}

					stime = System.currentTimeMillis();

					Numbers.removeAll(Numbers);

					if (group1 >= 1)
						Numbers.add(createNumber(R.drawable.aa56s, 2,addsp+ 10));
					if (group1 >= 2)
						Numbers.add(createNumber(R.drawable.aa36s, 2,addsp+ 10));
					if (group1 >= 3)
						Numbers.add(createNumber(R.drawable.aa16s, 2,addsp+ 20));
					if (group1 >= 4)
						Numbers.add(createNumber(R.drawable.aa46s, 2,addsp+ 20));
					if (group1 >= 5)
						Numbers.add(createNumber(R.drawable.a21f, 2,addsp+ 10));
					if (group1 >= 6)
						Numbers.add(createNumber(R.drawable.a23f, 2,addsp+ 10));
					if (group1 >= 7)
						Numbers.add(createNumber(R.drawable.a122s, 12,addsp+ 30));
					if (group1 >= 8)
						Numbers.add(createNumber(R.drawable.a123s, 12,addsp+ 20));

				} else if (level == 100) // game finished
				{
					// Game over only resets counters and the clock total; no wave is built until a
					// restart.
					nobug = 0;
					level = 0;
					savesec = true;
					total_time = 0;

				}


			}

		}

	}

	/**
	 * Handles a shot. After a 60 ms debounce it spends a round, plays the shot sound and arms
	 * fire_ok for draw(). It also ends the splash and tests the bullet point from gvals against
	 * each target's box, removing at most one target. The work runs under a lock on the surface
	 * holder.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (System.currentTimeMillis() - lastClick > 60) {
			lastClick = System.currentTimeMillis();

			synchronized (getHolder()) {

				// Points per target.
				long pt = 1;

				int l = 0;
				int t = 0;
				int r = 0;
				int b = 0;

				// fire control
				if (bullet > 0)
					bullet -= 1;
				// The sound and fire_ok are set even with an empty magazine; the guard above keeps
				// bullet from going below 0, and draw() ends the game at 0.
				SoundManager.playSound(2, 1.0f);
				fire_ok = true;

					startup = false;

					bx = gvals.getbullx();
					by = gvals.getbully();

					temps.add(new TempNumber(temps, this, bx, by, Catched2));

					// Walked from the end; the loop breaks right after a removal, so at most one
					// target dies per touch.
					for (int i = Numbers.size() - 1; i >= 0; i--) {
						number number = Numbers.get(i);

						// collision area of target i
						if (i == 0) {
							// Index i selects which of ten gvals boxes belongs to target i; above
							// 9, l, t, r and b keep the previous pass's values, or 0 before any
							// pass.
							l = gvals.getleft();
							t = gvals.gettop();
							r = gvals.getright();
							b = gvals.getbottom();
						} else if (i == 1) {
							l = gvals.getleft1();
							t = gvals.gettop1();
							r = gvals.getright1();
							b = gvals.getbottom1();
						} else if (i == 2) {
							l = gvals.getleft2();
							t = gvals.gettop2();
							r = gvals.getright2();
							b = gvals.getbottom2();
						} else if (i == 3) {
							l = gvals.getleft3();
							t = gvals.gettop3();
							r = gvals.getright3();
							b = gvals.getbottom3();
						} else if (i == 4) {
							l = gvals.getleft4();
							t = gvals.gettop4();
							r = gvals.getright4();
							b = gvals.getbottom4();
						} else if (i == 5) {
							l = gvals.getleft5();
							t = gvals.gettop5();
							r = gvals.getright5();
							b = gvals.getbottom5();
						}
						else if (i == 6) {
							l = gvals.getleft6();
							t = gvals.gettop6();
							r = gvals.getright6();
							b = gvals.getbottom6();
						} else if (i == 7) {
							l = gvals.getleft7();
							t = gvals.gettop7();
							r = gvals.getright7();
							b = gvals.getbottom7();
						} else if (i == 8) {
							l = gvals.getleft8();
							t = gvals.gettop8();
							r = gvals.getright8();
							b = gvals.getbottom8();
						} else if (i == 9) {
							l = gvals.getleft9();
							t = gvals.gettop9();
							r = gvals.getright9();
							b = gvals.getbottom9();
						}

						// boom picks the explosion draw() makes: 2 (debris only, no drop) in stage
						// 0, 1 for the first two targets from stage 2, and otherwise its previous
						// value.
						if (stage == 0) // in the first stage one hit destroys
							boom = 2;

						{
							bx = gvals.getbullx();
							by = gvals.getbully();

							// Edges count as inside here, unlike the gun box test in draw().
							if (l <= bx && r >= bx && t <= by && b >= by)
							{
								if (i < 2 && stage >= 2)
									boom = 1;
								else if (stage == 0)
									boom = 2;

								Numbers.remove(number);

								nobug += 1;
								nobugkilled = nobugkilled + 1;

								// Wrapping at group1 keeps nobugkilled within 0 to 7.
								if (nobugkilled == group1)
									nobugkilled = 0;

								total += pt;

								// The high score rises as soon as total passes it, and
								// setstoreit(true) goes to gvals.
								if (gvals.gethighscore() < total) {
									gvals.sethighscore(total); // store high score
									
									gvals.setstoreit(true);
								}

								// sound when destroyed
								SoundManager.playSound(3, 1.0f);

								// Eighth kill: 100 bonus rounds, level becomes 1 so the stage end
								// will advance, and a second wave of eight is built. Stage 0
								// always gets the same lineup; later stages get one of three
								// chosen by tempx (9, 5 or other).
								if (nobug == group1) {
									bullet += 100; // bonus bullets
									if(level==0)
									level = 1;
									{
										Random rnd = new Random();
										tempx = rnd.nextInt(tempnum);

										if (stage == 0) {
											// first stage is easy
											if (group1 >= 1)
												Numbers.add(createNumber(R.drawable.car_1_6, 2,
														2));
											if (group1 >= 2)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 20));
											if (group1 >= 3)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 20));
											if (group1 >= 4)
												Numbers.add(createNumber(R.drawable.aa46s, 2,
														20));
											if (group1 >= 5)
												Numbers.add(createNumber(R.drawable.aa26s, 2,
														10));
											if (group1 >= 6)
												Numbers.add(createNumber(R.drawable.aa36s, 2,
														10));
											if (group1 >= 7)
												Numbers.add(createNumber(R.drawable.aa16s, 2,
														10));
											if (group1 >= 8)
												Numbers.add(createNumber(R.drawable.aa46s, 2,
														10));

										} else if (tempx > 8) {
											if (group1 >= 1)
												Numbers.add(createNumber(R.drawable.aa56s, 2,
														addsp + 10));
											if (group1 >= 2)
												Numbers.add(createNumber(R.drawable.a121s, 12,
														addsp + 5));
											if (group1 >= 3)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 20));
											if (group1 >= 4)
												Numbers.add(createNumber(R.drawable.a123s, 12,
														addsp + 20));
											if (group1 >= 5)
												Numbers.add(createNumber(R.drawable.a121s, 12,
														addsp + 5));
											if (group1 >= 6)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 10));
											if (group1 >= 7)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 30));
											if (group1 >= 8)
												Numbers.add(createNumber(R.drawable.a123s, 12,
														addsp + 30));
										} else if (tempx == 5) {

											if (group1 >= 1)
												Numbers.add(createNumber(R.drawable.aa56s, 2,
														addsp + 10));
											if (group1 >= 2)
												Numbers.add(createNumber(R.drawable.aa26s, 2,
														addsp + 10));
											if (group1 >= 3)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 10));
											if (group1 >= 4)
												Numbers.add(createNumber(R.drawable.a123s, 12,
														addsp + 30));
											if (group1 >= 5)
												Numbers.add(createNumber(R.drawable.a121s, 12,
														addsp + 5));
											if (group1 >= 6)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 10));
											if (group1 >= 7)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 20));
											if (group1 >= 8)
												Numbers.add(createNumber(R.drawable.a123s, 12,
														addsp + 20));
										} else {
											
											if (group1 >= 1)
												Numbers.add(createNumber(R.drawable.aa56s, 2,
														addsp + 10));
											if (group1 >= 2)
												Numbers.add(createNumber(R.drawable.aa36s, 2,
														addsp + 10));
											if (group1 >= 3)
												Numbers.add(createNumber(R.drawable.aa16s, 2,
														addsp + 20));
											if (group1 >= 4)
												Numbers.add(createNumber(R.drawable.aa46s, 2,
														addsp + 20));
											if (group1 >= 5)
												Numbers.add(createNumber(R.drawable.a21f, 2,
														addsp + 5));
											if (group1 >= 6)
												Numbers.add(createNumber(R.drawable.a23f, 2,
														addsp + 10));
											if (group1 >= 7)
												Numbers.add(createNumber(R.drawable.a122s, 12,
														addsp + 20));
											if (group1 >= 8)
												Numbers.add(createNumber(R.drawable.a123s, 12,
														addsp + 30));
										}

									}
								} else if (nobug == group2) {

									// Sixteenth kill ends the stage: wait15 is set 10 s past the
									// current stage time, that time joins total_time, and
									// save_stage lets draw() add the stage and bonus once.
									if (total_time < rtime || rtime == 0)
										if (level == 99)
											rtime += ctime;

									wait15 = ctime + 10000; // wait 10 seconds before the next stage

									total_time += ctime;

									save_stage = true;

								}

								temps.add(new TempNumber(temps, this, bx, by,
										Catched));

								// The hit point becomes the origin of the pieces draw() spawns
								// when it sees blow.
								parx = bx;
								pary = by;

								blow = true;

								break;
							} // end condition collide

						}

					}
					
					return true;
			}
		}

		// Both paths report the event as consumed, including touches dropped by the debounce.
		return true;
	}

}
