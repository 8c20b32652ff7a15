package o;

/**
 * Callback that only forwards the result to the controller, with no dialog to dismiss.
 */
public final class ControllerResultForwarder implements UnaryFunction {
    private DialogController controller;

    @Override
    public final Object invoke(Object p0) {
        controller.onResult((DialogResult) p0);
        return null;
    }

    public ControllerResultForwarder(DialogController dialogController) {
        this.controller = dialogController;
    }
}
