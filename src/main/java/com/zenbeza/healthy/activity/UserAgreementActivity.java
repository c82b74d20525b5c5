/*
 * Shows the user agreement from a bundled HTML asset in a WebView, under a title bar whose
 * right-hand item is hidden.
 */
package com.zenbeza.healthy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.zenbeza.healthy.BaseActivity;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;

@SuppressLint("SetJavaScriptEnabled")
public class UserAgreementActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * 标题栏
	 */
	private TitleBarRelativeLayout titleBarRelativeLayout;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		mWebView = (WebView) findViewById(R.id.web_view);
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout
				.setTitleText(getString(R.string.str_agreement));
		titleBarRelativeLayout.setRightVisisble(View.GONE);

		// JavaScript is enabled before loadUrl, so scripts in the agreement page run on its first
		// load.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("file:///android_asset/agreement.html");

	}

	/**
	 * 主布局点击事件
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}
}
