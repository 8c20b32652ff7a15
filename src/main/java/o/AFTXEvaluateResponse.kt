/*
 * Holds an evaluation response; the no-argument constructor leaves every field null.
 */
package o

data class AFTXEvaluateResponse private constructor(
	val timestamp: String?,
	val result: Boolean?,
	var passed: Boolean?,
	var unknownStatus: Boolean?
) {
	constructor() : this(null, null, null, null)
}
