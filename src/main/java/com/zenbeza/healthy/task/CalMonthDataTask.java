/*
 * Totals step counts per day for the days shown in a month-of-weeks chart and hands the totals to
 * that chart. In the background, the week lists given at construction are flattened into one list
 * of day strings, and each day gets the sum of steps of matching records. onPostExecute then
 * passes the map and the flattened list to the view and redraws it.
 */
package com.zenbeza.healthy.task;

import android.os.AsyncTask;

import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.view.WeekOfMonthStepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalMonthDataTask extends AsyncTask<List<SportData>, ArrayList<List<String>>, Object> {

    private WeekOfMonthStepView monthTotalDataGraphView;

    private ArrayList<List<String>> allWeekDateTimeList;
    private HashMap<String, Integer> monthdatamap = new HashMap<String, Integer>();
    public CalMonthDataTask(ArrayList<List<String>> allWeekDateTimeList, WeekOfMonthStepView weekOfMonthStepView) {
        this.allWeekDateTimeList = allWeekDateTimeList;
        this.monthTotalDataGraphView = weekOfMonthStepView;
    }

    @Override
    protected List<String> doInBackground(List<SportData>... params) {
        List<SportData> datalist = params[0];
        List<String> monthAllDatelist = new ArrayList<String>();
        for (List<String> weekDateList : allWeekDateTimeList) {
            for (String item : weekDateList) {
                monthAllDatelist.add(item);
            }
        }
        for (String item : monthAllDatelist) {
            int currentday = Integer.parseInt(item);
            int totaldaystep = 0;
            if (datalist != null) {
                for (SportData origindata : datalist) {
                    // Characters at index 6 and 7 of the sport time are read as the day of month;
                    // since both sides are parsed to ints, a day string such as 07 still matches
                    // 7.
                    int day = Integer.parseInt(origindata.getSportTime().substring(6, 8));
                    if (day == currentday) {
                        totaldaystep += Integer.parseInt(origindata.getSportStep());
                    }
                }
            }
            monthdatamap.put(item, totaldaystep);
        }
        return monthAllDatelist;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        monthTotalDataGraphView.setDrawData(monthdatamap, (List<String>) result);
        monthTotalDataGraphView.invalidate();
    }

}
