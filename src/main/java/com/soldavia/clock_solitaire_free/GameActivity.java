package com.soldavia.clock_solitaire_free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * GameActivity
 * 
 * Runs and manages the game proper and sets up the {@link GameView} used for it.
 *
 */
public class GameActivity extends Activity {

	/**
	 * Must match the name used in StatsActivity and TitleScreenActivity so all of them share one
	 * preferences file.
	 */
	public static final String PREFERENCES_NAME = "MyPreferences";
	/**
	 * App-wide music switch read by every activity's onResume; true means music plays, and it
	 * begins as true.
	 */
	public static boolean musicButtonPressed = true;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	/**
		* Called when the app's gameplay section (GameActivity) is started.<br>
		* This is inherited from the Activity class and overridden here to 
		* set up and initialize the GameView and what's displayed on the game screen, 
		* remove the title bar and make the screen fullscreen. 
		* 
		* @see android.app.Activity#onCreate(android.os.Bundle) onCreate
		*/
	public void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		GameView gameView = new GameView(this);
		
		// Remove the app title and go fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// GameView is built before the window features are requested, which is allowed; only
		// setContentView has to come after requestWindowFeature.
		setContentView (gameView);

		// Set volume controls
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	/**
		 * Called when the app's gameplay section ({@link GameActivity}) is paused or a 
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
		
		// Unlike the help, credits and stats screens, this does not finish on pause, so the game
		// survives an interruption.
		super.onPause();
		
		// Pause the music
		TitleScreenActivity.backgroundMusic.pause();
		}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	/**
		 * Called when the app's gameplay section ({@link GameActivity}) is destroyed<br>
		 * This is inherited from the Activity class and overridden here to 
		 * update the list of the last 9 games' remaining cards 
		 * if the game was completed.  
		 * 
		 * @see android.app.Activity#onDestroy()
		 */
	@Override
		protected void onDestroy () {
		
	super.onDestroy();
	
	// A result is recorded only when gameCompleted is set; otherwise the stored history is left as
	// it is.
	if (GameView.gameCompleted) {
		// Add game statistics from last game to local storage
		SharedPreferences scoreboard = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = scoreboard.edit();

		// Move everything down an item in stats array and add last game's stats
		scoreEditor.putInt("stats[1]", GameView.previousScore);
		// Each getInt reads the committed value, not the editor's pending puts, so every slot
		// receives its old neighbour whatever the put order. E.g. stored 5, 8, 2 with
		// previousScore 3 become 3, 5, 8; the old stats[9] drops off, and a missing key reads as
		// 0.
		scoreEditor.putInt("stats[2]", scoreboard.getInt("stats[1]",0));
		scoreEditor.putInt("stats[3]", scoreboard.getInt("stats[2]",0));
		scoreEditor.putInt("stats[4]", scoreboard.getInt("stats[3]",0));
		scoreEditor.putInt("stats[5]", scoreboard.getInt("stats[4]",0));
		scoreEditor.putInt("stats[6]", scoreboard.getInt("stats[5]",0));
		scoreEditor.putInt("stats[7]", scoreboard.getInt("stats[6]",0));
		scoreEditor.putInt("stats[8]", scoreboard.getInt("stats[7]",0));
		scoreEditor.putInt("stats[9]", scoreboard.getInt("stats[8]",0));
		// commit() writes synchronously, so the shifted list is stored before this method returns.
		scoreEditor.commit();
		
		// Cleared so a later destroy without a newly finished game does not record the same result
		// twice.
		GameView.gameCompleted = false;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	/**
			 * Called when the app's gameplay section ({@link GameActivity}) is the top-level 
			 * activity again after another activity has been paused or destroyed.<br>
			 * This is inherited from the Activity class and overridden here to 
			 * control background music, playing or pausing it depending on whether or not 
			 * the music is on or off (set in the {@link TitleScreenActivity}).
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
			
			if (musicButtonPressed) {
				TitleScreenActivity.backgroundMusic.start();
				}
			if (!musicButtonPressed) {
				TitleScreenActivity.backgroundMusic.pause();
				}
			}
}
