/*
 * Fifth link, carried by row 5's sequence: counts valueLabel5 up to the total score (base score
 * plus bonus from setResult), then fades in row 6 and its label after 0.3 s. Row 6's sequence
 * carries FinalStageCallback, which starts the stars; label 6 has no callback.
 */
package app.result;

import action.ActionCallback;
import action.DelayAction;
import action.FadeInAction;
import action.SequenceAction;
import entity.IShape;
import core.ActionNode;

class StageFiveCallback implements ActionCallback<IShape> {
    final StageFourCallback task;

    StageFiveCallback(StageFourCallback task) {
        this.task = task;
    }

    @Override
    public void onFinished(ActionNode node, IShape result) {
        this.task.task.task.task.screen.valueLabel5.animateTo(this.task.task.task.task.screen.totalScore);
        this.task.task.task.task.screen.rowSprite6.addAction(new SequenceAction(new FinalStageCallback(this), new DelayAction(0.3f), new FadeInAction(0.2f)));
        this.task.task.task.task.screen.valueLabel6.addAction(new SequenceAction(new DelayAction(0.3f), new FadeInAction(0.2f)));
    }
}
