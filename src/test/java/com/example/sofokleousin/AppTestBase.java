package com.example.sofokleousin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.parse.ParseReset;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app started from its manifest, with its two storage files at hand, the activities that it
 * starts, the local time of day, and a notification server of the test's own on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String ARTICLE = "http://www.newsportal.example/app/oikonomia/12345-an-article";
	@Rule
	public ParseReset parse = new ParseReset();
	/**
	 * Taken at construction so restore() can undo localHour.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private HttpServer server;
	/**
	 * Synchronized because the server's handler thread adds to it while the test thread reads.
	 */
	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		// Only serve() sets the proxy properties, so they are cleared only when its server ran.
		if (server != null) {
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(app().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	static void write(String name, String text) throws Exception {
		Files.write(new File(app().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The next activity that the app started, past the system's permission requests. */
	static Intent started() {
		Intent next = shadowOf(app()).getNextStartedActivity();
		// Skips intents with no component and a REQUEST_PERMISSIONS action. Returns any other
		// intent, or null when none is left.
		while (next != null && next.getComponent() == null && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
			next = shadowOf(app()).getNextStartedActivity();
		}
		return next;
	}

	/** Runs the main looper while background work goes on, until the condition holds. */
	static void await(BooleanSupplier condition) throws Exception {
		// Gives up after 250 rounds of 20 ms, about 5 s, and then fails on the assert.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Makes it this hour of the day here, whatever the machine's clock says. */
	static void localHour(int hour) {
		// For hour 12 at 15:00 UTC: (12 - 15 + 36) % 24 - 12 = -3, so GMT-3. Offsets fall between
		// -12 and +11.
		int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
	}

	/** The portal's notification server, reached through the proxy setting: records requests, answers body. */
	void serve(String body) throws Exception {
		// Port 0 lets the system pick a free port, bound to this machine only.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A request without a query is recorded as "path?null".
			requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The exact length is sent. A length of 0 here would mean a chunked body.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// The app's plain-http requests go through this proxy, so its fixed server address needn't
		// resolve.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}
}
