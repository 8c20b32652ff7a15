/*
 * Holds one inbox message action and carries it across a Parcel. writeToParcel writes key, label,
 * the type's enum name, url and value in that order, then a pair count followed by each
 * parameter's key and value. The private Parcel constructor, reached through CREATOR, reads the
 * same fields back in the same order, so any field added to one side must be added at the same
 * position on the other.
 */
package com.ad4screen.sdk.inbox;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents an action of an Inbox message.
 */
public class MessageAction implements Parcelable {

    /**
     * Identifier of the action
     */
    public String key;

    /**
     * Name of the action
     */
    public String label;

    /**
     * ActionType of the action
     */
    public Message.ActionType type;

    /**
     * URL of the action
     */
    public String url;

    /**
     * Value of the action
     */
    public String value;

    /**
     * Parameters of the action
     */
    public HashMap<String, String> parameters;

    /**
     * Creates a new inbox message action.
     */
    public MessageAction() {

    }

    /*
     * ---------------------------------------------------------------------- *
     * -- Parcelable support -- *
     * ---------------------------------------------------------------------- *
     */

    private MessageAction(Parcel in) {
        this.key = in.readString();
        this.label = in.readString();
        // The type travels as its constant name, so valueOf rebuilds the same enum; an unknown
        // name makes valueOf throw IllegalArgumentException.
        this.type = Message.ActionType.valueOf(in.readString());
        this.url = in.readString();
        this.value = in.readString();

        // Get parameters
        this.parameters = new HashMap<String, String>();

        // The count comes before the pairs; a map that was null when written arrives as 0, so the
        // reader always ends up with an empty, non-null map rather than null.
        int size = in.readInt();

        for (int i = 0; i < size; i++) {
            this.parameters.put(in.readString(), in.readString());
        }
    }

    /**
     * Android uses CREATOR to rebuild instances, including each element of the actions array that
     * Message writes with writeArray.
     */
    public static final Parcelable.Creator<MessageAction> CREATOR = new Parcelable.Creator<MessageAction>() {
        public MessageAction createFromParcel(Parcel in) {
            return new MessageAction(in);
        }

        public MessageAction[] newArray(int size) {
            return new MessageAction[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.label);
        // name() needs a non-null type, so type must be set before the action is written.
        dest.writeString(this.type.name());
        dest.writeString(this.url);
        dest.writeString(this.value);

        // Writing a 0 count for a null map keeps the reader's pair loop in step with the stream.
        if (this.parameters == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(this.parameters.size());
        Iterator<String> it = this.parameters.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            dest.writeString(key);
            dest.writeString(this.parameters.get(key));
        }
    }
}
