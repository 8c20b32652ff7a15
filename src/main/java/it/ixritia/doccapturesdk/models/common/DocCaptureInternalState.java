/*
 * Lists four states: INIT, CAMERA, INSTRUCTIONS and IMAGE_CHECK.
 */
package it.ixritia.doccapturesdk.models.common;

public enum DocCaptureInternalState {
	INIT,
	CAMERA,
	INSTRUCTIONS,
	IMAGE_CHECK,
}
