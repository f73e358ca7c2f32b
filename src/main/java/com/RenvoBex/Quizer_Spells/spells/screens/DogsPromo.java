/*
 * Promo screen for another quiz app, built once in the constructor: a titled bitmap, a wrapped
 * description with blank-line breaks and a "See on AndroMarket" label with id 12, each placed at
 * fixed coordinates.
 */
package com.RenvoBex.Quizer_Spells.spells.screens;

import android.graphics.Bitmap;

import app.bitmap.BitmapLoader;

import app.view.BitmapItem;
import app.view.TextLabel;
import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.R;
import com.RenvoBex.Quizer_Spells.SpellView;
import com.RenvoBex.Quizer_Spells.spells.Spell;

public final class DogsPromo extends Spell {
    
    public DogsPromo(SpellView instance) {
        super(instance);

        Bitmap bmp = BitmapLoader.getInstance().loadBitmap(instance.getContext(),
                R.drawable.more_dogsi, 3);
        addChild(new BitmapItem(bmp, "QuizTutor : Dogs",
                SpellView.titlePaint), 85, 140,
                3);

        // The "\n\n" pairs split the description into separate paragraphs inside the 350-wide
        // wrap.
        addChild(new WrappedText(
                -1,
                "QuizTutor: Dogs is FREE app that allows you to test your knowledge of dog breeds. \n\nIf You love dogs ? \n\nYOU MUST HAVE IT !",
                SpellView.normalPaint, 350, (byte) 0,
                3), 35, 280,
                3);

        // Id 12 is one above the "QuizTutor: Dogs" entry (11) in MoreAppsScreen.
        addChild(new TextLabel(12,
                "See on AndroMarket", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 520,
                3);

    }
    
    @Override
    public final boolean isDone() {
        return true;
    }
}
