/*
 * Holds two IntArrays in its companion, both filled once when the companion is initialized. Each
 * slot is indexed by an enum constant's ordinal and holds a number from 1 upward. Both arrays are
 * sized by values().size, so a constant that is never assigned reads 0.
 */
package o

import o.OnboardingOperation as OnboardingRequest

// Ordinal-to-branch tables used by `when` over these enums
class EnumMaps {


    companion object {

        @JvmField
        val onboardingRequestMap: IntArray = IntArray(OnboardingRequest.values().size)

        /**
         * This val has no initializer, so the init block below must assign it before it can be
         * read.
         */
        @JvmField
        val documentTypeMap: IntArray

        init {
            // Indexing by ordinal at runtime keeps each constant's number tied to that constant
            // even if the enum's constants are reordered.
            onboardingRequestMap[OnboardingRequest.CREATE_DIGITAL_ON_BOARDING.ordinal] = 1
            onboardingRequestMap[OnboardingRequest.INSERT_ANAGRAPHIC_DATA.ordinal] = 2
            onboardingRequestMap[OnboardingRequest.INSERT_DOMICILE_DATA.ordinal] = 3
            onboardingRequestMap[OnboardingRequest.INSERT_SURVEY_DATA.ordinal] = 4
            onboardingRequestMap[OnboardingRequest.SYNCH_PAYMENT_PRE_AUTHORIZATION.ordinal] = 5
            onboardingRequestMap[OnboardingRequest.NOTIFY_PRE_AUTHORIZATION_COMPLETED.ordinal] = 6
            onboardingRequestMap[OnboardingRequest.NOTIFY_REMOTE_RECOGNITION_COMPLETED.ordinal] = 7
            onboardingRequestMap[OnboardingRequest.CREATE_B5_PROCEDURE.ordinal] = 8
            onboardingRequestMap[OnboardingRequest.INITIALIZE_FEA.ordinal] = 9
            onboardingRequestMap[OnboardingRequest.START_FEA.ordinal] = 10
            onboardingRequestMap[OnboardingRequest.RESEND_FEA_OTP.ordinal] = 11
            onboardingRequestMap[OnboardingRequest.COMPLETE_FEA.ordinal] = 12
            // Allocating the array here sizes it to DocumentType's current constant count before
            // the five assignments that follow.
            documentTypeMap = IntArray(DocumentType.values().size)
            documentTypeMap[DocumentType.IDENTITY_CARD.ordinal] = 1
            documentTypeMap[DocumentType.ELECTRONIC_IDENTITY_CARD.ordinal] = 2
            documentTypeMap[DocumentType.ELECTRONIC_DRIVING_LICENSE.ordinal] = 3
            documentTypeMap[DocumentType.DRIVING_LICENSE.ordinal] = 4
            documentTypeMap[DocumentType.PASSPORT.ordinal] = 5
        }
    }
}
