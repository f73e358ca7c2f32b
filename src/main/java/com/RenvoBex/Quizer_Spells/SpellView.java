/*
 * Runs the quiz screen. drawContent paints the cropped wallpaper, lets the SpellPlayer advance and
 * draw its sheets, and then places the sound and back buttons. onPointer turns taps in the two
 * bottom corners into a mute toggle or goBack and passes every other pointer-0 event to the
 * player. onStateChanged maps numeric codes to actions: animating in a new screen, setting the
 * mode with setPhase before the first question, forwarding answer codes, scoring the round,
 * opening a store page, or finishing the activity. The constructor builds the static text paints
 * that the sheet classes share, and player, idleSpell and both labels must be set before any
 * drawing or input.
 */
package com.RenvoBex.Quizer_Spells;

import LorvaTia.AV_View2D;

import app.graphics.TextPaint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Display;

import app.base.DensityScaler;
import app.io.FontLoader;
import app.util.RandomUtil;
import app.view.TextLabel;

import com.RenvoBex.Quizer_Spells.effects.SpellCard;
import com.RenvoBex.Quizer_Spells.spells.Spell;
import com.RenvoBex.Quizer_Spells.spells.SpellPlayer;
import com.RenvoBex.Quizer_Spells.spells.screens.CarsPromo;
import com.RenvoBex.Quizer_Spells.spells.screens.CatsPromo;
import com.RenvoBex.Quizer_Spells.spells.screens.CountriesPromo;
import com.RenvoBex.Quizer_Spells.spells.screens.DogsPromo;
import com.RenvoBex.Quizer_Spells.spells.screens.FlagsPromo;
import com.RenvoBex.Quizer_Spells.spells.screens.InfoScreen;
import com.RenvoBex.Quizer_Spells.spells.screens.MoreAppsScreen;
import com.RenvoBex.Quizer_Spells.spells.screens.ScoreScreen;

public final class SpellView extends AV_View2D {
	/**
	 * Owns the sheet animation and the PaperStack that every mode change and score read goes
	 * through.
	 */
	public SpellPlayer player;

	private Bitmap background;
	public A_Quizer activity;
	public Typeface font = null;
	/**
	 * The button positions are unshifted screen coordinates; each use subtracts the ad banner
	 * height so the buttons sit above the banner.
	 */
	int leftButtonX;
	int leftButtonY;
	int rightButtonX;
	int rightButtonY;
	Bitmap leftButtonImage;
	Bitmap leftButtonPressedImage;
	Bitmap rightButtonImage;
	Bitmap rightButtonPressedImage;
	TextLabel ordinaryLabel;
	TextLabel nastyLabel;
	public static TextPaint titlePaint;
	private static TextPaint bodyPaint;
	public static TextPaint normalPaint;
	public static TextPaint palePaint;
	public static TextPaint highlightPaint;

	/**
	 * Resting sheet that the back button returns to; when it is current, the right button shows
	 * its pressed image and back finishes the activity.
	 */
	public static Spell idleSpell;

