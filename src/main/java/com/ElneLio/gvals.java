/*
 * Holds game-wide values as static fields that sprites and other code share without passing
 * objects around. Each draw call of number, bomb and bullet writes that sprite's current rectangle
 * or centre into a slot picked by its draw index, so readers see whatever the most recent frame
 * wrote. number also reads the display size when built and the speed level on every frame. Every
 * value starts at 0 or false and keeps its last write until overwritten.
 */
package com.ElneLio;

public class gvals {

	
	
	
	private static int displaysize ;
	/**
	 * number's constructor draws random start positions from width and a quarter of height, so
	 * both must be set through setdisplay, with height at least 4, before any number is built.
	 */
	private static int height;
	private static int width;
	private static int Sheight;
	private static int Swidth;
	private static int current_status;
	/**
	 * GMAX_SPEED is the level number.update checks every frame: 10, 20 and 30 each change sprite
	 * movement there, and other values leave speeds alone.
	 */
	private static int GMAX_SPEED = 0;
	private static int GxSpeed = 0;
	private static int GySpeed = 0;
	
	
	private static int back_width = 0;
	private static int back_height = 0;
	private static int fish_Px =0;
	private static int fish_Py =0;
	
	private static int bigfish_Px =0;
	private static int bigfish_Py =0;
	/**
	 * The sensor pair is stored as floats, unlike the integer positions around it.
	 */
	private static float sensorX = 0;
	private static float sensorY = 0;
	private static boolean storeit;
	private static long highscore;
	
	
	/**
	 * Five bomb slots, one per bomb draw index 0 to 4, each holding left, top, right and bottom
	 * edges in pixels; a bomb whose life has ended writes all zeros into its slot.
	 */
	private static int bombx;
	private static int bomby;
	private static int bombr;
	private static int bombb;
	private static int bombx2;
	private static int bomby2;
	private static int bombr2;
	private static int bombb2;
	private static int bombx3;
	private static int bomby3;
	private static int bombr3;
	private static int bombb3;
	private static int bombx4;
	private static int bomby4;
	private static int bombr4;
	private static int bombb4;
	private static int bombx5;
	private static int bomby5;
	private static int bombr5;
	private static int bombb5;
	/**
	 * Centre point of the bullet drawn with index 0.
	 */
	private static int bullx;
	private static int bully;
	

	/**
	 * storeit and highscore are only stored and returned here; no check or arithmetic is applied.
	 */
	public static boolean getstoreit(){
		return storeit;
	}
	public static void setstoreit(boolean hs){
		storeit=hs;
		
	}
	
	public static long gethighscore(){
		return highscore;
	}
	public static void sethighscore(long hs){
		highscore=hs;
		
	}
	
	
	
	public static int getdisplaysize(){
		return displaysize;
	}
	public static void setdisplaysize(int h){
		displaysize=h;
		
	}
	
	
	public static int getHeight() {
		return height;
	}
	public static int getWidth() {
		return width;
	}
	
	/**
	 * Takes width first and height second, though it assigns them in the reverse order.
	 */
	public static void setdisplay(int w, int h) {
		height = h;
		width = w;
	}
	
	
	public static int getSH() {
		return Sheight;
	}

	public static int getSW() {
		return Swidth;
	}
	
	public static void setSdisplay(int w, int h) {
		Sheight = h;
		Swidth = w;
	}
	
	
	/**
	 * Any int is accepted as a status; no range is checked here.
	 */
	public static int getCurrent_Status() {
		return current_status;
	}
	public static void setCurrent_Status(int new_status) {
		current_status = new_status;
	}

	public static int getGMAX_SPEED() {
		return GMAX_SPEED;
	}
	public static int getback_width() {
		return back_width;
	}
	public static int getback_height() {
		return back_height;
	}
	public static void setbackgound(int newback_width, int newback_height) {
		back_width = newback_width;
		back_height = newback_height;
	}
	
	public static int GxSpeed() {
		return GxSpeed;
	}
	public static int GySpeed() {
		return GySpeed;
	}
	/**
	 * All three values change in one call. number.update compares GMAX_SPEED with 10, 20 and 30,
	 * and at 20 or 30 draws new speeds from -GMAX_SPEED to GMAX_SPEED - 1.
	 */
	public static void setGMAX_SPEED(int newGMAX_SPEED, int newGxSpeed, int newGySpeed) {
		GMAX_SPEED = newGMAX_SPEED;
		GxSpeed = newGxSpeed;
		GySpeed = newGySpeed;
	}
	
	/**
	 * Each fish position is written as one x and y pair, so both coordinates change together.
	 */
	public static void setpos(int newx, int newy) {
		fish_Px = newx;
		fish_Py = newy;
	}
	public static int getfish_Px() {
		return fish_Px;
	}
	public static int getfish_Py() {
		return fish_Py;
	}
	
