/*
 * Parses a "notifications" array into Notification2 objects, each mapping capitalised JSON keys
 * such as ID, Subject and DocumentTotalValue onto fields of the same name. Notification2 also
 * implements Parcelable so a notification can travel through an Android Parcel. writeToParcel
 * writes nine fields and then a byte in a fixed order, and readFromParcel, called from the Parcel
 * constructor that CREATOR uses, reads them back in that same order. Only those fields survive the
 * round trip: CompanyID, FromUserID, both avatar URLs and every Document field come back null or
 * zero.
 */
package app.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.List;

public class NotificationsResponse {

    @SerializedName("notifications")
    private List<Notification2> notifications;

    public List<Notification2> getNotifications() {
        return notifications;
    }

    /**
     * Replaces the list reference outright; nothing is merged with the previous list.
     */
    public void setNotifications(List<Notification2> notifications) {
        this.notifications = notifications;
    }

    /**
     * Field names repeat the JSON keys exactly, capitals included, and the annotations state the
     * keys as well, so renaming a field would not change which key it is read from.
     */
    public static class Notification2 implements Parcelable {

        @SerializedName("ID")
        private long ID;

        @SerializedName("CompanyID")
        private String CompanyID;

        @SerializedName("Type")
        private String Type;

        @SerializedName("DateTimeUTC")
        private String DateTimeUTC;

        @SerializedName("Subject")
        private String Subject;

        @SerializedName("FromUserID")
        private String FromUserID;

        @SerializedName("FromUserName")
        private String FromUserName;

        @SerializedName("FromUserAvatarURL")
        private String FromUserAvatarURL;

        @SerializedName("FromUserAvatarSmallURL")
        private String FromUserAvatarSmallURL;

        @SerializedName("AttachmentType")
        private String AttachmentType;

        @SerializedName("AttachmentReference")
        private String AttachmentReference;

        @SerializedName("AttachmentDescription")
        private String AttachmentDescription;

        @SerializedName("Message")
        private String Message;

        /**
         * Unread is a primitive, so a notification whose JSON lacks the key parses as false.
         */
        @SerializedName("Unread")
        private boolean Unread;

        @SerializedName("DocumentAcCode")
        private String DocumentAcCode;

        @SerializedName("DocumentAcName")
        private String DocumentAcName;

        @SerializedName("DocumentYourRef")
        private String DocumentYourRef;

        @SerializedName("DocumentAltRef")
        private String DocumentAltRef;

        @SerializedName("DocumentCurrSymbol")
        private String DocumentCurrSymbol;

        /**
         * The currency rate and the goods, VAT and total values are stored as doubles exactly as
         * received; nothing checks that goods plus VAT equals the total.
         */
        @SerializedName("DocumentCurrencyRate")
        private double DocumentCurrencyRate;

        @SerializedName("DocumentGoodsValue")
        private double DocumentGoodsValue;

        @SerializedName("DocumentVATValue")
        private double DocumentVATValue;

        @SerializedName("DocumentTotalValue")
        private double DocumentTotalValue;

        @SerializedName("DocumentTransTotNetInBase")
        private double DocumentTransTotNetInBase;

        @SerializedName("DocumentTransTotInBase")
        private double DocumentTransTotInBase;

        public long getID() {
            return ID;
        }

        public String getType() {
            return Type;
        }

        public String getDateTimeUTC() {
            return DateTimeUTC;
        }

        public String getSubject() {
            return Subject;
        }

        public String getFromUserName() {
            return FromUserName;
        }

        public String getAttachmentType() {
            return AttachmentType;
        }

        public String getAttachmentReference() {
            return AttachmentReference;
        }

        public String getAttachmentDescription() {
            return AttachmentDescription;
        }

        public String getMessage() {
            return Message;
        }

        public boolean isUnread() {
            return Unread;
        }

        /**
         * The only constructor builds a notification from a Parcel by delegating to
         * readFromParcel; fields that are not in the parcel keep their defaults.
         */
        public Notification2(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Returns 0 because the parcel holds no file descriptors, only a long, strings and a byte.
         */
        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(getID());
            dest.writeString(getType());
            dest.writeString(getDateTimeUTC());
            dest.writeString(getAttachmentType());
            dest.writeString(getAttachmentReference());
            dest.writeString(getSubject());
            dest.writeString(getFromUserName());
            dest.writeString(getMessage());
            dest.writeString(getAttachmentDescription());

            // Unread is written as one byte: true writes 1 and false writes 0.
            dest.writeByte((byte) (isUnread() ? 1 : 0));
        }

        /**
         * Must mirror writeToParcel step for step, because each read takes the next value in the
         * parcel; the sequence of one long, eight strings and one byte has to match exactly.
         */
        public void readFromParcel(Parcel in) {
            setID(in.readLong());
            setType(in.readString());
            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
            setDateTimeUTC(in.readString());
            setAttachmentType(in.readString());
            setAttachmentReference(in.readString());
            setSubject(in.readString());
            setFromUserName(in.readString());
            setMessage(in.readString());
            // AttachmentDescription is assigned directly, as there is no setter for it here; it is
            // still the ninth value read, matching the write side.
            AttachmentDescription = in.readString();
            // Only the byte value 1 gives true, so a value written above round-trips: Unread true
            // is written as 1 and read back as true, and 0 is read back as false.
            setUnread(in.readByte() == 1);
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public void setType(String type) {
            Type = type;
        }

        public void setDateTimeUTC(String dateTimeUTC) {
            DateTimeUTC = dateTimeUTC;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public void setFromUserName(String fromUserName) {
            FromUserName = fromUserName;
        }

        public void setAttachmentType(String attachmentType) {
            AttachmentType = attachmentType;
        }

        public void setUnread(boolean unread) {
            Unread = unread;
        }

        public void setAttachmentReference(String attachmentReference) {
            AttachmentReference = attachmentReference;
        }

        public void setMessage(String message) {
            Message = message;
        }

        /**
         * Android looks up this static CREATOR field when unparcelling. createFromParcel returns a
         * filled Notification2, and newArray allocates an array of the requested size with every
         * element null.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Notification2 createFromParcel(Parcel in) {
                return new Notification2(in);
            }

            @Override
            public Notification2[] newArray(int size) {
                return new Notification2[size];
            }
        };

    }
}
