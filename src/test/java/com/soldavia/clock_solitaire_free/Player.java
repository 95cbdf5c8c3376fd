package com.soldavia.clock_solitaire_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a player does: starts it from its launcher entry, touches its views and
 * follows the screens they open.
 */
final class Player {

	static final int PLAY = 0, STATS = 1, CREDITS = 2, HELP = 3;

	private Player() {
	}

	/** Starts the manifest's launcher activity, as a fresh process would. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		GameActivity.musicButtonPressed = true;
		GameView.gameCompleted = false;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup();
	}

	/** The view that an activity shows. */
	static View screen(Activity activity) {
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** Opens the screen that the activity last started, checking that it is the one expected. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup();
	}

	/** Top-left corner of a title button, where TitleView draws it. */
	static int[] corner(View title, int button) {
		int w = title.getWidth(), h = title.getHeight();
		int buttonW = (int) (w / 4.5), spacing = (w / 4 - buttonW) * 2;
		int[] left = {w / 2 - buttonW / 2, w / 4 - buttonW / 2 - spacing, w / 2 - buttonW / 2,
				w / 4 * 3 - buttonW / 2 + spacing};
		return new int[] {left[button], (int) (h * (button == PLAY ? .65 : .83))};
	}

	/** Puts a finger down in the middle of a title button. */
	static void press(View title, int button) {
		int[] at = corner(title, button);
		touch(title, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 20);
	}

	/** Presses a title button, lifts the finger and opens the screen that it starts. */
	static <T extends Activity> ActivityController<T> open(Activity title, int button, Class<T> screen) {
		press(screen(title), button);
		touch(screen(title), MotionEvent.ACTION_UP, 0, 0);
		return follow(title, screen);
	}

	static Bitmap draw(View view) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	/** What a view shows: the texts that it draws, and its bitmaps where it draws them. */
	static final class Look extends Canvas {
		final List<String> texts = new ArrayList<>();
		private final List<Bitmap> bitmaps = new ArrayList<>();
		private final List<float[]> places = new ArrayList<>();

		Look(View view) {
			super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
			view.draw(this);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			places.add(new float[] {left, top});
			super.drawBitmap(bitmap, left, top, paint);
		}

		/** The topmost bitmap drawn over a point, or null. */
		Bitmap at(float x, float y) {
			for (int i = bitmaps.size() - 1; i >= 0; i--) {
				float[] place = places.get(i);
				if (x >= place[0] && y >= place[1] && x < place[0] + bitmaps.get(i).getWidth()
						&& y < place[1] + bitmaps.get(i).getHeight()) {
					return bitmaps.get(i);
				}
			}
			return null;
		}
	}
}
