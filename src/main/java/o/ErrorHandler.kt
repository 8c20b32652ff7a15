/*
 * Forwards an ApiError to the wrapped CardCallback's onError, the error counterpart of
 * CardsHandler's onCards path.
 */
package o

import kotlin.jvm.internal.Lambda

public class ErrorHandler(
    private val callback: RegistrationRepository.CardCallback
) : Lambda<Unit>(
    1
), (ApiError) -> Unit {
    public override operator fun invoke(
        error: ApiError
    ) {
        callback.onError(
            error
        )
    }
}
