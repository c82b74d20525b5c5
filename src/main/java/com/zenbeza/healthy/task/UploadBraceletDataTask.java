/*
 * Sends the bracelet sport records and logs collected since the last upload to the server, and
 * records the upload locally when it succeeds. doInBackground decides what to send from the last
 * upload record and the last sync record, builds the body with UpLoadBraceleteDataUtil, and calls
 * post, which retries the HTTP request up to three times. Only after a successful post does it
 * save the upload record and delete the stored logs, so a failed run leaves everything in place
 * for the next attempt.
 */
package com.zenbeza.healthy.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.Errors;
import com.zenbeza.healthy.business.http.pojo.UploadBraceletResponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;
import com.zenbeza.healthy.business.http.server.UpLoadBraceleteDataUtil;
import com.zenbeza.healthy.database.entity.LogObject;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.entity.SyncRecord;
import com.zenbeza.healthy.database.entity.UploadRecord;
import com.zenbeza.healthy.database.op.HealthyDBLogOperate;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.database.op.HealthyDBSyncRecordOperate;
import com.zenbeza.healthy.database.op.HealthyDBUploadRecordOperate;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.util.DebugUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UploadBraceletDataTask extends AsyncTask<Object, Object, Object> {
    private Context mContext;
    private final String TAG = UploadBraceletDataTask.class.getSimpleName();

    public UploadBraceletDataTask(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    protected Object doInBackground(Object... params) {

        // Uploads are tied to a user, so an empty stored user id ends the task with a null result.
        if (HealthyAccountHolder.getUserId(mContext).equals("")) {
            DebugUtil.logd(TAG, "have not login, so not upload any data! ");
            return null;
        }

        // 上次上传时间记录，如果不为空则增量上传数据，如果为空则全部上传
        // 如果为null，则说明从来没有上传过，就需要上传所有的数据
        UploadRecord lastUploadRecord = HealthyDBUploadRecordOperate.loadLastUploadRecord(mContext);
        // 查询最后一次同步的时间
        SyncRecord lastSyncrecord = HealthyDBSyncRecordOperate.loadLastSyncRecord(mContext);
        if (lastSyncrecord == null) {
            // 如果lastSyncrecord为null说明从来没有同步过数据，既然没有同步数据那么肯定没有上传数据
            DebugUtil.logd(TAG, "so no syncrecord, so no syncdata need to be uploaded ");
            return null;
        }
        String lastSyncTime = lastSyncrecord.getSyncTime();
        DebugUtil.logd(TAG, "last syncrecord time is " + lastSyncTime);
        List<SportData> spList;
        // On a first upload everything is sent, and a new record is keyed by user id followed by
        // device id; later uploads send only records after the sync time saved in the previous
        // record.
        if (lastUploadRecord == null) {
            // 如果lastUploadRecord为null说明从来没有上传过数据
            spList = HealthyDBOperate.loadAllOriginSportData(mContext);
            String userId = HealthyAccountHolder.getUserId(mContext);
            String deviceImei = HealthyAccountHolder.getDeviceId(mContext);
            String _id = userId + deviceImei;
            lastUploadRecord = new UploadRecord(_id, userId, deviceImei, lastSyncTime, DateTimeUtil.getNowTime());
            DebugUtil.logd(TAG, "lastUploadRecord is null ");
        } else {
            // 说明已经上传过数据了
            spList = HealthyDBOperate.loadOriginSportAfterDate(mContext, lastUploadRecord.getLastSyncTime());
            DebugUtil.logd(TAG, "lastUploadRecord is not null and lastuploadtime is " + lastUploadRecord.getUploadTime());
            // The upload time is set now but saved only if the post succeeds.
            lastUploadRecord.setUploadTime(DateTimeUtil.getNowTime());
        }

        List<LogObject> logList = HealthyDBLogOperate.loadAllLogObject(mContext);

        // Both lists must be non-empty; data without logs or logs without data sends nothing.
        if (logList == null || logList.size() == 0 || spList == null || spList.size() == 0) {
            DebugUtil.logd(TAG, "logList or spList is null ,so no syncdata log, so no syncdata need to be uploaded");
            return null;
        } else {
            DebugUtil.logd(TAG, "spList size: " + spList.size());
            DebugUtil.logd(TAG, "logList size: " + logList.size());
        }

        byte[] uploadContent = UpLoadBraceleteDataUtil.createUploadContent(spList, logList);
        String url = "https://data.upload.example/Bracelet";
        boolean result = post(url, uploadContent);
        if (result) {
            // Storing the current sync time makes the next run send only records after it; on
            // failure the old time stays, so the same records are sent again later.
            lastUploadRecord.setLastSyncTime(lastSyncTime);
            HealthyDBUploadRecordOperate.addUploadRecord(mContext, lastUploadRecord);
            HealthyDBLogOperate.delAllLogObject(mContext);
        }
        // Returns a Boolean once the post is reached, and null for every earlier exit.
        return result;

    }

    @SuppressLint("SimpleDateFormat")
    private boolean post(String urlStr, byte[] content) {
        boolean result = false;
        int tryCount = 3;
        // Each pass opens a fresh connection; the loop ends on the first response that parses with
        // no error or after three passes, and an IOException just moves on to the next pass.
        while (tryCount > 0 && !result) {
            tryCount--;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();

                // Timeouts are in milliseconds: 5000 for connecting and 30000 for each read.
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(30 * 1000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                // This map only feeds the signature, and its two entries repeat the method and
                // data_type header values.
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("data_type", "1");
                paramsMap.put("method", "bracelet.receivebraceletdata");
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The timestamp is formatted once and used both as a header and in the signature,
                // so the two always carry the same time.
                String time = sf.format(new Date());

                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;");
                conn.setRequestProperty("method", "bracelet.receivebraceletdata");
                conn.setRequestProperty("data_type", "1");
                conn.setRequestProperty("app_key", ServerUrl.APP_KEY);
                conn.setRequestProperty("timestamp", time);
                conn.setRequestProperty("sign",
                        ServerUrl.getSHASignValue(ServerUrl.getUploadDataPrimarySign(paramsMap, time)));

                // The body is fully written and closed before getInputStream, which completes the
                // request and waits for the reply.
                OutputStream out = new DataOutputStream(conn.getOutputStream());
                out.write(content);
                out.flush();
                out.close();

                // 取得输入流，并使用Reader读取
                StringBuffer resultBuffer = new StringBuffer();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    resultBuffer.append(line).append("\n");
                }
                DebugUtil.logd(TAG, "upload return result " + resultBuffer.toString());

                String json = resultBuffer.toString();
                // A reply that fails to parse, or that has no error field, is caught here and
                // leaves result false, so the loop tries again.
                try {
                    Gson gson = new Gson();
                    UploadBraceletResponse response = gson.fromJson(json, UploadBraceletResponse.class);
                    if (response.getError().equals(Errors.NO_ERROR)) {
                        result = true;
                        DebugUtil.logd(TAG, "do upload Braceletedata task success");
                    } else {
                        result = false;
                        DebugUtil.logd(TAG, "do upload Braceletedata task fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reader.close();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return result;
    }

}