	/**
	 * Every code that starts a sheet passes startAnim a density-scaled horizontal drift of
	 * RandomUtil.randomInt(200) - 50, which becomes the slide-away target's x.
	 */
	@Override
	public final void onStateChanged(int code)
	{
		// Code -1 is ignored entirely, and updater is left as it was.
		if (code != -1) {
			switch (code) {
			default:
				break;
			case 1:
				player.startAnim(new InfoScreen(this, 1 + player.stack.getNewestQuestion()), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 2:
				// setPhase runs before nextSpell, so startMode first zeroes the round counts and
				// nextSpell then makes the question count 1.
				player.setPhase(1, 0);
				player.startAnim(player.stack.nextSpell(-1), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 9:
				player.startAnim(new CatsPromo(this), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 10:
				// A failed store launch is caught and only shows a toast, so the quiz keeps
				// running.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.Quizer_Cats"));
					activity.startActivity(intent);
				} catch (Exception ex) {
					activity.showToast("We are sorry !, There is a problem with AndroMarket App");
				}
				break;
			case 11:
				player.startAnim(new DogsPromo(this), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 12:
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.Quizer_Dogs"));
					activity.startActivity(intent);
				} catch (Exception ex) {
					activity.showToast("We are sorry !, There is a problem with AndroMarket App");
				}
				break;
			case 13:
				player.startAnim(new CarsPromo(this), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 14:
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sample.QaL_Cars"));
					activity.startActivity(intent);
				} catch (Exception ex) {
					activity.showToast("We are sorry !, There is a problem with AndroMarket App");
				}
				break;
			case 15:
				player.startAnim(new CountriesPromo(this), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 16:
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.demo.QaL_Countries"));
					activity.startActivity(intent);
				} catch (Exception ex) {
					activity.showToast("We are sorry !, There is a problem with AndroMarket App");
				}
				break;
			case 17:
				player.startAnim(new FlagsPromo(this), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 18:
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sample.QaL_Flags"));
					activity.startActivity(intent);
				} catch (Exception ex) {
					activity.showToast("We are sorry !, There is a problem with AndroMarket App");
				}
				break;
			case 5:
				player.startAnim(new MoreAppsScreen(this), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 6:
				// Mode 2 is the timed round; level 0 or 1 picks the best-score slot, which goBack
				// labels Ordinary or Nastily Exhausting.
				player.setPhase(2, 0);
				player.startAnim(player.stack.nextSpell(-1), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 7:
				player.setPhase(2, 1);
				player.startAnim(player.stack.nextSpell(-1), 0.0F, (int) DensityScaler.toScreenX(RandomUtil.randomInt(200) - 50, 3));
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				// Answer and next-sheet codes go to the player; it acts itself only on 20–23 and
				// 28, but it passes every code to the current sheet.
				player.onInput(code);
				break;
			case 30:
			{
				// A correct answer is worth 3 points and a wrong one costs 1; for example 10
				// correct and 4 wrong give 30 - 4 = 26, which saveBest stores only if it beats the
				// best for the current level.
				int score = 3 * player.stack.getCorrect() - player.stack.getWrong();
				player.stack.saveBest(score);
				player.playSpell(new ScoreScreen(this, player.stack.getQuestions(), player.stack.getCorrect(), player.stack
						.getWrong(), score));
				// This must come after the ScoreScreen is built, because startMode zeroes the
				// counts that the screen is given.
				player.setPhase(0, 0);
			}
			break;
			case 9999:
				activity.finish();
				break;
			}
			// Reached for every code except -1, including codes with no case.
			updater = null;
		}
	}

	/**
	 * With input disabled, only the dimmed background is drawn and the player is neither updated
	 * nor drawn.
	 */
	@Override
	protected final void drawContent(AV_View2D gc)
	{
		if (this.activity.isInputEnabled()) {
			this.activity.updateDelta();
			this.activity.adLayout.updateLayout();
			// The background is dimmed before the player draws, so the board and sheets stay at
			// full brightness.
			gc.drawBitmap(this.background, 0, 0, paint, 100);
			gc.dim();
			this.player.update(this.activity.deltaSeconds);
			this.player.draw(gc);
			int rightButtonScreenX = this.rightButtonX;
			int rightButtonScreenY = this.rightButtonY - this.activity.adBanner.getAdHeight();

			// While a sheet animates, the right button moves right and down by a quarter of its
			// size, for example 16 px each way for a 64 px image; the left button below moves left
			// and down.
			if (this.player.getState() != 0) {
				rightButtonScreenX += this.rightButtonPressedImage.getWidth() >> 2;
				rightButtonScreenY += this.rightButtonPressedImage.getHeight() >> 2;
			}

			if (this.player.isCurrent(idleSpell)) {
				gc.drawBitmap(this.rightButtonPressedImage, rightButtonScreenX, rightButtonScreenY, paint, 100);
			} else {
				gc.drawBitmap(this.rightButtonImage, rightButtonScreenX, rightButtonScreenY, paint, 100);
			}

			int leftButtonScreenX = this.leftButtonX;
			int leftButtonScreenY = this.leftButtonY - this.activity.adBanner.getAdHeight();

			if (this.player.getState() != 0) {
				leftButtonScreenX -= this.leftButtonImage.getWidth() >> 2;
				leftButtonScreenY += this.leftButtonImage.getHeight() >> 2;
			}

			// The pressed image stands for the muted state, so the button shows the current sound
			// setting.
			if (this.activity.soundManager.isMuted()) {
				gc.drawBitmap(this.leftButtonPressedImage, leftButtonScreenX, leftButtonScreenY, paint, 100);
			} else {
				gc.drawBitmap(this.leftButtonImage, leftButtonScreenX, leftButtonScreenY, paint, 100);
			}

		} else {
			gc.drawBitmap(this.background, 0, 0, paint, 100);
			gc.dim();
		}
	}

	public SpellView(A_Quizer activity)
	{
		super(activity);
		setFocusable(true);
		this.activity = activity;
		// The font may be null; the paints then keep the default typeface and the smaller sizes
		// set below.
		this.font = FontLoader.loadFont(this.activity, "font.ttf");
		titlePaint = new TextPaint(3, (byte) 0);
		bodyPaint = new TextPaint(3, (byte) 0);
		normalPaint = new TextPaint(3, (byte) 0);
		palePaint = new TextPaint(3, (byte) 0);
		highlightPaint = new TextPaint(3, (byte) 0);

		// paint is the inherited paint, used for the background and button bitmaps.
		paint.setARGB(255, 255, 255, 255);
		paint.setTextSize(18.0F);
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);

		titlePaint.setARGB(255, 0, 0, 0);
		titlePaint.setTextSize(28.0F);
		titlePaint.setFakeBoldText(true);
		titlePaint.setAntiAlias(true);

		bodyPaint.setARGB(255, 0, 0, 0);
		bodyPaint.setTextSize(23.0F);

		normalPaint.setARGB(255, 0, 0, 0);

		normalPaint.setTextSize(23.0F);
		normalPaint.setFakeBoldText(true);
		normalPaint.setAntiAlias(true);
		normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// A loaded font gets larger sizes: title 40 instead of 28, and body and normal text 30
		// instead of 23.
		if (this.font != null) {
			titlePaint.setTypeface(this.font);
			normalPaint.setTypeface(this.font);

			titlePaint.setTextSize(40.0F);
			bodyPaint.setTextSize(30.0F);
			normalPaint.setTextSize(30.0F);
		}

		palePaint.setARGB(255, 210, 210, 170);

		highlightPaint.setARGB(255, 220, 220, 180);
		highlightPaint = null;

		// SpellCard reads these statics, so a new SpellView changes the styles for every card.
		SpellCard.hoverStyle = null;
		SpellCard.normalStyle = normalPaint;
		SpellCard.activeStyle = palePaint;

		// Background is cut from the wallpaper, at most a square of the longer screen side
		Display screen = this.activity.getWindowManager().getDefaultDisplay();
		// The wallpaper must be a BitmapDrawable for this cast to succeed.
		Bitmap wallpaperImage = ((BitmapDrawable) this.activity.getWallpaper()).getBitmap();

		// For example, a 480x800 screen gives size 800, so a 960x800 wallpaper is cut to its
		// top-left 800x800 and a 600x600 one is kept whole.
		int size = screen.getWidth() > screen.getHeight() ? screen.getWidth() : screen.getHeight();
		this.background = Bitmap.createBitmap(wallpaperImage, 0, 0,
				wallpaperImage.getWidth() < size ? wallpaperImage.getWidth() : size,
				wallpaperImage.getHeight() < size ? wallpaperImage.getHeight() : size);
	}

	/**
	 * Does nothing while a sheet animates. On the idle sheet it finishes the activity. From any
	 * other sheet it drops to mode 0, which saves progress when leaving mode 1, refreshes the
	 * best-score labels and brings back the idle sheet.
	 */
	public final void goBack()
	{
		if (this.player.getState() == 0) {
			if (this.player.isCurrent(idleSpell)) {
				onStateChanged(9999);
			} else {
				this.player.setPhase(0, 0);
				this.ordinaryLabel.setText("Ordinary - " + this.player.stack.getBestScore(0) + "pt.");
				this.nastyLabel.setText("Nastily Exhausting - " + this.player.stack.getBestScore(1) + "pt.");
				this.player.playSpell(idleSpell);
			}
		}
	}

	/**
	 * Only pointer 0 is handled, and only while input is enabled; any other pointer returns false.
	 */
	@Override
	public final boolean onPointer(int pointerId, byte action, int screenX, int screenY)
	{
		if (this.activity.isInputEnabled()) {
			if (pointerId == 0) {
				if ((action == 1) && (this.tracker.isTap(0))) {
					// bottom-left corner toggles the sound
					if ((screenY > this.leftButtonY - this.activity.adBanner.getAdHeight()) && (screenX < screenY - (this.leftButtonY - this.activity.adBanner.getAdHeight()))) {
						this.activity.soundManager.setMuted(!this.activity.soundManager.isMuted());
						return true;
					}
					// bottom-right corner goes back
					if ((screenY > this.rightButtonY - this.activity.adBanner.getAdHeight()) && (screenX > getWidth() - (screenY - (this.rightButtonY - this.activity.adBanner.getAdHeight())))) {
						goBack();
						return true;
					}
				}

				// Drags, presses and taps outside both corners all reach the player, which decides
				// what a release means.
				return this.player.handleTouch(pointerId, action, screenX, screenY);
			}
		}

		return false;
	}

	/**
	 * Called by SpellPlayer.update when a finished sheet leads to the idle sheet; drift is the
	 * user's horizontal drag distance.
	 */
	public final void showIdle(int drift)
	{
		this.ordinaryLabel.setText("Ordinary - " + this.player.stack.getBestScore(0) + "pt.");
		this.nastyLabel.setText("Nastily Exhausting - " + this.player.stack.getBestScore(1) + "pt.");
		this.player.startAnim(idleSpell, 0.0F, drift);
	}
}
