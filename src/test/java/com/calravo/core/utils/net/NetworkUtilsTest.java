/*
 * Checks how NetworkUtils classifies the active network, using a helper that installs a shadow
 * NetworkInfo of a given type and connection state. Wifi maps to NET_WIFI, mobile to NET_MOBILE,
 * ethernet to NET_OTHER, and a disconnected or missing network to NET_NONE. isConnected is true
 * only in the connected cases.
 */
package com.calravo.core.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The connection kind the statistics session reports as its access type. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /**
     * The connected flag sets both the detailed and the coarse state, so the shadow never mixes a
     * connected state with a disconnected one.
     */
    private void activeNetwork(Context context, int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void connectedTypeFollowsActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        activeNetwork(context, ConnectivityManager.TYPE_WIFI, true);
        assertEquals(NetType.NET_WIFI, NetworkUtils.getConnectedType(context));
        activeNetwork(context, ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(NetType.NET_MOBILE, NetworkUtils.getConnectedType(context));
        activeNetwork(context, ConnectivityManager.TYPE_ETHERNET, true);
        // Any connected type other than wifi or mobile, here ethernet, is reported as NET_OTHER.
        assertEquals(NetType.NET_OTHER, NetworkUtils.getConnectedType(context));
        // Checked while the ethernet network is still the active one.
        assertTrue(NetworkUtils.isConnected(context));
    }

    @Test
    public void disconnectedOrNoNetworkIsNone() {
        Context context = RuntimeEnvironment.getApplication();
        // A wifi network that is not connected counts as none, whatever its type.
        activeNetwork(context, ConnectivityManager.TYPE_WIFI, false);
        assertEquals(NetType.NET_NONE, NetworkUtils.getConnectedType(context));
        assertFalse(NetworkUtils.isConnected(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must also give NET_NONE rather than fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetType.NET_NONE, NetworkUtils.getConnectedType(context));
    }
}
