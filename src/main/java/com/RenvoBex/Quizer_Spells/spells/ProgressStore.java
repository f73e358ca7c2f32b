/*
 * Keeps quiz progress in SharedPreferences under the package-name preferences file: per-mode best
 * score, correct, wrong and question counts, the last-learn value, a widget flag and a session
 * start time. The constructor loads everything at once, and savePreferences and markWidgetAdded
 * write values back. The number of available spells comes from whole days since the stored start
 * time: 40 plus 2 per day, capped at 113. The start time is written only once, by whichever of
 * savePreferences or markWidgetAdded runs first. hasNewQuestions compares the newest index saved
 * last time with the current one.
 */
package com.RenvoBex.Quizer_Spells.spells;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.Logger;

import com.RenvoBex.Quizer_Spells.Application;
import com.RenvoBex.Quizer_Spells.R;

public class ProgressStore {

    protected int availableCount = 40; // How many spells are available

    // Newest question index saved by the last save that included it
    private int lastSeenNewest = 40;

    private Context context;
    private long sessionStart;
    protected int level = 0;

    /**
     * Each array is indexed by mode, 0 or 1, and each mode has its own key prefix in preferences.
     */
    protected int bestScores[] = new int[2];
    protected int correctCounts[] = new int[2];
    protected int wrongCounts[] = new int[2];
    protected int questionCounts[] = new int[2];
    protected int lastLearn = 0;

    private boolean widgetAdded = false;
    private boolean sessionStarted = false;

    public ProgressStore(Context context) {
        this.context = context;
        loadPreferences();
    }

    private void loadPreferences() {
        SharedPreferences settings = context.getSharedPreferences(
                context.getString(R.string.PackageName), Context.MODE_PRIVATE);

        lastLearn = settings.getInt("lastLearn", 0);
        Logger.log(3, this, "Load LL=" + lastLearn);

        for(int mode = 0; mode < 2; mode++) {
            // Mode 0 reads "bestScore", mode 1 reads "bestScore1", each with the suffixes
            // _correct, _wrong and _questions; savePreferences must build the same keys.
            final String bestScoreString = ((mode == 0) ? "bestScore"
                    : "bestScore" + 1);
            bestScores[mode] = settings.getInt(bestScoreString, 0);
            correctCounts[mode] = settings.getInt(bestScoreString + "_correct",
                    0);
            wrongCounts[mode] = settings
                    .getInt(bestScoreString + "_wrong", 0);
            questionCounts[mode] = settings.getInt(bestScoreString + "_questions", 0);
        }

        widgetAdded = settings.getBoolean("widgetAdded", false);
        // A value of -1 means no start time has been stored yet.
        sessionStart = settings.getLong("startTime", -1L);

        lastSeenNewest = settings.getInt("lastSeenNewestQuestion", 40);

        if(sessionStart < 0L) {
            sessionStarted = false;
            // The new start time lives only in memory until the first savePreferences or
            // markWidgetAdded stores it.
            sessionStart = System.currentTimeMillis();
            availableCount = 40;
        } else {
            sessionStarted = true;
            long diff = System.currentTimeMillis() - sessionStart;
            // Integer division leaves whole elapsed days, so 47 hours counts as 1 day.
            diff /= 1000L * 60L * 60L * 24L;
            availableCount = (int) diff;

            availableCount *= 2;
            // A clock set earlier than the stored start makes diff negative; clamping keeps the
            // count at the 40 base.
            if(availableCount < 0) {
                availableCount = 0;
            }

            availableCount += 40;

            // Example: 10 days gives 20 + 40 = 60; 40 days gives 80 + 40 = 120, capped to 113.
            if(availableCount > 113) {
                availableCount = 113;
            }
        }
    }

    protected final void savePreferences(boolean includeNewest) {
        SharedPreferences.Editor editor = Application.getEditor(context);

        Logger.log(3, this, "Save LL=" + lastLearn);

        editor.putInt("lastLearn", lastLearn);

        if(!sessionStarted) {
            editor.putLong("startTime", sessionStart);
            sessionStarted = true;
        }

        for(int mode = 0; mode < 2; mode++) {
            final String bestScoreString = ((mode == 0) ? "bestScore"
                    : "bestScore" + 1);
            editor.putInt(bestScoreString, bestScores[mode]);
            editor.putInt(bestScoreString + "_correct", correctCounts[mode]);
            editor.putInt(bestScoreString + "_wrong", wrongCounts[mode]);
            editor.putInt(bestScoreString + "_questions", questionCounts[mode]);
        }

        // Recording the current newest index makes hasNewQuestions return false until
        // availableCount grows on a later load.
        if(includeNewest) {
            editor.putInt("lastSeenNewestQuestion", availableCount - 1);
            lastSeenNewest = availableCount - 1;
        }

        editor.commit();
    }

    public final int getBestScore(int mode) {
        return bestScores[mode];
    }

    public final int getLastLearn() {
        return lastLearn;
    }

    /**
     * The index is zero-based, so 40 available spells give 39.
     */
    public final int getNewestQuestion() {
        return availableCount - 1;
    }

    public final void markWidgetAdded() {
        final SharedPreferences.Editor editor = Application.getEditor(context);

        editor.putBoolean("widgetAdded", true);
        if(!sessionStarted) {
            editor.putLong("startTime", sessionStart);
            sessionStarted = true;
        }

        editor.commit();
    }

    public final boolean hasNewQuestions() {
        // On a first run the stored default 40 differs from newest index 39, so this is true until
        // a save with includeNewest.
        return lastSeenNewest != availableCount - 1;
    }

    public final long getElapsedTime() {
        // Measured from the stored start, or from construction time when none was stored.
        return System.currentTimeMillis() - sessionStart;
    }
}
