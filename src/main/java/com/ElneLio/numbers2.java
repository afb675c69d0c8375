/*
 * Moves an animated sprite around the background and draws it. Each draw call runs update first,
 * which acts on a speed command read from gvals (10 restores the constructor's starting position
 * and speed, 20 or 30 picks a random speed of that size), bounces off the edges and steps the
 * frame; draw then sends the position to gvals.
 */
package com.ElneLio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

public class numbers2 {
// sprite sheet layout
	private static final int BMP_ROWS = 4;
	private static final int BMP_COLUMNS = 3;
	private int oldxSpeed;	
	private int oldySpeed;	
	private int oldx;
	private int oldy;
	private int xSpeed = 5;
	private int ySpeed = 5;
	private int x;
	private int y;
	private int currentFrame = 0;
	private static int MAX_SPEED = 3;
	public static final int OPT_EASY = 1;
	public static final int OPT_HARD = 2;
	public static final int OPT_MEDIUM = 3;
	private Bitmap bmp;
	private int width;
	private int height;

	int[] DIRECTION_TO_ANIMATION_MAP = { 3, 2, 0, 1 };
	public numbers2(ViewNumber gameView, Bitmap bmp) {
		
		this.bmp = bmp;		
		this.width = bmp.getWidth() / BMP_COLUMNS;
		this.height = bmp.getHeight() / BMP_ROWS;
		Random rnd = new Random();
		// The random start keeps one frame width inside the background, and y stays in the top
		// four fifths.
		x = rnd.nextInt(gameView.background1.getWidth() - width);
		y = rnd.nextInt(gameView.background1.getHeight()*4/5);		
		// With MAX_SPEED 3 this gives -3 to 2, and update replaces a zero with 3 after the first
		// move.
		xSpeed = rnd.nextInt(MAX_SPEED * 2) - MAX_SPEED;
		ySpeed = rnd.nextInt(MAX_SPEED * 2) - MAX_SPEED;
				
		// These are saved so that command 10 in update can restore them.
		oldxSpeed = xSpeed;
		oldySpeed = ySpeed;
		oldx = x;
		oldy = y;
	}
	private void update() {
		if(gvals.getGMAX_SPEED() == 10) {
		// gets the values back to normal	
			xSpeed = oldxSpeed;
			ySpeed = oldySpeed;
			x = oldx;
			y = oldy;
			gvals.setGMAX_SPEED(0,0,0);
		} else if(gvals.getGMAX_SPEED() == 20) {
			Random rnd = new Random();
			xSpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
			ySpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
			gvals.setGMAX_SPEED(0,0,0);
		} else if(gvals.getGMAX_SPEED() == 30) {
			Random rnd = new Random();
			xSpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
			ySpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
			gvals.setGMAX_SPEED(0,0,0);
		}
// bounce off the background edges
		if (x > gvals.getback_width() - width - xSpeed || x + xSpeed < 0) {
			xSpeed = -xSpeed;
		}
		x = x + xSpeed;
		if(xSpeed == 0)
		{
			xSpeed = 3;
		}
		if (y > gvals.getback_height() - height - ySpeed || y + ySpeed < 0) {
			ySpeed = -ySpeed;
		}
		y = y + ySpeed;
		if(ySpeed == 0)
		{
			ySpeed = 3;
		}				
		currentFrame = ++currentFrame % BMP_COLUMNS;

	}	
	public void draw(Canvas canvas) {
		update();
		int srcX = currentFrame * width;
		int srcY = getAnimationRow() * height;
		Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
		Rect dst = new Rect(x, y, x + width, y + height);
// sends the new position to gvals
		gvals.setposb(x,y);
		canvas.drawBitmap(bmp, src, dst, null);
	}
// picks the sprite sheet row that matches the movement direction
	private int getAnimationRow() {
		// The direction maps to 0..4: for example, xSpeed 3 and ySpeed 0 give 3 and row 1, while a
		// negative ySpeed with xSpeed 0 gives 4, which the modulo folds to 0 and row 3.
		double dirDouble = (Math.atan2(xSpeed, ySpeed) / (Math.PI / 2) + 2);
		int direction = (int) Math.round(dirDouble) % BMP_ROWS;
		return DIRECTION_TO_ANIMATION_MAP[direction];
	}
}
