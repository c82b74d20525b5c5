/*
 * Stand-in for ShareSDK's Platform (see ShareSDK): one share target. share() appends the text to
 * the SDK's outbox file for this platform and reports the outcome to the action listener on the
 * main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String mName;
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(final ShareParams params) {
		Throwable error = null;
		File outbox = ShareSDK.outbox(mName);
		if (outbox == null) {
			error = new IllegalStateException("ShareSDK not initialised");
		} else {
			try {
				FileWriter writer = new FileWriter(outbox, true);
				writer.write(params.getText().replace('\n', ' ') + "\n");
				writer.close();
			} catch (IOException e) {
				error = e;
			}
		}
		final Throwable failure = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (failure == null) {
					mListener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				} else {
					mListener.onError(Platform.this, ACTION_SHARE, failure);
				}
			}
		});
	}

	public static class ShareParams {
		private String mText = "";

		public void setText(String text) {
			mText = text;
		}

		public String getText() {
			return mText;
		}
	}
}
