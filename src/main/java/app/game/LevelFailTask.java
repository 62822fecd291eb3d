/*
 * Handles a failed level: it slides the board out, passing LevelFailReset to the slide-out, and
 * records a level-fail analytics event tagged with the level number.
 */
package app.game;

import com.valberia.jewelsmaniac.GameApp;
import com.mobclick.android.MobclickAgent;

class LevelFailTask implements Runnable
{
   final GameLevelScene game;
   
   LevelFailTask(GameLevelScene outer)
   {
      game = outer;
   }

   @Override
   public void run()
   {
      game.board.slideOut(new LevelFailReset(this));
      MobclickAgent.onEvent(GameApp.instance,
            "level_fail", "level-" + game.currentLevel);
   }
}
