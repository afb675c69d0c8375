/*
 * Draws the stored bitmap with its top-left corner at the given canvas position.
 */
package com.ElneLio;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class plane {

	private Bitmap bmp;

	public plane(ViewNumber gameView, Bitmap bmp) {
			this.bmp = bmp;
	}

	public void draw(Canvas canvas , float locX , float locY) {
		
		canvas.drawBitmap(bmp, locX, locY , null);
	}	
}
