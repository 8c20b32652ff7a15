/*
 * Adapts a DialogController to UnaryFunction: invoke casts its argument to DialogResult, passes it
 * to onResult and returns null.
 */
package o;

public final class ControllerResultForwarder implements UnaryFunction {
    private DialogController controller;

    @Override
    public final Object invoke(Object result) {
        controller.onResult((DialogResult) result);
        return null;
    }

    public ControllerResultForwarder(DialogController dialogController) {
        this.controller = dialogController;
    }
}
