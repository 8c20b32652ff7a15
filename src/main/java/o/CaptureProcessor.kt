/*
 * Six nested callback classes each take a result, an array or a Payload, and hand it to one view
 * model. Each invoke launches a coroutine in that view model's scope, moves through
 * Dispatchers.Default and back to Dispatchers.Main, then runs a lambda that posts the value. The
 * array callbacks pass the array through available.MediaMetadataCompat and wrap the output in an
 * ArrayList. The payload callbacks post the Payload object unchanged. The callbacks share no state
 * with each other, and each one reaches only its own view model.
 */
package o

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * CaptureProcessor adds nothing to RequestSender beyond these nested classes.
 */
class CaptureProcessor : RequestSender() {
    // Each callback posts its result to the view model's live data on the main dispatcher.
    class EntriesCallback(
        private val processor: CaptureProcessor,
        private val viewModel: EntryListViewModel,
    ) : Function1<Array<Entry>, Unit> {
        /**
         * Invoke returns as soon as the coroutine is launched, so the post happens later. The
         * coroutine belongs to viewModelScope, so clearing the view model cancels any post still
         * pending.
         */
        override fun invoke(array: Array<Entry>) {
            viewModel.viewModelScope.launch {
                // The ArrayList constructor copies the converted elements into a new list before posting.
                val converter =
                    { viewModel.entries.value.postValue(ArrayList(available.MediaMetadataCompat(array))) }
                // The outer switch adds Dispatchers.Default to the scope's context but does no
                // work there. The inner switch moves back to Main, so the converter runs on the
                // main thread.
                withContext(viewModel.viewModelScope.coroutineContext + Dispatchers.Default) {
                    withContext(Dispatchers.Main) {
                        converter()
                    }
                }
            }
        }
    }

    /**
     * RecordsCallback repeats the EntriesCallback steps, converting a Record array and posting it
     * to records.
     */
    class RecordsCallback(
        private val processor: CaptureProcessor,
        private val viewModel: RecordListViewModel,
    ) : Function1<Array<Record>, Unit> {
        override fun invoke(array: Array<Record>) {
            viewModel.viewModelScope.launch {
                val converter =
                    { viewModel.records.value.postValue(ArrayList(available.MediaMetadataCompat(array))) }
                withContext(viewModel.viewModelScope.coroutineContext + Dispatchers.Default) {
                    withContext(Dispatchers.Main) {
                        converter()
                    }
                }
            }
        }
    }

    /**
     * EntryPayloadCallback delivers a single Payload to the entry list view model's payload data.
     */
    class EntryPayloadCallback(
        private val processor: CaptureProcessor,
        private val viewModel: EntryListViewModel,
    ) : Function1<Payload, Unit> {
        override fun invoke(proxy: Payload) {
            viewModel.viewModelScope.launch {
                val converter =
                    { viewModel.payload.value.postValue(proxy) }
                withContext(viewModel.viewModelScope.coroutineContext + Dispatchers.Default) {
                    withContext(Dispatchers.Main) {
                        converter()
                    }
                }
            }
        }
    }

    /**
     * RecordPayloadCallback follows the same steps as EntryPayloadCallback for
     * RecordListViewModel.
     */
    class RecordPayloadCallback(
        private val processor: CaptureProcessor,
        private val viewModel: RecordListViewModel,
    ) : Function1<Payload, Unit> {
        override fun invoke(proxy: Payload) {
            viewModel.viewModelScope.launch {
                val converter =
                    { viewModel.payload.value.postValue(proxy) }
                withContext(viewModel.viewModelScope.coroutineContext + Dispatchers.Default) {
                    withContext(Dispatchers.Main) {
                        converter()
                    }
                }
            }
        }
    }

    /**
     * ItemPayloadCallback follows the same steps as EntryPayloadCallback for ItemListViewModel.
     */
    class ItemPayloadCallback(
        private val processor: CaptureProcessor,
        private val viewModel: ItemListViewModel,
    ) : Function1<Payload, Unit> {
        override fun invoke(proxy: Payload) {
            viewModel.viewModelScope.launch {
                val converter =
                    { viewModel.payload.value.postValue(proxy) }
                withContext(viewModel.viewModelScope.coroutineContext + Dispatchers.Default) {
                    withContext(Dispatchers.Main) {
                        converter()
                    }
                }
            }
        }
    }

    /**
     * ItemsCallback converts an Item array the same way and posts the new list to items.
     */
    class ItemsCallback(
        private val processor: CaptureProcessor,
        private val viewModel: ItemListViewModel,
    ) : Function1<Array<Item>, Unit> {
        override fun invoke(array: Array<Item>) {
            viewModel.viewModelScope.launch {
                val converter =
                    { viewModel.items.value.postValue(ArrayList(available.MediaMetadataCompat(array))) }
                withContext(viewModel.viewModelScope.coroutineContext + Dispatchers.Default) {
                    withContext(Dispatchers.Main) {
                        converter()
                    }
                }
            }
        }
    }
}
