/*
 * Holds one option of a choice list, an int id and its display text, and sends it through a Parcel
 * so it can travel in a Bundle or Intent; writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.jd.dh.app.widgets.choice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a choice list: its id and the text shown.
 */
public class Choice implements Parcelable {
    public int id;
    public String content;

    public Choice(int id, String content) {
        this.id = id;
        this.content = content;
    }

    /**
     * Reads id first, then content, the same order writeToParcel writes them; changing one order
     * without the other would read the text's bytes as the id.
     */
    protected Choice(Parcel in) {
        id = in.readInt();
        content = in.readString();
    }

    public static final Creator<Choice> CREATOR = new Creator<Choice>() {
        @Override
        public Choice createFromParcel(Parcel in) {
            return new Choice(in);
        }

        @Override
        public Choice[] newArray(int size) {
            return new Choice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
    }

    @Override
    public String toString() {
        // Returns only the text, so anything that labels a Choice by its string form shows the
        // content; a null content gives null here.
        return content;
    }
}
