/*
 * Writes push.txt directly, opens pushsaved and checks its list, its empty state and delete all.
 * Each line of the file becomes one row, including the closing empty line, so two saves give three
 * rows. A tap opens historyweb with savedflag 1, and delete all, once confirmed, resets the file
 * and starts MainActivity.
 */
package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hr.lanlelin.n206867938.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The saved articles screen. */
public class PushsavedTest extends AppTestBase {

	@Test
	public void listOpenAndDeleteAll() throws Exception {
		write("push.txt", "First@" + ARTICLE + "\nSecond@http://www.newsportal.example/app/ellada/2-b\n\n");
		pushsaved saved = Robolectric.buildActivity(pushsaved.class).setup().get();
		ListView list = saved.findViewById(R.id.pushhistory);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, saved.findViewById(R.id.nosaved).getVisibility());
		// getView for position 1 builds the second row, whose txt view shows the part before @.
		TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.txt);
		assertEquals("Second", row.getText().toString());

		// Row 0 is First; it is opened with savedflag 1, marking it as coming from the saved list.
		list.performItemClick(null, 0, 0);
		Intent open = started();
		assertEquals(historyweb.class.getName(), open.getComponent().getClassName());
		assertEquals(ARTICLE, open.getStringExtra("urldata"));
		assertEquals(1, open.getIntExtra("savedflag", 0));
		// the file's closing empty line is a row with no article
		list.performItemClick(null, 2, 2);
		assertEquals("Μη έγκυρη επιλογή", ShadowToast.getTextOfLatestToast());

		saved.findViewById(R.id.delete).performClick();
		// Delete asks first. Only the dialog's positive button resets the file, and the idle lets
		// its posted work finish before the read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\n", read("push.txt"));
		// After deleting, the screen starts MainActivity.
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void nothingSavedShowsTheEmptyState() {
		// With the first-start push.txt of a single newline, the list and loadingPanel are hidden
		// and nosaved is shown.
		pushsaved saved = Robolectric.buildActivity(pushsaved.class).setup().get();
		assertEquals(View.GONE, saved.findViewById(R.id.pushhistory).getVisibility());
		assertEquals(View.VISIBLE, saved.findViewById(R.id.nosaved).getVisibility());
		assertEquals(View.GONE, saved.findViewById(R.id.loadingPanel).getVisibility());
	}

	@Test
	public void theListShowsWhateverTheClosingLine() throws Exception {
		// past 20 saves the closing empty line is dropped; deleting rows then leaves one, or none
		write("push.txt", "First@" + ARTICLE + "\n");
		// A file without the closing empty line still lists its one row.
		pushsaved saved = Robolectric.buildActivity(pushsaved.class).setup().get();
		assertEquals(View.VISIBLE, saved.findViewById(R.id.pushhistory).getVisibility());
		assertEquals(View.GONE, saved.findViewById(R.id.nosaved).getVisibility());
		// An empty file counts as nothing saved, just like a lone newline.
		write("push.txt", "");
		saved = Robolectric.buildActivity(pushsaved.class).setup().get();
		assertEquals(View.VISIBLE, saved.findViewById(R.id.nosaved).getVisibility());
	}
}
