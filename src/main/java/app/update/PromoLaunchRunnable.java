/*
 * Shows the update or download prompt for a tapped carousel item, using the app instance as the
 * dialog context.
 */
package app.update;

import com.valberia.appext.activity.BaseGameApp;

class PromoLaunchRunnable implements Runnable {
  final PromoCarousel owner;
  private final PromoItem item;

  PromoLaunchRunnable(PromoCarousel owner, PromoItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void run() {
    PromoCarousel.promptUpdate(item.info, BaseGameApp.instance);
  }
}
