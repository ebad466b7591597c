// Stand-in for the mobile ads SDK's InitializationStatus: what the initialisation callback
// receives. The app does not look into it, so it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
