// Stand-in for the ad service, which is not served: the status handed to the listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
