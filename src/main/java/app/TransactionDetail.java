/*
 * Holds everything known about one payment transaction as a tree of Serializable public-field
 * objects, so the whole record goes through Java serialization in one piece. The five grouped
 * parts are filled by the five-argument constructor. Both constructors leave phoneRecharge and
 * partner null and chargeId at 0L, so these are set only through their public fields. A single
 * process-wide instance lives in a static field: it is written by setTransactionDetail or its
 * alias setCurrent and cleared by reset. The nested classes only store their constructor
 * arguments, without checks or defaults.
 */
package app;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import core.Partner;
import o.TransactionStatus;

public class TransactionDetail implements Serializable {
    /**
     * Java serialization rejects a stream whose stored UID differs from this value, so changing it
     * makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 32;
    /**
     * Static, so it is never part of any instance's serialized form; it survives only as long as
     * the class stays loaded.
     */
    private static TransactionDetail transactionDetail;
    public FavouriteRecharge.RechargeItem phoneRecharge;
    public Partner partner = null;
    /**
     * Boxed but initialised to 0L, so a freshly constructed detail never holds null here.
     */
    public Long chargeId = 0L;
    public GenericData transactionGenericData;
    public PaymentData transactionPayment;
    public PaymentDetails transactionPaymentDetails;
    public AmountDetails transactionDetailAmounts;
    public TransactionDetails transactionDetails;

    public TransactionDetail() {
    }

    /**
     * The arguments are stored as given and may be null; this constructor does not set
     * phoneRecharge, partner or chargeId.
     */
    public TransactionDetail(GenericData genericData, PaymentData paymentData, PaymentDetails paymentDetails, AmountDetails amountDetails, TransactionDetails transactionDetails) {
        this.transactionGenericData = genericData;
        this.transactionPayment = paymentData;
        this.transactionPaymentDetails = paymentDetails;
        this.transactionDetailAmounts = amountDetails;
        this.transactionDetails = transactionDetails;
    }

    public static void setTransactionDetail(TransactionDetail transactionDetail) {
        TransactionDetail.transactionDetail = transactionDetail;
    }

    /** The paid transaction that the completed payment's receipt shows (as {@link #setTransactionDetail}). */
    public static void setCurrent(TransactionDetail transactionDetail) {
        setTransactionDetail(transactionDetail);
    }

    /** Drops the shared instance (the archive does when it closes). */
    public static void reset() {
        // Only the static reference is cleared; any caller that still holds the previous instance
        // keeps a usable object.
        transactionDetail = null;
    }

    /**
     * Each nested holder implements Serializable because serializing a TransactionDetail also
     * serializes every non-transient field it reaches, and a non-serializable one causes
     * NotSerializableException.
     */
    public static class BankingData implements Serializable {
        public String creditCardType;
        public String creditCardNumber;
        public String accountBill;
        public String idBill;
        public String paymentInstrumentType;
        public String accountPaypal;

        public BankingData(String creditCardType, String creditCardNumber, String accountBill, String idBill, String paymentInstrumentType, String accountPaypal) {
            this.creditCardType = creditCardType;
            this.creditCardNumber = creditCardNumber;
            this.accountBill = accountBill;
            this.idBill = idBill;
            this.paymentInstrumentType = paymentInstrumentType;
            this.accountPaypal = accountPaypal;
        }
    }

    public static class CategoryInfo implements Serializable {
        public int paymentInstanceId;
        public String categoryName;
        public int categoryId;
        /**
         * Transient, so Java serialization skips it: after a round trip, extraData is null even if
         * it held entries before.
         */
        public transient Set<Map.Entry<String, JsonElement>> extraData;
        public CategoryMapping categoryMapping;

        public CategoryInfo(int paymentInstanceId, String categoryName, int categoryId, Set<Map.Entry<String, JsonElement>> extraData, CategoryMapping categoryMapping) {
            this.paymentInstanceId = paymentInstanceId;
            this.categoryName = categoryName;
            this.categoryId = categoryId;
            this.extraData = extraData;
            this.categoryMapping = categoryMapping;
        }
    }

    public static class AmountDetails implements Serializable {
        public float amount;
        public float ixmetorAmount;
        public float officeAmount;
        public float commission;

        public AmountDetails(float amount, float ixmetorAmount, float officeAmount, float commission) {
            this.amount = amount;
            this.ixmetorAmount = ixmetorAmount;
            this.officeAmount = officeAmount;
            this.commission = commission;
        }
    }

    public static class TransactionDetails implements Serializable {
        public BankingData bankingData;
        public CategoryInfo transactionCategoryAndExtraData;

        /**
         * The categoryInfo argument is stored under the longer field name
         * transactionCategoryAndExtraData.
         */
        public TransactionDetails(BankingData bankingData, CategoryInfo categoryInfo) {
            this.bankingData = bankingData;
            this.transactionCategoryAndExtraData = categoryInfo;
        }
    }

    public static class GenericData implements Serializable {
        public String tidIxmetor;
        public String ipAddress;
        public String authCode;
        public String checkCode;
        public long userId;
        public ErrorInfo errorParsed;

        /**
         * userId is a primitive long, so it defaults to 0 and can never be null, unlike the String
         * fields beside it.
         */
        public GenericData(String tidIxmetor, String ipAddress, String authCode, String checkCode, long userId, ErrorInfo errorParsed) {
            this.tidIxmetor = tidIxmetor;
            this.ipAddress = ipAddress;
            this.authCode = authCode;
            this.checkCode = checkCode;
            this.userId = userId;
            this.errorParsed = errorParsed;
        }
    }

    public static class PaymentData implements Serializable {
        public String partnerId;
        public int productId;
        public int spPaymTransId;
        public String status;
        public String partnerTag;
        /**
         * A primitive boolean, so a PaymentData always records offline as either true or false,
         * never unknown.
         */
        public boolean offline;
        public String customerCode;

        public PaymentData(String partnerId, int productId, int spPaymTransId, String status, String partnerTag, boolean offline, String customerCode) {
            this.partnerId = partnerId;
            this.productId = productId;
            this.spPaymTransId = spPaymTransId;
            this.status = status;
            this.partnerTag = partnerTag;
            this.offline = offline;
            this.customerCode = customerCode;
        }
    }

    public static class PaymentDetails implements Serializable {
        public String productCode;
        public int serviceId;
        public String paymentId;
        public long paymentTime;
        /**
         * The field named transactionSuccessful holds the TransactionStatus passed in as
         * transactionStatus, not a boolean.
         */
        public TransactionStatus transactionSuccessful;
        public long transactionDate;
        /**
         * Like paymentTime and transactionDate, this is a primitive that the constructor copies
         * directly from its argument.
         */
        public boolean annullable;

        public PaymentDetails(String productCode, int serviceId, String paymentId, long paymentTime, TransactionStatus transactionStatus, long transactionDate, boolean annullable) {
            this.productCode = productCode;
            this.serviceId = serviceId;
            this.paymentId = paymentId;
            this.paymentTime = paymentTime;
            this.transactionSuccessful = transactionStatus;
            this.transactionDate = transactionDate;
            this.annullable = annullable;
        }
    }
}
