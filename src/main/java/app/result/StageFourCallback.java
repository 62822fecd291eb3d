/*
 * Fourth link, carried by row 4's sequence and reaching the screen through three task links:
 * counts valueLabel4 up to the bonus, then fades in row 5 and valueLabel5 after 0.3 s over 0.2 s.
 * Only row 5's sequence carries stage five, so the chain advances once.
 */
package app.result;

import action.ActionCallback;
import action.DelayAction;
import action.FadeInAction;
import action.SequenceAction;
import entity.IShape;
import core.ActionNode;

class StageFourCallback implements ActionCallback<IShape> {
    final StageThreeCallback task;

    StageFourCallback(StageThreeCallback task) {
        this.task = task;
    }

    @Override
    public void onFinished(ActionNode node, IShape result) {
        this.task.task.task.screen.valueLabel4.animateTo(this.task.task.task.screen.bonus);
        this.task.task.task.screen.rowSprite5.addAction(new SequenceAction(new StageFiveCallback(this), new DelayAction(0.3f), new FadeInAction(0.2f)));
        this.task.task.task.screen.valueLabel5.addAction(new SequenceAction(new DelayAction(0.3f), new FadeInAction(0.2f)));
    }
}
