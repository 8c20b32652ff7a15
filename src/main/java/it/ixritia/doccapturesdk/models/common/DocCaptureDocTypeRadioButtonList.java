/*
 * Groups the document sides into one selectable entry per document kind, each with a display name
 * and the ordered list of sides it covers. Two-sided documents list the back before the front,
 * while passport and residence card hold one entry each.
 */
package it.ixritia.doccapturesdk.models.common;

import java.util.ArrayList;
import java.util.List;

public enum  DocCaptureDocTypeRadioButtonList {

	/**
	 * Each list is an anonymous ArrayList subclass filled by an instance initializer; the capacity
	 * argument only presizes it.
	 */
	ELECTRONIC_ID_CARD("Electronic ID Card",
			new ArrayList<DocCaptureDocType>(2) { {
				add(DocCaptureDocType.ELECTRONIC_ID_CARD_BACK);
				add(DocCaptureDocType.ELECTRONIC_ID_CARD_FRONT);
			}}),


	PAPER_ID_CARD("Paper ID Card",
			new ArrayList<DocCaptureDocType>(2) { {
				add(DocCaptureDocType.PAPER_ID_CARD_BACK);
				add(DocCaptureDocType.PAPER_ID_CARD_FRONT);
			}}),


	PASSPORT("Passport",
			new ArrayList<DocCaptureDocType>(1) { {
				add(DocCaptureDocType.PASSPORT);
			}}),


	DRIVING_LICENCE("Driving Licence",
			new ArrayList<DocCaptureDocType>(2) { {
				add(DocCaptureDocType.DRIVING_LICENCE_BACK);
				add(DocCaptureDocType.DRIVING_LICENCE_FRONT);
			}}),


	HEALTH_INSURANCE_CARD("Health Insurance Card",
			new ArrayList<DocCaptureDocType>(2) { {
				add(DocCaptureDocType.HEALTH_INSURANCE_CARD_BACK);
				add(DocCaptureDocType.HEALTH_INSURANCE_CARD_FRONT);
			}}),


	RESIDENCE_PERMIT_CARD("Residence Card",
			new ArrayList<DocCaptureDocType>(1) { {
				add(DocCaptureDocType.RESIDENCE_PERMIT_CARD_FRONT);
			}});


	private String simpleName;
	private List<DocCaptureDocType> docTypeList;


	DocCaptureDocTypeRadioButtonList(String simpleName, List<DocCaptureDocType> docTypeList) {
		this.simpleName = simpleName;
		this.docTypeList = docTypeList;
	}

	public final String getSimpleName() {
		return simpleName;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this entry for every
	 * later user.
	 */
	public final List<DocCaptureDocType> getDocTypeList() {
		return docTypeList;
	}
}
