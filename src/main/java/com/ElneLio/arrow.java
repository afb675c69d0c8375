package com.ElneLio;

import android.graphics.Bitmap;

/**
 * The ammo icon: drawn like the lives icon, plane.
 */
public class arrow extends plane {

	public arrow(ViewNumber gameView, Bitmap bmp) {
		super(gameView, bmp);
	}
}
