/*
 * Shows and animates quiz sheets on a board through a small state machine. In state 0 the current
 * sheet is shown and takes touches. State 2 waits animDuration seconds. State 1 spends one second
 * sliding the current sheet off by animTarget while animSpell shows beneath, and then makes
 * animSpell current. startAnim enters state 2 or 1, and update advances time, runs the timed-mode
 * countdown, and moves on to getNext once a finished sheet gets a downward drag release. It owns
 * the PaperStack, and modes should change through setPhase so that the timer and the stack's mode
 * are reset together.
 */
package com.RenvoBex.Quizer_Spells.spells;

import LorvaTia.AV_View2D;

import app.bitmap.BitmapLoader;
import app.graphics.TextPaint;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.base.DensityScaler;
import app.base.Logger;
import app.util.FloatPoint;
import app.util.RandomUtil;
import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.A_Quizer;
import com.RenvoBex.Quizer_Spells.R;
import com.RenvoBex.Quizer_Spells.SpellView;
import com.RenvoBex.Quizer_Spells.quiz.SpellScreen;
import com.RenvoBex.Quizer_Spells.effects.DissolveEffect;

public final class SpellPlayer {
	public int boardX;
	private int boardY;
	public PaperStack stack;
	public int paperOffset;
	private int panelY;
	private boolean inputPending;
	private int shiftX;
	private int shiftY;
	/**
	 * These are vertical paper positions in density units, scaled when drawing; the raised one is
	 * used only before the first startAnim.
	 */
	private static int raisedOffset = 86;
	private static int loweredOffset = 92;
	/**
	 * 0 is idle, 1 is sliding, 2 is waiting before the slide.
	 */
	private int state = 0;
	private float stateTime = 0.0F;
	private Bitmap boardImage = null;
	private Bitmap wandImage = null;
	private Bitmap paperImage = null;
	private Bitmap shadowImage = null;
	private Bitmap nextImage = null;
	private boolean atTop = false;
	private Paint paint = new Paint();
	private WrappedText timerText;
	private TextPaint timerPaint;
	private Spell currentSpell;
	/**
	 * Set by startAnim and read by draw during state 1, so it must not be null in that state; it
	 * is cleared when the slide ends.
	 */
	private Spell animSpell;
	private FloatPoint animTarget = new FloatPoint();
	private float animDuration;
	private float timeLeft;
	int soundId = -1;
	private Runnable endTask = new AnimEndTask(this);
	A_Quizer activity;
	private int pendingDrift = 0;
	/**
	 * Set by a downward drag release and cleared by startAnim or when update acts on it; update
	 * waits until the sheet is done.
	 */
	private boolean awaitingResult = false;

	public SpellPlayer(A_Quizer activity) {
		BitmapLoader bitmapLoader = BitmapLoader.getInstance();
		this.activity = activity;
		this.animSpell = null;
		this.boardImage = bitmapLoader.loadBitmap(activity, R.drawable.tablica, 3);
		this.wandImage = bitmapLoader.loadBitmap(activity, R.drawable.rozdzka, 3);
		this.paperImage = bitmapLoader.loadBitmap(activity, R.drawable.kartka, 3);
		this.shadowImage = bitmapLoader.loadBitmap(activity, R.drawable.cien, 3);
		this.nextImage = bitmapLoader.loadBitmap(activity, R.drawable.next, 3);

		// Subtraction binds tighter than the shift, so this centers the board: a 480 px screen and
		// a 400 px board give 80 >> 1 = 40.
		this.boardX = A_Quizer.getScreenWidth() - this.boardImage.getWidth() >> 1;
		this.boardY = A_Quizer.getScreenHeight() - this.boardImage.getHeight() >> 1;

		this.paperOffset = ((int) DensityScaler.toScreenX(38.0F, 3));
		this.atTop = true;
		this.stack = new PaperStack(activity);
		this.stack.dissolveEffect = new DissolveEffect(this.paperImage, this.wandImage, (int) DensityScaler.toScreenX(35.0F, 3), (int) DensityScaler.toScreenY(100.0F, 3), (int) DensityScaler.toScreenX(350.0F, 3), (int) DensityScaler.toScreenY(300.0F, 3));

		this.timerPaint = new TextPaint(3, (byte) 0);
		this.timerPaint.setTextSize(24.0F);
		this.timerPaint.setAntiAlias(true);
		this.timerPaint.setFakeBoldText(true);

		if (activity.gameView.font != null)
			this.timerPaint.setTypeface(activity.gameView.font);
		else {
			Logger.log(3, this, "Fail in loading timer TFF !");
		}

		this.timerText = new WrappedText(-1, "", this.timerPaint, 250, (byte) 0, 3);
		this.timerText.setOffset(this.paperOffset + (int) DensityScaler.toScreenX(205.0F, 3), (int) DensityScaler.toScreenY(60.0F, 3));
		this.soundId = activity.soundManager.loadSound(R.raw.show);
		// Widget mode 1 starts a mode-1 round on the newest question if there are new ones,
		// otherwise on the last learned one; mode 2 starts on the idle sheet.
		switch (activity.getWidgetMode()) {
		case 1:
			setPhase(1, 0);
			if (this.stack.hasNewQuestions())
				this.currentSpell = this.stack.newSpell(this.stack.getNewestQuestion());
			else {
				this.currentSpell = this.stack.newSpell(this.stack.getLastLearn());
			}
			break;
		case 2:
			this.currentSpell = SpellView.idleSpell;
		}
	}

