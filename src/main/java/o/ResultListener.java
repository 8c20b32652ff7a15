/*
 * Callback interface that receives one TaskResults.Result through onResult.
 */
package o;

public interface ResultListener {
    void onResult(TaskResults.Result result);
}
