package com.ad4screen.sdk.inbox;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An inbox message that can be written to and read from a {@link Parcel}.
 */
public class Message implements Parcelable {

    /**
     * Possible types of message actions
     */
    public static enum ActionType {
        System, Text, Push, Web, Event, Url, Close
    }

    /**
     * Identifier of the message
     */
    public String messageId;

    /**
     * Subject of the message
     */
    public String subject;

    /**
     * Date of the message
     */
    public Date date;

    /**
     * Text content of the message
     */
    public String body;

    /**
     * URL of the message image
     */
    public String imageUrl;

    /**
     * URL of the message thumbnail
     */
    public String thumbnailUrl;

    /**
     * Name of the sender of this message
     */
    public String sender;

    /**
     * Category of this message
     */
    public String category;

    /**
     * Type of the message action
     */
    public ActionType actionType;

    /**
     * Label of the message action
     */
    public String actionLabel;

    /**
     * Footer text of the message
     */
    public String footer;

    /**
     * <code>true</code> if this message has been read, <code>false</code> otherwise
     */
    public boolean read;

    /**
     * <code>true</code> if this message has been deleted, <code>false</code> otherwise
     */
    public boolean deleted;

    /**
     * <code>true</code> if this message has been starred, <code>false</code> otherwise
     */
    public boolean starred;

    /**
     * <code>true</code> if this message has been archived, <code>false</code> otherwise
     */
    public boolean archived;

    /**
     * <code>true</code> if this message has been pinned, <code>false</code> otherwise
     */
    public boolean pinned;

    /**
     * <code>true</code> if this message is marked as important, <code>false</code> otherwise
     */
    public boolean important;

    /**
     * Actions attached to this message
     */
    public MessageAction[] actions = new MessageAction[0];

    /**
     * Custom data of the message
     */
    public HashMap<String, String> customData;

    /**
     * Creates a new message.
     */
    public Message() {

    }

    /*
     * ---------------------------------------------------------------------- *
     * -- Parcelable support -- *
     * ---------------------------------------------------------------------- *
     */

    private Message(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Adding, removing or
        // moving a field on one side needs the same change on the other.
        this.messageId = in.readString();
        this.subject = in.readString();
        long longDate = in.readLong();
        // The date travels as the millisecond value from getTime().
        this.date = new Date(Long.valueOf(longDate));
        this.body = in.readString();
        this.imageUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.sender = in.readString();
        this.category = in.readString();
        // The action type travels by its name. Reordering ActionType is harmless, but renaming a
        // constant makes valueOf throw on a parcel that holds the old name.
        this.actionType = ActionType.valueOf(in.readString());
        this.actionLabel = in.readString();
        this.footer = in.readString();

        // The array length must match the six flags written. Index order is read, deleted,
        // starred, archived, pinned, important, as in writeToParcel.
        boolean[] booleans = new boolean[6];
        in.readBooleanArray(booleans);

        this.read = booleans[0];
        this.deleted = booleans[1];
        this.starred = booleans[2];
        this.archived = booleans[3];
        this.pinned = booleans[4];
        this.important = booleans[5];

        // Read the actions
        Object[] actionsArray = in.readArray(Message.class.getClassLoader());
        // A null actions array written by writeArray reads back as null. It becomes an empty
        // array, so actions is never null after reading.
        if (actionsArray != null) {
            this.actions = new MessageAction[actionsArray.length];
            // Every element must be a MessageAction, or arraycopy throws ArrayStoreException.
            System.arraycopy(actionsArray, 0, this.actions, 0, actionsArray.length);
        }
        else {
            this.actions = new MessageAction[0];
        }
        
        // Get custom data
        this.customData = new HashMap<String, String>();

        // Number of key/value pairs that follow. It is 0 when customData was null on write, so the
        // map reads back empty rather than null.
        int size = in.readInt();

        for (int i = 0; i < size; i++) {
            this.customData.put(in.readString(), in.readString());
        }
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.subject);
        dest.writeLong(this.date.getTime());
        dest.writeString(this.body);
        dest.writeString(this.imageUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.sender);
        dest.writeString(this.category);
        dest.writeString(this.actionType.name());
        dest.writeString(this.actionLabel);
        dest.writeString(this.footer);

        // Six flags in a fixed order that the reading constructor indexes by position.
        dest.writeBooleanArray(new boolean[] {this.read, this.deleted, this.starred, this.archived, this.pinned, this.important});

        dest.writeArray(this.actions);

        // A null map is written as a count of 0. Otherwise each entry is written as its key
        // followed by its value.
        if (this.customData != null) {
            dest.writeInt(customData.size());
            Iterator<String> it = this.customData.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                dest.writeString(key);
                dest.writeString(this.customData.get(key));
            }
        }
        else {
            dest.writeInt(0);
        }
    }
}
