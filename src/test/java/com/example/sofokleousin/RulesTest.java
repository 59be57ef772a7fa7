/*
 * Checks timecompare, appremove and txthandler directly, inside the app context, so the storage
 * files are real. timecmp returns 0 when the local time falls inside the quiet window and 1 when
 * it falls outside, also for windows that cross midnight. app_rmv rewrites only article addresses,
 * and txthandler keeps the newest 21 saves.
 */
package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules behind the screens: quiet hours, article URLs and the storage files. */
public class RulesTest extends AppTestBase {

	@Test
	public void quietWindowContainsNow() {
		timecompare tm = new timecompare();
		localHour(12);
		assertEquals(0, tm.timecmp("10:00", "14:00"));
		assertEquals(1, tm.timecmp("14:00", "16:00"));
		// At noon the window 22:00 to 7:00 wraps midnight and excludes 12:00, so the result is 1.
		assertEquals(1, tm.timecmp("22:00", "7:00"));
		localHour(23);
		// 23:00 and 03:00 fall on either side of midnight, both inside the wrapped window.
		assertEquals(0, tm.timecmp("22:00", "7:00"));
		localHour(3);
		assertEquals(0, tm.timecmp("22:00", "7:00"));
		assertEquals(1, tm.timecmp("8:00", "17:00"));
		// an unparsable time reads as inside the window
		assertEquals(0, tm.timecmp("later", "7:00"));
	}

	@Test
	public void onlyArticlesAreRewritten() {
		appremove rmv = new appremove();
		// The /app segment is dropped from an article URL. An agores path or the home page gives
		// no.
		assertEquals("http://www.newsportal.example/oikonomia/12345-an-article", rmv.app_rmv(ARTICLE));
		assertEquals("no", rmv.app_rmv("http://www.newsportal.example/app/agores/12345-an-article"));
		assertEquals("no", rmv.app_rmv("http://www.newsportal.example/app"));
		// sofo_rmv keeps the part of a page title after ' - '.
		assertEquals("Title", rmv.sofo_rmv("NewsPortal - Title"));
	}

	@Test
	public void savedArticlesFile() throws Exception {
		txthandler txt = new txthandler();
		// 22 saves, each new one written at the top.
		for (int i = 1; i <= 22; i++) {
			txt.Writesave("push.txt", "t" + i, "http://a/" + i + "/", app());
		}
		String[] lines = read("push.txt").split("\n");
		// split drops trailing empty strings, so 21 counts rows only: t22 down to t2, with the
		// oldest, t1, pushed out.
		assertEquals(21, lines.length);
		assertEquals("t22@http://a/22/", lines[0]);
		assertEquals("t2@http://a/2/", lines[20]);
		// cheker gives 1 for a url still in the file and 0 for t1's, which was pushed out.
		assertEquals(1, txt.cheker("push.txt", "http://a/5/", app()));
		assertEquals(0, txt.cheker("push.txt", "http://a/1/", app()));

		String before = read("push.txt");
		// Deleting a url that is not there leaves the file unchanged and only shows a toast.
		txt.deleterow("push.txt", "http://a/1/", app());
		assertEquals(before, read("push.txt"));
		assertEquals("Το άρθρο δεν εμπεριέχεται στα αποθηκευμένα.", ShadowToast.getTextOfLatestToast());
		txt.deleterow("push.txt", "http://a/5/", app());
		assertEquals(before.replace("t5@http://a/5/\n", ""), read("push.txt"));

		// deleteall leaves the same single newline that first start writes.
		txt.deleteall("push.txt", app());
		assertEquals("\n", read("push.txt"));
	}

	@Test
	public void settingsFileChangesOneLine() throws Exception {
		txthandler txt = new txthandler();
		// WriteBtn rewrites only the line with the given key prefix; ReadBtn returns the six
		// values in file order.
		txt.WriteBtn("user.txt", "start/", "21:30", app());
		txt.WriteBtn("user.txt", "sound/", "0", app());
		assertEquals("push/1\nquiet/0\nsound/0\nvibration/1\nstart/21:30\nstop/07:00\n", read("user.txt"));
		assertTrue(java.util.Arrays.equals(new String[] { "1", "0", "0", "1", "21:30", "07:00" },
				txt.ReadBtn("user.txt", app())));
	}
}
