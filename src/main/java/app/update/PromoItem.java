/*
 * One carousel entry: the app info, the icon texture, and the sprite that loadItems builds from
 * them.
 */
package app.update;

import sprite.ActorSprite;
import texture.TextureRegion;

public class PromoItem {
  public AppInfo info = null;
  public TextureRegion icon = null;
  public ActorSprite node = null;
}
