/*
 * Captures the generic type ArrayList<PayloadMessages.Message> so that Gson can build an adapter
 * for the list.
 */
package app

import com.google.gson.reflect.TypeToken

class PayloadMessageListType : TypeToken<ArrayList<PayloadMessages.Message>>()
