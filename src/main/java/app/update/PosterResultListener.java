package app.update;

import core.ActionNode;
import action.ActionCallback;
import entity.ActionResult;

class PosterResultListener implements ActionCallback<ActionResult> {

    final PromoCarousel manager;
    private final PromoItem source;

    PosterResultListener(PromoCarousel manager, PromoItem i) {
        this.manager = manager;
        this.source = i;
    }

    public void onResult(ActionNode sender, ActionResult result) {
        // 隐藏poster
        manager.removeChild(source.node);
    }
}
