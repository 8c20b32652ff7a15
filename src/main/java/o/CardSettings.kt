/*
 * Groups a card's operation list with channel and threshold settings, which stay null unless
 * given.
 */
package o

class CardSettings(
    var operationList: List<CardState>,
    var channelSettings: ChannelSettings ?= null,
    var thresholdSettings: ThresholdSettings ?= null
) : BaseModel()
