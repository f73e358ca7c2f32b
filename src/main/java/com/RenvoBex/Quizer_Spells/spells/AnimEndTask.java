/*
 * Plays the owning player's loaded sound; SpellPlayer starts it on a new thread when a timed-mode
 * sheet lands.
 */
package com.RenvoBex.Quizer_Spells.spells;

final class AnimEndTask implements Runnable
{
   private SpellPlayer owner;

   AnimEndTask(SpellPlayer owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.activity.soundManager.playSound(this.owner.soundId);
   }
}
