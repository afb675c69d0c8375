/*
 * Moves a falling sprite a step on each draw call, counts down its life and publishes its bounding
 * box into one of five shared bomb slots in gvals. draw always calls update first, so position,
 * frame and life change before the frame is painted. When life runs out, update takes the bomb out
 * of the shared list, and draw then writes an empty rectangle to its slot. Speed 3 animates a
 * 12-frame strip; other speeds draw the whole bitmap as one still frame.
 */
package com.ElneLio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;
import java.util.Random;

public class bomb {
    private Bitmap bmp;
	private float x;
	private float y;
	private int xSpeed;
	private int ySpeed;
	private int currentFrame;
	private int width;
	private int height;
	public int drift;
	
	int[] DIRECTION_TO_ANIMATION_MAP = { 0, 1, 3, 2 };
	private int BMP_COLUMNS=12;
	private int BMP_ROWS=1;
	public int speedo;
	private List<bomb> temps;
	private int life=10;

	/**
	 * Speed 3 splits the bitmap into 12 equal columns, so a 600-pixel-wide strip gives 50-pixel
	 * frames; any other speed uses the full bitmap. drift gets a value from 0 to 4 and picks the
	 * wander pattern used by update at speeds other than 1.
	 */
	public bomb(List<bomb> temps,ViewNumber View1, float xx, float yy,
			float xx2, float yy2, Bitmap bmp, int speed){
		
		currentFrame = 0;
		xSpeed = 5;
		ySpeed = 5;
		this.bmp = bmp;
		if (speed ==3)
		{
			
		this.width = bmp.getWidth() / BMP_COLUMNS;
		this.height = bmp.getHeight() /BMP_ROWS;
		}
		else
		{
			this.width = bmp.getWidth();
			this.height = bmp.getHeight();
			
		}
		this.temps = temps;
		Random rnd = new Random();
	 drift = rnd.nextInt(5);
	 
		xSpeed = 0;
		ySpeed = 0;
		x = xx;
		y = yy;
		

		speedo=speed;
		// a bomb lives 12 frames at speed 1 and 10 at any other speed
		life = speed == 1 ? 12 : 10;
	}

	public void draw(Canvas canvas, int num) {
		update();
		int srcX = currentFrame * width;
		int srcY = getAnimationRow() * height;
		Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
	// dst is built before the ended-bomb check, so on its last frame the bomb is still painted at
	// its old spot while its gvals slot gets the zeroed rectangle.
	Rect dst = new Rect((int)x,(int)y,(int)x+width,(int)y+height);
	// A bomb that has ended empties its slot, so that the gun meets no bomb that is gone.
	if (life < 1) {
		x = y = 0;
		width = height = 0;
	}
	// num 0 to 4 picks which gvals bomb slot receives this frame's left, top, right and bottom
	// edges; any other num paints without publishing.
	if (num==0)
	{
		gvals.setbspot((int)x,(int)y,(int)x+width,(int)y+height);
	}
	
	if (num==1)
	{
		gvals.setbspot2((int)x,(int)y,(int)x+width,(int)y+height);
	}
	if (num==2)
	{
		gvals.setbspot3((int)x,(int)y,(int)x+width,(int)y+height);
	}
	if (num==3)
	{
		gvals.setbspot4((int)x,(int)y,(int)x+width,(int)y+height);
	}
	if (num==4)
	{
		gvals.setbspot5((int)x,(int)y,(int)x+width,(int)y+height);
	}
		
		

	
		canvas.drawBitmap(bmp, src, dst, null);
        
	}
	
	
	private int getAnimationRow() {
		// With BMP_ROWS at 1, any rounded value mod 1 is 0, so the row is always
		// DIRECTION_TO_ANIMATION_MAP[0], which is 0; with both speeds 0, atan2 gives 0 and the
		// index rounds to 2 before the mod.
		double dirDouble = (Math.atan2(xSpeed, ySpeed) / (Math.PI / 2) + 2);
		int direction = (int) Math.round(dirDouble) % BMP_ROWS;
		return DIRECTION_TO_ANIMATION_MAP[direction];

		}
	
	private void update() {
		
	   
		// At speed 3 the frame counts 0 to 11 and wraps from 11 back to 0; at other speeds the mod
		// by 1 keeps it at 0.
		if(speedo==3)
		currentFrame = ++currentFrame % BMP_COLUMNS;
		else
			currentFrame = ++currentFrame % 1;	
		
// Speed 1 moves randomly by 0 to 14 right and 0 to 34 down each frame, whatever drift holds.
if (speedo == 1)
{
		Random rnd = new Random();
x+=rnd.nextInt(15);
y+=rnd.nextInt(35);
}
else
{
	// Drifts 0 to 4 all fall by a fixed 30 to 50 pixels per frame: drift 0 wanders right by up to
	// 49, and drifts 1 to 4 wander left by up to 29, 39, 39 and 44.
	if (drift == 0 )
	{
		Random rnd = new Random();
		x+=rnd.nextInt(50);
		y+=50;
	}
	else if (drift == 1 )
	{
		Random rnd = new Random();
		x-=rnd.nextInt(30);
		y+=50;
	}
	else if (drift == 2 )
	{
		Random rnd = new Random();
		x-=rnd.nextInt(40);
		y+=50;
	}
	else if (drift == 3)
	{
		Random rnd = new Random();
		x-=rnd.nextInt(40);
		y+=30;
	}
	else if (drift == 4 )
	{
		Random rnd = new Random();
		x-=rnd.nextInt(45);
		y+=40;
	}
	else 
	{
		// Any drift value other than 0 to 4 moves up and left instead of down.
		Random rnd = new Random();
		x-=rnd.nextInt(60);
		y-=60;
	}
}	
	// Life counts draw calls; once it drops below 1 the bomb leaves the shared list, but the
	// current draw still paints this frame.
	life--;
	if (life < 1 )
	{
		temps.remove(this);
		
	}
	
	}

}
