/*
 * Five transfer statuses with private Italian labels, plus a nested incoming or outgoing direction
 * enum.
 */
package app

enum class TransferStatus(private val value: String){
    INO ("Eseguito"),
    PRE ("Disposto"),
    ANN ("Annullato"),
    ERR ("Errore"),
    DIN ("Da Inoltrare");
    enum class TransferDirection(val value: String) {
        INCOMING("INCOMING"),
        OUTGOING("OUTGOING");

        companion object
    }
}
