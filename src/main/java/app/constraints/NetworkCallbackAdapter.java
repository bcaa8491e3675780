/*
 * Implements one network callback whose kind decides what each event does with the target. Kind 0
 * recomputes the network state of a NetworkConstraintTracker when capabilities change or the
 * network is lost. Kind 1 posts a q_2 runnable to the main handler, built with true when the
 * network is available and false when it is lost. Kind 2 stores or clears the capabilities in a
 * ja_2 under its class lock, and kind 3 calls set on the target's o.
 */
package app.constraints;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.bumptech.glide.manager.q_2;
import com.google.android.gms.internal.ads.ja_2;
import com.google.android.gms.internal.ads.ss;

import logging.Logger;

import util.HexChars;

public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final int kind;
    /**
     * Its type must match kind, or the casts below throw ClassCastException.
     */
    public final Object target;

    public NetworkCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
            case 2:
            default:
                super.onAvailable(network);
                return;
            case 1:
                q_2 networkRunnable = new q_2(0, this, true);
                // Posting moves the work from the callback thread onto the main thread.
                HexChars.getMainHandler().post(networkRunnable);
                return;
            case 3:
                ((ss) this.target).o.set(true);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            case 0:
                Logger.get().debug(NetworkConstraintTracker.TAG, String.format("Network capabilities changed: %s", networkCapabilities));
                NetworkConstraintTracker networkConstraintTracker = (NetworkConstraintTracker) this.target;
                networkConstraintTracker.setState(networkConstraintTracker.getNetworkState());
                return;
            case 1:
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                return;
            case 2:
                // The write is made while holding the ja_2 class monitor.
                synchronized (ja_2.class) {
                    ((ja_2) this.target).c = networkCapabilities;
                }
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                Logger.get().debug(NetworkConstraintTracker.TAG, "Network connection lost");
                NetworkConstraintTracker networkConstraintTracker = (NetworkConstraintTracker) this.target;
                networkConstraintTracker.setState(networkConstraintTracker.getNetworkState());
                return;
            case 1:
                q_2 networkRunnable = new q_2(0, this, false);
                HexChars.getMainHandler().post(networkRunnable);
                return;
            case 2:
                synchronized (ja_2.class) {
                    ((ja_2) this.target).c = null;
                }
                return;
            // Kind 3 and any kind outside 0–2 reach this branch, so their target must be an ss.
            default:
                ((ss) this.target).o.set(false);
                return;
        }
    }
}
