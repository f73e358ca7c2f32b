/*
 * Shows an answer card as a text label that reacts to a result with a sound and a short timed
 * animation. A true result reveals a tick left of the text and then keeps it. A false result plays
 * spark frames and then shows an underline sized to the text. The static loadBitmaps must run
 * before any card draws, and releaseBitmaps afterwards, because the bitmaps and sound ids are
 * shared by all cards. play starts the state machine, update moves each timed state to its
 * follow-up, and draw renders by state.
 */
package com.RenvoBex.Quizer_Spells.effects;

import LorvaTia.AV_View2D;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.bitmap.BitmapLoader;
import app.graphics.TextPaint;

import app.base.DensityScaler;
import app.view.TextLabel;

import com.RenvoBex.Quizer_Spells.A_Quizer;
import com.RenvoBex.Quizer_Spells.R;

public final class SpellCard extends TextLabel {    

    public static TextPaint normalStyle = null;

    public static TextPaint hoverStyle = null;

    public static TextPaint activeStyle = null;

    /**
     * Loads the five underline bitmaps, the tick, the fifteen spark frames and both sounds into
     * static fields that every card shares.
     */
    public static void loadBitmaps(A_Quizer quizer) {
        BitmapLoader loader = BitmapLoader.getInstance();

        underlines = new Bitmap[5];
        underlines[0] = loader.loadBitmap(quizer, R.drawable.podkreslenie_xxl, 3);
        underlines[1] = loader.loadBitmap(quizer, R.drawable.podkreslenie_xl, 3);
        underlines[2] = loader.loadBitmap(quizer, R.drawable.podkreslenie_l, 3);
        underlines[3] = loader.loadBitmap(quizer, R.drawable.podkreslenie_m, 3);
        underlines[4] = loader.loadBitmap(quizer, R.drawable.podkreslenie_s, 3);

        tickIcon = loader.loadBitmap(quizer, R.drawable.tick, 3);

        sparkFrames = new Bitmap[15];
        // If loading throws an Error such as running out of memory, the frames loaded so far are
        // recycled and the array is nulled. draw then skips the sparks instead of failing.
        try {
            sparkFrames[ 6] = loader.loadBitmap(quizer, R.drawable.sa_07, 6);
            sparkFrames[ 2] = loader.loadBitmap(quizer, R.drawable.sa_03, 6);
            sparkFrames[12] = loader.loadBitmap(quizer, R.drawable.sa_13, 6);
            sparkFrames[ 0] = loader.loadBitmap(quizer, R.drawable.sa_01, 6);
            sparkFrames[ 9] = loader.loadBitmap(quizer, R.drawable.sa_10, 6);
            sparkFrames[ 1] = loader.loadBitmap(quizer, R.drawable.sa_02, 6);
            sparkFrames[14] = loader.loadBitmap(quizer, R.drawable.sa_15, 6);
            sparkFrames[ 8] = loader.loadBitmap(quizer, R.drawable.sa_09, 6);
            sparkFrames[11] = loader.loadBitmap(quizer, R.drawable.sa_12, 6);
            sparkFrames[ 4] = loader.loadBitmap(quizer, R.drawable.sa_05, 6);
            sparkFrames[ 3] = loader.loadBitmap(quizer, R.drawable.sa_04, 6);
            sparkFrames[ 5] = loader.loadBitmap(quizer, R.drawable.sa_06, 6);
            sparkFrames[ 7] = loader.loadBitmap(quizer, R.drawable.sa_08, 6);
            sparkFrames[10] = loader.loadBitmap(quizer, R.drawable.sa_11, 6);
            sparkFrames[13] = loader.loadBitmap(quizer, R.drawable.sa_14, 6);
        } catch (Error err) {
            for(int i = 0; i < 15; i++)
                if (sparkFrames[i] != null) {
                    sparkFrames[i].recycle();
                    sparkFrames[i] = null;
                }
            sparkFrames = null;
        }

        // Vertical offset of the spark frames above the card.
        margin = (int) DensityScaler.applyScale(75.0F, 3);

        // The ids are kept in package-visible statics so the sound task classes can read them.
        okSoundId = quizer.soundManager.loadSound(R.raw.ok);
        wrongSoundId = quizer.soundManager.loadSound(R.raw.wrong);
    }

    public static void releaseBitmaps(A_Quizer quizer) {
        underlines[0].recycle();
        underlines[1].recycle();
        underlines[2].recycle();
        underlines[3].recycle();
        underlines[4].recycle();

        tickIcon.recycle();

        // The frames are recycled only if they all loaded.
        if (sparkFrames != null)
            for(int i = 0; i < 15; i++)
                sparkFrames[i].recycle();

        quizer.soundManager.unloadSound(okSoundId);
        quizer.soundManager.unloadSound(wrongSoundId);
    }

    private static Bitmap[] underlines;

    private static SoundManager soundManager = null;

    private static Bitmap tickIcon = null;

    private static Bitmap[] sparkFrames = null;

    private static int margin;

    /**
     * Life of a card: IDLE until play, then one of two timed states, each followed by a lasting
     * state.
     */
    private static final int IDLE = 0;
    private static final int OK_TICK_GROWING = 1;
    private static final int OK_UNDERLINED = 2;
    private static final int BAD_SPARK = 3;
    private static final int BAD_OUTLINE = 4;

