/*
 * Callback that removes source.node from manager once the action it is attached to reports a
 * result. The sender and the result values are not used.
 */
package app.update;

import core.ActionNode;
import action.ActionCallback;
import entity.IShape;

class PosterResultListener implements ActionCallback<IShape> {

    final PromoCarousel manager;
    private final PromoItem source;

    PosterResultListener(PromoCarousel manager, PromoItem i) {
        this.manager = manager;
        this.source = i;
    }

    public void onResult(ActionNode sender, IShape result) {
        // 隐藏poster
        manager.removeChild(source.node);
    }
}
