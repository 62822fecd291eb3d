/*
 * Second link, carried by row 2's sequence: counts valueLabel2 up to the base score, then fades in
 * row 3 and percentLabel after 0.3 s. The percent is not counted up because resetElements already
 * set its text.
 */
package app.result;

import action.ActionCallback;
import action.DelayAction;
import action.FadeInAction;
import action.SequenceAction;
import entity.IShape;
import core.ActionNode;

class StageTwoCallback implements ActionCallback<IShape> {
    final StageOneCallback task;

    StageTwoCallback(StageOneCallback task) {
        this.task = task;
    }

    @Override
    public void onFinished(ActionNode node, IShape result) {
        this.task.screen.valueLabel2.animateTo(this.task.screen.baseScore);
        this.task.screen.rowSprite3.addAction(new SequenceAction(new StageThreeCallback(this), new DelayAction(0.3f), new FadeInAction(0.2f)));
        this.task.screen.percentLabel.addAction(new SequenceAction(new DelayAction(0.3f), new FadeInAction(0.2f)));
    }
}
