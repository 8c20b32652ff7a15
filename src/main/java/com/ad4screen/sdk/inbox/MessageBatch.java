package com.ad4screen.sdk.inbox;

/**
 * This class embeds an array of message instances.
 */
public class MessageBatch {

    /**
     * Messages contained in this batch
     */
    public Message[] messages;

    /**
     * The last message
     */
    public static Message lastMessage;

    /**
     * Creates a new batch of messages.
     */
    public MessageBatch(Message[] messages) {
        // The given array is kept as is, not copied.
        this.messages = messages;
    }
}
