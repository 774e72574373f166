package com.dorlebex.hitfitpro.common.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

import static org.robolectric.Shadows.shadowOf;

/**
 * A host's part Robolectric leaves out: a phone's system keeps one registration of a receiver per
 * equal filter (same actions, categories and data) and ignores a second registerReceiver with it;
 * Robolectric adds each call, so each broadcast would reach the receiver once per call. A receiver
 * registered again with another filter is added as before. (The app registers no sticky broadcast,
 * so an ignored call answers none.)
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowReceiverRegistration extends ShadowContextImpl {

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return registered(receiver, filter) ? null : super.registerReceiver(receiver, filter);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return registered(receiver, filter) ? null : super.registerReceiver(receiver, filter, flags);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter,
                                      String permission, Handler scheduler) {
        return registered(receiver, filter) ? null
                : super.registerReceiver(receiver, filter, permission, scheduler);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter,
                                      String permission, Handler scheduler, int flags) {
        return registered(receiver, filter) ? null
                : super.registerReceiver(receiver, filter, permission, scheduler, flags);
    }

    private static boolean registered(BroadcastReceiver receiver, IntentFilter filter) {
        for (ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == receiver
                    && IntentFilter.filterEquals(wrapper.intentFilter, filter)) {
                return true;
            }
        }
        return false;
    }
}