	/**
	 * Resets the state clock; entering the slide also zeroes the offset so the sheet starts from
	 * its resting place.
	 */
	private void setState(int state) {
		this.stateTime = 0.0F;
		this.state = state;
		switch (this.state) {
		case 1:
			this.shiftX = 0;
			this.shiftY = 0;
		}
	}

	/**
	 * A sheet counts as finished only when no animation is running.
	 */
	private boolean isSpellFinished()
	{
		if (this.state != 0) {
			return false;
		}

		return this.currentSpell.isDone();
	}

	public final int getState()
	{
		return this.state;
	}

	public final void update(float delta) {
		// The pending result is acted on only after the sheet reports done, even if the drag
		// happened earlier.
		if ((this.awaitingResult) && (isSpellFinished())) {
			this.awaitingResult = false;
			Spell next = this.currentSpell.getNext();
			if (next == SpellView.idleSpell)
				this.activity.gameView.showIdle(this.pendingDrift);
			else {
				startAnim(next, 0.0F, this.pendingDrift);
			}
		}

		// The current sheet is updated every frame in every state.
		this.currentSpell.update(delta);
		switch (this.state) {
		default:
			return;

		case 0:
			switch (this.stack.getMode()) {
			case 2:
				// timed mode: count down and finish the round at zero
				this.timeLeft -= delta;
				if (this.timeLeft < 0.0F) {
					this.timeLeft = 0.0F;
					// Code 30 scores the round and calls setPhase(0, 0), so the countdown stops
					// from the next frame.
					this.activity.gameView.onStateChanged(30);
				} else {
					int intTimeLeft = (int) this.timeLeft;
					// The whole seconds are zero-padded, so 7.4 s reads 0:07 and 23.9 s reads
					// 0:23.
					String timeLeftText = intTimeLeft > 9 ? "0:" + intTimeLeft : "0:0" + intTimeLeft;
					this.timerText.setText(timeLeftText.toCharArray());
				}
				break;
			}

			break;
		case 1:
			this.stateTime += delta;
			// The slide is linear over one second; at 0.5 s with an 800 px screen the sheet has
			// moved 400 px down and half of the drift across.
			if (this.stateTime > 1.0F) {
				setState(0);
				this.currentSpell = this.animSpell;
				// The sound plays only when a timed-mode sheet becomes current, on its own thread.
				if ((this.currentSpell instanceof SpellScreen) && (((SpellScreen) this.currentSpell).getMode() == 2)) {
					new Thread(this.endTask).start();
				}
				this.inputPending = false;
				this.animSpell = null;
				Logger.log(3, this, "Anim end");
			} else {
				this.shiftX = (int) (this.stateTime * this.animTarget.x);
				this.shiftY = (int) (this.stateTime * this.animTarget.y);
			}
			break;
		case 2:
			this.stateTime += delta;
			if (this.stateTime > this.animDuration)
				setState(1);
			break;
		}
	}

