/*
 * Supplies each month grid of the calendar as a history-record adapter built from the fragment's
 * calendar data and extra data.
 */
package com.zenbeza.healthy.fragment;

import com.zenbeza.healthy.view.calendar.CaldroidFragment;
import com.zenbeza.healthy.view.calendar.CaldroidGridAdapter;
import com.zenbeza.healthy.view.calendar.HistoryRecordCalenderAdapter;

/**
 * CalDroid Fragment sub-class
 */
public class HistoryRecordCalenderFragment extends CaldroidFragment {
    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new HistoryRecordCalenderAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }
}
