/*
 * Carries the outcome of a capture step: a success flag, an error code, and one flag each for the
 * front, back and document holder photo being saved. It is Serializable, so it can be written with
 * Java serialization.
 */
package it.ixritia.doccapturesdk.models.common;

import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;

import java.io.Serializable;

public class DocCaptureInternal implements Serializable {
	private boolean success;
	private DocCaptureErrorCode docCaptureErrorCode;
	private boolean isFrontPhotoSaved;
	private boolean isBackPhotoSaved;
	private boolean isDocumentHolderPhotoSaved;
	
	/**
	 * Leaves all three photo flags false; only success and the error code are set here.
	 */
	public DocCaptureInternal(boolean success, DocCaptureErrorCode docCaptureErrorCode) {
		this.success = success;
		this.docCaptureErrorCode = docCaptureErrorCode;
	}
	
	/**
	 * Leaves success false and the error code null until the setters are called.
	 */
	public DocCaptureInternal() {

	}

	public boolean isSuccess() {
		return success;
	}

	public DocCaptureErrorCode getDocCaptureErrorCode() {
		return docCaptureErrorCode;
	}

	public boolean isFrontPhotoSaved() {
		return isFrontPhotoSaved;
	}

	public void setFrontPhotoSaved(boolean frontPhotoSaved) {
		isFrontPhotoSaved = frontPhotoSaved;
	}

	public boolean isBackPhotoSaved() {
		return isBackPhotoSaved;
	}

	public void setBackPhotoSaved(boolean backPhotoSaved) {
		isBackPhotoSaved = backPhotoSaved;
	}

	public boolean isDocumentHolderPhotoSaved() {
		return isDocumentHolderPhotoSaved;
	}

	public void setDocumentHolderPhotoSaved(boolean documentHolderPhotoSaved) {
		isDocumentHolderPhotoSaved = documentHolderPhotoSaved;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setDocCaptureErrorCode(DocCaptureErrorCode docCaptureErrorCode) {
		this.docCaptureErrorCode = docCaptureErrorCode;
	}
}
