/*
 * Runnable base whose start, finish and cancel hooks do nothing unless overridden.
 */
package o;

public abstract class BaseTask implements Runnable {
    void onStart() {
    }

    public void onFinish() {
    }

    public void onCancel() {
    }
}
