package o

/** A step of a document and face capture (o/CaptureTypes.java). */
interface CaptureStep

enum class CaptureSteps : CaptureStep { DOCUMENT_FRONT, DOCUMENT_BACK, LIVENESS, LIVENESS_PASSTHROUGH, DOCUMENT_WELCA, LOOK }

/** What a capture step takes: both sides of a document and the welcome document are a document, both liveness steps a liveness. */
enum class CaptureType {
    DOCUMENT, LIVENESS, LOOK;

    companion object {
        @JvmStatic
        fun of(step: CaptureStep): CaptureType = when (step) {
            CaptureSteps.LIVENESS, CaptureSteps.LIVENESS_PASSTHROUGH -> LIVENESS
            CaptureSteps.LOOK -> LOOK
            else -> DOCUMENT
        }
    }
}
