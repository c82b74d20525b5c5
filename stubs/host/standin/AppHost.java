/*
 * The start command: runs the app with Robolectric as its Android host. Starts the stand-ins of stubs/host on
 * 127.0.0.1 (the backend, reached through the proxy setting, and the push server, set as the push address),
 * keeps the app's storage between runs under target/apphost/data as a device would, launches the activity the
 * manifest names for MAIN/LAUNCHER, lets the app go on to the screen it opens, prints that activity's name and
 * the texts it shows and writes a PNG of it to target/apphost/<Activity>.png. -Dtap=<view id name>[,...] taps
 * those views one after another, each on the screen reached, printing each screen that follows.
 *
 * mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dtap=guide_btn]
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.zenbeza.business.http.HostProperties;

import standin.backend.BackendServer;
import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	private static final File OUT = new File("target/apphost");
	private static final String[] KEPT = { "shared_prefs", "databases", "files" };

	@Test
	public void run() throws Exception {
		BackendServer backend = BackendServer.start();
		backend.useAsProxy();
		PushServer push = PushServer.start();
		Application app = RuntimeEnvironment.getApplication();
		File store = new File(OUT, "data");
		copy(store, app.getDataDir());
		app.getSharedPreferences(HostProperties.SHAREDPREFERENS_NAME, 0).edit()
				.putString(HostProperties.SOCKET_SERVER_ADDRESS, "127.0.0.1")
				.putString(HostProperties.SOCKET_SERVER_PORT, String.valueOf(push.port())).commit();
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity screen = goOn(app, start(launch));
			show(screen);
			String taps = System.getProperty("tap", "");
			for (String name : taps.isEmpty() ? new String[0] : taps.split(",")) {
				System.out.println("tap " + name);
				screen.findViewById(app.getResources().getIdentifier(name.trim(), "id", app.getPackageName()))
						.performClick();
				screen = goOn(app, screen);
				show(screen);
			}
		} finally {
			settle();
			copy(app.getDataDir(), store);
			backend.stop();
			push.stop();
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// Follows the activities the app starts until it stays on one.
	private static Activity goOn(Application app, Activity screen) throws Exception {
		while (true) {
			settle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				return screen;
			}
			screen = start(next);
		}
	}

	// Lets the main looper run what the app's own threads post to it.
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(Activity screen) throws Exception {
		System.out.println("screen: " + screen.getClass().getName());
		View decor = screen.getWindow().getDecorView();
		printTexts(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		OUT.mkdirs();
		File png = new File(OUT, screen.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + png.getPath());
	}

	private static void printTexts(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	// The app's storage outlives a run as on a device: copied in before the launch and out after.
	private static void copy(File from, File to) throws Exception {
		for (String dir : KEPT) {
			File source = new File(from, dir);
			File[] files = source.listFiles();
			if (files == null) {
				continue;
			}
			File target = new File(to, dir);
			target.mkdirs();
			for (File file : files) {
				if (file.isFile()) {
					Files.copy(file.toPath(), new File(target, file.getName()).toPath(),
							StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