	public static void setposb(int newx, int newy) {
		bigfish_Px = newx;
		bigfish_Py = newy;
	}
	public static int getbigfish_Px() {
		return bigfish_Px;
	}
	public static int getbigfish_Py() {
		return bigfish_Py;
	}
	
	public static float getsensorX() {
		return sensorX;
	}
	public static float getsensorY() {
		return sensorY;
	}
	public static void setsensor(float newx, float newy) {
		sensorX = newx;
		sensorY = newy;
	}
	
	
	/**
	 * Called from bomb.draw with num 0. The last two arguments are absolute edges, not a size, so
	 * a 40 by 40 bomb at 100, 200 stores 100, 200, 140, 240.
	 */
	public static void setbspot(int x, int y, int Right, int Bottom) {
		bombx = x;
		bomby = y;
		bombr = Right;
		bombb = Bottom;
	}

	public static int getbombx() {
		return bombx;
	}
	public static int getbomby() {
		return bomby;
	}
	/**
	 * getbombb returns the bottom edge and getbombr the right edge.
	 */
	public static int getbombb() {
		return bombb;
	}
	public static int getbombr() {
		return bombr;
	}
	
	
	/**
	 * Same layout as setbspot, for bomb draw index 1.
	 */
	public static void setbspot2(int x, int y, int Right, int Bottom) {
		bombx2 = x;
		bomby2 = y;
		bombr2 = Right;
		bombb2 = Bottom;
	}

	public static int getbombx2() {
		return bombx2;
	}
	public static int getbomby2() {
		return bomby2;
	}
	public static int getbombb2() {
		return bombb2;
	}
	public static int getbombr2() {
		return bombr2;
	}
	
	/**
	 * Same layout, for bomb draw index 2.
	 */
	public static void setbspot3(int x, int y, int Right, int Bottom) {
		bombx3 = x;
		bomby3 = y;
		bombr3 = Right;
		bombb3 = Bottom;
	}

	public static int getbombx3() {
		return bombx3;
	}
	public static int getbomby3() {
		return bomby3;
	}
	public static int getbombb3() {
		return bombb3;
	}
	public static int getbombr3() {
		return bombr3;
	}
	
	/**
	 * Same layout, for bomb draw index 3.
	 */
	public static void setbspot4(int x, int y, int Right, int Bottom) {
		bombx4 = x;
		bomby4 = y;
		bombr4 = Right;
		bombb4 = Bottom;
	}

	public static int getbombx4() {
		return bombx4;
	}
	public static int getbomby4() {
		return bomby4;
	}
	public static int getbombb4() {
		return bombb4;
	}
	public static int getbombr4() {
		return bombr4;
	}
	
	
/**
 * Same layout, for bomb draw index 4.
 */
public static void setbspot5(int x, int y, int Right, int Bottom) {
		bombx5 = x;
		bomby5 = y;
		bombr5 = Right;
		bombb5 = Bottom;
	}

	public static int getbombx5() {
		return bombx5;
	}
	public static int getbomby5() {
		return bomby5;
	}
	public static int getbombb5() {
		return bombb5;
	}
	public static int getbombr5() {
		return bombr5;
	}
	
	
	/**
	 * Receives a centre point from bullet.draw rather than edges; nothing resets it when the
	 * bullet is removed, so it keeps the last centre until the next index-0 bullet is drawn.
	 */
	public static void setblspot(int x, int y) {
		bullx = x;
		bully = y;
		
	}

	public static int getbullx() {
		return bullx;
	}
	public static int getbully() {
		return bully;
	}

	
	/**
	 * Ten rectangles, one per number draw index 0 to 9: index 0 uses the unsuffixed fields and
	 * index n the fields ending in n. All read 0 until that sprite is first drawn.
	 */
	private static int left = 0;
	private static int top = 0;
	private static int right = 0;
	private static int bottom = 0;
	
	private static int left1 = 0;
	private static int top1 = 0;
	private static int right1 = 0;
	private static int bottom1 = 0;
	
	private static int left2 = 0;
	private static int top2 = 0;
	private static int right2 = 0;
	private static int bottom2 = 0;
	private static int left3 = 0;
	private static int top3 = 0;
	private static int right3 = 0;
	private static int bottom3 = 0;
	private static int left4 = 0;
	private static int top4 = 0;
	private static int right4 = 0;
	private static int bottom4 = 0;
	
	private static int left5 = 0;
	private static int top5 = 0;
	private static int right5 = 0;
	private static int bottom5 = 0;
	
