package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// The list screens' view models that o/CaptureProcessor.kt's callbacks publish into, and what they hold.

class Entry
class Record
class Payload

class EntryListViewModel : ViewModel() {
    val entries = lazy { MutableLiveData<List<Entry>>() }
    val payload = lazy { MutableLiveData<Payload?>() }
}

class RecordListViewModel : ViewModel() {
    val records = lazy { MutableLiveData<List<Record>>() }
    val payload = lazy { MutableLiveData<Payload?>() }
}

class ItemListViewModel : ViewModel() {
    val items = lazy { MutableLiveData<List<Item>>() }
    val payload = lazy { MutableLiveData<Payload?>() }
}

/** An array's items as a list. */
object available {
    fun <T> MediaMetadataCompat(array: Array<out T>): List<T> = array.asList()
}
