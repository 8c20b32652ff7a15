package payments;

/** A shop that the bill SDK's shop search found (o/PaymentController.java pays the first one). */
public final class PaymentItem {
    public final int shop;

    public PaymentItem(int shop) {
        this.shop = shop;
    }
}
