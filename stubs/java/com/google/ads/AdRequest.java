// Stand-in for the legacy AdMob SDK's AdRequest: an empty request; test devices are ignored.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        NETWORK_ERROR
    }

    public AdRequest addTestDevice(String device) {
        return this;
    }
}
