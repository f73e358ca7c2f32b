/*
 * Builds a static menu: a title followed by five TextLabel entries, one per other app, stacked at
 * fixed positions.
 */
package com.RenvoBex.Quizer_Spells.spells.screens;

import app.view.TextLabel;
import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.SpellView;
import com.RenvoBex.Quizer_Spells.spells.Spell;

/**
 * Lists other apps as buttons
 */
public final class MoreAppsScreen extends Spell {

    public MoreAppsScreen(SpellView instance) {
        super(instance);

        addChild(new WrappedText(-1, "More apps",
                SpellView.titlePaint, 250, (byte) 0,
                3), 85, 140,
                3);

        // Entries sit at x 85, starting at y 230 and stepping 70 down, ending at 510. Their ids
        // are the odd numbers 9, 11, 13, 15 and 17; each promo screen's "See on AndroMarket" label
        // uses the next even id, so the ids must stay distinct when entries are added.
        addChild(new TextLabel(9,
                "QuizTutor: Cats", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 230,
                3);

        addChild(new TextLabel(11,
                "QuizTutor: Dogs", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 300,
                3);

        addChild(new TextLabel(13,
                "World Cars", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 370,
                3);

        addChild(new TextLabel(15,
                "World Countries", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 440,
                3);

        addChild(new TextLabel(17,
                "World Flags", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 510,
                3);
    }

    @Override
    public final boolean isDone() {
        return true;
    }
}
