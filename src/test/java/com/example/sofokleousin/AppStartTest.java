/*
 * Checks first start: the Application writes the default user.txt and a push.txt of one newline.
 * With no urldata extra, MainActivity loads the portal home.
 */
package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import hr.lanlelin.n206867938.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

	@Test
	public void startCreatesStorageAndMainScreenLoadsThePortal() throws Exception {
		// Application here is the app's own class in this package, not android.app.Application.
		assertTrue(app() instanceof Application);
		assertEquals("push/1\nquiet/0\nsound/1\nvibration/1\nstart/22:00\nstop/07:00\n", read("user.txt"));
		assertEquals("\n", read("push.txt"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = main.findViewById(R.id.webview);
		assertEquals("http://www.newsportal.example/app", shadowOf(web).getLastLoadedUrl());
	}
}
