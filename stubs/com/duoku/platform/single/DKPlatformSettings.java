// Stand-in for the DuoKu game platform, a sign-in and payment service that no registry serves.
package com.duoku.platform.single;

public class DKPlatformSettings {
    public enum SdkMode { SDK_PAY }
}
