package app;

import o.PaymentMethod;

/** A sales filter: its shares (aggioIxmetor, salePoint, ixmetor), type and payment instrument, as {@link FilterTypeAdapter} writes and reads it. */
public class SalesFilter {
    public Double aggioIxmetor;
    public Double salePoint;
    public Double ixmetor;
    public Integer type;
    public PaymentMethod instrument;
}
