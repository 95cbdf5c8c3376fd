/*
 * A custom View draws a title screen with a scaled background and four image buttons (play, stats,
 * credits, help), each having an up and a down image. The constructor decodes the bitmaps and
 * loads a click sound into a static SoundPool. onSizeChanged scales every bitmap to the view size
 * and must run before drawing or touch handling, since the screen and button sizes start at zero.
 * onDraw and onTouchEvent repeat the same position formulas, so a button's drawn rectangle and its
 * hit area stay equal only if both are edited together. A touch down inside a button sets its
 * pressed flag and plays the sound, and the next touch up starts that button's activity and clears
 * the flag.
 */
package com.soldavia.clock_solitaire_free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

public class TitleView extends View{
	private Context myContext;
	private static SoundPool sounds;
	private static int buttonSound;
	
	private int screenW;
	private int screenH;
	private int scaledButtonW;
	private int scaledButtonH;
	private int spacing;
	
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP; while set, onDraw shows the button's down image
	 * instead of its up image.
	 */
	private boolean playButtonPressed;
	private boolean creditsButtonPressed;
	private boolean helpButtonPressed;
	private boolean statsButtonPressed;

	private Bitmap background;
	private Bitmap playButtonUp;
	private Bitmap playButtonDown;
	private Bitmap creditsButtonUp;
	private Bitmap creditsButtonDown;
	private Bitmap helpButtonUp;
	private Bitmap helpButtonDown;
	private Bitmap statsButtonUp;
	private Bitmap statsButtonDown;
	
