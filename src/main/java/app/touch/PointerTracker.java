/*
 * Keeps per-pointer touch state for up to three pointer indices, fed by update with each buffered
 * pointer record. Action 0 starts a gesture and resets the accumulated movement, 1 and 2 end it,
 * and 4 clears tap status once the pointer strays beyond the tolerance from its start. The getters
 * without an index report pointer 0 only.
 */
package app.touch;

/**
 * Tracks recent touch gesture
 */
public final class PointerTracker {
	
	/**
	 * Tolerance zone
	 */
	private int  tolerance = 20;
	
	private int[] lastX = new int[3];
	private int[] lastY = new int[3];
	private int[] startX = new int[3];
	private int[] startY = new int[3];
	private int[] totalDx = new int[3];
	private int[] totalDy = new int[3];
	private boolean[] active = new boolean[3];
	
	/**
	 * Detection of tap
	 */
	private boolean[] tapCandidate = new boolean[3];
	
	
	public final int getStartX() {
		return startX[0];
	}
	

	public final void update(int index, byte action, int x, int y) {	
		// Indices of 3 or more are ignored; a negative index throws
		// ArrayIndexOutOfBoundsException.
		if(index < active.length) {
			
			// Movement accumulates only while the pointer is active and is measured against the
			// previous position before that position is overwritten: last x 100 and new x 130 add
			// 30.
			if(active[index]) {
				totalDx[index] += x - lastX[index];
				totalDy[index] += y - lastY[index];
			}
			lastX[index] = x;
			lastY[index] = y;
			
			switch (action) {
				case 0 : {
					startX[index] = x;
					startY[index] = y;
					active[index] = true;
					tapCandidate[index] = true;
					// The totals are reset after the delta step above, so the jump to a new down
					// position is never counted.
					totalDx[index] = 0;
					totalDy[index] = 0;
					break;
				}
				case 1 : {
					active[index] = false;
					break;
				}
				case 2 : {
					active[index] = false;
					break;
				}
				case 4 : {
					// movement beyond the tolerance zone cancels the tap
					if(tapCandidate[index]) {
						// Only a move of more than 20 pixels on either axis cancels the tap;
						// exactly 20 still counts.
						if(Math.abs(x - startX[index]) > tolerance || Math.abs(y - startY[index]) > tolerance) {
							tapCandidate[index] = false;
						}
					}
					break;
				}
				default:
					break;
			}
		}
		
	}
	
	
	public final boolean isTap(int index) {
		return tapCandidate[index];
	}

	public final int getStartY() {
		return startY[0];
	}

	public final int getDx(int index) {
		return totalDx[index];
	}

	public final int getLastX() {
		return lastX[0];
	}

	public final int getDy(int index) {
		return totalDy[index];
	}

	public final int getLastY() {
		return lastY[0];
	}

	public final void resetDx(int index) {
		totalDx[index] = 0;
	}

	public final void resetDy(int index) {
		totalDy[index] = 0;
	}

	
}
