package com.soldavia.clock_solitaire_free;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * HelpActivity
 * 
 * Runs and manages the app's minimalist help screen.
 *
 */
public class HelpActivity extends Activity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	/**
		* Called when the app's help page (HelpActivity) is started.<br>
		* This is inherited from the Activity class and overridden here to 
		* initiate what's displayed on the screen, remove the title bar and
		* make the screen fullscreen. 
		* 
		* @see android.app.Activity#onCreate(android.os.Bundle) onCreate
		*/
	public void onCreate (Bundle savedInstanceState) {

	// Music calls below use TitleScreenActivity.backgroundMusic, which exists only after
	// TitleScreenActivity.onCreate has run.
	super.onCreate(savedInstanceState);

	// Remove the app title and go fullscreen
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	// Must follow requestWindowFeature and precede setContentView, otherwise Android throws when
	// the feature is requested.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

	// Display the help layout
	setContentView(R.layout.helpactivity);
	
	// Set volume controls
	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	/**
		 * Called when the app's help page ({@link HelpActivity}) is paused or a 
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
		
		// Finishing whenever paused means this screen never stays on the back stack; any
		// interruption closes it.
		finish();
		}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	/**
			 * Called when the app's help page ({@link HelpActivity}) is the top-level activity 
			 * again after another activity has been paused or destroyed.<br>
			 * This is inherited from the Activity class and overridden here to 
			 * control background music, playing or pausing it depending on whether or not 
			 * the music is on or off (set in the TitleScreenActivity).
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
			
			// Exactly one branch runs, following GameActivity.musicButtonPressed; start()
			// continues a paused track from where it stopped.
			if (!GameActivity.musicButtonPressed) {
				TitleScreenActivity.backgroundMusic.pause();
				}
			if (GameActivity.musicButtonPressed) { 
				TitleScreenActivity.backgroundMusic.start();
				}
			}
	}
