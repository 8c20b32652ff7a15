package o

/** The backend's PAN list of the in-shop recharge (file TRicaricaPanList), as HowItWorksSection.loadPanList receives it. */
class PanListResponse(val list: List<RechargePan>? = null)
