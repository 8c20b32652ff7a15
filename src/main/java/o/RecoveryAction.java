/*
 * Lists four named actions, with NONE for the case where no action applies.
 */
package o;

public enum RecoveryAction {
    UPDATE,
    GO_TO_APP,
    RETRY,
    NONE
}