	private static int left6 = 0;
	private static int top6 = 0;
	private static int right6 = 0;
	private static int bottom6 = 0;
	
	private static int left7 = 0;
	private static int top7 = 0;
	private static int right7 = 0;
	private static int bottom7 = 0;
	private static int left8 = 0;
	private static int top8 = 0;
	private static int right8= 0;
	private static int bottom8 = 0;
	private static int left9 = 0;
	private static int top9 = 0;
	private static int right9 = 0;
	private static int bottom9 = 0;
	/**
	 * Each getter returns the value its matching setspot call last wrote.
	 */
	public static int getleft() {
		return left;
	}
	public static int getleft1() {
		return left1;
	}
	public static int getleft2() {
		return left2;
	}
	public static int getleft3() {
		return left3;
	}
	public static int getleft4() {
		return left4;
	}
	public static int getleft5() {
		return left5;
	}
	public static int getleft6() {
		return left6;
	}
	public static int getleft7() {
		return left7;
	}
	public static int getleft8() {
		return left8;
	}
	public static int getleft9() {
		return left9;
	}
	public static int getright() {
		return right;
	}
	public static int getright1() {
		return right1;
	}
	public static int getright2() {
		return right2;
	}
	public static int getright3() {
		return right3;
	}
	public static int getright4() {
		return right4;
	}
	public static int getright5() {
		return right5;
	}
	public static int getright6() {
		return right6;
	}
	public static int getright7() {
		return right7;
	}
	public static int getright8() {
		return right8;
	}
	public static int getright9() {
		return right9;
	}
	public static int gettop() {
		return top;
	}
	public static int gettop1() {
		return top1;
	}
	public static int gettop2() {
		return top2;
	}
	public static int gettop3() {
		return top3;
	}
	public static int gettop4() {
		return top4;
	}
	public static int gettop5() {
		return top5;
	}
	public static int gettop6() {
		return top6;
	}
	public static int gettop7() {
		return top7;
	}
	public static int gettop8() {
		return top8;
	}
	public static int gettop9() {
		return top9;
	}
	
	public static int getbottom() {
		return bottom;
	}
	public static int getbottom1() {
		return bottom1;
	}
	public static int getbottom2() {
		return bottom2;
	}
	public static int getbottom3() {
		return bottom3;
	}
	public static int getbottom4() {
		return bottom4;
	}
	public static int getbottom5() {
		return bottom5;
	}
	public static int getbottom6() {
		return bottom6;
	}
	public static int getbottom7() {
		return bottom7;
	}
	public static int getbottom8() {
		return bottom8;
	}
	public static int getbottom9() {
		return bottom9;
	}
	/**
	 * Called from number.draw with num 0; right minus left equals the sprite's frame width and
	 * bottom minus top its row height.
	 */
	public static void setspot(int Left, int Top, int Right, int Bottom) {
		left = Left;
		top = Top;
		right = Right;
		bottom = Bottom;
	}
	
	/**
	 * setspot1 to setspot9 use the same layout, each for the number draw index that matches its
	 * suffix.
	 */
	public static void setspot1(int Left, int Top, int Right, int Bottom) {
		left1 = Left;
		top1 = Top;
		right1 = Right;
		bottom1 = Bottom;
	}
	
	public static void setspot2(int Left, int Top, int Right, int Bottom) {
		left2 = Left;
		top2 = Top;
		right2 = Right;
		bottom2 = Bottom;
	}
	
	public static void setspot3(int Left, int Top, int Right, int Bottom) {
		left3 = Left;
		top3 = Top;
		right3 = Right;
		bottom3 = Bottom;
	}
	
	public static void setspot4(int Left, int Top, int Right, int Bottom) {
		left4 = Left;
		top4 = Top;
		right4 = Right;
		bottom4 = Bottom;
	}
	public static void setspot5(int Left, int Top, int Right, int Bottom) {
		left5 = Left;
		top5 = Top;
		right5 = Right;
		bottom5 = Bottom;
	}
	public static void setspot6(int Left, int Top, int Right, int Bottom) {
		left6 = Left;
		top6 = Top;
		right6 = Right;
		bottom6 = Bottom;
	}
	public static void setspot7(int Left7, int Top7, int Right7, int Bottom7) {
		left7 = Left7;
		top7 = Top7;
		right7 = Right7;
		bottom7 = Bottom7;
	}
	public static void setspot8(int Left8, int Top8, int Right8, int Bottom8) {
		left8 = Left8;
		top8 = Top8;
		right8= Right8;
		bottom8 = Bottom8;
	}
	public static void setspot9(int Left9, int Top9, int Right9, int Bottom9) {
		left9 = Left9;
		top9 = Top9;
		right9 = Right9;
		bottom9 = Bottom9;
	}
	
}
