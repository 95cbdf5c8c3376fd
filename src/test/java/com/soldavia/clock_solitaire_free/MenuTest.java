/*
 * Checks the title menu from a player's side. Each test starts the launcher activity through
 * Player, presses buttons by touch and follows the activity that each press starts. Button state
 * is read from pixel colours in a drawn snapshot. Music is read from the static MediaPlayer on
 * TitleScreenActivity, whose playing state has to follow the music button and each screen's pause
 * and resume. Stored results are seeded in "MyPreferences" before the stats screen opens.
 */
package com.soldavia.clock_solitaire_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The title menu and the screens it opens, driven from the launcher as a player drives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

	/**
	 * These colours are sampled 4 px inside a button's top-left corner: the first while the button
	 * is up, the second while a finger holds it down.
	 */
	private static final int BUTTON_UP = Color.rgb(0x2e, 0x7d, 0x32);
	private static final int BUTTON_DOWN = Color.rgb(0xff, 0xb3, 0x00);

	private static boolean musicPlaying() {
		return TitleScreenActivity.backgroundMusic.isPlaying();
	}

	@Test
	public void startShowsTitleButtonsAndLoopsTheMusic() throws Exception {
		Activity title = Player.launch().get();

		assertTrue(title instanceof TitleScreenActivity);
		View view = Player.screen(title);
		assertTrue(view instanceof TitleView);
		Bitmap shown = Player.draw(view);
		// Player's button constants run 0 to 3, so this loop covers all four title buttons, and
		// the screens array below is indexed by the same constants.
		for (int button = Player.PLAY; button <= Player.HELP; button++) {
			int[] at = Player.corner(view, button);
			assertEquals(BUTTON_UP, shown.getPixel(at[0] + 4, at[1] + 4));
		}
		assertTrue(musicPlaying());
		assertTrue(TitleScreenActivity.backgroundMusic.isLooping());
		ShadowMediaPlayer music = shadowOf(TitleScreenActivity.backgroundMusic);
		assertEquals(DataSource.toDataSource("android.resource://" + title.getPackageName() + "/"
				+ R.raw.heart_of_the_sea), music.getDataSource());
	}

	@Test
	public void eachButtonShowsItsDownImageAndOpensItsScreen() throws Exception {
		Activity title = Player.launch().get();
		View view = Player.screen(title);
		Class<?>[] screens = {GameActivity.class, StatsActivity.class, CreditsActivity.class, HelpActivity.class};

		for (int button = Player.PLAY; button <= Player.HELP; button++) {
			SoundPool sounds = ReflectionHelpers.getStaticField(TitleView.class, "sounds");
			// The played list is cleared on each pass, so the click check that follows refers only
			// to this button's press.
			shadowOf(sounds).clearPlayed();
			Player.press(view, button);
			int[] at = Player.corner(view, button);
			assertEquals(BUTTON_DOWN, Player.draw(view).getPixel(at[0] + 4, at[1] + 4));
			assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.button_30));
			// Lifted anywhere, the pressed button opens its screen.
			Player.touch(view, MotionEvent.ACTION_UP, 5, 5);
			assertEquals(screens[button].getName(),
					shadowOf(title).getNextStartedActivity().getComponent().getClassName());
			// After the lift, the button is drawn up again.
			assertEquals(BUTTON_UP, Player.draw(view).getPixel(at[0] + 4, at[1] + 4));
		}

		// Beside the buttons, and on a button's very edge, a touch opens nothing.
		int[] play = Player.corner(view, Player.PLAY);
		Player.tap(view, play[0] - 10, play[1] + 20);
		Player.tap(view, play[0], play[1] + 20);
		Player.tap(view, 400, 100);
		// Each earlier start was taken off the queue by getNextStartedActivity, so null shows that
		// none of these three taps started a screen.
		assertNull(shadowOf(title).getNextStartedActivity());
	}

	@Test
	public void musicButtonSwitchesTheMusicAndEveryScreenFollowsIt() throws Exception {
		ActivityController<? extends Activity> title = Player.launch();
		title.pause();
		ActivityController<GameActivity> game = Player.open(title.get(), Player.PLAY, GameActivity.class);
		View board = Player.screen(game.get());
		assertTrue(musicPlaying());
		// Samples the music button drawn in the board's top-left corner, so its on image can be
		// compared later.
		int on = Player.draw(board).getPixel(25, 25);

		// A tap inside the same button switches the music off and clears the flag.
		Player.tap(board, 30, 30);
		assertFalse(GameActivity.musicButtonPressed);
		assertFalse(musicPlaying());
		assertTrue(on != Player.draw(board).getPixel(25, 25));
		// The off state holds across the game's pause and resume, the title's return and the
		// opening of the help screen.
		game.pause().resume();
		assertFalse(musicPlaying());
		game.pause();
		title.resume();
		assertFalse(musicPlaying());
		title.pause();
		Player.open(title.get(), Player.HELP, HelpActivity.class);
		assertFalse(musicPlaying());

		// The second tap goes to the same board view. It restores the flag, the music and the
		// original button image.
		Player.tap(board, 30, 30);
		assertTrue(GameActivity.musicButtonPressed);
		assertTrue(musicPlaying());
		assertEquals(on, Player.draw(board).getPixel(25, 25));
	}

	@Test
	public void statsShowTheLastNineResultsNewestFirst() throws Exception {
		ActivityController<? extends Activity> title = Player.launch();
		// Only slots 1, 2 and 9 are written; the slots left unwritten are read as 0.
		title.get().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
				.putInt("stats[1]", 7).putInt("stats[2]", 12).putInt("stats[9]", 30).commit();

		Player.open(title.get(), Player.STATS, StatsActivity.class);

		// Slot 0 is not compared; indices 1 to 9 hold the nine results, newest first.
		assertArrayEquals(new int[] {7, 12, 0, 0, 0, 0, 0, 0, 30}, Arrays.copyOfRange(StatsView.stats, 1, 10));
	}

	@Test
	public void helpShowsTheRules() throws Exception {
		Activity help = Player.open(Player.launch().get(), Player.HELP, HelpActivity.class).get();

		String rules = ((TextView) Player.screen(help)).getText().toString();
		assertTrue(rules.contains("kings in the centre"));
		assertTrue(rules.contains("five cards are left"));
	}

	@Test
	public void creditsShowTheAppName() throws Exception {
		Activity credits = Player.open(Player.launch().get(), Player.CREDITS, CreditsActivity.class).get();

		// The credits text must equal the app's launcher label.
		assertEquals(credits.getApplicationInfo().loadLabel(credits.getPackageManager()).toString(),
				((TextView) Player.screen(credits)).getText().toString());
	}

	@Test
	public void helpCreditsAndStatsCloseWhenPausedAndTheMusicFollows() throws Exception {
		ActivityController<? extends Activity> title = Player.launch();
		int[] buttons = {Player.HELP, Player.CREDITS, Player.STATS};
		Class<?>[] screens = {HelpActivity.class, CreditsActivity.class, StatsActivity.class};

		for (int i = 0; i < buttons.length; i++) {
			// Each pass pauses the title, which stops the music, and opens one screen, which
			// starts it again. Pausing that screen finishes it and stops the music, and resuming
			// the title restarts it.
			title.pause();
			assertFalse(musicPlaying());
			ActivityController<? extends Activity> screen = Player.open(title.get(), buttons[i],
					screens[i].asSubclass(Activity.class));
			assertTrue(musicPlaying());
			screen.pause();
			assertTrue(screen.get().isFinishing());
			assertFalse(musicPlaying());
			title.resume();
			assertTrue(musicPlaying());
		}
	}
}
