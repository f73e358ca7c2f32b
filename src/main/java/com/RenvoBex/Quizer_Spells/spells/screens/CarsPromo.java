/*
 * Promo screen for another quiz app, built once in the constructor: a titled bitmap, a wrapped
 * description and a "See on AndroMarket" label with id 14, each placed at fixed coordinates.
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

public final class CarsPromo extends Spell {
    
    public CarsPromo(SpellView instance) {
        super(instance);

        Bitmap bmp = BitmapLoader.getInstance().loadBitmap(instance.getContext(),
                R.drawable.more_carsi, 3);
        // Title bitmap at (85, 140), description at (35, 280) wrapped to width 350, label at (85,
        // 520); the other promo screens use the same layout.
        addChild(new BitmapItem(bmp, "World Cars",
                SpellView.titlePaint), 85, 140,
                3);

        addChild(new WrappedText(
                -1,
                "App&Widget enables you to learn the names of the car models in a form of a quiz.",
                SpellView.normalPaint, 350, (byte) 0,
                3), 35, 280,
                3);

        // Id 14 is one above the "World Cars" entry (13) in MoreAppsScreen.
        addChild(new TextLabel(14,
                "See on AndroMarket", 250, SpellView.palePaint,
                SpellView.normalPaint, SpellView.highlightPaint), 85, 520,
                3);

    }
    
    @Override
    public final boolean isDone() {
        return true;
    }
}
