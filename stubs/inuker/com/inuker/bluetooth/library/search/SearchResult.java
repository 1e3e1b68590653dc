package com.inuker.bluetooth.library.search;

/** Stand-in for BluetoothKit's scan result (not served): one device found, equal by address. */
public class SearchResult {
    private String name;
    private String address;
    private int rssi;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && address != null && address.equals(((SearchResult) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
