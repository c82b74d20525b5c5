/*
 * Login and email-registration screen. Button clicks validate the account and password fields,
 * then schedule a login or register session through SimpleHttpSchedualer with the MD5 of the
 * password. Replies arrive as EventBus events on the matching onEvent overload; each event type is
 * registered just before its request and unregistered when it arrives, and everything is
 * unregistered in onDestroy. A successful login saves the response, copies profile values into
 * SharedPreferences and routes to the main or BMI screen. A successful registration goes to the
 * BMI screen. Accounts remembered in HISTORY_PREF feed the autocomplete list and the auto-filled
 * password.
 */
package com.zenbeza.healthy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.Errors;
import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.business.http.pojo.RegisterbyemailResponse;
import com.zenbeza.healthy.business.http.pojo.SubError;
import com.zenbeza.healthy.business.http.pojo.UpdateUserInfoResponse;
import com.zenbeza.healthy.business.http.session.HealthyLoginSession;
import com.zenbeza.healthy.business.http.session.HealthyRegisterSession;
import com.zenbeza.healthy.business.http.session.HealthyUpdateUserInfoSession;
import com.zenbeza.healthy.database.entity.UserInfo;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.database.op.HealthyUserInfoOperate;
import com.zenbeza.healthy.util.Constant;
import com.zenbeza.healthy.util.DebugUtil;
import com.zenbeza.healthy.util.EmailTool;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.healthy.view.widget.CustomWaitProgressDialog;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.Encodes;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends HealthyBaseActivity implements View.OnClickListener {

	private TitleBarRelativeLayout titleBar;

	private AutoCompleteTextView actvAccount;

	private EditText etPwd;// 密码的EditText
	private CheckBox cbRememberPwd;// 记住密码
	private TextView tvForgetPwd;// 忘记密码的TextView文件
	private Button btnRegister;// 注册
	private Button btnLogin;// 登陆
	/**
	 * Preference file in which each key is an account name and its value is the password as typed,
	 * written only when the remember box is ticked.
	 */
	private static String HISTORY_PREF = "Tracker_login_history";

	private Toast toast;

	/**
	 * Snapshot of the fields at the last click; the response handlers use these instead of
	 * re-reading the views, which may have changed while the request was pending.
	 */
	private String strSaveAccount = null;
	private String strSavePwd = null;
	/**
	 * Held only for a pending login so onDestroy can cancel it; cleared when the login response
	 * arrives.
	 */
	public AsyncHttpClient m_AsyncHttpClient;
	private CustomWaitProgressDialog mProgressDialog;
	private Handler handlerLogin;

	/**
	 * Created on first use and reused, so show and dismiss always act on the same dialog.
	 */
	private CustomWaitProgressDialog getProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new CustomWaitProgressDialog(this).createDialog();
		}
		return mProgressDialog;
	}

	/**
	 * Checks the field directly so that a mere status check never creates a dialog.
	 */
	private boolean getProgressDialogIsShowing() {
		if (mProgressDialog == null) {
			return false;
		}
		return mProgressDialog.isShowing();
	}

	private void finishProgressDialog() {
		if (getProgressDialogIsShowing()) {
			getProgressDialog().dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		handlerLogin = new Handler();
		initView();
		// Runs after initView; a true "firstLogin" extra logs out the current account before the
		// user enters new credentials.
		haveNotSumitUserInfoDataBack();

	}

	/**
	 * 如果是首次登录，先登出当前账号
	 */
	private void haveNotSumitUserInfoDataBack() {
		Intent intent = getIntent();
		boolean firstLogin = intent.getBooleanExtra("firstLogin", false);
		if (firstLogin) {
			HealthyAccountHolder.logOut(this);
		}

	}

	private void initView() {

		titleBar = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		actvAccount = (AutoCompleteTextView) findViewById(R.id.login_edit_account);
		etPwd = (EditText) findViewById(R.id.login_edit_pwd);
		cbRememberPwd = (CheckBox) findViewById(R.id.cb_remember_pwd);
		tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnLogin = (Button) findViewById(R.id.btn_login);
		// Suggestions start after the first typed character.
		actvAccount.setThreshold(1);
		cbRememberPwd.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);// 让他产生点击效果；
		btnRegister.setOnClickListener(this);// 注册
		btnLogin.setOnClickListener(this);// 登陆

		actvAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 过滤匹配 您输入的账号
				List<String> matchUser = getLoginUserHistory(s.toString());
				// 显示您有所选择的账号
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(LoginActivity.this, R.layout.login_autocomplete_draw_layout, matchUser);
				actvAccount.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// After every edit the password field is refilled from history, or set to "" when
				// the typed account has no saved entry, so typing an unknown account clears the
				// password.
				etPwd.setText(queryPasswordHistory(s.toString()));
			}
		});

		titleBar.setTitleText(getString(R.string.str_main_login_or_register));
		titleBar.setRightVisisble(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_register: {// 点击注册
			strSaveAccount = actvAccount.getText().toString();
			strSavePwd = etPwd.getText().toString();
			String username = actvAccount.getText().toString();
			String password = etPwd.getText().toString();
			// Checks run in order and only the first failure is reported: empty account, empty
			// password, fewer than 6 characters, not an email, then isPassWord; e.g. "abc-123"
			// passes the length check but fails the pattern and reaches the final else.
			if (strSaveAccount.equals("")) {
				showToast(getString(R.string.tip_login_user_name_cant_null));
			} else if (strSavePwd.equals("")) {
				showToast(getString(R.string.tip_login_pwd_cant_null));
			} else if (password.length() < 6) {
				StringUtil.toast(LoginActivity.this, toast, getString(R.string.str_input_passwd_remind));
			} else if (!EmailTool.isEmail(username)) {
				Toast.makeText(this, getString(R.string.tip_email_invlid), Toast.LENGTH_SHORT).show();
			} else if (isPassWord(password)) {
				getProgressDialog().show();
				// Unregistering first means a repeated tap starts from a single registration for
				// this event type.
				EventBus.getDefault().unregister(this, RegisterbyemailResponse.class);
				EventBus.getDefault().register(this, RegisterbyemailResponse.class);
				HealthyRegisterSession healthyRegisterSession = new HealthyRegisterSession(username, Encodes.MD5(password));
				SimpleHttpSchedualer.ansycSchedual(this, healthyRegisterSession);
				// The account and hashed password are stored as soon as the request is scheduled,
				// before any reply arrives.
				HealthyAccountHolder.saveUserNameAndPassWord(this, username, Encodes.MD5(password));
			} else {
				toast = StringUtil.toast(LoginActivity.this, toast, getString(R.string.str_input_passwd_remind));
			}
			break;
		}
		case R.id.btn_login: {// 点击登陆
			strSaveAccount = actvAccount.getText().toString();
			strSavePwd = etPwd.getText().toString();
			if (strSaveAccount.equals("")) {
				showToast(getString(R.string.tip_login_user_name_cant_null));
			} else if (strSavePwd.equals("")) {
				showToast(getString(R.string.tip_login_pwd_cant_null));
			} else if (!EmailTool.isEmail(strSaveAccount)) {
				showToast(getString(R.string.tip_login));
			} else { // do Login
				EventBus.getDefault().unregister(this, LoginResponse.class);
				EventBus.getDefault().register(this, LoginResponse.class);
				HealthyLoginSession session = new HealthyLoginSession(strSaveAccount, Encodes.MD5(strSavePwd));
				// Stays disabled until onEvent(LoginResponse) re-enables it, so only one login
				// request can be pending.
				btnLogin.setEnabled(false);
				getProgressDialog().show();
				// The returned client is kept so onDestroy can cancel this request.
				m_AsyncHttpClient = SimpleHttpSchedualer.ansycSchedual(this, session);
			}

			break;
		}
		case R.id.tv_forget_pwd: {// 忘记密码
			Intent intentForgetPwd = new Intent();
			intentForgetPwd.setClass(this, ResetPasswordActivity.class);
			startActivity(intentForgetPwd);
			break;
		}
		}
	}

	/**
	 * 实现触屏事件，让软件盘键消失
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(actvAccount.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed after hiding the keyboard.
		return false; // 这里是false
	}

	/**
	 * response
	 */
	@SuppressWarnings("unused")
	public void onEvent(LoginResponse response) {
		// One-shot subscription: each login click registers again before sending.
		EventBus.getDefault().unregister(this, LoginResponse.class);
		finishProgressDialog();
		m_AsyncHttpClient = null;
		btnLogin.setEnabled(true);

		DebugUtil.logv("LoginResponse", response.toString());
		String error = response.getError();
		// Any error other than NO_ERROR ends here; the first sub-error code picks the message, and
		// a missing or empty sub-error list gives the generic failure toast.
		if (!error.equals(Errors.NO_ERROR)) {
			if (response.getSubErrors() == null || response.getSubErrors().isEmpty()) {
				showToast(getString(R.string.tip_login_request_failed));
			} else {

				onLoginFailed(response.getSubErrors().get(0).getCode());
			}
			return; // 登陆未成功
		}
		// History is saved only after a successful login, and saveLoginHistory also requires the
		// remember box to be ticked.
		if (strSaveAccount != null && strSavePwd != null) {
			saveLoginHistory(strSaveAccount, strSavePwd);
		}
		HealthyAccountHolder.saveLoginResponse(this, response);

		// 更新userId为空的数据， userId为空的数据将其更新为真正的id
		HealthyDBOperate.updateDataUserIdIfUserIdIsEmty(this);

		// 如果本地有旧的UserInfo，将其更新到服务器
		UserInfo userInfo = HealthyUserInfoOperate.queryUserInfoByEmail(LoginActivity.this, response.getEmail());

		// Three routes: the server profile is complete, so go to the main screen; a local profile
		// exists, so push it to the server and go to the main screen without waiting for the
		// reply; otherwise go to BMI setup flagged as first login.
		if (response.getWeight() != 0 && response.getHeight() != 0 && response.getBirthday() != null) {
			/**
			 * 登录信息填写完毕，直接进入主页
			 */
			setUserInfoDataByLoginResonse(response, LoginActivity.this);
			Intent intent = new Intent();
			// CLEAR_TOP removes any activities stacked above an existing HealthyMainActivity
			// instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(LoginActivity.this, HealthyMainActivity.class);
			startActivity(intent);
			LoginActivity.this.finish();
		} else if (userInfo != null) {
			// 更新服务器
			EventBus.getDefault().unregister(this, UpdateUserInfoResponse.class);
			EventBus.getDefault().register(this, UpdateUserInfoResponse.class);
			HealthyUpdateUserInfoSession session = new HealthyUpdateUserInfoSession(this, userInfo);
			// 发送用户数据更新到服务器
			SimpleHttpSchedualer.ansycSchedual(this, session);
			
			setUserInfoDataByLoginResonse(response, LoginActivity.this);
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(LoginActivity.this, HealthyMainActivity.class);
			startActivity(intent);
			LoginActivity.this.finish();
		}

		else {
			Intent intent = new Intent();
			intent.setClass(this, SlidingMenuBMIActivity.class);
			intent.putExtra("firstLogin", true);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The profile-upload reply is only logged; login has already moved on by the time it arrives.
	 */
	public void onEvent(UpdateUserInfoResponse response) {
		EventBus.getDefault().unregister(this, UpdateUserInfoResponse.class);
		DebugUtil.logv("UpdateUserInfoResponse", response.toString());
	}

	// error信息处理
	private void onLoginFailed(String errorCode) {
		Tracer.d("error", "errorCode----------:++++++" + errorCode);
		// Codes are matched exactly; any unrecognised code falls through to the generic failure
		// toast.
		if (errorCode.equals("-1")) {// 用户名密码错误
			showToast(getString(R.string.tip_login_user_name_failed));
		} else if (errorCode.equals("isv.user-login-service-error:INVLIAD_USERNAME_OR_PASSWORD")) {// 用户名或密码错误
			showToast(getString(R.string.tip_login_user_unregisterd));
		} else if (errorCode.equals("isv.user-login-service-error:INACTIVE_ACCOUNT")) {// 账户尚未激活
			// An inactive account forwards the typed account and password to the activation
			// screen.
			Intent intent = new Intent(this, ActiveEmailActivity.class);
			intent.putExtra("email", strSaveAccount);
			intent.putExtra("password", strSavePwd);
			intent.putExtra("firstLogin", true);
			startActivity(intent);
			finish();
		} else if (errorCode.equals("isv.user-login-service-error:ACCOUNT_LOCKED")) {// 账户已被锁定
			showToast(getString(R.string.tip_login_user_locked));
		} else {
			showToast(getString(R.string.tip_login_request_failed));
		}
	}

	private void showToast(final String toastString) {
		// Posting through handlerLogin, which was created in onCreate on the main thread, keeps
		// the toast on the UI thread whichever thread calls this.
		handlerLogin.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(LoginActivity.this, toastString, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void saveLoginHistory(String userId, String password) {
		// When the box is unticked nothing is written, and earlier entries stay in the file.
		if (!cbRememberPwd.isChecked()) {
			return;
		}
		SharedPreferences preference = getSharedPreferences(HISTORY_PREF, MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// The account is the key, so saving the same account again overwrites its previous
		// password.
		editor.putString(userId, password);
		editor.commit();
	}

	/**
	 * 
	 * 功能说明: 匹配符合条件的用户列表 参数: @param prefix 用户输入的用户名前缀
	 */
	private List<String> getLoginUserHistory(String prefix) {
		// match history
		SharedPreferences preferences = getSharedPreferences(HISTORY_PREF, MODE_PRIVATE);
		Map<String, ?> map = preferences.getAll();
		List<String> matchList = new ArrayList<String>();
		if (map != null && !map.isEmpty()) {
			Set<String> set = map.keySet();
			String[] userArray = set.toArray(new String[set.size()]);
			for (String user : userArray) {
				if (user.startsWith(prefix)) {
					matchList.add(user);
				}
			}
		}
		return matchList;
	}

	/**
	 * 
	 * 功能说明: 根据用户名查找对应的密码； 参数: @param user
	 */
	private String queryPasswordHistory(String user) {
		SharedPreferences preferences = getSharedPreferences(HISTORY_PREF, MODE_PRIVATE);
		Map<String, ?> map = preferences.getAll();
		if (map != null) {
			// The cast assumes every value in the file is a String, as saveLoginHistory writes
			// them.
			String password = (String) map.get(user);
			if (password != null)
				return password;
		}
		return "";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消未完成的请求
		if (m_AsyncHttpClient != null) {
			// Cancels a login still in flight so that no reply reaches a destroyed activity.
			m_AsyncHttpClient.cancelRequests(this, true);
		}
		// 取消的请求不会再有回应，不再接收事件
		EventBus.getDefault().unregister(this);

	}

	/**
	 * 将登录返回的用户信息保存到本地
	 */
	private void setUserInfoDataByLoginResonse(LoginResponse response, Context context) {

		// When the server lacks weight, height or birthday, the locally stored UserInfo fills
		// them; its weight, height and sex strings must parse as integers or parseInt throws.
		if (response.getWeight() == 0 || response.getHeight() == 0 || response.getBirthday() == null
				|| response.getBirthday().equals("")) {

			UserInfo userInfo = HealthyUserInfoOperate.queryUserInfoByEmail(context, response.getEmail());
			if (userInfo != null) {
				response.setBirthday(userInfo.getBirthday());
				response.setWeight(Integer.parseInt(userInfo.getWeight()));
				response.setHeight(Integer.parseInt(userInfo.getHeight()));
				response.setSex(Integer.parseInt(userInfo.getSex()));
				response.setNickName(userInfo.getNickName());
			}
		}

		String nickname = response.getNickName();
		if (nickname != null && !nickname.equals("")) {
			SharedPreferencesUtils.setSharedPreferences(context, "pre_Name", nickname);
		}
		String birthday = response.getBirthday();
		// The first four characters are read as the year, and the stored value is its offset from
		// SlidingMenuBMIActivity.minYear, so minYear itself is stored as 0 and the next year as 1.
		if (birthday != null && birthday.length() > 4) {
			int year = Integer.parseInt(birthday.substring(0, 4));
			int currentItem = year - SlidingMenuBMIActivity.minYear;
			DebugUtil.logv("LoginResponse year-birth", year + "");
			SharedPreferencesUtils.setSharedPreferences(context, "personal_birthday", currentItem);
		}
		SharedPreferencesUtils.setSharedPreferences(context, "pre_Sex", response.getSex());

		float height;
		int distance_type = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_DistanceType", 1);
		// Unit type 1 keeps the height as received; otherwise it is multiplied by 0.0328084 and
		// rounded half-up to two places, e.g. 175 gives 5.741 and then 5.74.
		if (distance_type == 1) {
			height = response.getHeight();
		} else {
			height = StepDataConverterUtil.roundFloat(response.getHeight() * 0.0328084, 2, BigDecimal.ROUND_HALF_UP);
		}
		SharedPreferencesUtils.setSharedPreferences(context, "personal_height", height);
		float weight;
		int weight_unit = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_Weight_Type", 1);

		if (weight_unit == 1) {
			// Unit type 1 divides by 1000, e.g. 70000 gives 70.0; otherwise 70000 × 0.0022046 =
			// 154.322, which rounds to 154.32.
			weight = (float) response.getWeight() / 1000;
		} else {
			weight = StepDataConverterUtil.roundFloat(response.getWeight() * 0.0022046, 2, BigDecimal.ROUND_HALF_UP);
		}

		SharedPreferencesUtils.setSharedPreferences(context, "personal_weight", weight);

	}

	/**
	 * 判断密码是否由6到16位数字、字母组成
	 * @param password
	 */
	private boolean isPassWord(String password) {
		Pattern p = Pattern.compile("^[0-9a-zA-Z]{6,16}");
		Matcher m = p.matcher(password);
		// matches() requires the whole string to fit, so the password must be 6 to 16 ASCII
		// letters or digits: "abc123" passes, while "abc_123" and any 17-character string fail.
		return m.matches();
	}

	@SuppressWarnings("unused")
	public void onEvent(RegisterbyemailResponse reponse) {
		finishProgressDialog();
		EventBus.getDefault().unregister(this, RegisterbyemailResponse.class);
		String error = reponse.getError().trim();
		Tracer.d(Constant.DEBUG, "Health", StringUtil.formatCurrDate("yyyy-MM-dd HH:mm:ss") + ":register" + "-----"
				+ "error" + "------------" + error);
		Log.v("RegisterbyemailResponse", reponse.toString());
		// Success goes to BMI setup with the typed email and password; REQUEST_FIAL and
		// SERVER_CANNOT_USE get their own toasts; otherwise the first sub-error's server message
		// is shown as-is, or the generic toast when no sub-error exists.
		if (error.equals(Errors.NO_ERROR)) {
			Intent newintent = new Intent(this, SlidingMenuBMIActivity.class);
			newintent.putExtra("firstLogin", true);
			newintent.putExtra("email", strSaveAccount);
			newintent.putExtra("password", strSavePwd);
			startActivity(newintent);
			finish();
		} else {

			if (error.equals(Errors.REQUEST_FIAL)) {
				Toast.makeText(this, getString(R.string.tip_login_request_failed), Toast.LENGTH_LONG).show();
			} else if (error.equals(Errors.SERVER_CANNOT_USE)) {
				Toast.makeText(this, getString(R.string.str_server_cannot_user), Toast.LENGTH_LONG).show();
			} else if (reponse.getSubErrors() == null || reponse.getSubErrors().isEmpty()) {
				Toast.makeText(this, getString(R.string.tip_login_request_failed), Toast.LENGTH_LONG).show();
			} else {
				SubError subError = reponse.getSubErrors().get(0);

				String subErrorMessage = subError.getMessage();

				Toast.makeText(this, subErrorMessage, Toast.LENGTH_LONG).show();
			}

		}

	}
}
