/*
 * Tests the touch path in two parts. One part feeds MotionEvents straight into the
 * TouchEventBuffer singleton and checks the pointer records it leaves after each event. The other
 * part sends events through the game view and checks that a tap selects a menu line and a drag
 * does not. It also checks that a downward drag does not shift the menu, and that only points
 * close to the bottom corners act as the mute and quit buttons.
 */
package com.RenvoBex.Quizer_Spells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.touch.TouchEventBuffer;

/**
 * The touch path every screen rests on: the buffer's action codes, tap against drag, the corner areas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchTest {

	/**
	 * Builds a two-pointer event with ids 0 and 1 at (10,20) and (30,40). The action goes in
	 * unchanged, so callers can OR a pointer index into it.
	 */
	private static MotionEvent twoFingers(int action) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0;
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 10;
		at[0].y = 20;
		at[1].x = 30;
		at[1].y = 40;
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void bufferTurnsEventsIntoPointerRecords() {
		// The buffer is one shared instance, and each process call replaces the records that the
		// asserts read.
		TouchEventBuffer buffer = TouchEventBuffer.getInstance();
		// Puts pointer index 1 into the action's index bits.
		int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		// Coordinates are truncated to ints, 5.7 to 5 and 6.2 to 6; the buffer's down code is 0.
		buffer.process(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5.7f, 6.2f, 0));
		assertEquals(1, buffer.getCount());
		assertEquals(0, buffer.getAction(0));
		assertEquals(5, buffer.getX(0));
		assertEquals(6, buffer.getY(0));

		// A second finger going down yields one record, for pointer index 1 only, at x 30.
		buffer.process(twoFingers(MotionEvent.ACTION_POINTER_DOWN | secondFinger));
		assertEquals(1, buffer.getCount());
		assertEquals(0, buffer.getAction(0));
		assertEquals(1, buffer.getPointerIndex(0));
		assertEquals(30, buffer.getX(0));

		// A move yields one record per pointer, with code 4.
		buffer.process(twoFingers(MotionEvent.ACTION_MOVE));
		assertEquals(2, buffer.getCount());
		assertEquals(4, buffer.getAction(0));
		assertEquals(4, buffer.getAction(1));
		assertEquals(40, buffer.getY(1));

		// A lifted second finger yields one record with the up code 1 and pointer index 1.
		buffer.process(twoFingers(MotionEvent.ACTION_POINTER_UP | secondFinger));
		assertEquals(1, buffer.getCount());
		assertEquals(1, buffer.getAction(0));
		assertEquals(1, buffer.getPointerIndex(0));

		// A cancel covers both pointers, with code 2.
		buffer.process(twoFingers(MotionEvent.ACTION_CANCEL));
		assertEquals(2, buffer.getCount());
		assertEquals(2, buffer.getAction(1));

		buffer.process(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 2, 0));
		assertEquals(1, buffer.getAction(0));

		// Hover events are not recorded, so the count drops to 0.
		buffer.process(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 2, 0));
		assertEquals(0, buffer.getCount());
	}

	@Test
	public void aTapOnALineSelectsItAndADragDoesNot() throws Exception {
		A_Quizer game = Host.launch().get();
		// The 30 px shift between down and up makes this a drag; after 40 frames the idle screen
		// is still current.
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 275, 0));
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 270, 275, 0));
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 270, 275, 0));
		Host.frames(game, 40);
		assertTrue(game.gameView.player.isCurrent(SpellView.idleSpell));

		Host.tap(game, 240, 275);
		assertFalse(game.gameView.player.isCurrent(SpellView.idleSpell));
	}

	@Test
	public void aDownwardDragOnTheMenuDoesNotSkipTheNextSheet() throws Exception {
		A_Quizer game = Host.launch().get();
		// After the swipe, y 485 still opens InfoScreen, the same sheet a plain tap there opens.
		Host.swipeDown(game, 240, 400);
		Host.tap(game, 240, 485);
		assertTrue(MenuTest.current(game) instanceof com.RenvoBex.Quizer_Spells.spells.screens.InfoScreen);
	}

	@Test
	public void onlyTheCornerTrianglesAreButtons() throws Exception {
		A_Quizer game = Host.launch().get();
		// These points sit in the bottom corners but farther from the corner points, so they
		// neither mute, select nor quit.
		Host.tap(game, 60, 750);
		Host.tap(game, 420, 750);
		assertFalse(game.soundManager.isMuted());
		assertTrue(game.gameView.player.isCurrent(SpellView.idleSpell));
		assertFalse(game.isFinishing());

		// Closer to the bottom-left corner toggles mute, and closer to the bottom-right finishes
		// the activity.
		Host.tap(game, 40, 780);
		assertTrue(game.soundManager.isMuted());
		Host.tap(game, 440, 780);
		assertTrue(game.isFinishing());
	}
}