	/**
	 * Code 28 advances only from a finished sheet. In the timed mode, answers 20–23 start the next
	 * sheet at once, after a 0.5 s wait. Every code then reaches the current sheet.
	 */
	public final void onInput(int action)
	{
		switch (action) {
		case 28:
			if (isSpellFinished()) {
				startAnim(this.stack.nextSpell(-1), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
			}
			break;
		case 20:
		case 21:
		case 22:
		case 23:
			this.inputPending = true;
			if (this.stack.getMode() == 2) {
				startAnim(this.stack.nextSpell(-1), 0.5F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
			}
			break;
		}

		this.currentSpell.onAction(action);
	}

	/**
	 * Mode 1 clears the timer, mode 2 sets it to 59 s, and other modes leave it as it is;
	 * startMode then zeroes the round counts and saves progress when leaving mode 1.
	 */
	public final void setPhase(int mode, int level) {
		switch (mode) {
		case 1:
			this.timeLeft = 0.0F;
			break;
		case  2:
			this.timeLeft = 59.0F;
			this.timerText.setText("0:59".toCharArray());
		}

		this.stack.startMode(mode, level);
	}

	public final void draw(AV_View2D view) {
		this.panelY = this.boardY;
		view.translate(this.boardX, this.panelY);
		view.drawBitmap(this.boardImage, 0, 0, this.paint, 100);
		switch (this.stack.getMode()) {
		case 2:
			this.timerPaint.setARGB(255, 239, 183, 142);
			// The timer is drawn twice: a light copy 1 px lower acts as a shadow under the dark
			// text.
			this.timerText.drawAligned(view, this.timerText.getOffsetX(), 1 + this.timerText.getOffsetY(), (byte) 0, 100);
			this.timerPaint.setARGB(255, 53, 29, 10);
			this.timerText.drawAligned(view, this.timerText.getOffsetX(), this.timerText.getOffsetY(), (byte) 0, 100);
		}

		view.translate(this.paperOffset, 0.0F);
		switch (this.state) {
		// The incoming sheet is drawn still at the lowered position, and the outgoing sheet, with
		// its shadow, is drawn on top shifted by the slide offset.
		case 1:
			int paperScreenY = (int) DensityScaler.toScreenY(loweredOffset, 3);
			view.drawBitmap(this.paperImage, 0, paperScreenY, this.paint, 100);
			this.animSpell.draw(view);
			view.translate(this.shiftX, this.shiftY);
			view.drawBitmap(this.paperImage, 0, paperScreenY, this.paint, 100);
			view.drawBitmap(this.shadowImage, 0, paperScreenY, this.paint, 100);
			this.currentSpell.draw(view);
			view.translate(-this.shiftX, -this.shiftY);
			break;
		case 0:
			paperScreenY = (int) DensityScaler.toScreenY(this.atTop ? raisedOffset : loweredOffset, 3);
			view.drawBitmap(this.paperImage, 0, paperScreenY, this.paint, 100);
			if (isSpellFinished()) {
				// The next arrow sits 10 px inside the paper's bottom-right corner.
				view.drawBitmap(this.nextImage, this.paperImage.getWidth() - this.nextImage.getWidth() - 10, paperScreenY + this.paperImage.getHeight() - this.nextImage.getHeight() - 10, this.paint, 100);
			}
			this.currentSpell.draw(view);
			break;
		case 2:
			paperScreenY = (int) DensityScaler.toScreenY(this.atTop ? raisedOffset : loweredOffset, 3);
			view.drawBitmap(this.paperImage, 0, paperScreenY, this.paint, 100);
			this.currentSpell.draw(view);
			break;
		}

		// This undoes the board, paper and panel translations, so the caller's origin is restored.
		view.translate(-this.boardX - this.paperOffset, -this.panelY);
	}
	public final void playSpell(Spell spell) {
		// Unlike onStateChanged, this drift is built from randomInt(200) - 100.
		int offset = (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 100, 3);
		startAnim(spell, 0.0F, offset);
	}

	public final void startAnim(Spell spell, float duration, int offset) {
		this.activity.updateDelta();
		this.animSpell = spell;
		// A release recorded on the sheet before belongs to that sheet, not to this one.
		this.awaitingResult = false;
		this.atTop = false;
		this.animTarget.x = offset;
		// The vertical target is the full screen height, so the outgoing sheet has left the screen
		// when the one-second slide ends.
		this.animTarget.y = A_Quizer.getScreenHeight();
		this.animDuration = duration;
		// A positive duration waits in state 2 first; zero starts the slide at once.
		if (duration > 0.0F)
			setState(2);
		else
			setState(1);
		Logger.log(3, this, "startAnim");
	}

	public final boolean handleTouch(int pointerId, byte action, int screenX, int screenY) {
		// A release dragged downward (not a tap, ending below its start) marks a pending result;
		// update uses the stored horizontal difference as the next sheet's drift.
		if ((action == 1) && (!this.activity.gameView.tracker.isTap(0)) && (
				this.activity.gameView.tracker.getLastY() > this.activity.gameView.tracker.getStartY())) {
			this.awaitingResult = true;
			this.pendingDrift = this.activity.gameView.tracker.getLastX() - this.activity.gameView.tracker.getStartX();
		}

		switch (this.state) {
		case 0:
			// Touches reach the sheet only when idle and in paper coordinates; during an animation
			// they are consumed by returning true.
			return this.currentSpell.onTouch(pointerId, action, screenX - this.boardX - this.paperOffset, screenY - this.panelY);
		}

		return true;
	}

	public final void refreshStack() {
		this.stack.savePreferences(this.stack.getMode() == 1);
	}

	public final boolean isCurrent(Spell spell) {
		return this.currentSpell == spell;
	}

	/**
	 * Saves progress before releasing the bitmaps, after which the player must not draw.
	 */
	public final void recycle() {
		this.stack.refreshMode();
		this.boardImage.recycle();
		this.paperImage.recycle();
		this.shadowImage.recycle();
		this.nextImage.recycle();
	}
}
