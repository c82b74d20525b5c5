/*
 * Forwards connectivity broadcasts to a NetStatusInterface listener, calling networkConnected or
 * networkDisconnected according to StringUtil.isNetworkAvailable.
 */
package com.zenbeza.healthy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenbeza.healthy.interfaces.NetStatusInterface;
import com.zenbeza.string.StringUtil;

public class NetworkConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkConnectionReceiver";
    
    private NetStatusInterface mNetStatusInterface;
    private Context mContext;

    /**
     * Without a no-argument constructor, this receiver must be created and registered in code.
     */
    public NetworkConnectionReceiver(Context context, NetStatusInterface netStatus){
        mContext = context;
        mNetStatusInterface = netStatus;
    }

    @Override
    public void onReceive(Context context, Intent received) {
        Log.d(TAG, "ConnectionReceive.onReceive's network status is "
                + StringUtil.isNetworkAvailable(mContext));

        // Availability is checked with the context given at construction, not the one passed to
        // onReceive.
        if (StringUtil.isNetworkAvailable(mContext)) {
            mNetStatusInterface.networkConnected();
        } else {
            mNetStatusInterface.networkDisconnected();
        }

    }

}
