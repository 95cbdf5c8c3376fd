package com.soldavia.clock_solitaire_free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * StatsActivity
 * 
 * Passes data into a {@link StatsView} to display and manages the app's minimalist statistics screen. 
 * 
 * @see StatsView
 *
 */
public class StatsActivity extends Activity {
	
	/**
	 * Must equal GameActivity.PREFERENCES_NAME, where the results are written.
	 */
	public static final String PREFERENCES_NAME = "MyPreferences";
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	/**
		* Called when the app's stats page (StatsActivity) is started.<br>
		* This is inherited from the Activity class and overridden here to 
		* set up and initialize what's displayed on the stats screen, 
		* remove the title bar and make the screen fullscreen. 
		* 
		* @see android.app.Activity#onCreate(android.os.Bundle) onCreate
		*/
	public void onCreate (Bundle savedInstanceState) {

	// Music calls below rely on TitleScreenActivity.backgroundMusic, which is created only in
	// TitleScreenActivity.onCreate.
	super.onCreate(savedInstanceState);

	// Set up layout to display past game results
	StatsView statsView = new StatsView(this);
	
	// Remove the app title and go fullscreen
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	// requestWindowFeature above has to run before setContentView below, or Android throws.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	// Display the stats layout
	setContentView(statsView);
	
	// Set volume controls
	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	/**
			 * Called when the app's stats page ({@link StatsActivity}) is paused or a 
			 * higher-up activity has been called. <br>
			 * This is inherited from the {@link Activity} class and overridden here to 
			 * pause the background music and end the activity. 
			 * 
			 * @see android.app.Activity#onPause()	
			 * @see TitleScreenActivity#onPause() TitleScreenActivity.onPause
			 * @see GameActivity#onPause() GameActivity.onPause
			 * @see StatsActivity#onPause() StatsActivity.onPause
			 * @see HelpActivity#onPause() HelpActivity.onPause
			 * @see CreditsActivity#onPause() CreditsActivity.onPause
			 */
	protected void onPause () {
			
	super.onPause();
	
	TitleScreenActivity.backgroundMusic.pause();
	
	// Finishing on every pause keeps this screen off the back stack, so it is rebuilt and reloaded
	// on each visit.
	finish();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	/**
				 * Called when the app's stats page ({@link StatsActivity}) is the top-level activity 
				 * again after another activity has been paused or destroyed.<br>
				 * This is inherited from the Activity class and overridden here to 
				 * get the previously stored statistics data, 
				 * control the background music, playing or pausing it depending on whether or not the 
				 * music is on or off (set in the {@link TitleScreenActivity}).
				 * 
				 * @see android.app.Activity#onResume()	
				 * @see TitleScreenActivity#onResume() TitleScreenActivity.onResume
				 * @see GameActivity#onResume() GameActivity.onResume
				 * @see StatsActivity#onResume() StatsActivity.onResume
				 * @see HelpActivity#onResume() HelpActivity.onResume
				 * @see CreditsActivity#onResume() CreditsActivity.onResume
				 */
	protected void onResume () {
				
		super.onResume();
		
		// Runs before the view's first draw and fills StatsView's static array. Keys must match
		// the "stats[n]" names GameActivity writes; slot 0 is never used, and a key never written
		// reads as 0, so a fresh install shows nine zeros.
		SharedPreferences scoreboard = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		
		// Get game statistics from local storage
		StatsView.stats[1] = scoreboard.getInt("stats[1]",0);
		StatsView.stats[2] = scoreboard.getInt("stats[2]",0);
		StatsView.stats[3] = scoreboard.getInt("stats[3]",0);
		StatsView.stats[4] = scoreboard.getInt("stats[4]",0);
		StatsView.stats[5] = scoreboard.getInt("stats[5]",0);
		StatsView.stats[6] = scoreboard.getInt("stats[6]",0);
		StatsView.stats[7] = scoreboard.getInt("stats[7]",0);
		StatsView.stats[8] = scoreboard.getInt("stats[8]",0);
		StatsView.stats[9] = scoreboard.getInt("stats[9]",0);
		
		
		// One branch runs, following the app-wide switch GameActivity.musicButtonPressed.
		if (!GameActivity.musicButtonPressed) {
			TitleScreenActivity.backgroundMusic.pause();
			}
		if (GameActivity.musicButtonPressed) { 
			TitleScreenActivity.backgroundMusic.start();
			}
		}
	}
