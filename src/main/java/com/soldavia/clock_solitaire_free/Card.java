package com.soldavia.clock_solitaire_free;

import android.graphics.Bitmap;

/**
 * Card
 * 
 * One card of the {@link GameView}'s deck: its id and the bitmap drawn for it.
 *
 */
public class Card {

	/**
	 * Suit times 100 plus rank, e.g. 305 or 413; 415 is the empty-slot card and 416 the
	 * placeholder card.
	 */
	private int id;
	private Bitmap bitmap;

	public Card(int newId) {
		id = newId;
	}

	public void setBitmap(Bitmap newBitmap) {
		bitmap = newBitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * The rank is the id's last two digits: 1 for an ace to 13 for a king.
	 */
	public int getRank() {
		return id % 100;
	}
}
