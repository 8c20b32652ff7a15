/*
 * Forwards each payload, cast to CallbackPayload, to the callback host's receiver and returns
 * NoResult.INSTANCE.
 */
package o;

public final class CallbackInvoker implements ObjectFunction {
    private CallbackHost callback;

    @Override
    public final Object invoke(Object payload) {
        this.callback.receiver.receive((CallbackPayload)payload);
        return NoResult.INSTANCE;
    }

    public CallbackInvoker(CallbackHost callback) {
        this.callback = callback;
    }
}
