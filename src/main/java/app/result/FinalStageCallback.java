package app.result;

import action.ActionCallback;
import entity.ActionResult;
import core.ActionNode;

/**
 * Runs once the sixth row appears: plays the stars, then the hint and ad check.
 */
class FinalStageCallback implements ActionCallback<ActionResult> {
    final StageFiveCallback task;

    FinalStageCallback(StageFiveCallback task) {
        this.task = task;
    }

    @Override
    public void onFinished(ActionNode node, ActionResult result) {
        this.task.task.task.task.task.screen.playEntrance();
        this.task.task.task.task.task.screen.maybeShowHint();
    }
}
