package app

/**
 * KO_DOUBLE is a separate failure from ADDED_KO when an item is added.
 */
enum class CardOperationResult(){

    ADDED_OK,
    ADDED_KO,
    ADDED_KO_DOUBLE,
    EDIT_OK,
    EDIT_KO,
    DELETE_OK,
    DELETE_KO;

    enum class EditMode{

        /**
         * EditMode is separate from the result values.
         */
        STANDARD,
        CUSTOM;
    }

}

/** The same results under the file's name. */
typealias EditResult = CardOperationResult
