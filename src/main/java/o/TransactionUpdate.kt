package o

/** The bill SDK's transaction status answer ([PartnerTokenResponse]), as the host hears it. */
internal class TransactionUpdate(@JvmField val state: RequestStatus)
