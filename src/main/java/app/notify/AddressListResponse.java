/*
 * Parses an "address_list" array into AddressEntry objects, each read from ExternalID and Name
 * keys. The list is null if the key is absent, and an entry's Name can be replaced after parsing
 * while its ExternalID cannot.
 */
package app.notify;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListResponse {

    @SerializedName("address_list")
    private List<AddressEntry> addressList;

    public List<AddressEntry> getAddressList() {
        return addressList;
    }

    public static class AddressEntry {

        @SerializedName("ExternalID")
        private String ExternalID;

        @SerializedName("Name")
        private String Name;

        public String getExternalID() {
            return ExternalID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

}
