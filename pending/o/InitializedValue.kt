package o

import java.io.Serializable

/**
 * [LazyValue] whose value is already known when it is created.
 *
 * @see LazyValue
 */
class InitializedValue<T>(override val value: T) : LazyValue<T>, Serializable {
	/**
	 * String templates render a null value as "null".
	 */
	override fun toString(): String {
		return "$value"
	}
}
