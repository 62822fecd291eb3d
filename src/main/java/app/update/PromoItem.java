package app.update;

import sprite.ActorSprite;
import texture.Texture;

public class PromoItem {
  public AppInfo info = null;
  public Texture icon = null;
  public ActorSprite node = null;
}
