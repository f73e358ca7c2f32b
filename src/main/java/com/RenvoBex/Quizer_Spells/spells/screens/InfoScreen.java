/*
 * Builds a static info page from a title and one wrapped paragraph; the only changing value is the
 * spell count the caller passes in.
 */
package com.RenvoBex.Quizer_Spells.spells.screens;

import LorvaTia.AV_View2D;

import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.SpellView;
import com.RenvoBex.Quizer_Spells.spells.Spell;

/**
 * Info screen describing the app and how many spells are available
 */
public final class InfoScreen extends Spell {

    public InfoScreen(AV_View2D instance, int availableSpells) {
        super(instance);

        addChild(new WrappedText(-1, "Info",
                SpellView.titlePaint, 250, (byte) 0,
                3), 85, 140,
                3);

        // The count is shown against the fixed total 113, the same cap ProgressStore puts on its
        // available count, so the text reads "40/113" on a first run.
        addChild(new WrappedText(
                -1,
                "QuizTutor:HogwardSpells is FREE app for all witches and wizards. For a start you get 40 spell questions and then a 2 new each day. This application contains also home screen widget, that will remind you about new spell added to the app everyday. \n\n Avalaible spells : "
                        + availableSpells + "/113",
                SpellView.normalPaint, 350, (byte) 0,
                3), 35, 200,
                3);
    }

    @Override
    public final boolean isDone() {
        return true;
    }
}
