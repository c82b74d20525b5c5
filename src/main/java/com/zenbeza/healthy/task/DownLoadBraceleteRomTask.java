/*
 * Fetches the ROM file named at the end of a URL into the app's data directory and reports the
 * outcome to a Handler. doInBackground takes the URL and the expected MD5 as its two parameters
 * and refuses a file name that would not land directly in the data directory. It reuses a local
 * file whose MD5 matches and otherwise downloads up to three times until the MD5 matches. Success
 * or failure is sent as a message carrying the file path, posted from the background thread.
 */
package com.zenbeza.healthy.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zenbeza.healthy.activity.SlidingMenuConSynActivity;
import com.zenbeza.healthy.util.DebugUtil;
import com.zenbeza.healthy.util.StorageUtil;

import java.io.File;
import java.io.IOException;

public class DownLoadBraceleteRomTask extends AsyncTask<String, Object, Object> {


    private Handler handler;
    public DownLoadBraceleteRomTask(Handler handler){
        this.handler = handler;
    }


    @Override
    protected Object doInBackground(String... params) {
        String url = params[0];
        // The name keeps the last slash of the URL: for a URL ending in /rom.bin it is /rom.bin,
        // and the path gains a doubled separator, which canonical resolution in isDirectChild
        // removes.
        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        String filePath = StorageUtil.getMovnowDataDirPath() + File.separator + fileName;
        File romFile = new File(filePath);
        Message msg = new Message() ;

        if (!isDirectChild(new File(StorageUtil.getMovnowDataDirPath() + File.separator), romFile)) {
            msg.obj = filePath;
            msg.what = SlidingMenuConSynActivity.GETNEWROMFAIL;
            handler.sendMessage(msg);
            return null;
        }
        
        // an image already on disk is used only when it passes the check; any other is
        // downloaded again
        if (!romFile.exists() || !params[1].equals(StorageUtil.getFileMD5(filePath))) {
            msg.what = 5666969;
            handler.sendMessage(msg);
            String serverfileMD5 = params[1];
            boolean result = false;
            int maxtrydowncount = 3;
            // Each pass downloads again and recomputes the MD5 of whatever filePath holds; the
            // loop stops on the first match or after three passes.
            while (maxtrydowncount > 0 && !result) {
                maxtrydowncount--;
                
                try {
                    filePath = StorageUtil.downloadLastestRom(url, fileName);
                } catch (IOException e) {
                    // the try is counted; the failure is reported once, after the last try
                    e.printStackTrace();
                }
                
                String downFileMD5 = StorageUtil.getFileMD5(filePath);
                if (serverfileMD5.equals(downFileMD5)) {
                    DebugUtil.println("MD5 is equal");
                    msg = new Message();
                    msg.obj = filePath;
                    msg.what = SlidingMenuConSynActivity.GETNEWROMOVER;
                    handler.sendMessage(msg);
                    result = true;
                    
                }
            }
            
            if (!result && maxtrydowncount <= 0) {
                // an image that failed its check is not kept, so a retry downloads and checks it again
                romFile.delete();
                msg = new Message();
                msg.obj = filePath;
                msg.what = SlidingMenuConSynActivity.GETNEWROMFAIL;
                handler.sendMessage(msg);
            }

            return filePath;

        } else {
            msg = new Message();
            msg.obj = filePath;
            msg.what = SlidingMenuConSynActivity.GETNEWROMOVER;
            handler.sendMessage(msg);
            return filePath;
        }
        
        
    }

    /**
     * True only when the file's canonical parent is the directory itself, so names resolving
     * elsewhere through links or dot segments are rejected; a failure to resolve counts as false.
     */
    private static boolean isDirectChild(File dir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
