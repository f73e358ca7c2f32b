package app.view;

/***
 * Touch structure for UI interface handling
 * 
 */
public final class TouchState {
    /**
     * offsetX and offsetY are the target's position in content space and are subtracted from the
     * touch point before contains().
     */
    int offsetX, offsetY;
	Widget target = null;
}
