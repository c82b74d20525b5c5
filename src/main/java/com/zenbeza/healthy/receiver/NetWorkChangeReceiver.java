/*
 * Starts an upload of stored bracelet data whenever a broadcast arrives while an active network
 * exists: hasInternet makes that check, and onReceive launches a new UploadBraceletDataTask each
 * time.
 */
package com.zenbeza.healthy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenbeza.healthy.task.UploadBraceletDataTask;

/**
 * 
 * 检测到网络变化了就开始发送数据
 * 
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (hasInternet(context)) {
            UploadBraceletDataTask uploadBraceletDataTask = new UploadBraceletDataTask(context);
            // The empty-string argument is ignored; the task reads everything it needs from the
            // context.
            uploadBraceletDataTask.execute("");
        }
    }

    /**
     * Reports online when the connectivity service returns any active network info; a null context
     * or service gives false.
     */
    private boolean hasInternet(Context context) {
        boolean flag = false;
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
                if (netInfo != null) {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
