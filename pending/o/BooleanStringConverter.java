/*
 * Callback that sets a shared boolean state from a string, then returns the unit value.
 */
package o;

public final class BooleanStringConverter implements ValueFunction {
    private StateHolder holder;

    public BooleanStringConverter(StateHolder stateHolder) {
        this.holder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        // The match is case-sensitive, so "True" or "TRUE" store false, and a non-String argument
        // throws ClassCastException.
        this.holder.state.update(((String) obj).equals("true"));
        return UnitValue.INSTANCE;
    }
}
