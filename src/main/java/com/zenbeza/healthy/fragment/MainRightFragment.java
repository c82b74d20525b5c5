/*
 * Builds a sliding-menu panel that lists five settings entries and opens the activity for the
 * tapped one, plus a login row shown only while no session is stored. onCreateView inflates the
 * layout, then onActivityCreated fills the list from getSettingsItems through the adapter and
 * wires the click listeners. onResume checks the session again, so the login row hides after
 * returning from login. The entry order in getSettingsItems and the position constants must agree,
 * because onItemClick switches on the raw list position.
 */
package com.zenbeza.healthy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.activity.LoginActivity;
import com.zenbeza.healthy.activity.SlidingMenuBMIActivity;
import com.zenbeza.healthy.activity.SlidingMenuConSynActivity;
import com.zenbeza.healthy.activity.SlidingMenuSettinhgsActivity;
import com.zenbeza.healthy.activity.SlidingMenuSportModeActivity;
import com.zenbeza.healthy.activity.SlidingMenuTargetActivity;
import com.zenbeza.movnow.healthy.R;

import java.util.ArrayList;

/**
 * Lint's check against fragments with non-default constructors is silenced because of the menu
 * constructor below.
 */
@SuppressLint("ValidFragment")
public class MainRightFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Positions of the entries in the list built by getSettingsItems; onItemClick compares the
     * clicked position with these, so reordering one list means reordering the other.
     */
    private static final int SETTINGHS = 0;
    private static final int SPORT_MODE = 1;
    private static final int TARGET = 2;
    private static final int CONSTITUTIONAL_INDEX = 3;
    private static final int CONNECTION_AND_SYNCHRONIZATION = 4;
    private ListView listView;
    private MyAdapter adapter;
    private Activity activity;
    private SlidingMenu menu;
    private View login_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_right_settings_fragment, null);
    }

    /**
     * Keeps the sliding menu passed in by the creator; a fragment recreated by the system goes
     * through the no-argument constructor instead and has no menu.
     */
    public MainRightFragment(SlidingMenu menu) {
        this.menu = menu;
    }

    public MainRightFragment() {

    }

    /**
     * Views are looked up here rather than in onCreateView because initViews reads them from
     * getView, which is only set once onCreateView has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initViews();
    }

    private void initViews() {
        View parent = getView();
        adapter = new MyAdapter(context, getSettingsItems());
        listView = (ListView) parent.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        login_layout = parent.findViewById(R.id.login_layout);
        // An empty stored session id means no one is logged in, so the login row is shown; any
        // other value hides it.
        if (HealthyAccountHolder.getSessionId(getActivity()).equals("")) {
            login_layout.setVisibility(View.VISIBLE);
        } else {
            login_layout.setVisibility(View.GONE);
        }

        login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips the refresh when initViews has not yet set the login row; repeating the
        // session check here hides the row once LoginActivity finishes.
        if (login_layout != null) {
            if (HealthyAccountHolder.getSessionId(getActivity()).equals("")) {
                login_layout.setVisibility(View.VISIBLE);
            } else {
                login_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adapter over the settings entries; a null list is replaced by an empty one, so getCount
     * returns 0 instead of failing.
     */
    private class MyAdapter extends BaseAdapter {
        private ArrayList<SettingsItems> items;
        private Context context;
        private LayoutInflater inflater;
        private MyHolder selectedHolder;

        private MyAdapter(Context context, ArrayList<SettingsItems> items) {
            this.context = context;
            this.items = items;
            if (this.items == null) {
                this.items = new ArrayList<SettingsItems>();
            }
            inflater = LayoutInflater.from(this.context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is given, taking its holder from the view tag instead of
         * searching the layout again, then writes the entry's name into it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.settings_items, null);
                holder = new MyHolder();
                holder.title = (TextView) convertView.findViewById(R.id.inner_title);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            SettingsItems item = items.get(position);
            holder.title.setText(item.itemName);
            holder.item = item;
            return convertView;
        }
    }

    /**
     * Per-row cache kept in the view tag: the title view and the entry currently shown in that
     * row.
     */
    private class MyHolder {
        private SettingsItems item;
        private TextView title;

    }

    private class SettingsItems {
        private String itemName;
        private String intentAction;
        private boolean selected;

        /**
         * Entries made with this constructor start with selected false.
         */
        private SettingsItems(String itemName, String intentAction) {
            this.itemName = itemName;
            this.intentAction = intentAction;
        }

        private SettingsItems(String itemName, String intentAction, boolean selected) {
            this.itemName = itemName;
            this.intentAction = intentAction;
            this.selected = selected;
        }
    }

    /**
     * The order here defines the list positions; the settings entry is the only one created with
     * selected true.
     */
    public ArrayList<SettingsItems> getSettingsItems() {
        ArrayList<SettingsItems> list = new ArrayList<SettingsItems>();
        list.add(new SettingsItems(getActivity().getString(R.string.str_slidingnemu_settings), "", true));
        list.add(new SettingsItems(getActivity().getString(R.string.str_slidingnemu_sport_mode), ""));
        list.add(new SettingsItems(getActivity().getString(R.string.str_slidingnemu_target), ""));
        list.add(new SettingsItems(getActivity().getString(R.string.str_slidingnemu_constitutional_index), ""));
        list.add(new SettingsItems(getActivity().getString(R.string.str_slidingnemu_connection_and_synchronization), ""));
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {

        Intent intent = null;

        switch (position) {
            case SETTINGHS:
                intent = new Intent();
                intent.setClass(getActivity(), SlidingMenuSettinhgsActivity.class);
                break;

            case SPORT_MODE:
                intent = new Intent();
                intent.setClass(getActivity(), SlidingMenuSportModeActivity.class);
                break;

            case TARGET:
                intent = new Intent();
                intent.setClass(getActivity(), SlidingMenuTargetActivity.class);
                break;

            case CONSTITUTIONAL_INDEX:
                intent = new Intent();
                intent.setClass(getActivity(), SlidingMenuBMIActivity.class);
                break;

            case CONNECTION_AND_SYNCHRONIZATION:
                intent = new Intent();
                // This is the only entry that passes an extra, a boolean named syncdata set to
                // true.
                intent.putExtra("syncdata", true);
                intent.setClass(getActivity(), SlidingMenuConSynActivity.class);
                break;

            default:
                break;
        }
        startActivity(intent);
    }

}
