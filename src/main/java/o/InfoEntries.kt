package o

import java.io.Serializable

/** The entries of a configuration's information list ([ConfigInfo.list]). */
class InfoEntries {
    /** One entry of the list. */
    class Entry : Serializable
}
