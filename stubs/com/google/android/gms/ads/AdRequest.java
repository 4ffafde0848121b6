package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the service is not rebuilt here): it carries nothing.
 */
public class AdRequest {

    /** The code every load in this stand-in fails with: the service has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Holds no targeting, unlike the library's request.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
