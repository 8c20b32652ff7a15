/*
 * Pairs a list of bank transfer transactions with an integer total.
 */
package o

data class BankTransferTransactionsResponse(val transactions: ArrayList<BankTransferTransaction>, val total : Int)
