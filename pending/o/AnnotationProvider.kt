package o

import java.lang.annotation.Annotation

/**
 * Source element for an [annotation]; it has no source file of its own.
 */
class AnnotationProvider(val annotation: Annotation) : ValueProvider {
	/**
	 * Always reports no source file, whatever the annotation holds.
	 */
	override fun get(): SourceFileMode =
		SourceFileMode.NO_SOURCE_FILE
}
