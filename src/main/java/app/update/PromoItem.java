package app.update;

import sprite.ActorSprite;
import texture.Texture;

public class PromoItem {
  public AppInfo info = null;
  public Texture scene = null;
  public ActorSprite node = null;
}
