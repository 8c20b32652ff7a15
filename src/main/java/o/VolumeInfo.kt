package o

/** Holds the type of the OTP code's receiver that com.ixmetor.albelor.network.IxmetorSmsBroadcastReceiver keeps (and never sets). */
class VolumeInfo {
    interface ResultReceiver
}