	public TitleView(Context context){
		super(context);
		this.myContext = context;
		
		background = BitmapFactory.decodeResource(getResources(), R.drawable.titlescreen_background);
		playButtonUp = BitmapFactory.decodeResource(getResources(), R.drawable.play_button_up);
		playButtonDown = BitmapFactory.decodeResource(getResources(), R.drawable.play_button_down);
		creditsButtonUp = BitmapFactory.decodeResource(getResources(), R.drawable.credits_button_up);
		creditsButtonDown = BitmapFactory.decodeResource(getResources(), R.drawable.credits_button_down);
		helpButtonUp = BitmapFactory.decodeResource(getResources(), R.drawable.help_button_up);
		helpButtonDown = BitmapFactory.decodeResource(getResources(), R.drawable.help_button_down);
		statsButtonUp = BitmapFactory.decodeResource(getResources(), R.drawable.stats_button_up);
		statsButtonDown = BitmapFactory.decodeResource(getResources(), R.drawable.stats_button_down);

		
		// The pool is static, so each new TitleView releases and replaces the pool and sound id shared
		// by all instances. It allows at most 10 simultaneous streams.
		if (sounds != null) sounds.release();
		sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		buttonSound = sounds.load(myContext, R.raw.button_30, 1);
	}
	
	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight){
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		this.screenW = width;
		this.screenH = height;
		// Button size follows the view width, keeping a fixed aspect ratio: for a width of 1080,
		// 1080 / 4.5 = 240 and 240 / 3.27 = 73.39, truncated to 73, so each button is 240 by 73.
		scaledButtonW = (int) (screenW / 4.5);
		scaledButtonH = (int) (scaledButtonW / 3.27);
		
		// Each call replaces the field with a scaled copy, so a later size change scales the
		// previous result, not the decoded resource.
		background = Bitmap.createScaledBitmap(background, screenW, screenH, true);
		playButtonUp = Bitmap.createScaledBitmap(playButtonUp, scaledButtonW, scaledButtonH, true);
		playButtonDown = Bitmap.createScaledBitmap(playButtonDown, scaledButtonW, scaledButtonH, true);
		creditsButtonUp = Bitmap.createScaledBitmap(creditsButtonUp, scaledButtonW, scaledButtonH, true);
		creditsButtonDown = Bitmap.createScaledBitmap(creditsButtonDown, scaledButtonW, scaledButtonH, true);
		helpButtonUp = Bitmap.createScaledBitmap(helpButtonUp, scaledButtonW, scaledButtonH, true);
		helpButtonDown = Bitmap.createScaledBitmap(helpButtonDown, scaledButtonW, scaledButtonH, true);
		statsButtonUp = Bitmap.createScaledBitmap(statsButtonUp, scaledButtonW, scaledButtonH, true);
		statsButtonDown = Bitmap.createScaledBitmap(statsButtonDown, scaledButtonW, scaledButtonH, true);
		// Horizontal offset that pushes the stats button left and the help button right of their
		// quarter-width centres: for width 1080 it is (270 - 240) * 2 = 60.
		spacing = ((screenW / 4) - playButtonUp.getWidth()) * 2;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		canvas.drawBitmap(background, 0, 0, null);
		if(!playButtonPressed){
			// Play sits alone, centred horizontally, with its top at 65% of the height: for width
			// 1080, x = 540 - 120 = 420.
			canvas.drawBitmap(playButtonUp, screenW / 2 - playButtonUp.getWidth() / 2, (int) (screenH * .65), null);
		}else{
			canvas.drawBitmap(playButtonDown, screenW / 2 - playButtonUp.getWidth() / 2, (int) (screenH * .65), null);
		}
		if(!statsButtonPressed){
			// Stats is centred on the first quarter line, then shifted left by spacing: 270 - 120
			// - 60 = 90 for width 1080.
			canvas.drawBitmap(statsButtonUp, (screenW / 4 - statsButtonUp.getWidth() / 2) - spacing, (int) (screenH * .83), null);
		}else{
			canvas.drawBitmap(statsButtonDown, (screenW / 4 - statsButtonUp.getWidth() / 2) - spacing, (int) (screenH * .83), null);
		}
		if(!creditsButtonPressed){
			canvas.drawBitmap(creditsButtonUp, (screenW / 2 - creditsButtonUp.getWidth() / 2), (int) (screenH * .83), null);
		}else{
			canvas.drawBitmap(creditsButtonDown, (screenW / 2 - creditsButtonUp.getWidth() / 2), (int) (screenH * .83), null);
		}
		if(!helpButtonPressed){
			// Help is centred on the three-quarter line and shifted right by spacing; it takes the
			// credits width, which equals every other button width after scaling: 810 - 120 + 60 =
			// 750 for width 1080.
			canvas.drawBitmap(helpButtonUp, (screenW / 4 * 3 - creditsButtonUp.getWidth() / 2) + spacing, (int) (screenH * .83), null);
		}else{
			canvas.drawBitmap(helpButtonDown, (screenW / 4 * 3 - creditsButtonUp.getWidth() / 2) + spacing, (int) (screenH * .83), null);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		int eventaction = event.getAction();
		int X = (int)event.getX();
		int Y = (int)event.getY();

		switch (eventaction){
		case MotionEvent.ACTION_DOWN:
			// Hit tests use strict comparisons, so a touch exactly on a button's edge does not
			// press it.
			if(X > screenW / 2 - playButtonUp.getWidth() / 2 && X < screenW / 2  - playButtonUp.getWidth() / 2 + playButtonUp.getWidth() &&
					Y > (int) (screenH * .65) && Y < (int) (screenH * .65) + playButtonUp.getHeight()){
				playButtonPressed = true;
				sounds.play(buttonSound, 1, 1, 1, 0, 1);
			}
			if(X > (screenW / 4 - statsButtonUp.getWidth() / 2) - spacing && X < (screenW / 4 - statsButtonUp.getWidth() / 2) - spacing + statsButtonUp.getWidth() &&
					Y > (int) (screenH * .83) && Y < (int) (screenH * .83) + statsButtonUp.getHeight()){
				statsButtonPressed = true;
				sounds.play(buttonSound, 1, 1, 1, 0, 1);
			}
			if(X > (screenW / 2 - creditsButtonUp.getWidth() / 2) && X < (screenW / 2 - creditsButtonUp.getWidth() / 2) + creditsButtonUp.getWidth() &&
					Y > (int) (screenH * .83) && Y < (int) (screenH * .83) + creditsButtonUp.getHeight()){
				creditsButtonPressed = true;
				sounds.play(buttonSound, 1, 1, 1, 0, 1);
			}
			if(X > ((screenW / 4 * 3) - creditsButtonUp.getWidth() / 2) + spacing && X < ((screenW / 4 * 3) - creditsButtonUp.getWidth() / 2) + spacing + helpButtonUp.getWidth() &&
					Y > (int) (screenH * .83) && Y < (int) (screenH * .83) + helpButtonUp.getHeight()){
				helpButtonPressed = true;
				sounds.play(buttonSound, 1, 1, 1, 0, 1);
			}
			break;

		case MotionEvent.ACTION_UP:
			// Any flag still set launches its activity wherever the finger lifts; other actions
			// such as moves match no case and change nothing.
			if(playButtonPressed){
				//start the game
				Intent gameIntent = new Intent(myContext, GameActivity.class);
				myContext.startActivity(gameIntent);
				playButtonPressed = false;
			}
			if(creditsButtonPressed){
				//go to credits menu
				Intent creditIntent = new Intent(myContext, CreditsActivity.class);
				myContext.startActivity(creditIntent);
				creditsButtonPressed = false;
			}
			if(helpButtonPressed){
				//go to help menu
				Intent helpIntent = new Intent(myContext, HelpActivity.class);
				myContext.startActivity(helpIntent);
				helpButtonPressed = false;
			}
			if(statsButtonPressed){
				//go to stats menu
				Intent statsIntent = new Intent(myContext, StatsActivity.class);
				myContext.startActivity(statsIntent);
				statsButtonPressed = false;
			}
			break;
			
		}
		// Redrawing after every event shows the changed up or down images; returning true keeps
		// the view receiving the rest of the gesture, including the ACTION_UP.
		invalidate();
		return true;
	}
}
