/*
 * Runs a single Robolectric test that builds one activity from an intent assembled out of system
 * properties, then reports on it. finishLoads reports every WebView's page as finished before the
 * main looper is idled repeatedly, so work posted by those callbacks and by background threads
 * also runs. Afterwards it prints the visible text tree, the latest toast and each activity the
 * app asked to start, and draws the decor into a bitmap.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of starting the app, as a device does: Robolectric creates the Application from
 * the manifest, then this starts the launcher activity, or -Dstart=ACTIVITY with the string extras
 * -Des.NAME=VALUE, as `adb shell am start` would. A page load completes through the WebView
 * stand-in's own callback. It prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// An empty start picks the launcher intent. Otherwise the value is a class name inside
		// com.example.sofokleousin, for example -Dstart=pushsaved.
		String start = System.getProperty("start", "");
		Intent intent = start.isEmpty()
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, "com.example.sofokleousin." + start);
		for (Map.Entry<Object, Object> p : System.getProperties().entrySet()) {
			if (p.getKey().toString().startsWith("es.")) {
				// substring(3) drops the es. prefix, so -Des.urldata=X becomes the string extra
				// urldata=X. Only string extras can be passed this way.
				intent.putExtra(p.getKey().toString().substring(3), p.getValue().toString());
			}
		}
		// The class is read from the intent's component, so both branches above lead here the same
		// way. asSubclass throws if the class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and the first layout, so the decor has a size for the
		// bitmap below.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		View decor = activity.getWindow().getDecorView();
		// This runs before the idle loop, so anything the page-finished callbacks post is also run
		// there.
		finishLoads(decor);
		// background work (reports, fetches) runs on real threads: let it end and post back
		for (int i = 0; i < 30; i++) {
			// 30 rounds of idle plus a 100 ms sleep give background threads about three seconds to
			// post their results.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("== " + type.getSimpleName() + " " + intent.getExtras());
		print(decor, "");
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent next;
		// getNextStartedActivity takes each intent off the queue, so each one prints once, oldest
		// first.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("started: " + next + " " + next.getExtras());
		}
		// Draws the whole decor, including views that print skipped. Without a layout pass, width
		// and height would be zero and createBitmap would throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	private static void finishLoads(View view) {
		if (view instanceof WebView) {
			WebView web = (WebView) view;
			// Calls the app's own client as if the load of the current URL had just ended.
			shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				finishLoads(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void print(View view, String indent) {
		// isShown also checks ancestors, so a hidden view and its whole subtree are left out.
		if (!view.isShown()) {
			return;
		}
		// Empty TextViews are skipped. CompoundButtons add their checked state after the text, as
		// [on] or [off].
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + state);
		} else if (view instanceof WebView) {
			System.out.println(indent + "WebView: " + ((WebView) view).getUrl());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
