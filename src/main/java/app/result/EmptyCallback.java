/*
 * Action callback that does nothing on completion; it keeps the ResultScreen it is given but never
 * reads it.
 */
package app.result;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class EmptyCallback implements ActionCallback<IShape> {
    final ResultScreen screen;
    EmptyCallback(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(ActionNode actionNode, IShape actionResult) {
    }
}
