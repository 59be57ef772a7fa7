package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hr.lanlelin.n206867938.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What reaches the portal's notification server, and the push history that it gives back. */
public class ServerTest extends AppTestBase {

	@Test
	public void historyListsThePortalsPushes() throws Exception {
		serve("[{\"alert\":\"Newest\",\"url\":\"" + ARTICLE + "\",\"time\":\"12/12 09:30\"},"
				+ "{\"alert\":\"Older\",\"url\":\"http://www.newsportal.example/app/ellada/1-a\",\"time\":\"11/12 18:05\"}]");
		notificationhistory history = Robolectric.buildActivity(notificationhistory.class).setup().get();
		ListView list = history.findViewById(R.id.pushhistory);
		await(() -> list.getAdapter() != null);
		assertEquals("/notification/pushhistory.php?null", requests.get(0));
		assertEquals(View.GONE, history.findViewById(R.id.loadingPanel).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Newest", ((TextView) row.findViewById(R.id.txt)).getText().toString());
		assertEquals("12/12 09:30", ((TextView) row.findViewById(R.id.time)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		Intent open = started();
		assertEquals(historyweb.class.getName(), open.getComponent().getClassName());
		assertEquals(ARTICLE, open.getStringExtra("urldata"));
		assertEquals(0, open.getIntExtra("savedflag", 1));
	}

	@Test
	public void historyOfflineSaysSo() throws Exception {
		notificationhistory history = Robolectric.buildActivity(notificationhistory.class).setup().get();
		await(() -> history.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
		assertEquals("Η σύνδεση σας δεν είναι ενεργή, πρόβλημα σύνδεσης.", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) history.findViewById(R.id.pushhistory)).getAdapter());
	}

	@Test
	public void pushEventsAreReported() throws Exception {
		serve("");
		PushReceiveTest.push(0, read("user.txt").replace("push/1", "push/0"));
		await(() -> requests.size() == 1);
		PushReceiveTest.push(0, read("user.txt").replace("push/0", "push/1"));
		await(() -> requests.size() == 2);
		// a known place is not read while the location permission is not granted
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.98);
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("urldata", ARTICLE)).setup().get();
		await(() -> requests.size() == 3);
		main.findViewById(R.id.save).performClick();
		await(() -> requests.size() == 4);
		main.findViewById(R.id.saved).performClick();
		await(() -> requests.size() == 5);
		assertEquals("[/notification/pushsended.php?pushurl=" + ARTICLE + "&silent=1&quiet=0, "
				+ "/notification/pushsended.php?pushurl=" + ARTICLE + "&silent=0&quiet=0, "
				+ "/notification/pushopen.php?pushurl=" + ARTICLE + "&location=User@NO&appversion=6.16.3&os=Android&osversion=Android+15, "
				+ "/notification/pushsaved.php?savedurl=" + ARTICLE + ", "
				+ "/notification/pushdeleted.php?deletedurl=" + ARTICLE + "]", requests.toString());
	}
}
