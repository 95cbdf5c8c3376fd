package com.soldavia.clock_solitaire_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** 
 * StatsView
 * 
 * Displays the last 9 completed games' remaining cards.
 * 
 * @see StatsActivity
 *
 */
public class StatsView extends View {

	private Context myContext;
	
	/**
	 * Indexes 1 to 9 hold the last nine results, newest at 1; index 0 is unused. Static so
	 * StatsActivity can fill it without a reference to the view.
	 */
	public static int [] stats = new int[10];
	private Bitmap background;
	
	private float scale;
	private int scaledTextRed;
	private Paint redPaint;
	private Paint bluePaint;
	
	private int screenW;
	private int screenH;
	
	/**
	 * Constructor for the StatsView class. This is called when a new 
	 * instance of this class is created and initializes and translates the dimension 
	 * to the current resolution. 
	 *
	 * @param context The specific Android context the StatsView needs to use
	 */
	public StatsView(Context context) {
		
		super(context);
		
		myContext = context;
		
        // Translate dimension to match current screen resolution
        scale = myContext.getResources().getDisplayMetrics().widthPixels;
        // Text size follows screen width only: a 1080-pixel-wide display gives 36.
        scaledTextRed = (int)(scale / 30);

		// Set stats text color and size
		redPaint = new Paint();
		redPaint.setTextSize(scaledTextRed);
        redPaint.setARGB(250, 225, 28, 31);
        
        // Set stats text panel color
        bluePaint = new Paint();
        // Alpha 100 leaves the panel translucent over the background, while the red text is almost
        // opaque at 250.
        bluePaint.setARGB(100, 32, 119, 137);
		}
	
	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	/**
	 * Called when the view's size changes and loads in the background graphic for the stats section.
	 * 
     * @see android.view.View#onSizeChanged(int, int, int, int) onSizeChanged
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
		screenW = w;
		screenH = h;
		
		background = BitmapFactory.decodeResource(getResources(), R.drawable.statsscreen_background);
		// The background is decoded and stretched to the view's exact size here, ignoring aspect
		// ratio; onDraw needs this to have run first.
		background = Bitmap.createScaledBitmap(background, screenW, screenH, true); // Translate image size to current resolution
    }
	
	
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	/**
	 * Draws the stats view, which contains a list of numbers showing the number 
	 * of unplayed cards in the last 9 completed games, drawn on top of the 
	 * background graphic. 
	 * 
	 * @param canvas The Canvas object the StatsView uses
	 */
	protected void onDraw (Canvas canvas) {

			// Draw background
			canvas.drawBitmap(background, 0, 0, null);
			
			// Draw stats table background
			canvas.drawRoundRect(new RectF(screenW / 3 - 20, (int)(screenH * 0.04), screenW / 8 * 7, (int)(screenH * 0.95)), 20, 20, bluePaint);
			
			// Reset every draw because the divider at the end sets this shared Paint to 5 and the
			// next frame reuses it.
			redPaint.setStrokeWidth(1);
			
			// Draw table headers
			redPaint.setTextAlign(Paint.Align.LEFT);
			// Integer division truncates before multiplying: on a 1280-wide screen screenW / 8 * 7
			// is 1120, the panel's right edge, and the right header ends 20 pixels inside it.
			canvas.drawText("Last 9 Games",  screenW / 3, (int)(screenH * .10), redPaint);
			redPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText("Cards Left",  screenW / 8 * 7 - 20, (int)(screenH * .10), redPaint);

			// Draw list of game numbers
			canvas.drawText("1",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .23), redPaint);
			// Rows step down by 0.08 of the height from 0.23 to 0.87, nine rows; on a 720-high
			// screen row 1 sits at y 165 and row 9 at 626. Right alignment from the header is
			// still in effect.
			canvas.drawText("2",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .31), redPaint);
			canvas.drawText("3",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .39), redPaint);
			canvas.drawText("4",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .47), redPaint);
			canvas.drawText("5",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .55), redPaint);
			canvas.drawText("6",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .63), redPaint);
			canvas.drawText("7",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .71), redPaint);
			canvas.drawText("8",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .79), redPaint);
			canvas.drawText("9",  screenW / 3 + redPaint.getTextSize()* 3, (int)(screenH * .87), redPaint);

			// Draw cards remaining
			canvas.drawText(Integer.toString(stats[1]),  (screenW / 10) * 8 + 10, (int)(screenH * .23), redPaint);
			// Values share the row heights of the numbers and are right-aligned too; on a
			// 1280-wide screen their right edge is 128 * 8 + 10 = 1034.
			canvas.drawText(Integer.toString(stats[2]),  (screenW / 10) * 8 + 10, (int)(screenH * .31), redPaint);
			canvas.drawText(Integer.toString(stats[3]),  (screenW / 10) * 8 + 10, (int)(screenH * .39), redPaint);
			canvas.drawText(Integer.toString(stats[4]),  (screenW / 10) * 8 + 10, (int)(screenH * .47), redPaint);
			canvas.drawText(Integer.toString(stats[5]),  (screenW / 10) * 8 + 10, (int)(screenH * .55), redPaint);
			canvas.drawText(Integer.toString(stats[6]),  (screenW / 10) * 8 + 10, (int)(screenH * .63), redPaint);
			canvas.drawText(Integer.toString(stats[7]),  (screenW / 10) * 8 + 10, (int)(screenH * .71), redPaint);
			canvas.drawText(Integer.toString(stats[8]),  (screenW / 10) * 8 + 10, (int)(screenH * .79), redPaint);
			canvas.drawText(Integer.toString(stats[9]),  (screenW / 10) * 8 + 10, (int)(screenH * .87), redPaint);

			// Thicker stroke only for the divider; text drawing above used width 1.
			redPaint.setStrokeWidth(5);
			
			// Draw line below table headers
			canvas.drawLine(screenW / 3,  (int)(screenH * .13), screenW / 8 * 7 - 20, (int)(screenH * .13), redPaint);	
		}
	}
