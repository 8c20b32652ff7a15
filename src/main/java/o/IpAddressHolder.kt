package o

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

object IpAddressHolder {
    val instance get() = this

    /** The device's address, as a receipt records it. */
    fun nextSessionId() = getLocalIpAddress()

    // Returns the first non-loopback IPv4 address, or an empty string if there is none
    fun getLocalIpAddress(): String {
        Collections.list(NetworkInterface.getNetworkInterfaces())
            .forEach { intf: NetworkInterface ->
                Collections.list(intf.inetAddresses).forEach { addr: InetAddress ->
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress
                        // IPv6 text forms always contain ':', so its absence marks IPv4.
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (isIPv4) {
                            // Returns from the whole function, so interface order decides which
                            // address wins.
                            return sAddr
                        }
                    }

                }
            }
        return ""
    }
}
