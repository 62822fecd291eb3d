package app.game;

import app.ads.SoundBank;
import timer.Ticker;

class CountdownTicker extends Ticker
{
   final GameLevelScene game;
   
   /**
    * Starts false, so between 10 and 29 seconds the first counted tick is silent.
    */
   private boolean beep = false;
   
   CountdownTicker(GameLevelScene outer, float t)
   {
      super(t);
      game = outer;
   }
   
   @Override
   protected void tick()
   {
      // Ticks only while the board is idle, no panel is open and fewer than 30 seconds remain.
      if (!game.board.isBusy() && !game.isAnyPanelVisible() &&
            game.board.getSecondsLeft() < 30)
      {
         // Under 10 seconds it beeps every tick; from 10 to 29 it beeps every other tick, as
         // toggled by beep.
         if (game.board.getSecondsLeft() < 10)
         {
            SoundBank.instance.play(23);
         }
         else if (beep)
         {
            SoundBank.instance.play(23);
         }
         
         // Flips on every counted tick, also under 10 seconds, so the alternation carries on from
         // wherever it stands.
         beep = !beep;
      }
   }
}
