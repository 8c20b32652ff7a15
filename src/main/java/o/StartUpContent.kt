package o

import java.io.Serializable

/** What the start-up status screen shows: texts, image, button labels and contact-center line. */
class StartUpContent : Serializable {
    @JvmField var title: String? = null
    @JvmField var description: String? = null
    @JvmField var imageResId: Int = 0
    @JvmField var contactCenter: ContactCenterInfo? = null
    @JvmField var buttonLabels: Map<RecoveryAction, String>? = null
}
