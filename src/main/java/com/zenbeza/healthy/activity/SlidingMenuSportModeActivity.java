/*
 * Lets the user pick one of seven sport types and hands that choice to a SyncRemindDialog. The
 * chosen code lives in currentSportType. onResume loads it from the "pre_SportType" preference and
 * marks the matching view. Each tap on a type view updates the code, and submit passes it to the
 * dialog together with the preference key. Submit starts disabled and is enabled by the first tap
 * on any view. This activity reads the preference but never writes it.
 */
package com.zenbeza.healthy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.view.SyncRemindDialog;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;

public class SlidingMenuSportModeActivity extends HealthyBaseActivity implements View.OnClickListener {

	private TitleBarRelativeLayout titleBarRelativeLayout;
	private TextView tvWalk,tvSleep,tvBike,tvSwim,tvTennis,tvBasketBall,tvFootBall,tvSubmit;
	/**
	 * Holds the code 0 to 6 of the chosen type, in the order walk, sleep, bike, swim, tennis,
	 * basketball, football. It holds taps that have not been submitted yet, and onResume
	 * overwrites it with the stored value.
	 */
	private int currentSportType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_mode);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Codes 0 to 6 map to walk, sleep, bike, swim, tennis, basketball and football. With no
		// saved value, walk (0) is chosen. A value outside 0 to 6 selects no view. A view tapped
		// before the screen was left is cleared first, so only the stored choice shows.
		currentSportType = (Integer) SharedPreferencesUtils.getSharedPreferences(getApplication(), "pre_SportType", 0);
		for (View tv : new View[] { tvWalk, tvSleep, tvBike, tvSwim, tvTennis, tvBasketBall, tvFootBall }) {
			tv.setSelected(false);
		}
		switch(currentSportType){
		case 0://walk
			tvWalk.setSelected(true);
			break;
		case 1://sleep
			tvSleep.setSelected(true);
			break;
		case 2://bike
			tvBike.setSelected(true);
			break;
		case 3://swim
			tvSwim.setSelected(true);
			break;
		case 4://tennis
			tvTennis.setSelected(true);
			break;
		case 5://basketball
			tvBasketBall.setSelected(true);
			break;
		case 6://football
			tvFootBall.setSelected(true);
			break;
		}
	}

	/**
	 * This must run before onResume, which reads the type views. onCreate calls it right after
	 * setContentView, which guarantees that order.
	 */
	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		tvWalk = (TextView) findViewById(R.id.tv_walk);
		tvSleep = (TextView) findViewById(R.id.tv_sleep);
		tvBike = (TextView) findViewById(R.id.tv_bike);
		tvSwim = (TextView) findViewById(R.id.tv_swim);
		tvTennis = (TextView) findViewById(R.id.tv_tennis);
		tvBasketBall = (TextView) findViewById(R.id.tv_basketball);
		tvFootBall = (TextView) findViewById(R.id.tv_football);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		
		//set listener
		tvWalk.setOnClickListener(this);
		tvSleep.setOnClickListener(this);
		tvBike.setOnClickListener(this);
		tvSwim.setOnClickListener(this);
		tvTennis.setOnClickListener(this);
		tvBasketBall.setOnClickListener(this);
		tvFootBall.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		//deny submit button onClick event
		tvSubmit.setEnabled(false);
		
		titleBarRelativeLayout.setTitleText(getString(R.string.str_sport_type));
	}

	/**
	 * Any tap enables submit, including a tap on submit itself, which is already enabled by then.
	 * Returning to the screen reloads the stored type in onResume but does not disable submit
	 * again.
	 */
	@Override
	public void onClick(View v) {
		//allow submit button onClick event
		tvSubmit.setEnabled(true);
		int id = v.getId();
		// Each type case selects its own view, clears the other six and stores the code that
		// onResume maps back to that same view. For example, tapping basketball sets 5.
		switch(id){
		case R.id.tv_walk://walk
			tvWalk.setSelected(true);
			tvSleep.setSelected(false);
			tvBike.setSelected(false);
			tvSwim.setSelected(false);
			tvTennis.setSelected(false);
			tvBasketBall.setSelected(false);
			tvFootBall.setSelected(false);
			currentSportType = 0;
			break;
		case R.id.tv_sleep://sleep
			tvWalk.setSelected(false);
			tvSleep.setSelected(true);
			tvBike.setSelected(false);
			tvSwim.setSelected(false);
			tvTennis.setSelected(false);
			tvBasketBall.setSelected(false);
			tvFootBall.setSelected(false);
			currentSportType = 1;
			break;
		case R.id.tv_bike://bike
			tvWalk.setSelected(false);
			tvSleep.setSelected(false);
			tvBike.setSelected(true);
			tvSwim.setSelected(false);
			tvTennis.setSelected(false);
			tvBasketBall.setSelected(false);
			tvFootBall.setSelected(false);
			currentSportType = 2;
			break;
		case R.id.tv_swim://swim
			tvWalk.setSelected(false);
			tvSleep.setSelected(false);
			tvBike.setSelected(false);
			tvSwim.setSelected(true);
			tvTennis.setSelected(false);
			tvBasketBall.setSelected(false);
			tvFootBall.setSelected(false);
			currentSportType = 3;
			break;
		case R.id.tv_tennis://tennis
			tvWalk.setSelected(false);
			tvSleep.setSelected(false);
			tvBike.setSelected(false);
			tvSwim.setSelected(false);
			tvTennis.setSelected(true);
			tvBasketBall.setSelected(false);
			tvFootBall.setSelected(false);
			currentSportType = 4;
			break;
		case R.id.tv_basketball://basketball
			tvWalk.setSelected(false);
			tvSleep.setSelected(false);
			tvBike.setSelected(false);
			tvSwim.setSelected(false);
			tvTennis.setSelected(false);
			tvBasketBall.setSelected(true);
			tvFootBall.setSelected(false);
			currentSportType = 5;
			break;
		case R.id.tv_football://football
			tvWalk.setSelected(false);
			tvSleep.setSelected(false);
			tvBike.setSelected(false);
			tvSwim.setSelected(false);
			tvTennis.setSelected(false);
			tvBasketBall.setSelected(false);
			tvFootBall.setSelected(true);
			currentSportType = 6;
			break;
		case R.id.tv_submit:
			// The dialog gets the preference key and the chosen code. Nothing is saved by this
			// activity, and the next onResume reloads whatever the preference holds then.
			SyncRemindDialog syncDialog = new SyncRemindDialog(this, "pre_SportType", currentSportType);
			syncDialog.show();
			break;
		}
	}
}
