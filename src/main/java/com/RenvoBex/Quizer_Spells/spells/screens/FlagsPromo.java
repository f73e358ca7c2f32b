/*
 * Promo screen for another quiz app, built once in the constructor: a titled bitmap, a wrapped
 * description and a "See on AndroMarket" label with id 18, each placed at fixed coordinates.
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

public final class FlagsPromo extends Spell {
    
    public FlagsPromo(SpellView instance) {
        super(instance);

        Bitmap bmp = BitmapLoader.getInstance().loadBitmap(instance.getContext(),
                R.drawable.more_flagsi, 3);
        addChild(new BitmapItem(bmp, "World Flags",
                SpellView.titlePaint), 85, 140,
                3);

        // Description starts at x 35, left of the title's 85, and wraps to width 350.
        addChild(new WrappedText(
                -1,
                "App&Widget enables you to learn the flags of the countries in a form of a quiz.",
                SpellView.normalPaint, 350, (byte) 0,
                3), 35, 280,
                3);

        // Id 18 is one above the "World Flags" entry (17) in MoreAppsScreen.
        addChild(new TextLabel(18,
                "See on AndroMarket", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 520,
                3);        
    }
    
    @Override
    public final boolean isDone() {
        return true;
    }
}
