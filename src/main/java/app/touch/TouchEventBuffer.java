/*
 * Turns one MotionEvent into pointer records that AV_View2D replays into the PointerTracker and
 * the panes. A down or up gives one record for the pointer that acted; a move or a cancel gives
 * one record per pointer. The action codes are the ones PointerTracker, ListPane and ScrollPane
 * read: 0 down, 1 up, 2 cancel, 4 move.
 */
package app.touch;

import android.view.MotionEvent;

public final class TouchEventBuffer {

	private static TouchEventBuffer instance = null;

	private int count = 0;
	private int[] pointers = new int[10];
	private byte[] actions = new byte[10];
	private int[] xs = new int[10];
	private int[] ys = new int[10];

	/**
	 * @return the buffer shared by every view
	 */
	public static synchronized TouchEventBuffer getInstance() {
		if (instance == null) {
			instance = new TouchEventBuffer();
		}
		return instance;
	}

	/**
	 * Replaces the records with those of the given event; an action outside the four codes
	 * leaves no record.
	 */
	public final void process(MotionEvent event) {
		count = 0;
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				add(event, index, (byte) 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				add(event, index, (byte) 1);
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < event.getPointerCount(); i++) {
					add(event, i, (byte) 2);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					add(event, i, (byte) 4);
				}
				break;
			default:
				break;
		}
	}

	private void add(MotionEvent event, int index, byte action) {
		if (count < pointers.length) {
			pointers[count] = event.getPointerId(index);
			actions[count] = action;
			xs[count] = (int) event.getX(index);
			ys[count] = (int) event.getY(index);
			count++;
		}
	}

	public final int getCount() {
		return count;
	}

	/**
	 * @return the id of the record's pointer, which stays the same while that finger is down
	 */
	public final int getPointerIndex(int i) {
		return pointers[i];
	}

	public final byte getAction(int i) {
		return actions[i];
	}

	public final int getX(int i) {
		return xs[i];
	}

	public final int getY(int i) {
		return ys[i];
	}
}
