/*
 * Plain stand-in for Xiaomi push's MiPushClient (a push service, not rebuilt): it keeps the
 * accounts the app sets for this device.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> accounts = new LinkedHashSet<>();

    public static void setUserAccount(Context context, String userAccount, String category) {
        accounts.add(userAccount);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        accounts.remove(userAccount);
    }

    public static Set<String> getAllUserAccount(Context context) {
        return accounts;
    }
}
