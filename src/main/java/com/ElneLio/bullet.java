/*
 * Moves a projectile by a fixed step per draw call in one of eight upward headings and removes it
 * from the shared list when its life runs out. draw calls update first and then paints the whole
 * bitmap as a single frame. With draw index 0 it also publishes its centre point to gvals.
 */
package com.ElneLio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

public class bullet {
    private Bitmap bmp;
	private float x;
	private float y;
	private int xSpeed;
	private int ySpeed;
	private int currentFrame;
	private int width;
	private int height;
	
	int[] DIRECTION_TO_ANIMATION_MAP = { 0, 1, 3, 2 };
	private int BMP_COLUMNS=1;
	private int BMP_ROWS=1;
	private int life;
	private List<bullet> temps;
	private int direction;

	/**
	 * Life is the number of draw calls the bullet survives: with Life 5 it leaves the list during
	 * the fifth draw, and a Life of 1 or less removes it on the first.
	 */
	public bullet(List<bullet> temps,ViewNumber View1, float xx, float yy,
			float xx2, float yy2, Bitmap bmp, int  dir,int Life){
		
		currentFrame = 0;
		xSpeed = 5;
		ySpeed = 5;
		this.bmp = bmp;
		
			this.width = bmp.getWidth() / BMP_COLUMNS;
			this.height = bmp.getHeight() /BMP_ROWS;
		
		this.temps = temps;
		life=Life;
		direction=dir;
	
		 
	
		xSpeed = 0;
		ySpeed = 0;
		x = xx;
		y = yy;
		

		
		
	}

	public void draw(Canvas canvas, int num) {
		update();
		int srcX = currentFrame * width;
		int srcY = getAnimationRow() * height;
		Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
	Rect dst = new Rect ((int)x,(int)y,(int)x+width,(int)y+height);
	if (num==0)
	{
		// Publishes the centre, (2x + width) / 2, so x 100 and width 21 give 110 with integer
		// division.
		gvals.setblspot((2*(int)x+width)/2,(2*(int)y+height)/2);
	}
	canvas.drawBitmap(bmp, src, dst, null);
        
	}
	
	
	private int getAnimationRow() {
		double dirDouble = (Math.atan2(xSpeed, ySpeed) / (Math.PI / 2) + 2);
		// This local hides the flight-direction field; with BMP_ROWS at 1 the result is always row
		// 0.
		int direction = (int) Math.round(dirDouble) % BMP_ROWS;
		return DIRECTION_TO_ANIMATION_MAP[direction];

		}
	
	private void update() {
		
			
		currentFrame = ++currentFrame % BMP_COLUMNS;	
		// Directions 1 to 8 all move up, with the horizontal step sweeping from 80 left to 90
		// right; any other value leaves the bullet in place. Direction 1 has its own if outside
		// the else-if chain, but no value matches both.
		if (direction ==1)
		{
			x-=80;
			y-=30;
		}
		if (direction ==2)
		{
			
			x-=60;
			y-=36;
		}
		else if (direction ==3)
		{
			
			x-=40;
			y-=50;
		}
		else if (direction ==4)
		{
			
			x-=10;
			y-=60;
		}else if (direction ==5)
		{
			
			x+=10;
			y-=60;
		}else if (direction ==6)
		{
			
			x+=40;
			y-=50;
		}
		else if (direction ==7)
		{
			
			x+=60;
			y-=35;
		}
		else if (direction ==8)
		{
			
			x+=90;
			y-=8;
		}
		life--;
	if (life < 1 )
	{
		temps.remove(this);
		
	}
	
	}

}
