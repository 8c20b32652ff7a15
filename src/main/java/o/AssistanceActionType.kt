package o

/** What the user asks the assistance screen for: each card and the header open one of these. */
enum class AssistanceActionType {
    MAIL, FAQ, PHONE, TUTORIAL
}

/** The assistance screen's name for [AssistanceActionType]. */
typealias AssistanceTopic = AssistanceActionType
