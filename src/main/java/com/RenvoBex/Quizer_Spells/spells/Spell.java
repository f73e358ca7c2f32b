/*
 * Default sheet: it is never done, ignores updates and actions, and leads back to
 * SpellView.idleSpell.
 */
package com.RenvoBex.Quizer_Spells.spells;

import LorvaTia.AV_View2D;

import app.view.ListPane;

import com.RenvoBex.Quizer_Spells.SpellView;

public class Spell extends ListPane {
	public Spell(AV_View2D parent) {
		super(parent);
	}
	
	public void update(float delta) {}
	
	public void onAction(int action) {}
	
	public boolean isDone() { return false; }
	
	public Spell getNext() { return SpellView.idleSpell; }

}
