package com.dorlebex.hitfitpro.common.base;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A host's part Robolectric gets wrong: on a phone only an address literal such as 127.0.0.1 is a
 * numeric address (android.net.InetAddresses.isNumericAddress), but Robolectric looks the string
 * up in DNS, so a host name such as localhost counts as one. The Aliyun OSS client then sends to
 * the name as to a bare IP address, with a Host header the app does not set, and fails. This
 * parses literals only.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowLiteralAddresses {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !address.matches("[0-9.]+|\\[?[0-9A-Fa-f.:]*:[0-9A-Fa-f.:%]*]?")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
