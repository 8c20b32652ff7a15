/*
 * Combines FunctionMarker and UnaryFunction into one type, declaring nothing of its own.
 */
package shared;

public interface MarkedFunction extends FunctionMarker, UnaryFunction {}
