package com.soldavia.clock_solitaire_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class GameView extends View {

	// I have used SCW to be short for Scaled Card Width.
	private int SCW;

	private float scale;
	private float scaleForText;
	private Paint whitePaint;
	private Paint bluePaint;
	private int scaledText;
	private Context myContext;

	private int screenW;
	private int screenH;
	private int scaledCardW;
	private int scaledCardH;
	private int scaledYouWinW;
	private int scaledYouWinH;

	// Some bitmaps are temporary to help initialise a bitmap to be scaled
	// properly for different screen sizes.

	private Bitmap background;
	private Bitmap tempBitmap;
	private Bitmap tempBitmap2;
	private Bitmap tempBitmap3;
	private Bitmap youWin;
	private Bitmap youLose;
	private Bitmap cardBack;
	private Bitmap cardBackTemp;
	private Bitmap musicOnButtonUp;
	private Bitmap musicOffButtonDown;

	// GameView variables

	public static int previousScore = 0;
	public static Boolean gameCompleted = false;
	private int flagSound;
	private static SoundPool sounds;
	private static int cardFlapSound;
	private static int shufflingCardsSound;
	private static int finishSound;

	private int movingX;
	private int movingY;
	/**
	 * This is the rank of the dragged card, or 0 when no real card is dragged.
	 */
	private int movingRankIdx;
	/**
	 * This is the source row, 1 to 13, of the dragged card; ACTION_UP sets it to -1.
	 */
	private int movingCardIdx;
	private int rank;
	private int gameCounter;
	/**
	 * Rows 1 to 13 are the clock rows by rank. Row 0 holds the empty-slot card and row 14 the
	 * placeholder. Columns 1 to 4 hold a row's cards, column 5 its end card, columns 6 and 7
	 * copies made during a drop, and column 0 is unused.
	 */
	private Card[][] stack = new Card[15][8];

	// Holds the 52 cards (indices 1 to 52) plus the empty-slot card (53) and
	// the placeholder card (54).
	private Card[] deck = new Card[55];

	// Store is used in the shuffle function to store a temporary card while
	// shuffling is taking place.
	private Card[] store = new Card[1];
	/**
	 * This is indexed by row 1 to 13, and 1 hides that row's end card from drawing and lifting.
	 * Index 0 is unused.
	 */
	private int flag[] = new int[14];
	private int trace;

	// Stack indices shown in each row's slots, e.g. Row13Slot2 for the kings.

	private int cardIndexRow01Slot5 = 14;
	private int cardIndexRow02Slot5 = 14;
	private int cardIndexRow03Slot5 = 14;
	private int cardIndexRow04Slot5 = 14;
	private int cardIndexRow05Slot5 = 14;
	private int cardIndexRow06Slot5 = 14;
	private int cardIndexRow07Slot5 = 14;
	private int cardIndexRow08Slot5 = 14;
	private int cardIndexRow09Slot5 = 14;
	private int cardIndexRow10Slot5 = 14;
	private int cardIndexRow11Slot5 = 14;
	private int cardIndexRow12Slot5 = 14;
	/**
	 * Slot 5 indices select stack[14], the placeholder, until a row receives its first card. Row
	 * 13 starts at 13 because stack[13][5] holds a dealt card from the start.
	 */
	private int cardIndexRow13Slot5 = 13;

	/**
	 * 0 draws the stack[0] card. As cards of rank r arrive, these become r one by one, so the
	 * row's own cards are drawn.
	 */
	private int cardIndexRow01Slot1 = 0;
	private int cardIndexRow01Slot2 = 0;
	private int cardIndexRow01Slot3 = 0;
	private int cardIndexRow01Slot4 = 0;

	private int cardIndexRow02Slot1 = 0;
	private int cardIndexRow02Slot2 = 0;
	private int cardIndexRow02Slot3 = 0;
	private int cardIndexRow02Slot4 = 0;

	private int cardIndexRow03Slot1 = 0;
	private int cardIndexRow03Slot2 = 0;
	private int cardIndexRow03Slot3 = 0;
	private int cardIndexRow03Slot4 = 0;

	private int cardIndexRow04Slot1 = 0;
	private int cardIndexRow04Slot2 = 0;
	private int cardIndexRow04Slot3 = 0;
	private int cardIndexRow04Slot4 = 0;

	private int cardIndexRow05Slot1 = 0;
	private int cardIndexRow05Slot2 = 0;
	private int cardIndexRow05Slot3 = 0;
	private int cardIndexRow05Slot4 = 0;

	private int cardIndexRow06Slot1 = 0;
	private int cardIndexRow06Slot2 = 0;
	private int cardIndexRow06Slot3 = 0;
	private int cardIndexRow06Slot4 = 0;

	private int cardIndexRow07Slot1 = 0;
	private int cardIndexRow07Slot2 = 0;
	private int cardIndexRow07Slot3 = 0;
	private int cardIndexRow07Slot4 = 0;

	private int cardIndexRow08Slot1 = 0;
	private int cardIndexRow08Slot2 = 0;
	private int cardIndexRow08Slot3 = 0;
	private int cardIndexRow08Slot4 = 0;

	private int cardIndexRow09Slot1 = 0;
	private int cardIndexRow09Slot2 = 0;
	private int cardIndexRow09Slot3 = 0;
	private int cardIndexRow09Slot4 = 0;

	private int cardIndexRow10Slot1 = 0;
	private int cardIndexRow10Slot2 = 0;
	private int cardIndexRow10Slot3 = 0;
	private int cardIndexRow10Slot4 = 0;

	private int cardIndexRow11Slot1 = 0;
	private int cardIndexRow11Slot2 = 0;
	private int cardIndexRow11Slot3 = 0;
	private int cardIndexRow11Slot4 = 0;

	private int cardIndexRow12Slot1 = 0;
	private int cardIndexRow12Slot2 = 0;
	private int cardIndexRow12Slot3 = 0;
	private int cardIndexRow12Slot4 = 0;

	private int cardIndexRow13Slot1 = 0;
	private int cardIndexRow13Slot2 = 0;
	private int cardIndexRow13Slot3 = 0;
	private int cardIndexRow13Slot4 = 0;

	/**
	 * These count the cards of each rank put down so far, from 0 to 4. cardsPlacedRow13 reaching 4
	 * ends the game in onDraw.
	 */
	private int cardsPlacedRow01 = 0;
	private int cardsPlacedRow02 = 0;
	private int cardsPlacedRow03 = 0;
	private int cardsPlacedRow04 = 0;
	private int cardsPlacedRow05 = 0;
	private int cardsPlacedRow06 = 0;
	private int cardsPlacedRow07 = 0;
	private int cardsPlacedRow08 = 0;
	private int cardsPlacedRow09 = 0;
	private int cardsPlacedRow10 = 0;
	private int cardsPlacedRow11 = 0;
	private int cardsPlacedRow12 = 0;
	private int cardsPlacedRow13 = 0;

	// This is the constructor for my GameView.
	public GameView(Context context) {
		super(context);
		myContext = context;

		// Reference to scale for different screen types and sizes.
		scale = myContext.getResources().getDisplayMetrics().density;
		scaleForText = myContext.getResources().getDisplayMetrics().widthPixels;
		// The text size comes from the display width, not the view's width. An 800 px wide display
		// gives 800 / 33, truncated to 24 px.
		scaledText = (int) (scaleForText / 33);

		// Initialise the bitmaps.
		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.gamescreen_background);
		tempBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.card_back1_blue_revb);
		tempBitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.music_on_button_up);
		tempBitmap3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.music_off_button_down);
		youWin = BitmapFactory.decodeResource(getResources(),
				R.drawable.you_win);
		youLose = BitmapFactory.decodeResource(getResources(),
				R.drawable.you_lose);

		// Initialise the paint variables (whitePaint and bluePaint).
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setTextSize(scaledText);
		whitePaint.setTextAlign(Paint.Align.RIGHT);

		bluePaint = new Paint();
		bluePaint.setAntiAlias(true);
		bluePaint.setTextAlign(Paint.Align.LEFT);
		bluePaint.setTextSize(scaledText);
		bluePaint.setARGB(0xff, 0x47, 0xc1, 0xee);

		// Initialise the sound pool, releasing the one the previous view left in the static field.
		if (sounds != null) sounds.release();
		sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		// Load each raw sound that we will use in our soundpool.
		cardFlapSound = sounds.load(myContext, R.raw.card_flap_sound, 1);
		shufflingCardsSound = sounds.load(myContext,
				R.raw.shuffling_cards_sound, 1);
		finishSound = sounds.load(myContext, R.raw.bell_5, 1);

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// screenW has to be set before initDeck and the card bitmaps below, which size cards from
		// it. Each call of this method builds the deck and deals the cards again.
		screenW = w;
		screenH = h;

		// Scale images now that the screen size is known.
		scaledYouWinW = screenW / 3;
		scaledYouWinH = scaledYouWinW / 4;
		scaledCardW = screenW / 15;
		scaledCardH = (int) (scaledCardW * 1.4);
		background = Bitmap.createScaledBitmap(background, screenW, screenH,
				true);
		youWin = Bitmap.createScaledBitmap(youWin, scaledYouWinW,
				scaledYouWinH, false);
		youLose = Bitmap.createScaledBitmap(youLose, scaledYouWinW,
				scaledYouWinH, false);
		cardBack = Bitmap.createScaledBitmap(tempBitmap, scaledCardW,
				scaledCardH, false);
		musicOnButtonUp = Bitmap.createScaledBitmap(tempBitmap2,
				scaledCardW / 3 * 2, scaledCardH / 3 * 2, false);
		musicOffButtonDown = Bitmap.createScaledBitmap(tempBitmap3,
				scaledCardW / 3 * 2, scaledCardH / 3 * 2, false);

		// The deck is built here so the screen width is known for properly
		// scaled bitmaps.
		initDeck();

		// Card 415 is the empty-slot card (deck[53]).
		int cardId01 = 415;
		Card card01 = new Card(cardId01);
		int resourceID0 = getResources().getIdentifier(
				"card" + Integer.toString(cardId01), "drawable",
				myContext.getPackageName());
		Bitmap bitmapToScale0 = BitmapFactory.decodeResource(
				myContext.getResources(), resourceID0);
		scaledCardW = screenW / 15;
		scaledCardH = (int) (scaledCardW * 1.4);
		Bitmap cardBitmap01 = Bitmap.createScaledBitmap(bitmapToScale0,
				scaledCardW, scaledCardH, false);
		card01.setBitmap(cardBitmap01);
		deck[53] = card01;

		// Card 416 is the placeholder card at the end of each row (deck[54]).
		int cardId02 = 416;
		Card card02 = new Card(cardId02);
		int resourceID1 = getResources().getIdentifier(
				"card" + Integer.toString(cardId02), "drawable",
				myContext.getPackageName());
		Bitmap bitmapToScale1 = BitmapFactory.decodeResource(
				myContext.getResources(), resourceID1);
		scaledCardW = screenW / 15;
		scaledCardH = (int) (scaledCardW * 1.4);
		Bitmap cardBitmap02 = Bitmap.createScaledBitmap(bitmapToScale1,
				scaledCardW, scaledCardH, false);
		card02.setBitmap(cardBitmap02);
		deck[54] = card02;

		// Here I make a call to the function dealCards shown below.
		dealCards();
	}

	@Override
	public void onDraw(Canvas canvas) {

		// Save copy of scaledCardW to SCW, a shorter variable name, so I don't
		// have to write 'scaledCardW' each time I wish to use it.
		SCW = scaledCardW;

		canvas.drawBitmap(background, 0, 0, null);
		
		if (GameActivity.musicButtonPressed) {
			canvas.drawBitmap(musicOnButtonUp, 20, 20, null);
		} else {
			canvas.drawBitmap(musicOffButtonDown, 20, 20, null);
		}

		// Show how many cards are left to play.
		canvas.drawText("Cards left to play: "
				+ Integer.toString(gameCounter), 20, (screenH
				- bluePaint.getTextSize() + 15), bluePaint);
		
		if (cardsPlacedRow13 == 4) {
			canvas.drawText("Press the back key to start a new game",
					screenW - 20, (screenH - whitePaint.getTextSize() + 15),
					whitePaint);
		}

		// You win screen appears once all cards have been played.
		if (gameCounter == 0 && cardsPlacedRow13 == 4) {
			gameCompleted = true;
			// onDraw ends with invalidate(), so it runs every frame. flagSound counts the frames
			// spent in an end state, and the bell plays only on the frame where it reads 1, which
			// is the second such frame.
			if (flagSound == 1) {
				sounds.play(finishSound, 1, 1, 1, 0, 1f);
			}
			flagSound++;

			// The integer divisions run first. With an 800 x 480 view and a 266 px wide image, x =
			// 160 * 4 - 133 = 507 and y = 60 * 5.5 = 330.
			canvas.drawBitmap(youWin, ((screenW /5) * 4) - (youWin.getWidth() / 2),
					((screenH / 8) * 5.5f), null);
		}

		// You lose screen. Once 4 kings have been placed in a heap, and there
		// are no more moves.
		if (gameCounter > 0 && cardsPlacedRow13 == 4) {
			gameCompleted = true;
			if (flagSound == 1) {
				sounds.play(finishSound, 1, 1, 1, 0, 1f);
			}
			flagSound++;

			// youWin's width is used here as well; both images are scaled to the same size in
			// onSizeChanged.
			canvas.drawBitmap(youLose, ((screenW /5) * 4) - (youWin.getWidth() / 2),
					((screenH / 8) * 5.5f), null);
		}

		// The rows sit like a clock face: row 12 at the top, 3 at the right, 6 at the bottom, 9 at
		// the left and 13 in the centre. Positions are fractions of the view size, and each
		// further slot moves 5 dp to the right, so slot 4 sits 30 px right of slot 1 at density
		// 2.0.
		canvas.drawBitmap(stack[cardIndexRow12Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.244) + (0 * (scale * 5)),
				(float) (screenH * 0.04), null);
		canvas.drawBitmap(stack[cardIndexRow12Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.244) + (1 * (scale * 5)),
				(float) (screenH * 0.04), null);
		canvas.drawBitmap(stack[cardIndexRow12Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.244) + (2 * (scale * 5)),
				(float) (screenH * 0.04), null);
		canvas.drawBitmap(stack[cardIndexRow12Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.244) + (3 * (scale * 5)),
				(float) (screenH * 0.04), null);

		// Each row's slot 5 card sits on the side facing the centre: below rows 12, 1 and 11,
		// right of rows 2 to 4, above rows 5 to 7, and left of rows 8 to 10 and 13. The lift areas
		// in onTouchEvent use the same positions, so both have to change together.
		if (flag[12] == 0) {
			// movingRankIdx is non-zero only while a real card is being dragged. During that time
			// every row's end card is hidden here, and the dragged card is drawn at the finger
			// instead.
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow12Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.244) + (3 * (scale * 5))),
						(float) (screenH * 0.04) + scaledCardH, null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow01Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.342) + (0 * (scale * 5)),
				(float) (screenH * 0.09), null);
		canvas.drawBitmap(stack[cardIndexRow01Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.342) + (1 * (scale * 5)),
				(float) (screenH * 0.09), null);
		canvas.drawBitmap(stack[cardIndexRow01Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.342) + (2 * (scale * 5)),
				(float) (screenH * 0.09), null);
		canvas.drawBitmap(stack[cardIndexRow01Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.342) + (3 * (scale * 5)),
				(float) (screenH * 0.09), null);

		if (flag[1] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow01Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.342) + (3 * (scale * 5))),
						(float) (screenH * 0.09) + scaledCardH, null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow02Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.437) + (0 * (scale * 5)),
				(float) (screenH * 0.23), null);
		canvas.drawBitmap(stack[cardIndexRow02Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.437) + (1 * (scale * 5)),
				(float) (screenH * 0.23), null);
		canvas.drawBitmap(stack[cardIndexRow02Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.437) + (2 * (scale * 5)),
				(float) (screenH * 0.23), null);
		canvas.drawBitmap(stack[cardIndexRow02Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.437) + (3 * (scale * 5)),
				(float) (screenH * 0.23), null);

		if (flag[2] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow02Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.437)
								+ (3 * (scale * 5)) + scaledCardW),
						(float) (screenH * 0.23), null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow03Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.465) + (0 * (scale * 5)),
				(float) (screenH * 0.405), null);
		canvas.drawBitmap(stack[cardIndexRow03Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.465) + (1 * (scale * 5)),
				(float) (screenH * 0.405), null);
		canvas.drawBitmap(stack[cardIndexRow03Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.465) + (2 * (scale * 5)),
				(float) (screenH * 0.405), null);
		canvas.drawBitmap(stack[cardIndexRow03Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.465) + (3 * (scale * 5)),
				(float) (screenH * 0.405), null);

		if (flag[3] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow03Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.465)
								+ (3 * (scale * 5)) + scaledCardW),
						(float) (screenH * 0.405), null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow04Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.437) + (0 * (scale * 5)),
				(float) (screenH * 0.58), null);
		canvas.drawBitmap(stack[cardIndexRow04Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.437) + (1 * (scale * 5)),
				(float) (screenH * 0.58), null);
		canvas.drawBitmap(stack[cardIndexRow04Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.437) + (2 * (scale * 5)),
				(float) (screenH * 0.58), null);
		canvas.drawBitmap(stack[cardIndexRow04Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.437) + (3 * (scale * 5)),
				(float) (screenH * 0.58), null);

		if (flag[4] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow04Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.437)
								+ (3 * (scale * 5)) + scaledCardW),
						(float) (screenH * 0.58), null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow05Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.342) + (0 * (scale * 5)),
				(float) (screenH * 0.72), null);
		canvas.drawBitmap(stack[cardIndexRow05Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.342) + (1 * (scale * 5)),
				(float) (screenH * 0.72), null);
		canvas.drawBitmap(stack[cardIndexRow05Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.342) + (2 * (scale * 5)),
				(float) (screenH * 0.72), null);
		canvas.drawBitmap(stack[cardIndexRow05Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.342) + (3 * (scale * 5)),
				(float) (screenH * 0.72), null);

		if (flag[5] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow05Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.342) + (3 * (scale * 5))),
						(float) (screenH * 0.72) - scaledCardH, null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow06Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.244) + (0 * (scale * 5)),
				(float) (screenH * 0.77), null);
		canvas.drawBitmap(stack[cardIndexRow06Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.244) + (1 * (scale * 5)),
				(float) (screenH * 0.77), null);
		canvas.drawBitmap(stack[cardIndexRow06Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.244) + (2 * (scale * 5)),
				(float) (screenH * 0.77), null);
		canvas.drawBitmap(stack[cardIndexRow06Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.244) + (3 * (scale * 5)),
				(float) (screenH * 0.77), null);

		if (flag[6] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow06Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.244) + (3 * (scale * 5))),
						(float) (screenH * 0.77) - scaledCardH, null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow07Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.145) + (0 * (scale * 5)),
				(float) (screenH * 0.72), null);
		canvas.drawBitmap(stack[cardIndexRow07Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.145) + (1 * (scale * 5)),
				(float) (screenH * 0.72), null);
		canvas.drawBitmap(stack[cardIndexRow07Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.145) + (2 * (scale * 5)),
				(float) (screenH * 0.72), null);
		canvas.drawBitmap(stack[cardIndexRow07Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.145) + (3 * (scale * 5)),
				(float) (screenH * 0.72), null);

		if (flag[7] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow07Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.145) + (3 * (scale * 5))),
						(float) (screenH * 0.72) - scaledCardH, null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow08Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.050) + (0 * (scale * 5)),
				(float) (screenH * 0.58), null);
		canvas.drawBitmap(stack[cardIndexRow08Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.050) + (1 * (scale * 5)),
				(float) (screenH * 0.58), null);
		canvas.drawBitmap(stack[cardIndexRow08Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.050) + (2 * (scale * 5)),
				(float) (screenH * 0.58), null);
		canvas.drawBitmap(stack[cardIndexRow08Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.050) + (3 * (scale * 5)),
				(float) (screenH * 0.58), null);

		if (flag[8] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow08Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.050)
								+ (0 * (scale * 5)) - scaledCardW),
						(float) (screenH * 0.58), null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow09Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.020) + (0 * (scale * 5)),
				(float) (screenH * 0.405), null);
		canvas.drawBitmap(stack[cardIndexRow09Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.020) + (1 * (scale * 5)),
				(float) (screenH * 0.405), null);
		canvas.drawBitmap(stack[cardIndexRow09Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.020) + (2 * (scale * 5)),
				(float) (screenH * 0.405), null);
		canvas.drawBitmap(stack[cardIndexRow09Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.020) + (3 * (scale * 5)),
				(float) (screenH * 0.405), null);

		if (flag[9] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow09Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.020)
								+ (0 * (scale * 5)) - scaledCardW),
						(float) (screenH * 0.405), null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow10Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.050) + (0 * (scale * 5)),
				(float) (screenH * 0.23), null);
		canvas.drawBitmap(stack[cardIndexRow10Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.050) + (1 * (scale * 5)),
				(float) (screenH * 0.23), null);
		canvas.drawBitmap(stack[cardIndexRow10Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.050) + (2 * (scale * 5)),
				(float) (screenH * 0.23), null);
		canvas.drawBitmap(stack[cardIndexRow10Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.050) + (3 * (scale * 5)),
				(float) (screenH * 0.23), null);

		if (flag[10] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(stack[cardIndexRow10Slot5][5].getBitmap(),
						SCW + (float) (screenW * 0.050)
								+ (0 * (scale * 5)) - scaledCardW,
						(float) (screenH * 0.23), null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow11Slot1][1].getBitmap(),
				SCW + (float) (screenW * 0.145) + (0 * (scale * 5)),
				(float) (screenH * 0.09), null);
		canvas.drawBitmap(stack[cardIndexRow11Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.145) + (1 * (scale * 5)),
				(float) (screenH * 0.09), null);
		canvas.drawBitmap(stack[cardIndexRow11Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.145) + (2 * (scale * 5)),
				(float) (screenH * 0.09), null);
		canvas.drawBitmap(stack[cardIndexRow11Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.145) + (3 * (scale * 5)),
				(float) (screenH * 0.09), null);

		if (flag[11] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(
						stack[cardIndexRow11Slot5][5].getBitmap(),
						(SCW + (float) (screenW * 0.145)
								+ (3 * (scale * 5))),
						(float) (screenH * 0.09) + scaledCardH, null);
			}
		}

		canvas.drawBitmap(stack[cardIndexRow13Slot2][2].getBitmap(),
				SCW + (float) (screenW * 0.244) + (0 * (scale * 5)),
				(float) (screenH * 0.4), null);
		canvas.drawBitmap(stack[cardIndexRow13Slot3][3].getBitmap(),
				SCW + (float) (screenW * 0.244) + (1 * (scale * 5)),
				(float) (screenH * 0.4), null);
		canvas.drawBitmap(stack[cardIndexRow13Slot4][4].getBitmap(),
				SCW + (float) (screenW * 0.244) + (2 * (scale * 5)),
				(float) (screenH * 0.4), null);

		if (flag[13] == 0) {
			if (movingRankIdx == 0) {
				canvas.drawBitmap(stack[cardIndexRow13Slot5][5].getBitmap(),
						SCW + (float) (screenW * 0.244)
								+ (0 * (scale * 5)) - scaledCardW,
						(float) (screenH * 0.4), null);
			}
		}

		// Once all four kings are down, row 13's slot 5 card is drawn in line as its fourth card
		// instead of to the left.
		if (cardsPlacedRow13 == 4) {
			canvas.drawBitmap(stack[cardIndexRow13Slot5][5].getBitmap(),
					SCW + (float) (screenW * 0.244)
							+ (3 * (scale * 5)), (float) (screenH * 0.4), null);
		}

		// These are drawn after every row so the dragged card appears on top. The dragged card is
		// the source row's slot 5 card, which that row hides while movingRankIdx is set.
		if (movingCardIdx == 13) {
			canvas.drawBitmap(stack[13][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 1) {
			canvas.drawBitmap(stack[1][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 2) {
			canvas.drawBitmap(stack[2][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 3) {
			canvas.drawBitmap(stack[3][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 4) {
			canvas.drawBitmap(stack[4][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 5) {
			canvas.drawBitmap(stack[5][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 6) {
			canvas.drawBitmap(stack[6][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 7) {
			canvas.drawBitmap(stack[7][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 8) {
			canvas.drawBitmap(stack[8][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 9) {
			canvas.drawBitmap(stack[9][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 10) {
			canvas.drawBitmap(stack[10][5].getBitmap(), movingX, movingY, null);
		}

		
		if (movingCardIdx == 11) {
			canvas.drawBitmap(stack[11][5].getBitmap(), movingX, movingY, null);
		}

		if (movingCardIdx == 12) {
			canvas.drawBitmap(stack[12][5].getBitmap(), movingX, movingY, null);
		}

		// The free version ends when five cards are left to play.
		if (gameCounter == 5) {
			// This is checked separately from the win and lose tests, so reaching five cards left
			// ends play here even while kings are still to come.
			gameCompleted = true;
			
			// whitePaint is shared with the other white text, so its size and colour are restored
			// below before the next drawText.
			whitePaint.setTextSize(scaledText * 0.75f);
			whitePaint.setTextAlign(Paint.Align.RIGHT);
			whitePaint.setColor(Color.RED);

			canvas.drawText("End of FREE version, please consider buying the full version to complete the game!", screenW - 20, (screenH - whitePaint.getTextSize()) / 2, whitePaint);

			whitePaint.setTextSize(scaledText);
			whitePaint.setColor(Color.WHITE);
			
			canvas.drawText("Press the back key to start a new game",
				screenW - 20, (screenH - whitePaint.getTextSize() + 15),
				whitePaint);

			if (flagSound == 1) {
				sounds.play(finishSound, 1, 1, 1, 0, 1f);
			}
			flagSound++;

		}

		// This requests the next frame at once, so the view redraws continuously rather than only
		// after touches.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Picks up, drags and places cards. eventaction tells whether the
		// user puts their finger on the screen (ACTION_DOWN), moves it
		// (ACTION_MOVE) or lifts it off the screen (ACTION_UP).
		final int eventaction = ev.getAction();
		final int X = (int) ev.getX();
		final int Y = (int) ev.getY();
		switch (eventaction) {

		// put your finger on the screen
		case MotionEvent.ACTION_DOWN:
			
			// Music button
			if (( X > 0) && (X < ( musicOnButtonUp.getWidth() + 40) && (Y > (0)) && (Y < (musicOnButtonUp.getWidth() + 40)) && 
			 		(GameActivity.musicButtonPressed == true))) {
				// The else-if keeps the second test from seeing the value just flipped, so one tap
				// toggles the music only once. The hit area reaches button width plus 40 px from
				// the top-left corner and covers the button drawn at (20, 20).
				GameActivity.musicButtonPressed = false; 
				TitleScreenActivity.backgroundMusic.pause();
			} else if (( X > 0) && (X < (musicOnButtonUp.getWidth() + 40) && Y > 0) && (Y < ((musicOnButtonUp.getWidth() + 40))) && 
					(GameActivity.musicButtonPressed == false)) {
				GameActivity.musicButtonPressed = true; 
				TitleScreenActivity.backgroundMusic.start();
			}
		
			// A card can only be lifted while more than five cards are left, because onDraw shows
			// the free-version end at five. The break of this case is inside this if, so with five
			// or fewer cards left ACTION_DOWN falls through into ACTION_MOVE.
			if (gameCounter > 5) {

				// Find out if player lifts row 13 / slot 5
				// Area where the lifted card is located, I have used scale *
				// 5, to mean the overlap of cards.
				if ((X > SCW + (float) (screenW * 0.244)
						+ (0 * (scale * 5) - scaledCardW))
						&& (X < SCW + (float) (screenW * 0.244)
								+ (0 * (scale * 5)))) {

					if ((Y > (float) (screenH * 0.4))
							&& (Y < ((float) (screenH * 0.4) + scaledCardH))) {

						if (flag[13] == 0) {
							// A lift records the source row in movingCardIdx and the card's rank
							// in rank. On ACTION_UP, rank is compared with the number of the row
							// it is dropped on.
							movingCardIdx = 13;
							rank = stack[13][5].getRank();

							// This is a reference comparison with the placeholder card. Lifting a
							// placeholder still sets movingCardIdx and rank, but movingRankIdx
							// stays 0, so onDraw keeps drawing every row's end card during the
							// drag.
							if (stack[13][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch because
							// that is what the user has touched. Instead we
							// adjust the position of the stack[13][5] being
							// moved.
							movingX = X - (int) (30f * (scale));
							// Together with movingX, this puts the card's top-left corner 30 dp
							// left of and 70 dp above the finger. At density 2.0 that is 60 px and
							// 140 px.
							movingY = Y - (int) (70f * (scale));
						}
					}
				}

				// Find out if player lifts row 1 / slot 5
				if ((X > SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)) + scaledCardW)) {

					// This lift area matches where onDraw puts row 1's end card, one card height
					// below the row.
					if ((Y > (float) (screenH * 0.09) + scaledCardH)
							&& (Y < ((float) (screenH * 0.09) + scaledCardH + scaledCardH))) {

						if (flag[1] == 0) {
							movingCardIdx = 1;
							rank = stack[1][5].getRank();

							if (stack[1][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch because
							// that is what the user has touched. Instead we
							// adjust the position of the stack[1][5] being
							// moved.
							movingX = X - (int) (30f * (scale));
							movingY = Y - (int) (70f * (scale));
						}
					}
				}

				// Find out if player lifts row 2 / slot 5
				if ((X > SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)) + scaledCardW)
				&& (X < SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)) + scaledCardW + scaledCardW)) {

					// Row 2's end card is drawn one card width right of its fourth card, so the
					// lift area starts there.
					if ((Y > ((float) (screenH * 0.23)))
							&& (Y < ((float) (screenH * 0.23) + scaledCardH))) {

						if (flag[2] == 0) {
							movingCardIdx = 2;
							rank = stack[2][5].getRank();

							if (stack[2][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[2][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 3 / slot 5
				if ((X > SCW + (float) (screenW * 0.465)
						+ (3 * (scale * 5)) + scaledCardW)
				&& (X < SCW + (float) (screenW * 0.465)
						+ (3 * (scale * 5)) + scaledCardW + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.405)))
							&& (Y < ((float) (screenH * 0.405) + scaledCardH))) {

						if (flag[3] == 0) {

							movingCardIdx = 3;
							rank = stack[3][5].getRank();
							if (stack[3][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[3][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 4 / slot 5
				if ((X > SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)) + scaledCardW)
				&& (X < SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)) + scaledCardW + scaledCardW)) {
					if ((Y > ((float) (screenH * 0.58)))
							&& (Y < ((float) (screenH * 0.58) + scaledCardH))) {

						if (flag[4] == 0) {
							movingCardIdx = 4;
							rank = stack[4][5].getRank();
							if (stack[4][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[4][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 5 / slot 5
				if ((X > SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.72))
							- scaledCardH)
							&& (Y < ((float) (screenH * 0.72)))) {

						if (flag[5] == 0) {
							movingCardIdx = 5;
							rank = stack[5][5].getRank();

							if (stack[5][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[5][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 6 / slot 5
				if ((X > SCW + (float) (screenW * 0.244)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.244)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.77))
							- scaledCardH)
							&& (Y < ((float) (screenH * 0.77)))) {

						if (flag[6] == 0) {
							movingCardIdx = 6;
							rank = stack[6][5].getRank();

							if (stack[6][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[6][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 7 / slot 5
				if ((X > (SCW + (float) (screenW * 0.145))
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.145)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.72)) - scaledCardH)
							&& (Y < ((float) (screenH * 0.72)))) {

						if (flag[7] == 0) {
							movingCardIdx = 7;
							rank = stack[7][5].getRank();

							if (stack[7][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[7][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 8 / slot 5
				if ((X > (SCW + (float) (screenW * 0.050)
						+ (0 * (scale * 5)) - scaledCardW))
						&& (X < SCW + (float) (screenW * 0.050)
								+ (0 * (scale * 5)))) {

					if ((Y > ((float) (screenH * 0.58)))
							&& (Y < ((float) (screenH * 0.58) + scaledCardH))) {

						if (flag[8] == 0) {
							movingCardIdx = 8;
							rank = stack[8][5].getRank();

							if (stack[8][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[8][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 9 / slot 5
				if ((X > (SCW + (float) (screenW * 0.020)
						+ (0 * (scale * 5)) - scaledCardW))
						&& (X < SCW + (float) (screenW * 0.020)
								+ (0 * (scale * 5)))) {

					if ((Y > ((float) (screenH * 0.405)))
							&& (Y < ((float) (screenH * 0.405) + scaledCardH))) {

						if (flag[9] == 0) {
							movingCardIdx = 9;
							rank = stack[9][5].getRank();

							if (stack[9][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[9][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 10 / slot 5
				if ((X > (SCW + (float) (screenW * 0.050)
						+ (0 * (scale * 5)) - scaledCardW))
						&& (X < SCW + (float) (screenW * 0.050)
								+ (0 * (scale * 5)))) {
					if ((Y > ((float) (screenH * 0.23)))
							&& (Y < ((float) (screenH * 0.23) + scaledCardH))) {

						if (flag[10] == 0) {
							movingCardIdx = 10;
							rank = stack[10][5].getRank();

							if (stack[10][5] != deck[54]) {
								movingRankIdx = rank;
							}
							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[10][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 11 / slot 5
				if ((X > (SCW + (float) (screenW * 0.145))
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.145)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.09) + scaledCardH))
							&& (Y < ((float) (screenH * 0.09) + scaledCardH + scaledCardH))) {

						if (flag[11] == 0) {
							movingCardIdx = 11;
							rank = stack[11][5].getRank();
							if (stack[11][5] != deck[54]) {
								movingRankIdx = rank;
							}
							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[11][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}

				// Find out if player lifts row 12 / slot 5
				if ((X > (SCW + (float) (screenW * 0.244))
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.244)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.04) + scaledCardH))
							&& (Y < ((float) (screenH * 0.04) + scaledCardH + scaledCardH))) {

						if (flag[12] == 0) {
							movingCardIdx = 12;
							rank = stack[12][5].getRank();

							if (stack[12][5] != deck[54]) {
								movingRankIdx = rank;
							}

							// We can not adjust the X, Y of the touch
							// because that is what the user has touched.
							// Instead we adjust the position of the
							// stack[12][5] being moved.
							movingX = X - (int) (30f * (this.scale));
							movingY = Y - (int) (70f * (this.scale));
						}
					}
				}
				break;
			}
			// Once the free version has ended, a touch only moves the
			// dragged position.

		case MotionEvent.ACTION_MOVE:
			movingX = X - (int) (30f * (this.scale));
			movingY = Y - (int) (70f * (this.scale));
			break;

		// Finger leaves the screen. Here we find out where the user
		// drops the card, and whether it is a legal play according to
		// the rules.
		case MotionEvent.ACTION_UP:
			// A drop outside every target area, or a card of the wrong rank for that row, changes
			// no cards. Only the drag is cleared below.
			if (movingCardIdx > -1) {

				// Each rank may only be put down at the end of its own row.
				// Put down card at row 01/slot 5
				if ((X > SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)) + scaledCardW)) {

					// Drop areas lie over the row itself, not over the slot 5 spot beside it. For
					// most rows the area is over the fourth card; for rows 8 to 10 and 13, whose
					// end cards sit to the left, it is over the first card.
					if ((Y > ((float) (screenH * 0.09)))
							&& (Y < ((float) (screenH * 0.09) + scaledCardH))) {

						// Rank 1 is an Ace
						if (rank == 1) {
							movingRankIdx = 1;

							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							// gameCounter drops by one for each accepted card. onDraw reads it for
							// the cards-left text, the win and lose checks and the free-version
							// stop at 5. previousScore is public static, so the count is kept
							// outside this view as well.
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[1][6] and stack[1][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 1) {

								// When the card came from row 1 itself, stack[1][5] is both the
								// card being placed and a slot the rotation below overwrites, so
								// the old first card and the lifted card are copied into the spare
								// columns 6 and 7 first. Without these copies, slot 4 would
								// receive the row's old first card instead of the lifted one.
								stack[1][6] = stack[1][1];
								stack[1][7] = stack[1][5];
							}

							// Rotate the row: the first card moves out to slot 5, where it becomes
							// the next card to lift, slots 2 to 4 each move down one, and the
							// dropped card goes into slot 4. For example, slots p q r s with a
							// card t dropped from row 7 become q r s t, with p as row 1's new end
							// card.
							stack[1][5] = stack[1][1];
							stack[1][1] = stack[1][2];
							stack[1][2] = stack[1][3];
							stack[1][3] = stack[1][4];
							stack[1][4] = stack[movingCardIdx][5];

							// Restore from stack[1][6] and stack[1][7].
							if (movingCardIdx == 1) {
								// After the restore, a card lifted from this same row also ends in
								// slot 4 with the old first card in slot 5, the same result as a
								// drop from another row.
								stack[1][5] = stack[1][6];
								stack[1][4] = stack[1][7];
							}

							// Rank 1 goes to row 01.
							cardIndexRow01Slot5 = 1;

							// trace is the row the card was lifted from
							// (1 to 13); its flag stops the end card of that
							// row from being drawn or picked up.
							trace = movingCardIdx;
							// Order matters here. flag[trace] is set before the cardsPlacedRow01
							// checks, so when trace is 1, the second and later aces clear flag[1]
							// again and row 1 keeps an end card that can be drawn and lifted.
							flag[trace] = 1;
							cardsPlacedRow01++;

							// cardsPlacedRow01 counts the cards of this rank put down
							// so far.
							if (cardsPlacedRow01 == 1) {
								// Slot indices choose which stack row is drawn. 0 draws the
								// stack[0] card and 1 draws row 1's own card. Each ace switches
								// one more slot to 1, working from slot 4 back to slot 1. After
								// two aces, slots 3 and 4 show row 1's cards and slots 1 and 2
								// still show stack[0].
								cardIndexRow01Slot1 = 0;
								cardIndexRow01Slot2 = 0;
								cardIndexRow01Slot3 = 0;
								cardIndexRow01Slot4 = 1;
							}

							if (cardsPlacedRow01 == 2) {
								flag[1] = 0;
								cardIndexRow01Slot1 = 0;
								cardIndexRow01Slot2 = 0;
								cardIndexRow01Slot3 = 1;
								cardIndexRow01Slot4 = 1;
							}

							if (cardsPlacedRow01 == 3) {
								flag[1] = 0;
								cardIndexRow01Slot1 = 0;
								cardIndexRow01Slot2 = 1;
								cardIndexRow01Slot3 = 1;
								cardIndexRow01Slot4 = 1;
							}

							if (cardsPlacedRow01 == 4) {
								flag[1] = 0;
								cardIndexRow01Slot1 = 1;
								cardIndexRow01Slot2 = 1;
								cardIndexRow01Slot3 = 1;
								cardIndexRow01Slot4 = 1;
							}
						}
					}

				}

				// Put down card at row 02/slot 5
				if ((X > SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.23)))
							&& (Y < ((float) (screenH * 0.23) + scaledCardH))) {

						if (rank == 2) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[2][6] and stack[2][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 2) {
								// These are the same copy, rotation and restore steps as for row
								// 1, used when the card was lifted from row 2 itself.
								stack[2][6] = stack[2][1];
								stack[2][7] = stack[2][5];
							}

							stack[2][5] = stack[2][1];
							stack[2][1] = stack[2][2];
							stack[2][2] = stack[2][3];
							stack[2][3] = stack[2][4];
							stack[2][4] = stack[movingCardIdx][5];

							// Restore from stack[2][6] and stack[2][7].
							if (movingCardIdx == 2) {
								stack[2][5] = stack[2][6];
								stack[2][4] = stack[2][7];
							}

							cardIndexRow02Slot5 = 2;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow02++;
							if (cardsPlacedRow02 == 1) {
								cardIndexRow02Slot1 = 0;
								cardIndexRow02Slot2 = 0;
								cardIndexRow02Slot3 = 0;
								cardIndexRow02Slot4 = 2;
							}

							if (cardsPlacedRow02 == 2) {
								flag[2] = 0;
								cardIndexRow02Slot1 = 0;
								cardIndexRow02Slot2 = 0;
								cardIndexRow02Slot3 = 2;
								cardIndexRow02Slot4 = 2;
							}

							if (cardsPlacedRow02 == 3) {
								flag[2] = 0;
								cardIndexRow02Slot1 = 0;
								cardIndexRow02Slot2 = 2;
								cardIndexRow02Slot3 = 2;
								cardIndexRow02Slot4 = 2;
							}

							if (cardsPlacedRow02 == 4) {
								flag[2] = 0;
								cardIndexRow02Slot1 = 2;
								cardIndexRow02Slot2 = 2;
								cardIndexRow02Slot3 = 2;
								cardIndexRow02Slot4 = 2;
							}
						}
					}
				}

				// Put down card at row 03/slot 5
				if ((X > SCW + (float) (screenW * 0.465)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.465)
						+ (3 * (scale * 5)) + scaledCardW)) {
					if ((Y > ((float) (screenH * 0.405)))
							&& (Y < ((float) (screenH * 0.405) + scaledCardH))) {

						if (rank == 3) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[3][6] and stack[3][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 3) {
								stack[3][6] = stack[3][1];
								stack[3][7] = stack[3][5];
							}

							stack[3][5] = stack[3][1];
							stack[3][1] = stack[3][2];
							stack[3][2] = stack[3][3];
							stack[3][3] = stack[3][4];
							stack[3][4] = stack[movingCardIdx][5];

							// Restore from stack[3][6] and stack[3][7].
							if (movingCardIdx == 3) {
								stack[3][5] = stack[3][6];
								stack[3][4] = stack[3][7];
							}

							cardIndexRow03Slot5 = 3;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow03++;
							if (cardsPlacedRow03 == 1) {
								cardIndexRow03Slot1 = 0;
								cardIndexRow03Slot2 = 0;
								cardIndexRow03Slot3 = 0;
								cardIndexRow03Slot4 = 3;
							}

							if (cardsPlacedRow03 == 2) {
								flag[3] = 0;
								cardIndexRow03Slot1 = 0;
								cardIndexRow03Slot2 = 0;
								cardIndexRow03Slot3 = 3;
								cardIndexRow03Slot4 = 3;
							}

							if (cardsPlacedRow03 == 3) {
								flag[3] = 0;
								cardIndexRow03Slot1 = 0;
								cardIndexRow03Slot2 = 3;
								cardIndexRow03Slot3 = 3;
								cardIndexRow03Slot4 = 3;
							}

							if (cardsPlacedRow03 == 4) {
								flag[3] = 0;
								cardIndexRow03Slot1 = 3;
								cardIndexRow03Slot2 = 3;
								cardIndexRow03Slot3 = 3;
								cardIndexRow03Slot4 = 3;
							}
						}
					}

				}

				// Put down card at row 04/slot 5
				if ((X > SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.437)
						+ (3 * (scale * 5)) + scaledCardW)) {
					if ((Y > ((float) (screenH * 0.58)))
							&& (Y < ((float) (screenH * 0.58) + scaledCardH))) {
						if (rank == 4) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[4][6] and stack[4][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 4) {
								stack[4][6] = stack[4][1];
								stack[4][7] = stack[4][5];
							}

							stack[4][5] = stack[4][1];
							stack[4][1] = stack[4][2];
							stack[4][2] = stack[4][3];
							stack[4][3] = stack[4][4];
							stack[4][4] = stack[movingCardIdx][5];

							// Restore from stack[4][6] and stack[4][7].
							if (movingCardIdx == 4) {
								stack[4][5] = stack[4][6];
								stack[4][4] = stack[4][7];
							}

							cardIndexRow04Slot5 = 4;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow04++;
							if (cardsPlacedRow04 == 1) {
								cardIndexRow04Slot1 = 0;
								cardIndexRow04Slot2 = 0;
								cardIndexRow04Slot3 = 0;
								cardIndexRow04Slot4 = 4;
							}

							if (cardsPlacedRow04 == 2) {
								flag[4] = 0;
								cardIndexRow04Slot1 = 0;
								cardIndexRow04Slot2 = 0;
								cardIndexRow04Slot3 = 4;
								cardIndexRow04Slot4 = 4;
							}

							if (cardsPlacedRow04 == 3) {
								flag[4] = 0;
								cardIndexRow04Slot1 = 0;
								cardIndexRow04Slot2 = 4;
								cardIndexRow04Slot3 = 4;
								cardIndexRow04Slot4 = 4;
							}

							if (cardsPlacedRow04 == 4) {
								flag[4] = 0;
								cardIndexRow04Slot1 = 4;
								cardIndexRow04Slot2 = 4;
								cardIndexRow04Slot3 = 4;
								cardIndexRow04Slot4 = 4;
							}
						}
					}
				}

				// Put down card at row 05/slot 5
				if ((X > SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.342)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.72)))
							&& (Y < ((float) (screenH * 0.72) + scaledCardH))) {
						if (rank == 5) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[5][6] and stack[5][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 5) {
								stack[5][6] = stack[5][1];
								stack[5][7] = stack[5][5];
							}

							stack[5][5] = stack[5][1];
							stack[5][1] = stack[5][2];
							stack[5][2] = stack[5][3];
							stack[5][3] = stack[5][4];
							stack[5][4] = stack[movingCardIdx][5];

							// Restore from stack[5][6] and stack[5][7].
							if (movingCardIdx == 5) {
								stack[5][5] = stack[5][6];
								stack[5][4] = stack[5][7];
							}

							cardIndexRow05Slot5 = 5;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow05++;
							if (cardsPlacedRow05 == 1) {
								cardIndexRow05Slot1 = 0;
								cardIndexRow05Slot2 = 0;
								cardIndexRow05Slot3 = 0;
								cardIndexRow05Slot4 = 5;
							}

							if (cardsPlacedRow05 == 2) {
								flag[5] = 0;
								cardIndexRow05Slot1 = 0;
								cardIndexRow05Slot2 = 0;
								cardIndexRow05Slot3 = 5;
								cardIndexRow05Slot4 = 5;
							}

							if (cardsPlacedRow05 == 3) {
								flag[5] = 0;
								cardIndexRow05Slot1 = 0;
								cardIndexRow05Slot2 = 5;
								cardIndexRow05Slot3 = 5;
								cardIndexRow05Slot4 = 5;
							}

							if (cardsPlacedRow05 == 4) {
								flag[5] = 0;
								cardIndexRow05Slot1 = 5;
								cardIndexRow05Slot2 = 5;
								cardIndexRow05Slot3 = 5;
								cardIndexRow05Slot4 = 5;
							}
						}
					}
				}

				// Put down card at row 06/slot 5
				if ((X > SCW + (float) (screenW * 0.244)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.244)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.77)))
							&& (Y < ((float) (screenH * 0.77) + scaledCardH))) {
						if (rank == 6) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[6][6] and stack[6][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 6) {
								stack[6][6] = stack[6][1];
								stack[6][7] = stack[6][5];
							}

							stack[6][5] = stack[6][1];
							stack[6][1] = stack[6][2];
							stack[6][2] = stack[6][3];
							stack[6][3] = stack[6][4];
							stack[6][4] = stack[movingCardIdx][5];

							// Restore from stack[6][6] and stack[6][7].
							if (movingCardIdx == 6) {
								stack[6][5] = stack[6][6];
								stack[6][4] = stack[6][7];
							}

							cardIndexRow06Slot5 = 6;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow06++;
							if (cardsPlacedRow06 == 1) {
								cardIndexRow06Slot1 = 0;
								cardIndexRow06Slot2 = 0;
								cardIndexRow06Slot3 = 0;
								cardIndexRow06Slot4 = 6;
							}

							if (cardsPlacedRow06 == 2) {
								flag[6] = 0;
								cardIndexRow06Slot1 = 0;
								cardIndexRow06Slot2 = 0;
								cardIndexRow06Slot3 = 6;
								cardIndexRow06Slot4 = 6;
							}

							if (cardsPlacedRow06 == 3) {
								flag[6] = 0;
								cardIndexRow06Slot1 = 0;
								cardIndexRow06Slot2 = 6;
								cardIndexRow06Slot3 = 6;
								cardIndexRow06Slot4 = 6;
							}

							if (cardsPlacedRow06 == 4) {
								flag[6] = 0;
								cardIndexRow06Slot1 = 6;
								cardIndexRow06Slot2 = 6;
								cardIndexRow06Slot3 = 6;
								cardIndexRow06Slot4 = 6;
							}
						}
					}
				}

				// Put down card at row 07/slot 5
				if ((X > SCW + (float) (screenW * 0.145)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.145)
						+ (3 * (scale * 5)) + scaledCardW)) {
					if ((Y > ((float) (screenH * 0.72)))
							&& (Y < ((float) (screenH * 0.72) + scaledCardH))) {
						if (rank == 7) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[7][6] and stack[7][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 7) {
								stack[7][6] = stack[7][1];
								stack[7][7] = stack[7][5];
							}

							stack[7][5] = stack[7][1];
							stack[7][1] = stack[7][2];
							stack[7][2] = stack[7][3];
							stack[7][3] = stack[7][4];
							stack[7][4] = stack[movingCardIdx][5];

							// Restore from stack[7][6] and stack[7][7].
							if (movingCardIdx == 7) {
								stack[7][5] = stack[7][6];
								stack[7][4] = stack[7][7];
							}

							cardIndexRow07Slot5 = 7;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow07++;
							if (cardsPlacedRow07 == 1) {
								cardIndexRow07Slot1 = 0;
								cardIndexRow07Slot2 = 0;
								cardIndexRow07Slot3 = 0;
								cardIndexRow07Slot4 = 7;
							}

							if (cardsPlacedRow07 == 2) {
								flag[7] = 0;
								cardIndexRow07Slot1 = 0;
								cardIndexRow07Slot2 = 0;
								cardIndexRow07Slot3 = 7;
								cardIndexRow07Slot4 = 7;
							}

							if (cardsPlacedRow07 == 3) {
								flag[7] = 0;
								cardIndexRow07Slot1 = 0;
								cardIndexRow07Slot2 = 7;
								cardIndexRow07Slot3 = 7;
								cardIndexRow07Slot4 = 7;
							}

							if (cardsPlacedRow07 == 4) {
								flag[7] = 0;
								cardIndexRow07Slot1 = 7;
								cardIndexRow07Slot2 = 7;
								cardIndexRow07Slot3 = 7;
								cardIndexRow07Slot4 = 7;
							}
						}
					}
				}

				// Put down card at row 08/slot 5
				if ((X > SCW + (float) (screenW * 0.050)
						+ (0 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.050)
						+ (0 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.58)))
							&& (Y < ((float) (screenH * 0.58) + scaledCardH))) {
						if (rank == 8) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[8][6] and stack[8][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 8) {
								stack[8][6] = stack[8][1];
								stack[8][7] = stack[8][5];
							}

							stack[8][5] = stack[8][1];
							stack[8][1] = stack[8][2];
							stack[8][2] = stack[8][3];
							stack[8][3] = stack[8][4];
							stack[8][4] = stack[movingCardIdx][5];

							// Restore from stack[8][6] and stack[8][7].
							if (movingCardIdx == 8) {
								stack[8][5] = stack[8][6];
								stack[8][4] = stack[8][7];
							}

							cardIndexRow08Slot5 = 8;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow08++;
							if (cardsPlacedRow08 == 1) {
								cardIndexRow08Slot1 = 0;
								cardIndexRow08Slot2 = 0;
								cardIndexRow08Slot3 = 0;
								cardIndexRow08Slot4 = 8;
							}

							if (cardsPlacedRow08 == 2) {
								flag[8] = 0;
								cardIndexRow08Slot1 = 0;
								cardIndexRow08Slot2 = 0;
								cardIndexRow08Slot3 = 8;
								cardIndexRow08Slot4 = 8;
							}

							if (cardsPlacedRow08 == 3) {
								flag[8] = 0;
								cardIndexRow08Slot1 = 0;
								cardIndexRow08Slot2 = 8;
								cardIndexRow08Slot3 = 8;
								cardIndexRow08Slot4 = 8;
							}

							if (cardsPlacedRow08 == 4) {
								flag[8] = 0;
								cardIndexRow08Slot1 = 8;
								cardIndexRow08Slot2 = 8;
								cardIndexRow08Slot3 = 8;
								cardIndexRow08Slot4 = 8;
							}
						}
					}
				}

				// Put down card at row 09/slot 5
				if ((X > SCW + (float) (screenW * 0.020)
						+ (0 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.020)
						+ (0 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.405)))
							&& (Y < ((float) (screenH * 0.405) + scaledCardH))) {
						if (rank == 9) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[9][6] and stack[9][7] when
							// the card was lifted from this row.
							if (movingCardIdx == 9) {
								stack[9][6] = stack[9][1];
								stack[9][7] = stack[9][5];
							}

							stack[9][5] = stack[9][1];
							stack[9][1] = stack[9][2];
							stack[9][2] = stack[9][3];
							stack[9][3] = stack[9][4];
							stack[9][4] = stack[movingCardIdx][5];

							// Restore from stack[9][6] and stack[9][7].
							if (movingCardIdx == 9) {
								stack[9][5] = stack[9][6];
								stack[9][4] = stack[9][7];
							}

							cardIndexRow09Slot5 = 9;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow09++;
							if (cardsPlacedRow09 == 1) {
								cardIndexRow09Slot1 = 0;
								cardIndexRow09Slot2 = 0;
								cardIndexRow09Slot3 = 0;
								cardIndexRow09Slot4 = 9;
							}

							if (cardsPlacedRow09 == 2) {
								flag[9] = 0;
								cardIndexRow09Slot1 = 0;
								cardIndexRow09Slot2 = 0;
								cardIndexRow09Slot3 = 9;
								cardIndexRow09Slot4 = 9;
							}

							if (cardsPlacedRow09 == 3) {
								flag[9] = 0;
								cardIndexRow09Slot1 = 0;
								cardIndexRow09Slot2 = 9;
								cardIndexRow09Slot3 = 9;
								cardIndexRow09Slot4 = 9;
							}

							if (cardsPlacedRow09 == 4) {
								flag[9] = 0;
								cardIndexRow09Slot1 = 9;
								cardIndexRow09Slot2 = 9;
								cardIndexRow09Slot3 = 9;
								cardIndexRow09Slot4 = 9;
							}
						}
					}
				}

				// Put down card at row 10/slot 5
				if ((X > SCW + (float) (screenW * 0.050)
						+ (0 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.050)
						+ (0 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.23)))
							&& (Y < ((float) (screenH * 0.23) + scaledCardH))) {
						if (rank == 10) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[10][6] and stack[10][7]
							// when the card was lifted from this row.
							if (movingCardIdx == 10) {
								stack[10][6] = stack[10][1];
								stack[10][7] = stack[10][5];
							}

							stack[10][5] = stack[10][1];
							stack[10][1] = stack[10][2];
							stack[10][2] = stack[10][3];
							stack[10][3] = stack[10][4];
							stack[10][4] = stack[movingCardIdx][5];

							// Restore from stack[10][6] and stack[10][7].
							if (movingCardIdx == 10) {
								stack[10][5] = stack[10][6];
								stack[10][4] = stack[10][7];
							}

							cardIndexRow10Slot5 = 10;
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow10++;
							if (cardsPlacedRow10 == 1) {
								cardIndexRow10Slot1 = 0;
								cardIndexRow10Slot2 = 0;
								cardIndexRow10Slot3 = 0;
								cardIndexRow10Slot4 = 10;
							}

							if (cardsPlacedRow10 == 2) {
								flag[10] = 0;
								cardIndexRow10Slot1 = 0;
								cardIndexRow10Slot2 = 0;
								cardIndexRow10Slot3 = 10;
								cardIndexRow10Slot4 = 10;
							}

							if (cardsPlacedRow10 == 3) {
								flag[10] = 0;
								cardIndexRow10Slot1 = 0;
								cardIndexRow10Slot2 = 10;
								cardIndexRow10Slot3 = 10;
								cardIndexRow10Slot4 = 10;
							}

							if (cardsPlacedRow10 == 4) {
								flag[10] = 0;
								cardIndexRow10Slot1 = 10;
								cardIndexRow10Slot2 = 10;
								cardIndexRow10Slot3 = 10;
								cardIndexRow10Slot4 = 10;
							}
						}
					}
				}

				// Put down card at row 11/slot 5
				if ((X > SCW + (float) (screenW * 0.145)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.145)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.09)))
							&& (Y < ((float) (screenH * 0.09) + scaledCardH))) {

						if (rank == 11) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[11][6] and stack[11][7]
							// when the card was lifted from this row.
							if (movingCardIdx == 11) {

								stack[11][6] = stack[11][1];
								stack[11][7] = stack[11][5];
							}

							stack[11][5] = stack[11][1];
							stack[11][1] = stack[11][2];
							stack[11][2] = stack[11][3];
							stack[11][3] = stack[11][4];
							stack[11][4] = stack[movingCardIdx][5];

							// Restore from stack[11][6] and stack[11][7].
							if (movingCardIdx == 11) {
								stack[11][5] = stack[11][6];
								stack[11][4] = stack[11][7];
							}

							// Rank 11 goes to row 11.
							cardIndexRow11Slot5 = 11;

							// trace is the row the card was lifted from
							// (1 to 13); its flag stops the end card of that
							// row from being drawn or picked up.
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow11++;

							// cardsPlacedRow11 counts the cards of this rank put down
							// so far.
							if (cardsPlacedRow11 == 1) {
								cardIndexRow11Slot1 = 0;
								cardIndexRow11Slot2 = 0;
								cardIndexRow11Slot3 = 0;
								cardIndexRow11Slot4 = 11;
							}

							if (cardsPlacedRow11 == 2) {
								flag[11] = 0;
								cardIndexRow11Slot1 = 0;
								cardIndexRow11Slot2 = 0;
								cardIndexRow11Slot3 = 11;
								cardIndexRow11Slot4 = 11;
							}

							if (cardsPlacedRow11 == 3) {
								flag[11] = 0;
								cardIndexRow11Slot1 = 0;
								cardIndexRow11Slot2 = 11;
								cardIndexRow11Slot3 = 11;
								cardIndexRow11Slot4 = 11;
							}

							if (cardsPlacedRow11 == 4) {
								flag[11] = 0;
								cardIndexRow11Slot1 = 11;
								cardIndexRow11Slot2 = 11;
								cardIndexRow11Slot3 = 11;
								cardIndexRow11Slot4 = 11;
							}
						}
					}
				}

				// Put down card at row 12/slot 5
				if ((X > SCW + (float) (screenW * 0.244)
						+ (3 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.244)
						+ (3 * (scale * 5)) + scaledCardW)) {

					if ((Y > ((float) (screenH * 0.04)))
							&& (Y < ((float) (screenH * 0.04) + scaledCardH))) {

						if (rank == 12) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[12][6] and stack[12][7]
							// when the card was lifted from this row.
							if (movingCardIdx == 12) {
								stack[12][6] = stack[12][1];
								stack[12][7] = stack[12][5];
							}

							stack[12][5] = stack[12][1];
							stack[12][1] = stack[12][2];
							stack[12][2] = stack[12][3];
							stack[12][3] = stack[12][4];
							stack[12][4] = stack[movingCardIdx][5];

							// Restore from stack[12][6] and stack[12][7].
							if (movingCardIdx == 12) {
								stack[12][5] = stack[12][6];
								stack[12][4] = stack[12][7];
							}

							// Rank 12 goes to row 12.
							cardIndexRow12Slot5 = 12;

							// trace is the row the card was lifted from
							// (1 to 13); its flag stops the end card of that
							// row from being drawn or picked up.
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow12++;

							// cardsPlacedRow12 counts the cards of this rank put down
							// so far.
							if (cardsPlacedRow12 == 1) {
								cardIndexRow12Slot1 = 0;
								cardIndexRow12Slot2 = 0;
								cardIndexRow12Slot3 = 0;
								cardIndexRow12Slot4 = 12;
							}

							if (cardsPlacedRow12 == 2) {
								flag[12] = 0;
								cardIndexRow12Slot1 = 0;
								cardIndexRow12Slot2 = 0;
								cardIndexRow12Slot3 = 12;
								cardIndexRow12Slot4 = 12;
							}

							if (cardsPlacedRow12 == 3) {
								flag[12] = 0;
								cardIndexRow12Slot1 = 0;
								cardIndexRow12Slot2 = 12;
								cardIndexRow12Slot3 = 12;
								cardIndexRow12Slot4 = 12;
							}

							if (cardsPlacedRow12 == 4) {
								flag[12] = 0;
								cardIndexRow12Slot1 = 12;
								cardIndexRow12Slot2 = 12;
								cardIndexRow12Slot3 = 12;
								cardIndexRow12Slot4 = 12;
							}
						}
					}
				}

				// Put down card at row 13/slot 5
				if ((X > SCW + (float) (screenW * 0.244)
						+ (0 * (scale * 5)))
				&& (X < SCW + (float) (screenW * 0.244)
						+ (0 * (scale * 5)) + scaledCardW)) {
					if ((Y > ((float) (screenH * 0.4)))
							&& (Y < ((float) (screenH * 0.4) + scaledCardH))) {

						// Rank 13 is a King
						if (rank == 13) {
							movingRankIdx = 1;
							sounds.play(cardFlapSound, 1, 1, 0, 0, 1f);
							gameCounter--;
							previousScore = gameCounter;

							// Keep copies in stack[13][6] and stack[13][7]
							// when the card was lifted from this row.
							if (movingCardIdx == 13) {
								// Row 13 keeps its cards in slots 2 to 4 and never uses slot 1, so
								// the copy and rotation start at slot 2.
								stack[13][6] = stack[13][2];
								stack[13][7] = stack[13][5];
							}

							// Slot 2 moves out to slot 5, slots 3 and 4 move down one, and the
							// dropped king goes into slot 4.
							stack[13][5] = stack[13][2];
							stack[13][2] = stack[13][3];
							stack[13][3] = stack[13][4];
							stack[13][4] = stack[movingCardIdx][5];

							// Restore from stack[13][6] and stack[13][7].
							if (movingCardIdx == 13) {
								stack[13][5] = stack[13][6];
								stack[13][4] = stack[13][7];
							}

							// Rank 13 goes to row 13.
							cardIndexRow13Slot5 = 13;

							// trace is the row the card was lifted from
							// (1 to 13); its flag stops the end card of that
							// row from being drawn or picked up.
							trace = movingCardIdx;
							flag[trace] = 1;
							cardsPlacedRow13++;

							// cardsPlacedRow13 counts the kings put down so far.
							if (cardsPlacedRow13 == 1) {
								// Unlike the other ranks, flag[13] is cleared from the first king
								// on, so row 13's end card can be lifted again right after it is
								// played into.
								flag[13] = 0;
								cardIndexRow13Slot2 = 0;
								cardIndexRow13Slot3 = 0;
								cardIndexRow13Slot4 = 13;
							}

							if (cardsPlacedRow13 == 2) {
								flag[13] = 0;
								cardIndexRow13Slot2 = 0;
								cardIndexRow13Slot3 = 13;
								cardIndexRow13Slot4 = 13;
							}

							if (cardsPlacedRow13 == 3) {
								flag[13] = 0;
								cardIndexRow13Slot2 = 13;
								cardIndexRow13Slot3 = 13;
								cardIndexRow13Slot4 = 13;
							}

							// All four kings have been put down.
							if (cardsPlacedRow13 == 4) {
								// After the fourth king the row is rotated once more, with slot 5
								// taking the lifted card. From then on onDraw draws slot 5 in line
								// with slots 2 to 4, and cardsPlacedRow13 == 4 ends the game there.
								cardIndexRow13Slot2 = 13;
								cardIndexRow13Slot3 = 13;
								cardIndexRow13Slot4 = 13;
								cardIndexRow13Slot5 = 13;
								stack[13][2] = stack[13][3];
								stack[13][3] = stack[13][4];
								stack[13][4] = stack[13][5];
								stack[13][5] = stack[movingCardIdx][5];
							}
						}
					}
				}

			}

			// The drag is cleared whether or not the drop matched a row. movingCardIdx -1 stops
			// onDraw drawing a dragged card, and movingRankIdx 0 makes the row end cards visible
			// again.
			movingRankIdx = 0;
			movingCardIdx = -1;

			break;
		}
		invalidate();

		return true;
	}

	private void initDeck() {
		int i, j, k;
		k = 0;

		// Card ids are 101-113, 201-213, 301-313 and 401-413.
		for (i = 0; i < 4; i++) {
			for (j = 101; j < 114; j++) {
				// For example, i = 2 and j = 105 give id 305, which is loaded from the drawable
				// named "card305".
				int cardId = j + (i * 100);
				Card card = new Card(cardId);
				int resourceID = getResources().getIdentifier(
						"card" + Integer.toString(cardId), "drawable",
						myContext.getPackageName());
				Bitmap bitmapToScale = BitmapFactory.decodeResource(
						myContext.getResources(), resourceID);
				// Scale bitmap for smaller cards on larger resolution
				scaledCardW = screenW / 15;
				scaledCardH = (int) (scaledCardW * 1.4);
				Bitmap cardBitmap = Bitmap.createScaledBitmap(bitmapToScale,
						scaledCardW, scaledCardH, false);
				card.setBitmap(cardBitmap);
				k++;
				// k is incremented before use, so the 52 cards fill deck[1] to deck[52] and
				// deck[0] stays null.
				deck[k] = card;
			}
		}

		// Shuffle until the last card of the deck is not a king.
		while (deck[52].getRank() == 13) {
			shuffle();
		}
	}

	private void dealCards() {
		sounds.play(shufflingCardsSound, 1, 1, 0, 0, 1f);
		gameCounter = 52;

		// stack[0] holds the empty-slot card.
		stack[0][1] = deck[53];
		stack[0][2] = deck[53];
		stack[0][3] = deck[53];
		stack[0][4] = deck[53];
		stack[0][5] = deck[53];

		// stack[14] holds the placeholder card.
		stack[14][1] = deck[54];
		stack[14][2] = deck[54];
		stack[14][3] = deck[54];
		stack[14][4] = deck[54];
		stack[14][5] = deck[54];

		// Every row starts with the placeholder card at slot 5.
		stack[1][5] = deck[54];
		stack[2][5] = deck[54];
		stack[3][5] = deck[54];
		stack[4][5] = deck[54];
		stack[5][5] = deck[54];
		stack[6][5] = deck[54];
		stack[7][5] = deck[54];
		stack[8][5] = deck[54];
		stack[9][5] = deck[54];
		stack[10][5] = deck[54];
		stack[11][5] = deck[54];
		stack[12][5] = deck[54];
		stack[13][5] = deck[54];

		for (int i = 1; i < 5; i++) {
			// Rows 1 to 12 each take four consecutive deck cards into slots 1 to 4; for example,
			// row 3 gets deck[9] to deck[12].
			stack[1][i] = deck[i];
		}
		for (int i = 5; i < 9; i++) {
			stack[2][i - 4] = deck[i];
		}
		for (int i = 9; i < 13; i++) {
			stack[3][i - 8] = deck[i];
		}
		for (int i = 13; i < 17; i++) {
			stack[4][i - 12] = deck[i];
		}
		for (int i = 17; i < 21; i++) {
			stack[5][i - 16] = deck[i];
		}
		for (int i = 21; i < 25; i++) {
			stack[6][i - 20] = deck[i];
		}
		for (int i = 25; i < 29; i++) {
			stack[7][i - 24] = deck[i];
		}
		for (int i = 29; i < 33; i++) {
			stack[8][i - 28] = deck[i];
		}
		for (int i = 33; i < 37; i++) {
			stack[9][i - 32] = deck[i];
		}
		for (int i = 37; i < 41; i++) {
			stack[10][i - 36] = deck[i];
		}
		for (int i = 41; i < 45; i++) {
			stack[11][i - 40] = deck[i];
		}
		for (int i = 45; i < 49; i++) {
			stack[12][i - 44] = deck[i];
		}
		for (int i = 49; i < 53; i++) {
			// Row 13 is dealt into slots 2 to 5 (i - 47), so deck[52] overwrites the placeholder
			// put in stack[13][5] above and becomes the first card to lift. stack[13][1] is left
			// unset, and onDraw never reads it.
			stack[13][i - 47] = deck[i];
		}
	}

	private void shuffle() {
		// A new Random is made for each call.
		Random myRandom = new Random();
		int n;
		// Only positions 1 to 52 are swapped, each with a random position in the same range.
		// deck[0], deck[53] and deck[54] are never moved.
		for (n = 1; n < 53; n++) {
			// Generate a random number in the range 1 to 52.
			// Use a third card to swap our random card with.
			int rnd = myRandom.nextInt(52) + 1;
			store[0] = deck[n];
			deck[n] = deck[rnd];
			deck[rnd] = store[0];
		}
	}

}
