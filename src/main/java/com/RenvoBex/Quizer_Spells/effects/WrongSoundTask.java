/*
 * Stops all sounds in the card's quizer sound manager, then plays the shared wrong-answer sound
 * id.
 */
package com.RenvoBex.Quizer_Spells.effects;

final class WrongSoundTask implements Runnable {
    private SpellCard card;

    WrongSoundTask(SpellCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.quizer.soundManager.stopAll();
        card.quizer.soundManager.playSound(SpellCard.wrongSoundId);
    }
}
