package com.ElneLio;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

/**
 * Marker shown at a point for a few frames, then removed from its list.
 */
public class TempNumber {
	private Bitmap bmp;
	private float x;
	private float y;
	private int life = 15;
	private List<TempNumber> temps;

	public TempNumber(List<TempNumber> temps, ViewNumber View1, float x, float y, Bitmap bmp) {
		this.temps = temps;
		this.x = x;
		this.y = y;
		this.bmp = bmp;
	}

	public void draw(Canvas canvas) {
		update();
		canvas.drawBitmap(bmp, x, y, null);
	}

	private void update() {
		life--;
		if (life < 1) {
			temps.remove(this);
		}
	}
}
