/*
 * Maps contract states to integer codes; UNDEFINED and NCP_UNDEFINED both carry 0.
 */
package app

enum class ContractStatus(val value: Int) {
    UNDEFINED(0),
    WORK_IN_PROGRESS(1),
    ACTIVE(2),
    CANCELED(3),
    WORKING_KO(5),
    NCP_UNDEFINED(0),
    NCP_WORK_IN_PROGRESS(11),
    NCP_ACTIVE(12),
    NCP_CANCELED(13),
    NCP_BLOCKED(15),
    NCP_ERROR(99)


}
