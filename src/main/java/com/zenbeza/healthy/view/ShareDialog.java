/*
 * Opens a dialog with four platform buttons. A tap maps the button to a ShareSDK platform name,
 * builds the text, starts the share and closes the dialog at once. The result arrives later
 * through the PlatformActionListener callbacks on this object, which show a toast and log
 * failures. getShareText reads the day's raw step records from the database, converts them to a
 * step total and a distance, and picks one of four strings by progress toward the stored target.
 */
package com.zenbeza.healthy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Shares one day's steps and distance to a social platform. The text is chosen by how far the
 * day's steps got towards the step target (pre_MyTarget).
 */
public class ShareDialog extends Dialog implements View.OnClickListener,
		PlatformActionListener {

	private static final String TAG = "ShareDialog";

	private Context mContext;
	private Date mDate;
	/**
	 * Kept between callbacks and passed back into StringUtil.toast, which returns the toast to
	 * keep.
	 */
	private Toast mToast;

	public ShareDialog(Context context, Date date) {
		super(context);
		mContext = context;
		mDate = date;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog_layout);
		findViewById(R.id.share_to_sina).setOnClickListener(this);
		findViewById(R.id.share_to_wxfriend).setOnClickListener(this);
		findViewById(R.id.share_to_facebook).setOnClickListener(this);
		findViewById(R.id.share_to_twitter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String platformName;
		switch (v.getId()) {
		case R.id.share_to_sina:
			platformName = "SinaWeibo";
			break;
		case R.id.share_to_wxfriend:
			platformName = "Wechat";
			break;
		case R.id.share_to_facebook:
			platformName = "Facebook";
			break;
		// Any other id, in practice the Twitter button, selects Twitter.
		default:
			platformName = "Twitter";
			break;
		}
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(getShareText());
		Platform platform = ShareSDK.getPlatform(mContext, platformName);
		platform.setPlatformActionListener(this);
		platform.share(params);
		// The dialog closes right after share is started. The outcome is reported later through
		// onComplete or onError.
		dismiss();
	}

	private String getShareText() {
		// Loads the raw records for mDate, keyed by DateTimeUtil's date string, and sums them into
		// a step count.
		int steps = StepDataConverterUtil.getTotalStepByOriginData(HealthyDBOperate
				.loadOriginSportDataByDate(mContext, DateTimeUtil.getDateStringByDate(mDate)));
		HashMap<String, String> data = StepDataConverterUtil
				.getTotalStepDistanceCalDataByStep(mContext, steps);
		// The target is stored as a string and defaults to "7000" when unset.
		int target = Integer.parseInt((String) SharedPreferencesUtils
				.getSharedPreferences(mContext, "pre_MyTarget", "7000"));
		// Below a third of the target, below two thirds, below the target, reached.
		int level = Math.min(3, steps * 3 / Math.max(1, target));
		// Indexed by level. With a target of 7000, 3000 steps gives 9000/7000 = 1 and level_1,
		// while 7000 or more steps caps at 3. Math.max stops a target of 0 from dividing by zero.
		int[] texts = { R.string.str_share_content_level_0,
				R.string.str_share_content_level_1,
				R.string.str_share_content_level_2,
				R.string.str_share_content_level_3 };
		// The format arguments are, in order: the date in the default locale's style, the step
		// count, and the distance value joined to its unit. Both distance parts are looked up in
		// the converter's map under localized string keys.
		return mContext.getString(texts[level],
				DateFormat.getDateInstance().format(mDate), steps,
				data.get(mContext.getString(R.string.str_mileage_amount))
						+ data.get(mContext.getString(R.string.str_distance_unit)));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		mToast = StringUtil.toast(mContext, mToast, mContext.getString(R.string.share_completed));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Logs the platform name and the throwable before showing the failure toast.
		Tracer.e(TAG, "share to " + platform.getName() + " failed: " + t);
		mToast = StringUtil.toast(mContext, mToast, mContext.getString(R.string.share_failed));
	}
}
