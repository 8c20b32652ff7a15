/*
 * Specializes the helper Aggregation for Card elements and adds no members.
 */
package o;

import it.albelor.helpers.utils.Aggregation;

public final class CardAggregation extends Aggregation<Card> {
}
