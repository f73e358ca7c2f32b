/*
 * Promo screen for another quiz app, built once in the constructor: a titled bitmap, a wrapped
 * description with blank-line breaks and a "See on AndroMarket" label with id 10, each placed at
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

public final class CatsPromo extends Spell {
    
    public CatsPromo(SpellView instance) {
        super(instance);

        Bitmap bmp = BitmapLoader.getInstance().loadBitmap(instance.getContext(),
                R.drawable.more_catsi, 3);
        addChild(new BitmapItem(bmp, "QuizTutor : Cats",
                SpellView.titlePaint), 85, 140,
                3);

        // The "\n\n" pairs split the description into separate paragraphs inside the 350-wide
        // wrap.
        addChild(new WrappedText(
                -1,
                "QuizTutor: Cats is FREE app that allows you to test your knowledge of cat breeds. \n\nIf You love cats ? \n\nYOU MUST HAVE IT !",
                SpellView.normalPaint, 350, (byte) 0,
                3), 35, 280,
                3);

        // Id 10 is one above the "QuizTutor: Cats" entry (9) in MoreAppsScreen.
        addChild(new TextLabel(10,
                "See on AndroMarket", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 520,
                3);

    }
    
    @Override
    public final boolean isDone() {
        return true;
    }
}
