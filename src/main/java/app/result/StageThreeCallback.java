/*
 * Third link, carried by row 3's sequence: fades in row 4 and valueLabel4 over 0.2 s with no
 * delay, unlike the other stages that take 0.5 s; row 4's sequence carries stage four.
 */
package app.result;

import action.ActionCallback;
import action.FadeInAction;
import action.SequenceAction;
import entity.IShape;
import core.ActionNode;

class StageThreeCallback implements ActionCallback<IShape> {
    final StageTwoCallback task;

    StageThreeCallback(StageTwoCallback task) {
        this.task = task;
    }

    @Override
    public void onFinished(ActionNode node, IShape result) {
        this.task.task.screen.rowSprite4.addAction(new SequenceAction(new StageFourCallback(this), new FadeInAction(0.2f)));
        this.task.task.screen.valueLabel4.addAction(new SequenceAction(new FadeInAction(0.2f)));
    }
}
