/*
 * Declares a list item exposing its transactions and whether they've loaded.
 */
package o;

import java.util.List;

public interface TransactionListener extends ListItem, ExifSource, Bindable<TransactionListener> {
    List<Transaction> getTransactions();

    boolean isLoaded();
}
