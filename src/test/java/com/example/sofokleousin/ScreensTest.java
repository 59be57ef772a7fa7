/*
 * Opens each screen that carries the flyout menu and taps all eight items. Every started intent is
 * turned into a short name, and the names are compared with one expected string per screen. It
 * also drives historyweb, which loads the urldata article and shows save or saved depending on
 * push.txt. Last it drives about, whose call button only asks for CALL_PHONE until that permission
 * is granted.
 */
package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import hr.lanlelin.n206867938.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The fly-out menu of every screen, the article viewer and about. */
public class ScreensTest extends AppTestBase {

	private static String opened() {
		Intent i = started();
		// Turns a started intent into one word: the class name after the 25-character
		// com.example.sofokleousin. prefix, else the data URI's scheme, else the action. A dash
		// means nothing was started.
		return i == null ? "-" : i.getComponent() != null ? i.getComponent().getShortClassName().substring(25)
				: i.getData() != null ? i.getData().getScheme() : i.getAction();
	}

	@Test
	public void flyOutMenuOnEveryScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View panel = main.findViewById(R.id.feedback);
		// The panel starts hidden; the menu button shows it, and back hides it again without
		// finishing.
		assertFalse(panel.isShown());
		main.findViewById(R.id.menu).performClick();
		assertTrue(panel.isShown());
		main.onBackPressed();
		assertFalse(panel.isShown());
		assertFalse(main.isFinishing());

		int[] items = { R.id.feedback, R.id.terms, R.id.pushsaved, R.id.notset, R.id.nothist, R.id.about, R.id.fb, R.id.tw };
		String all = "android.intent.action.CHOOSER historyweb pushsaved pushsettings notificationhistory about fb twitter";
		// On each screen its own menu item starts nothing, which appears as a dash.
		Object[][] screens = { { MainActivity.class, all }, { historyweb.class, all }, { pushsettings.class, all.replace("pushsettings", "-") },
				{ pushsaved.class, all.replace(" pushsaved ", " - ") },
				{ notificationhistory.class, all.replace("notificationhistory", "-") } };
		for (Object[] screen : screens) {
			Intent intent = new Intent().putExtra("urldata", ARTICLE);
			Activity a = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup().get();
			// Takes a start made during setup off the queue, so it isn't read as a menu item's.
			started();
			StringBuilder seen = new StringBuilder();
			for (int id : items) {
				// performClick runs the listener even though the panel is hidden, so the menu need
				// not be opened first.
				a.findViewById(id).performClick();
				seen.append(seen.length() > 0 ? " " : "").append(opened());
			}
			assertEquals(screen[1], seen.toString());
		}
	}

	@Test
	public void articleViewer() throws Exception {
		write("push.txt", "Title@" + ARTICLE + "\n\n");
		// savedflag 1 with the article already in push.txt hides save and leaves saved as the
		// button to press.
		Intent intent = new Intent().putExtra("urldata", ARTICLE).putExtra("savedflag", 1);
		historyweb viewer = Robolectric.buildActivity(historyweb.class, intent).setup().get();
		WebView web = viewer.findViewById(R.id.webview);
		assertEquals(ARTICLE, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.save).getVisibility());
		// loadingPanel goes away once the page is reported finished.
		shadowOf(web).getWebViewClient().onPageFinished(web, ARTICLE);
		assertEquals(View.GONE, viewer.findViewById(R.id.loadingPanel).getVisibility());

		// Unsaving removes the only row, leaves a lone newline and brings save back.
		viewer.findViewById(R.id.saved).performClick();
		assertEquals("\n", read("push.txt"));
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.save).getVisibility());
		viewer.findViewById(R.id.arrow).performClick();
		assertTrue(viewer.isFinishing());

		// a page title without the portal's " - " is saved whole
		String plain = "http://www.newsportal.example/app/ellada/12346";
		viewer = Robolectric.buildActivity(historyweb.class, new Intent().putExtra("urldata", plain)).setup().get();
		viewer.findViewById(R.id.save).performClick();
		// The row written is plain@plain, followed by the closing empty line.
		assertEquals(plain + "@" + plain + "\n\n", read("push.txt"));
	}

	@Test
	public void about() {
		about about = Robolectric.buildActivity(about.class).setup().get();
		about.findViewById(R.id.call).performClick();
		// Without the permission, call only requests it and starts nothing.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(started());
		// Once the permission is granted, each button starts one intent, recorded as its action
		// and data.
		shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
		StringBuilder seen = new StringBuilder();
		for (int id : new int[] { R.id.call, R.id.aboutemail, R.id.sofomain, R.id.fbabout, R.id.twabout }) {
			about.findViewById(id).performClick();
			Intent i = started();
			seen.append(i.getAction()).append(' ').append(i.getData()).append('\n');
		}
		// The mail button goes through a chooser, which carries no data of its own.
		assertEquals("android.intent.action.CALL tel:5550100000\nandroid.intent.action.CHOOSER null\n"
				+ "android.intent.action.VIEW http://newsdesk.example/\n"
				+ "android.intent.action.VIEW fb://page/100000000000\n"
				+ "android.intent.action.VIEW twitter://user?user_id=100000000\n", seen.toString());
		about.findViewById(R.id.arrow).performClick();
		assertTrue(about.isFinishing());
	}
}
