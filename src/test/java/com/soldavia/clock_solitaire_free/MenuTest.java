package com.soldavia.clock_solitaire_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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

/** The title menu and the screens it opens, driven from the launcher as a player drives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

	private static final int PLAY = 0, STATS = 1, CREDITS = 2, HELP = 3;
	private static final int BUTTON_UP = Color.rgb(0x2e, 0x7d, 0x32);
	private static final int BUTTON_DOWN = Color.rgb(0xff, 0xb3, 0x00);

	/** Top-left corner of a title button, where TitleView draws it. */
	private static int[] corner(View title, int button) {
		int w = title.getWidth(), h = title.getHeight();
		int buttonW = (int) (w / 4.5), spacing = (w / 4 - buttonW) * 2;
		int[] left = {w / 2 - buttonW / 2, w / 4 - buttonW / 2 - spacing, w / 2 - buttonW / 2,
				w / 4 * 3 - buttonW / 2 + spacing};
		return new int[] {left[button], (int) (h * (button == PLAY ? .65 : .83))};
	}

	/** Puts a finger down in the middle of a title button. */
	private static void press(View title, int button) {
		int[] at = corner(title, button);
		Player.touch(title, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 20);
	}

	private static <T extends Activity> ActivityController<T> open(Activity title, int button, Class<T> screen) {
		press(Player.screen(title), button);
		Player.touch(Player.screen(title), MotionEvent.ACTION_UP, 0, 0);
		return Player.follow(title, screen);
	}

	private static boolean musicPlaying() {
		return TitleScreenActivity.backgroundMusic.isPlaying();
	}

	@Test
	public void startShowsTitleButtonsAndLoopsTheMusic() throws Exception {
		Activity title = Player.launch().get();

		assertTrue(title instanceof TitleScreenActivity);
		View view = Player.screen(title);
		assertTrue(view instanceof TitleView);
		for (int button = PLAY; button <= HELP; button++) {
			int[] at = corner(view, button);
			assertEquals(BUTTON_UP, Player.draw(view).getPixel(at[0] + 4, at[1] + 4));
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

		for (int button = PLAY; button <= HELP; button++) {
			SoundPool sounds = ReflectionHelpers.getStaticField(TitleView.class, "sounds");
			shadowOf(sounds).clearPlayed();
			press(view, button);
			int[] at = corner(view, button);
			assertEquals(BUTTON_DOWN, Player.draw(view).getPixel(at[0] + 4, at[1] + 4));
			assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.button_30));
			// Lifted anywhere, the pressed button opens its screen.
			Player.touch(view, MotionEvent.ACTION_UP, 5, 5);
			assertEquals(screens[button].getName(),
					shadowOf(title).getNextStartedActivity().getComponent().getClassName());
			assertEquals(BUTTON_UP, Player.draw(view).getPixel(at[0] + 4, at[1] + 4));
		}

		// Beside the buttons, and on a button's very edge, a touch opens nothing.
		int[] play = corner(view, PLAY);
		Player.tap(view, play[0] - 10, play[1] + 20);
		Player.tap(view, play[0], play[1] + 20);
		Player.tap(view, 400, 100);
		assertNull(shadowOf(title).getNextStartedActivity());
	}

	@Test
	public void musicButtonSwitchesTheMusicAndEveryScreenFollowsIt() throws Exception {
		ActivityController<? extends Activity> title = Player.launch();
		title.pause();
		ActivityController<GameActivity> game = open(title.get(), PLAY, GameActivity.class);
		View board = Player.screen(game.get());
		assertTrue(musicPlaying());
		int on = Player.draw(board).getPixel(25, 25);

		Player.tap(board, 30, 30);
		assertFalse(GameActivity.musicButtonPressed);
		assertFalse(musicPlaying());
		assertTrue(on != Player.draw(board).getPixel(25, 25));
		game.pause().resume();
		assertFalse(musicPlaying());
		game.pause();
		title.resume();
		assertFalse(musicPlaying());
		title.pause();
		open(title.get(), HELP, HelpActivity.class);
		assertFalse(musicPlaying());

		Player.tap(board, 30, 30);
		assertTrue(GameActivity.musicButtonPressed);
		assertTrue(musicPlaying());
		assertEquals(on, Player.draw(board).getPixel(25, 25));
	}

	@Test
	public void statsShowTheLastNineResultsNewestFirst() throws Exception {
		ActivityController<? extends Activity> title = Player.launch();
		title.get().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
				.putInt("stats[1]", 7).putInt("stats[2]", 12).putInt("stats[9]", 30).commit();

		open(title.get(), STATS, StatsActivity.class);

		assertTrue(Player.screen(title.get()) instanceof TitleView);
		int[] shown = new int[10];
		System.arraycopy(StatsView.stats, 1, shown, 1, 9);
		assertEquals(java.util.Arrays.toString(new int[] {0, 7, 12, 0, 0, 0, 0, 0, 0, 30}),
				java.util.Arrays.toString(shown));
	}

	@Test
	public void helpShowsTheRules() throws Exception {
		Activity help = open(Player.launch().get(), HELP, HelpActivity.class).get();

		String rules = ((TextView) Player.screen(help)).getText().toString();
		assertTrue(rules.contains("kings in the centre"));
		assertTrue(rules.contains("five cards are left"));
	}

	@Test
	public void creditsShowTheAppName() throws Exception {
		Activity credits = open(Player.launch().get(), CREDITS, CreditsActivity.class).get();

		assertEquals(credits.getApplicationInfo().loadLabel(credits.getPackageManager()).toString(),
				((TextView) Player.screen(credits)).getText().toString());
	}

	@Test
	public void helpCreditsAndStatsCloseWhenPausedAndTheMusicFollows() throws Exception {
		ActivityController<? extends Activity> title = Player.launch();
		int[] buttons = {HELP, CREDITS, STATS};
		Class<?>[] screens = {HelpActivity.class, CreditsActivity.class, StatsActivity.class};

		for (int i = 0; i < buttons.length; i++) {
			title.pause();
			assertFalse(musicPlaying());
			ActivityController<? extends Activity> screen = open(title.get(), buttons[i],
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
