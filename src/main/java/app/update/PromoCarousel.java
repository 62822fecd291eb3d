/*
 * Shows promotional app posters one at a time, cross-fading to the next after each item's
 * showSeconds, and opens an update or download prompt on the UI thread when tapped. The group
 * stays hidden and skips updates until loadItems finds at least one eligible poster. Items are
 * then centred within bounds taken from the scene texture. Only loadItems fills the list, and it
 * sets selectedIndex to 0 whenever the list is non-empty, so a non-empty list always has a valid
 * index.
 */
package app.update;

import android.content.Context;

import com.valberia.appext.activity.BaseGameApp;

import camera.Camera;
import action.FadeInAction;
import action.FadeOutAction;
import sprite.ActorSprite;
import input.PointerEvent;
import texture.TextureRegion;
import scene.ShapeSprite;
import scene.SpriteGroup;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PromoCarousel extends SpriteGroup {

  private List items = new ArrayList();
  private int selectedIndex = -1;
  /**
   * Seconds the current item has been shown; reset on each switch.
   */
  private float elapsed = 0.0f;
  private ActorSprite current;
  
  public PromoCarousel(TextureRegion sceneTex) {
    super(0.0f, 0.0f);
    
    current = new ShapeSprite(0.0f, 0.0f, sceneTex);
    addChild(current);
    
    // The carousel takes its size from the scene texture, and promo icons are centred within it.
    width = current.getWidth();
    height = current.getHeight();
    // Stays hidden and excluded from updates until loadItems enables it.
    setPromoMode(false);
  }

  public static void promptUpdate(AppInfo info, Context context) {
    int version = UpdateChecker.getVersionCode(info.packageName);
    // A version of -1 selects the download wording; any other value selects the update wording.
    if (version != -1) { 
      UpdateChecker.instance.showUpdateDialog(info, info.appName, "Would you like to update this game?", context);
    }
    else {
      UpdateChecker.instance.showUpdateDialog(info, info.appName, "Would you like to download this fun game for FREE?", context);
    }
  }

  private void fadeIn(PromoItem promoItem) {
    // Clearing earlier actions stops an unfinished fade from a previous cycle before this
    // half-second fade-in starts from full transparency.
    promoItem.node.clearActions();
    promoItem.node.setAlpha(0.0f);
    promoItem.node.addAction(new FadeInAction(0.5f));
    addChild(promoItem.node);
  }
  
  private void setPromoMode(boolean enabled) {
    if(enabled) {
      setVisible(true);
      setIgnoreUpdate(false);
    }
    else {
      setVisible(false);
      setIgnoreUpdate(true);
    }
  }

  private void fadeOut(PromoItem promoItem) {
    promoItem.node.clearActions();
    promoItem.node.setAlpha(1.0f);
    // Fades out from full opacity over half a second, passing a PosterResultListener for this
    // carousel and item to the action.
    promoItem.node.addAction(new FadeOutAction(0.5f, new PosterResultListener(this, promoItem)));
  }

  @Override
  public boolean onTouch(PointerEvent event, float touchX, float touchY) {
    // Touches are not consumed while the carousel is inactive, paused or empty.
    if (!isInteractive() || items.isEmpty()) {
      return false;
    }
    
    // Only action code 0 launches the prompt; any other action is still consumed by returning
    // true.
    if (event.getAction() == 0) {
      PromoItem promoItem = (PromoItem)items.get(selectedIndex);
      // The prompt shows a dialog, so it is posted to the UI thread instead of running inside the
      // touch callback.
      BaseGameApp.instance.runOnUiThread(new PromoLaunchRunnable(this, promoItem));
      onItemTapped();
    }

    return true;
  }

  @Override
  protected void onUpdate(float delta) {
    if (!isInteractive() || selectedIndex == -1 || items.isEmpty()) {
      return;
    }
    
    elapsed += delta;
    PromoItem promoItem = (PromoItem)items.get(selectedIndex);
    // Switches only when the current item's time is up and there is another item to show. For
    // example, with 3 items, index 2 wraps to 0, and the new item fades in while the old one fades
    // out.
    if (elapsed > promoItem.info.showSeconds && items.size() > 1) {
      selectedIndex = (selectedIndex + 1) % items.size();
      fadeIn((PromoItem)items.get(selectedIndex));
      fadeOut(promoItem);
      elapsed = 0.0f;
    }
  }

  public final boolean isInteractive() {
    return isActive() && !isPaused();
  }
  
  @Override
  protected void drawSelf(GL10 gl, Camera settings) {
  }

  /**
   * Hook called after a tap has posted the prompt; it does nothing here.
   */
  public void onItemTapped() {
    
  }
  
  public final void loadItems() {
    List posters = PosterManager.instance.getPosters();
    PosterItem poster;
    AppInfo info;
    PromoItem promoItem;
    
    for (int i=0; i < posters.size(); i++) {
      poster = (PosterItem) posters.get(i);
      info = poster.info;
      
      // Skips the running app's own poster, posters with no display time, and posters whose state
      // is neither 0 nor 1.
      if (info.appId == UpdateChecker.instance.getAppId()) {
        continue;
      }
      
      if (info.showSeconds <= 0) {
        continue;
      }
      
      if (poster.state != 0 && poster.state != 1) {
        continue;
      }
      
      promoItem = new PromoItem();
      promoItem.info = info;
      promoItem.icon = poster.iconTexture;
      items.add(promoItem);
    }
    
    if (items.isEmpty()) {
      return;
    }
    
    // Sprites are built only after filtering, each one centred. For example, a 64-wide icon in a
    // 256-wide carousel sits at x 96.
    for (int i=0; i < items.size(); i++) {
      promoItem = (PromoItem) items.get(i);
      promoItem.node = new ShapeSprite(0.0f, 0.0f, promoItem.icon);
      promoItem.node.setPosition((getWidth() - promoItem.node.getWidth()) / 2.0f, (getHeight() - promoItem.node.getHeight()) / 2.0f);
    }
    
    // Shows the first item at once and starts its timer.
    selectedIndex = 0;
    fadeIn((PromoItem)items.get(0));
    elapsed = 0.0f;
    setPromoMode(true);
  }
}
