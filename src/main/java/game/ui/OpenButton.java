/*
 * A touchable sprite that, on a press by the first pointer, asks the menu's more-games screen to
 * switch to the engine given at construction, unless that screen is already active.
 */
package game.ui;

import app.ads.TextureBank;
import app.scene.GameEngine;
import app.game.MenuScene;
import input.PointerEvent;
import scene.ShapeSprite;

public class OpenButton extends ShapeSprite
{
	private final GameEngine target;
	public OpenButton(GameEngine target)
	{
		super(0, 0, TextureBank.instance.getTexture(0), TextureBank.instance.createRegion(TextureBank.instance.getTexture(0).getWidth(), TextureBank.instance.getTexture(0).getHeight()));
		this.target = target;
	}
	
	@Override
	public boolean onAreaTouched(PointerEvent evt, float x, float y)
	{
		// Every event returns true, so each one counts as handled even when nothing is done.
		if(evt.getAction() != PointerEvent.ACTION_DOWN)
			return true;
		else if(evt.getPointerId() != 0)
			return true;
		else if(MenuScene.instance.getMoreGamesScreen().isActive())
			return true;
		
		MenuScene.instance.getMoreGamesScreen().switchTo(target);
		return true;
	}
}
