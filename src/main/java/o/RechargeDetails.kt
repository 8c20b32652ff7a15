package o

/** A recharge's details as the recharge view model (ImageCaptureViewModel) starts them: empty. */
class RechargeDetails