    static int okSoundId = -1;
    static int wrongSoundId = -1;

    private int state = IDLE;

    private float stateTime = 0;

    public SpellCard(A_Quizer quizer, int id, String text) {
        super(id, text, 350, SpellCard.hoverStyle, SpellCard.normalStyle, SpellCard.activeStyle);
        this.quizer = quizer;
    }

    /**
     * One task per card, reused by each thread that play starts.
     */
    private Runnable okSoundTask = new OkSoundTask(this);
    private Runnable wrongSoundTask = new WrongSoundTask(this);

    /**
     * Calls made while not IDLE are ignored. No method in this class sets state back to IDLE, so a
     * card reacts to one result only.
     */
    public final void play(boolean result) {
        if (state != IDLE)
            return;

        if (result) {
            state = OK_TICK_GROWING;
            // The sound runs on its own thread, so stopping and playing sounds does not hold up
            // the caller.
            new Thread(okSoundTask).start();
        } else {
            state = BAD_SPARK;
            new Thread(wrongSoundTask).start();
        }

        stateTime = 0;
    }

    /**
     * A timed state ends once stateTime passes 1, and time then restarts for the next state. Other
     * states only build up time.
     */
    public final void update(float delta) {
        stateTime += delta;
        switch (state) {
            case OK_TICK_GROWING:
                if (stateTime > 1) {
                    state = OK_UNDERLINED;
                    stateTime = 0;
                }
                return;

            case BAD_SPARK:
                if (stateTime > 1) {
                    state = BAD_OUTLINE;
                    stateTime = 0;
                }
                return;

            default:
        }
    }

    @Override
    public final synchronized void draw(AV_View2D view) {
        // The incoming clip is saved so it can be restored after drawing inside the card.
        Rect clipRect = view.getCanvasClipBounds();
        Bitmap underline;
        int x, y;

        view.clipRectFrom(0.0F, width, height);
        // The pressed background is shown only before a result is played.
        if (pressed)
            if (backgroundPaint != null && state == IDLE)
                view.drawRect(width, height, backgroundPaint);
        if (borderPaint != null) {
            view.drawLine(0.0F, 0.0F, width - 1, 0.0F, borderPaint);
            view.drawLine(width - 1, 0.0F, width - 1, height - 1, borderPaint);
            view.drawLine(width - 1, height - 1, 0.0F, height - 1, borderPaint);
            view.drawLine(0.0F, height - 1, 0.0F, 0.0F, borderPaint);
        }
        if (textPaint != null)
            view.drawString(text, textX, (height + (int) textPaint.getTextSize()) >> 1, textPaint);

        switch (state) {
            case OK_TICK_GROWING:
                // The tick sits 4 px left of the text. Its clip grows by twice its width per time
                // unit, so a 30 px tick shows 15 px at stateTime 0.25 and is whole at 0.5.
                x = textX - tickIcon.getWidth() - 4;
                y = (height - tickIcon.getHeight()) >> 1;
                // The tick is revealed from the left as time passes.
                int right = (int) (2.0F * stateTime * tickIcon.getWidth()) + x;
                view.clipRectFrom(x, right, height);
                if (tickIcon != null)
                    view.drawBitmap(tickIcon, x, y, textPaint, 100);
                break;

            case OK_UNDERLINED:
                if (tickIcon != null)
                    view.drawBitmap(tickIcon, textX - tickIcon.getWidth() - 4, (height - tickIcon.getHeight()) >> 1, textPaint, 100);
                break;

            // Sparks run alone for the first half unit, then this case falls through to draw the
            // underline as well.
            case BAD_SPARK:
                if (stateTime < 0.5F)
                    break;
            case BAD_OUTLINE:
                // With widths falling by index, this picks the narrowest underline at least
                // textWidth+10 wide, else the first. For widths 300,250,200,150,100 and a 180 px
                // text, 190 exceeds 150, so index 2 (200 px) is used.
                if (textWidth + 10 > underlines[1].getWidth())
                    underline = underlines[0];
                else if (textWidth + 10 > underlines[2].getWidth())
                    underline = underlines[1];
                else if (textWidth + 10 > underlines[3].getWidth())
                    underline = underlines[2];
                else if (textWidth + 10 > underlines[4].getWidth())
                    underline = underlines[3];
                else underline = underlines[4];
                // The underline is centred horizontally, with its top at half the card height.
                view.drawBitmap(underline, (this.width - underline.getWidth()) >> 1, height >> 1, textPaint, 100);
        }

        // The card clip is dropped so spark frames can reach past the card.
        view.clip(clipRect);

        switch (state) {
            case BAD_SPARK:
                // Fifteen frames span one time unit, so stateTime 0.5 gives frame 7. The clamp
                // covers stateTime reaching exactly 1 before update switches state.
                int index = (int) (stateTime * 15);
                if (index > 14) index = 14;
                if (sparkFrames != null)
                    view.drawBitmap(sparkFrames[index], -(quizer.gameView.player.boardX + quizer.gameView.player.paperOffset + offsetX), -margin, textPaint, 100);
        }

        view.clip(clipRect);
    }

    /**
     * Gives the sound tasks their sound manager and the spark drawing the player's board position.
     */
    A_Quizer quizer;
}
