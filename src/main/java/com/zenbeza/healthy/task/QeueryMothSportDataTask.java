/*
 * Loads one month of stored sport records in the background, adds up their steps and converts the
 * total into a map via StepDataConverterUtil. The month key comes in as the first execute
 * parameter. The record list is kept in a field so that onPostExecute can hand both the map and
 * the raw list to the callback on the main thread.
 */
package com.zenbeza.healthy.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.util.DebugUtil;
import com.zenbeza.healthy.util.StepDataConverterUtil;

import java.util.HashMap;
import java.util.List;

public class QeueryMothSportDataTask extends AsyncTask<String, Object, HashMap<String, String>> {
    private String yearMonth;
    private QueryTaskOverCallBack callback;
    private Context mContext;
    private List<SportData> list;

    public QeueryMothSportDataTask(Context context, QueryTaskOverCallBack callback) {
        this.mContext = context;
        this.callback = callback;

    }

    private QeueryMothSportDataTask() {}

    @Override
    protected HashMap<String, String> doInBackground(String... params) {
        this.yearMonth = params[0];
        list = HealthyDBOperate.loadSportOriginDataAmountByMonth(mContext, yearMonth);
        
        DebugUtil.logv("queryStepData:", "年月："+yearMonth);
        // A null record list leaves the total at 0 and the conversion still runs, so the callback
        // fires even for a month with no records.
        int total_step = 0;
        if (list != null) {
            DebugUtil.logv("QeueryMothSportDataTask:", "resultsize:" + list.size());
            for (SportData item : list) {
                total_step += Integer.parseInt(item.getSportStep());
            }

        }
        return StepDataConverterUtil.getTotalStepDistanceCalDataByStep(mContext, total_step);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {
        super.onPostExecute(result);
        callback.doTaskOver(result, list);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
