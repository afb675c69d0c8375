/*
 * Drives a sprite that bounces within the top part of the view, animating across a sheet of the
 * given column count and four rows, with the row picked by its direction of travel. Each draw call
 * first runs update, which applies the shared speed level from gvals, moves the sprite and
 * reverses it at the edges. draw then paints the frame and publishes the rectangle into the gvals
 * slot chosen by the draw index, 0 to 9.
 */
package com.ElneLio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

public class number {
    private Bitmap bmp;
	private int x;
	private int y;
	private int xSpeed;
	private int ySpeed;
	private int oldxSpeed;
	private int oldySpeed;
	private int oldx;
	private int oldy;
	private int currentFrame;
	private int width;
	private int height;
	
	/**
	 * With atan2(xSpeed, ySpeed), upward motion gives index 0, leftward 1, downward 2 and
	 * rightward 3, so the rows come out as up 0, left 1, right 2 and down 3.
	 */
	int[] DIRECTION_TO_ANIMATION_MAP = { 0, 1, 3, 2 };
	private int BMP_COLUMNS;
	private int BMP_ROWS=4;
	
	private int MAX_SPEED;

	public static final int OPT_EASY = 1;
	public static final int OPT_MEDIUM = 3;
	public static final int OPT_HARD = 2;

	private ViewNumber viewNumber;

	/**
	 * Both the column count and the speed limit must be positive. gvals width and
	 * height must already be set, with height at least 4, or the division or nextInt fails.
	 */
	public number(ViewNumber viewNumber, Bitmap bmp, int columns, int maxSpeed){
		xSpeed = 5;
		ySpeed = 5;
		currentFrame = 0;
		BMP_COLUMNS = columns;
		MAX_SPEED = maxSpeed;
		this.viewNumber = viewNumber;
		this.bmp = bmp;
		this.width = bmp.getWidth() / BMP_COLUMNS;
		this.height = bmp.getHeight() /BMP_ROWS;
		 Random rnd = new Random();
	
		x =rnd.nextInt(gvals.getWidth());
		y =rnd.nextInt(gvals.getHeight()/4);
	 
		// nextInt(2 * MAX) - MAX gives speeds from -MAX to MAX - 1, so maxSpeed 10 gives -10 to 9;
		// zero can occur and is raised to 3 in update after the first move.
		xSpeed = rnd.nextInt(MAX_SPEED * 2) - MAX_SPEED;
		ySpeed = rnd.nextInt(MAX_SPEED * 2) - MAX_SPEED;
		
		// remembered so that speed level 10 can restore the starting state
		oldxSpeed=xSpeed;
		oldySpeed=ySpeed;
		oldx=x;
		oldy=y;
	}

	private void update() {
		
	   
	
		
		// Level 10 restores the saved start on every frame, so while it holds, the sprite does not
		// travel and is painted one step from its saved point each time.
		if (gvals.getGMAX_SPEED()==10)
		{
			 xSpeed = oldxSpeed;
			ySpeed = oldySpeed; 
			x=oldx;
			y=oldy;
		}
		else if (gvals.getGMAX_SPEED()==20)
		{
		
	 // Levels 20 and 30 draw fresh speeds on every frame, for example -30 to 29 at level 30, so
	 // the sprite keeps no steady heading.
	 Random rnd = new Random();
			 xSpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
			 ySpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
		}
		else if (gvals.getGMAX_SPEED()==30)
		{
	 Random rnd = new Random();
			 xSpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
			 ySpeed = rnd.nextInt(gvals.getGMAX_SPEED() * 2) - gvals.getGMAX_SPEED();
		}
		
		    
            // The test uses the speed before it flips: with view width 480, x 470 and xSpeed 15,
            // 470 > 465 reverses the speed to -15 and x becomes 455.
            if(x>viewNumber.getWidth() - xSpeed || x< -width) {
                xSpeed = -xSpeed;
            }
            x = x + xSpeed;
            if (xSpeed == 0)
            {
            	xSpeed = 3;
            }
           
       // stay within the upper third of the view
       if(y >viewNumber.getHeight()/3 ||y+ ySpeed <-height) {
           // With view height 900 the limit is 300, so at y 305 the speed reverses before the
           // move.
           ySpeed = -ySpeed;
            }

            y = y + ySpeed;
            if (ySpeed == 0)
            {
            	ySpeed = 3;
            }
            // Frames cycle 0 to columns - 1; with 4 columns, frame 3 wraps to 0.
            currentFrame = ++currentFrame % BMP_COLUMNS;
        
    }

	public void draw(Canvas canvas, int num) {
		update();
		int srcX = currentFrame * width;
		int srcY = getAnimationRow() * height;
		Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
	Rect dst = new Rect(x, y, x + width, y + height);
	// num 0 to 9 picks the gvals rectangle written this frame; other values paint without
	// publishing.
	if (num==0)
	{
		
		gvals.setspot(x,y,x+width,y+height);
	}
	
	if (num==1)
	{
		gvals.setspot1(x,y,x+width,y+height);
	}
	if (num==2)
	{
		gvals.setspot2(x,y,x+width,y+height);
	}
	if (num==3)
	{
		gvals.setspot3(x,y,x+width,y+height);
	}
	if (num==4)
	{
		gvals.setspot4(x,y,x+width,y+height);
	}
	if (num==5)
	{
		gvals.setspot5(x,y,x+width,y+height);
	}
	if (num==6)
	{
		gvals.setspot6(x,y,x+width,y+height);
	}
	if (num==7)
	{
		gvals.setspot7(x,y,x+width,y+height);
	}
	if (num==8)
	{
		gvals.setspot8(x,y,x+width,y+height);
	}
	if (num==9)
	{
		gvals.setspot9(x,y,x+width,y+height);
	}
		canvas.drawBitmap(bmp, src, dst, null);
        
	}
	
	
	private int getAnimationRow() {
		// atan2 spans -π to π, so the index before rounding lies from 0 to 4, and the mod folds 4
		// back to 0. Steep upward motion therefore gives row 0 whether x is slightly negative or
		// positive: xSpeed 1, ySpeed -10 rounds to 4, then 0.
		double dirDouble = (Math.atan2(xSpeed, ySpeed) / (Math.PI / 2) + 2);
		int direction = (int) Math.round(dirDouble) % BMP_ROWS;
		return DIRECTION_TO_ANIMATION_MAP[direction];

		}
}
