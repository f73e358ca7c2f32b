package app.view;

import LorvaTia.AV_View2D;

import app.base.Logger;

/**
 * Base of the drawable widgets; offsetX and offsetY place the widget in its container's
 * coordinates.
 */
public abstract class Widget implements Selectable {
	
	protected Selectable container = null;

	/** selection code */
	private int selectCode = -1;

	/** widget size in its container */
	protected int width = 0, height = 0;
	
	protected int offsetX = 0, offsetY = 0;
	
	/** widget alignment in its container */
	private byte anchor = 0;

	/** if the widget is currently pressed */
	public boolean pressed = false;

	/** parent widget (linked to the container widget) */
	private Widget parentWidget = null;

	/***
	 * Widget implementations measure themselves here.
	 */
	public abstract void measure();

	public abstract void draw(AV_View2D view);

	/**
	 * Local coordinates; the range is half-open, so x equal to width is outside. Misses are
	 * logged.
	 */
	public final boolean contains(int x, int y) {
		if (x >= 0 && y >= 0 && x < width && y < height)
			return true;
		Logger.log(3, this, "inArea(" + x + "," + y + ") - w=" + width + " h=" + height);
		return false;
	}
	
	public final void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	public final int getOffsetX() {
		return offsetX;
	}
	
	public final int getOffsetY() {
		return offsetY;
	}

	/***
	 * Construct an Widget with the default size.
	 */
	public Widget(int selectCode) {
		this.selectCode = selectCode;
	}

	/***
	 * Forwards the selection to the container, using the saved code for -1
	 */
	@Override
	public final void select(int selectCode) {
		// Without a container nothing happens. -1 is replaced by this widget's own code.
		if (container != null) {
			if (selectCode == -1)
				selectCode = this.selectCode;
			container.select(selectCode);
		}
	}
	
	public final int getHeight() {
		return height;
	}
	
	/**
	 * Sends this widget's own code; does nothing without a container.
	 */
	public final void requestSelect() {
		if (container != null) {
			container.select(selectCode);
		}
	}
}
