package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <h2>{@code SelectableValue}</h2>
 * <p>
 * Class describing a selectable value; a means for selecting a value from a pick list.
 */
public class SelectableValue implements Parcelable {

    public String value = "";
    public String description = "";
    /**
     * Indicates that the value is the currently selected one.
     */
    public Boolean selected;
    /**
     * Indicates whether this value can be selected.
     */
    public Boolean disabled = selected = false;

    /**
     * Class constructor.
     */
    public SelectableValue() {
    }

    /**
     * Class constructor.
     *
     * @param value: the value.
     * @param description: a human recognisable description for this value.
     * @param selected: is the value currently selected?
     * @param disabled: can this value be selected?
     */
    public SelectableValue(String value, String description, Boolean selected, Boolean disabled) {
        this.value = value;
        this.description = description;
        // A null selected or disabled makes writeToParcel throw when it unboxes.
        this.selected = selected;
        this.disabled = disabled;
    }

    public SelectableValue(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Android looks this up by the name CREATOR, so it must stay public static.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public SelectableValue createFromParcel(Parcel parcel) {
            return new SelectableValue(parcel);
        }

        public SelectableValue[] newArray(int size) {
            return new SelectableValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
        parcel.writeString(description);
        // Each Boolean is written as one byte, 1 or 0. A null value throws on unboxing.
        parcel.writeByte((byte)(selected? 1 : 0));
        parcel.writeByte((byte)(disabled? 1 : 0));
    }

    /**
     * The read order must match writeToParcel: value, description, selected, disabled.
     */
    private void readFromParcel(Parcel parcel) {
        value = parcel.readString();
        description = parcel.readString();
        selected = (parcel.readByte() == 1);
        disabled = (parcel.readByte() == 1);
    }
}
