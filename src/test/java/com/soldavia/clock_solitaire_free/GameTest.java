/*
 * Checks play on the game board by reading what it draws rather than its fields. Each test starts
 * from the title screen, opens the board through the Play button and finds cards from the board's
 * size: it computes where a row sits, then matches the bitmap drawn there against every card face.
 * Moves are made with touch drags. Results are checked through the SharedPreferences file that the
 * game writes and the stats screen reads, and sounds through the static SoundPool that GameView
 * plays.
 */
package com.soldavia.clock_solitaire_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The game, started from the title screen's Play button and played by touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {

	/** Where GameView puts rows 1 to 13, as fractions of its width and height. */
	private static final double[][] ROWS = {{}, {0.342, 0.09}, {0.437, 0.23}, {0.465, 0.405},
			{0.437, 0.58}, {0.342, 0.72}, {0.244, 0.77}, {0.145, 0.72}, {0.050, 0.58},
			{0.020, 0.405}, {0.050, 0.23}, {0.145, 0.09}, {0.244, 0.04}, {0.244, 0.4}};
	/** The side of its row on which each row's end card lies, in card widths and heights. */
	private static final int[][] END = {{}, {0, 1}, {1, 0}, {1, 0}, {1, 0}, {0, -1}, {0, -1},
			{0, -1}, {-1, 0}, {-1, 0}, {-1, 0}, {0, 1}, {0, 1}, {-1, 0}};
	/**
	 * Shown once no move is left, so this text is what ends the play-through loop in the
	 * finished-game test.
	 */
	private static final String NEW_GAME = "Press the back key to start a new game";

	private ActivityController<? extends Activity> title;
	private ActivityController<GameActivity> game;
	private View board;
	private SoundPool sounds;
	private SharedPreferences results;

	@Before
	public void playFromTheTitleScreen() throws Exception {
		title = Player.launch();
		results = title.get().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		title.pause();
		game = Player.open(title.get(), Player.PLAY, GameActivity.class);
		board = Player.screen(game.get());
		sounds = ReflectionHelpers.getStaticField(GameView.class, "sounds");
	}

	/**
	 * Integer division, so an 800-pixel-wide board gives 53-pixel cards; cardH then truncates 53 ×
	 * 1.4 = 74.2 to 74.
	 */
	private int cardW() {
		return board.getWidth() / 15;
	}

	private int cardH() {
		return (int) (cardW() * 1.4);
	}

	/** Centre of the card over which a row takes the cards dropped on it. */
	private float[] row(int row) {
		// For row 1 on an 800-pixel board: 53 + 800 × 0.342 = 326.6. Its end column is 0, not
		// negative, so 15 px are added at density 1, giving 341.6, and the centre lies at 341.6 +
		// 26.5 = 368.1.
		float x = cardW() + (float) (board.getWidth() * ROWS[row][0]);
		if (END[row][0] >= 0) {
			x += 3 * 5 * board.getResources().getDisplayMetrics().density;
		}
		return new float[] {x + cardW() / 2f, (float) (board.getHeight() * ROWS[row][1]) + cardH() / 2f};
	}

	/** Centre of a row's end card, the one that is lifted to play it. */
	private float[] end(int row) {
		float[] at = row(row);
		// Row 13's END is {-1, 0}, so its end card lies one card width to the left of the row's
		// centre, at the same height.
		return new float[] {at[0] + END[row][0] * cardW(), at[1] + END[row][1] * cardH()};
	}

	/** Reads the card shown at a point by its face: its id, such as 305, or 0 where none shows. */
	private int card(float[] at) {
		Bitmap shown = new Player.Look(board).at(at[0], at[1]);
		// Ids with no drawable by that name get 0 from getIdentifier and are skipped. A point
		// where no bitmap is drawn skips the loop and reads as 0.
		for (int id = 101; shown != null && id <= 416; id++) {
			int face = board.getResources().getIdentifier("card" + id, "drawable", board.getContext().getPackageName());
			if (face != 0 && shown.sameAs(scaled(face, cardW(), cardH()))) {
				return id;
			}
		}
		return 0;
	}

	/** A drawable scaled as GameView scales it. */
	private Bitmap scaled(int drawable, int width, int height) {
		// Filtering is off here, since sameAs needs the pixels to match the drawn card exactly.
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(board.getResources(), drawable), width, height, false);
	}

	private List<String> texts() {
		return new Player.Look(board).texts;
	}

	/** Lifts a row's end card, drags it and lets it go over a point. */
	private void drag(int from, float[] to) {
		// Down, move and up are all needed: the card is lifted on down, follows the finger on move
		// and is placed or returned on up.
		float[] at = end(from);
		Player.touch(board, MotionEvent.ACTION_DOWN, at[0], at[1]);
		Player.touch(board, MotionEvent.ACTION_MOVE, to[0], to[1]);
		Player.touch(board, MotionEvent.ACTION_UP, to[0], to[1]);
	}

	private boolean played(int sound) {
		return shadowOf(sounds).wasResourcePlayed(sound);
	}

	@Test
	public void newGameDealsTheDeckWithNoKingToPlayFirst() {
		assertTrue(texts().contains("Cards left to play: 52"));
		assertTrue(played(R.raw.shuffling_cards_sound));
		// Row 13 holds the first card to play. It must be an ordinary card below the 415 slot id
		// and must not be a king.
		int first = card(end(13));
		assertTrue(first > 100 && first < 415 && first % 100 != 13);
		for (int row = 1; row <= 12; row++) {
			assertEquals(415, card(row(row)));
			assertEquals(416, card(end(row)));
		}
	}

	@Test
	public void aCardGoesOnlyIntoTheRowOfItsRank() {
		int played = card(end(13));
		int rank = played % 100;

		for (int row = 1; row <= 13; row++) {
			// A drop on any other row is refused: the count stays at 52 and the card stays on row
			// 13.
			if (row != rank) {
				drag(13, row(row));
				assertTrue(texts().contains("Cards left to play: 52"));
				assertEquals(played, card(end(13)));
			}
		}
		// Dropped near the top-right corner, away from every row, the card also goes back.
		drag(13, new float[] {board.getWidth() - 50, 50});
		assertTrue(texts().contains("Cards left to play: 52"));
		assertEquals(played, card(end(13)));
		assertFalse(played(R.raw.card_flap_sound));

		// Only now does the flap sound play and the count fall. Row 13 shows nothing, the card
		// lies over its row, and that row's end card becomes the next card to play.
		drag(13, row(rank));
		assertTrue(texts().contains("Cards left to play: 51"));
		assertTrue(played(R.raw.card_flap_sound));
		assertEquals(0, card(end(13)));
		assertEquals(played, card(row(rank)));
		int next = card(end(rank));
		assertTrue(next > 100 && next < 415);
		drag(rank, row(next % 100));
		assertTrue(texts().contains("Cards left to play: 50"));
	}

	@Test
	public void aFinishedGameIsRecordedAsTheNewestResult() {
		results.edit().putInt("stats[1]", 9).commit();
		int from = 13;
		int left = 52;
		// Each move takes the end card of the row just played into and drops it on the row of its
		// rank, until the game-over text shows.
		while (!texts().contains(NEW_GAME) && left > 0) {
			int next = card(end(from)) % 100;
			drag(from, row(next));
			assertTrue(texts().contains("Cards left to play: " + --left));
			from = next;
		}
		List<String> end = texts();
		assertTrue(end.contains(NEW_GAME));
		assertTrue(played(R.raw.bell_5));
		// Exactly 5 left marks the free version's stop; after that, a further drag leaves the
		// count at 5.
		if (left == 5) {
			// This free version stops here: no card can be lifted any more.
			assertTrue(end.toString().contains("End of FREE version"));
			drag(from, row(card(end(from)) % 100));
			assertTrue(texts().contains("Cards left to play: 5"));
		} else {
			assertTrue(left > 5);
			// Samples a point inside where the losing banner is drawn. The banner is a third of
			// the board wide and a quarter of that high.
			Bitmap banner = new Player.Look(board).at(board.getWidth() / 5 * 4, board.getHeight() / 8 * 5.5f + 5);
			assertTrue(banner.sameAs(scaled(R.drawable.you_lose, board.getWidth() / 3, board.getWidth() / 3 / 4)));
		}

		game.get().onBackPressed();
		assertTrue(game.get().isFinishing());
		game.pause().stop().destroy();
		// The finished game's count becomes stats[1], and the earlier 9 moves down to stats[2].
		assertEquals(left, results.getInt("stats[1]", -1));
		assertEquals(9, results.getInt("stats[2]", -1));

		title.resume();
		Player.open(title.get(), Player.STATS, StatsActivity.class);
		// The stats screen reads the same two values back from the preferences.
		assertEquals(left, StatsView.stats[1]);
		assertEquals(9, StatsView.stats[2]);
	}

	@Test
	public void anUnfinishedGameRecordsNothing() {
		results.edit().putInt("stats[1]", 9).commit();
		int rank = card(end(13)) % 100;
		drag(13, row(rank));

		game.get().onBackPressed();
		game.pause().stop().destroy();
		// After a single move and Back, the earlier result is untouched and no second slot is
		// written.
		assertEquals(9, results.getInt("stats[1]", -1));
		assertFalse(results.contains("stats[2]"));
	}
}
