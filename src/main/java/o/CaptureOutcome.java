/*
 * Keeps two int values given at construction; CancelledCaptureOutcome is a subclass that passes
 * its pair straight through.
 */
package o;

public class CaptureOutcome
{
	private static int nextSequence = 1;
	private static int sequence;
	/**
	 * Both values are final, so an outcome cannot change after it is built.
	 */
	private final int first;
	private final int second;

	/**
	 * The second argument is stored as second, whatever the caller calls it.
	 */
	public CaptureOutcome(final int first, final int last) {
		this.first = first;
		second = last;
	}
	
	public final int getFirst() {
		int n = CaptureOutcome.nextSequence + 106 - 1;
		CaptureOutcome.sequence = n % 128;
		if (n % 2 != 0) {
			final int value = first;
			// calling through a null reference throws NullPointerException
			((CaptureOutcome) null).superHashCode();
			return value;
		}
		return first;
	}
	
	public final int getSecond() {
		final int sequence = CaptureOutcome.sequence;
		final int nextSequence = ((sequence & 0x1D) << 1) + (sequence ^ 0x1D);
		CaptureOutcome.nextSequence = nextSequence % 128;

		if (nextSequence % 2 != 0) {
			return second;
		}

		final int n = second;
		// calling through a null reference throws NullPointerException
		((CaptureOutcome) null).superHashCode();
		return n;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
