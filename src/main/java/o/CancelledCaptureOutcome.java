/*
 * CaptureOutcome subtype that adds nothing and passes both ints to the parent unchanged.
 */
package o;

public final class CancelledCaptureOutcome extends CaptureOutcome
{
	public CancelledCaptureOutcome(final int n, final int n2) {
		super(n, n2);
	}
}
