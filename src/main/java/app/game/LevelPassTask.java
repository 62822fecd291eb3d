/*
 * Handles a passed level: it starts the end animation, slides the board out with no follow-up
 * task, and records a level-pass analytics event tagged with the level number.
 */
package app.game;

import com.valberia.jewelsmaniac.GameApp;
import com.mobclick.android.MobclickAgent;

class LevelPassTask implements Runnable
{
   final GameLevelScene game;
   
   LevelPassTask(GameLevelScene outer)
   {
      game = outer;
   }
   
   @Override
   public void run()
   {
      game.playLevelEndAnimation();
      game.board.slideOut(null);
      MobclickAgent.onEvent(GameApp.instance,
            "level_pass", "level-" + game.currentLevel);
   }
}
