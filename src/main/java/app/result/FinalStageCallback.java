/*
 * Last link of the result screen's reveal chain, carried by row 6's sequence: it walks five task
 * links back to the screen, starts the star entrance, then maybe shows a hint.
 */
package app.result;

import action.ActionCallback;
import entity.IShape;
import core.ActionNode;

class FinalStageCallback implements ActionCallback<IShape> {
    final StageFiveCallback task;

    FinalStageCallback(StageFiveCallback task) {
        this.task = task;
    }

    @Override
    public void onFinished(ActionNode node, IShape result) {
        this.task.task.task.task.task.screen.playEntrance();
        this.task.task.task.task.task.screen.maybeShowHint();
    }
}
