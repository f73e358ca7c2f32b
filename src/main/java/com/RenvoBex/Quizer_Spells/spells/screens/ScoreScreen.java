/*
 * Shows a finished quiz's totals as a title plus four text rows; the caller supplies every number,
 * and nothing here computes or checks them.
 */
package com.RenvoBex.Quizer_Spells.spells.screens;

import LorvaTia.AV_View2D;

import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.SpellView;
import com.RenvoBex.Quizer_Spells.spells.Spell;

/**
 * Displays the quiz result: questions, correct and wrong answers and points
 */
public final class ScoreScreen extends Spell {
    
    public ScoreScreen(AV_View2D instance, int total, int correct, int wrong, int points) {
        super(instance);

        addChild(new WrappedText(-1, "Your score",
                SpellView.titlePaint, 250, (byte) 0,
                3), 85, 140,
                3);

        // The rows go at x 85 from y 230 in steps of 50, each wrapped to width 250. They pass
        // (byte) 1 where the title passes (byte) 0.
        addChild(new WrappedText(-1,
                "Questions : " +total, SpellView.normalPaint,
                250, (byte) 1, 3), 85, 230,
                3);
        
        addChild(new WrappedText(-1,
                "Correct : " + correct, SpellView.normalPaint, 250,
                (byte) 1, 3), 85, 280,
                3);

        addChild(new WrappedText(-1,
                        "Wrong : " + wrong, SpellView.normalPaint,
                        250, (byte) 1, 3), 85, 330,
                        3);

        // Points are printed as given, so a negative or zero value appears unchanged.
        addChild(new WrappedText(-1,
                "Points : " + points , SpellView.normalPaint,
                250, (byte) 1, 3), 85, 380,
                3);
    }
    
    @Override
    public final boolean isDone() {
        return true;
    }
}
