/*
 * Sends the Parse receive broadcast with a JSON payload and checks what the app does with it. The
 * outcome depends on user.txt and on MainActivity.active. push clears old notifications, sets
 * whether the app counts as in front, writes the settings, broadcasts, idles the main looper once
 * and returns the notifications now posted. In the background that is one notification with open,
 * share and save; in front no notification is posted, and alertbox is started instead.
 */
package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import hr.lanlelin.n206867938.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push as Parse hands it to the app: a notification, or alertbox while the app is in front. */
public class PushReceiveTest extends AppTestBase {
	/**
	 * The settings the app writes on first start: push on, quiet hours off, sound and vibration
	 * on, and a quiet window of 22:00 to 07:00.
	 */
	private static final String USER = "push/1\nquiet/0\nsound/1\nvibration/1\nstart/22:00\nstop/07:00\n";

	private static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static List<Notification> push(int front, String user) throws Exception {
		return push(front, user, "{\"alert\":\"Title\",\"url\":\"" + ARTICLE + "\"}");
	}

	/**
	 * cancelAll first means the returned list holds only this push's notification. The idle runs
	 * the receiver, which the broadcast only queues.
	 */
	static List<Notification> push(int front, String user, String data) throws Exception {
		notifications().cancelAll();
		// 1 makes the receiver treat the app as in front, so it starts alertbox instead of posting
		// a notification.
		MainActivity.active = front;
		write("user.txt", user);
		app().sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", data));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications()).getAllNotifications();
	}

	@Test
	public void inTheBackgroundANotificationOpensSharesAndSaves() throws Exception {
		List<Notification> shown = push(0, USER);
		assertEquals(1, shown.size());
		Notification n = shown.get(0);
		assertEquals(R.layout.pushbar, n.contentView.getLayoutId());
		// Sound and vibration both on give DEFAULT_ALL.
		assertEquals(Notification.DEFAULT_ALL, n.defaults);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(ARTICLE, open.getStringExtra("urldata"));
		assertEquals("Share", n.actions[0].title);
		assertEquals("http://www.newsportal.example/oikonomia/12345-an-article",
				shadowOf(n.actions[0].actionIntent).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT));

		// The save action starts pushsaved with the pushed title and url. Running that activity
		// writes the row and clears the notification.
		Intent save = shadowOf(n.actions[1].actionIntent).getSavedIntent();
		assertEquals(pushsaved.class.getName(), save.getComponent().getClassName());
		Robolectric.buildActivity(pushsaved.class, save).setup();
		assertEquals("Title@" + ARTICLE + "\n\n", read("push.txt"));
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void inFrontAlertboxAsks() throws Exception {
		assertTrue(push(1, USER).isEmpty());
		// started() skips permission request intents, so this is the alertbox launch.
		Intent ask = started();
		assertEquals(alertbox.class.getName(), ask.getComponent().getClassName());
		alertbox box = Robolectric.buildActivity(alertbox.class, ask).setup().get();
		assertEquals("Title", ((TextView) box.findViewById(R.id.title)).getText().toString());
		// OK opens the article in MainActivity and finishes the box; No only finishes it.
		box.findViewById(R.id.dialogButtonOK).performClick();
		Intent open = started();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(ARTICLE, open.getStringExtra("urldata"));
		assertTrue(box.isFinishing());

		box = Robolectric.buildActivity(alertbox.class, ask).setup().get();
		box.findViewById(R.id.dialogButtonNo).performClick();
		assertTrue(box.isFinishing());
		assertNull(started());
	}

	@Test
	public void settingsDecideWhetherAndHow() throws Exception {
		// With push/0 nothing is posted, whatever the other settings say.
		assertTrue(push(0, USER.replace("push/1", "push/0")).isEmpty());
		// Pins the local time to noon. The window 10:00 to 14:00 holds it and silences the push;
		// 14:00 to 16:00 does not, so that push is posted.
		localHour(12);
		String quiet = USER.replace("quiet/0", "quiet/1");
		assertTrue(push(0, quiet.replace("22:00", "10:00").replace("07:00", "14:00")).isEmpty());
		assertEquals(1, push(0, quiet.replace("22:00", "14:00").replace("07:00", "16:00")).size());
		// Sound and vibration each set their own defaults flag, so turning one off leaves only the
		// other.
		assertEquals(Notification.DEFAULT_SOUND, push(0, USER.replace("vibration/1", "vibration/0")).get(0).defaults);
		assertEquals(Notification.DEFAULT_VIBRATE, push(0, USER.replace("sound/1", "sound/0")).get(0).defaults);
	}

	@Test
	public void aPushThatCantBeReadIsDropped() throws Exception {
		assertEquals(1, push(0, USER).size());
		// A payload without a url, or one that is not JSON at all, posts nothing and does not
		// throw.
		assertTrue(push(0, USER, "{\"alert\":\"No address\"}").isEmpty());
		assertTrue(push(0, USER, "not a payload").isEmpty());
	}
}
