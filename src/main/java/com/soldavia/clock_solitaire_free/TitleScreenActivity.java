package com.soldavia.clock_solitaire_free;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

/**
 * TitleScreenActivity
 * 
 * Runs and manages the game's main menu. 
 * 
 * @see GameActivity
 * @see StatsActivity
 * @see HelpActivity
 * @see CreditsActivity 
 *
 */
public class TitleScreenActivity extends Activity {

	public static final String PREFERENCES_NAME = "MyPreferences";
	/**
	 * Single player shared by every activity; it is created in onCreate and released in onDestroy
	 * here, so the others may use it only while this activity exists.
	 */
	public static MediaPlayer backgroundMusic;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	/**
		* Called when the app's title screen (TitleScreenActivity) is started.<br>
		* This is inherited from the Activity class and overridden here to 
		* set up and initialize the TitleView and what's displayed on the title screen, 
		* remove the title bar and make the screen fullscreen. 
		* 
		* @see android.app.Activity#onCreate(android.os.Bundle) onCreate
		*/
	@Override
	public void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		TitleView titleView = new TitleView(this);
		
		// Remove the app title and go fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(titleView);
		
		// Set volume controls
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Setting up and starting the background music
		backgroundMusic = new MediaPlayer();
        try {
             backgroundMusic.prepare();
         } catch (IllegalStateException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }	
		backgroundMusic.release();
		// create returns a player already prepared with the raw resource, so start can follow at
		// once; looping keeps the track going across screens.
		backgroundMusic = MediaPlayer.create(this, R.raw.heart_of_the_sea);
        backgroundMusic.setLooping(true);
        // Starts unconditionally; onResume, which follows onCreate, pauses it again if the music
        // switch is off.
        backgroundMusic.start();
        backgroundMusic.setVolume(1.0f, 1.0f);
		}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	/**
		 * Called when the app's title screen ({@link TitleScreenActivity}) is paused or a 
		 * higher-up activity has been called. <br>
		 * This is inherited from the {@link Activity} class and overridden here to 
		 * pause the background music. 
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
			
			// Pauses but does not finish, so this screen stays beneath the others and its onResume
			// reapplies the music switch on return.
			backgroundMusic.pause();
			}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	/**
			 * Called when the app's title screen ({@link TitleScreenActivity}) is the top-level 
			 * activity again after another activity has been paused or destroyed.<br>
			 * This is inherited from the Activity class and overridden here to 
			 * control background music, playing or pausing it depending on whether or not 
			 * the music is on or off ({@link GameActivity#musicButtonPressed}).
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
			
			if (!GameActivity.musicButtonPressed) {
				backgroundMusic.pause();
				}
			if (GameActivity.musicButtonPressed) { 
				backgroundMusic.start();
				}
			}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
		protected void onDestroy () {
		
	super.onDestroy();
	
	// Frees the shared player; no activity may call pause or start on it after this.
	backgroundMusic.release();
	}
}
