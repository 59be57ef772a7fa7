/*
 * Clicks the pushsettings switches and types into its time fields, then reads user.txt back; in
 * the other direction it writes user.txt and checks the screen. The file holds six key/value lines
 * in a fixed order. The quiet hour times show only while quiet mode is on, and the other settings
 * hide while push is off.
 */
package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import hr.lanlelin.n206867938.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The push settings screen and user.txt. */
public class PushsettingsTest extends AppTestBase {

	/**
	 * The generic findViewById infers CompoundButton, so one helper serves every switch.
	 */
	private static CompoundButton check(pushsettings s, int id) {
		return s.findViewById(id);
	}

	@Test
	public void changesAreWrittenAtOnce() throws Exception {
		pushsettings s = Robolectric.buildActivity(pushsettings.class).setup().get();
		// The defaults have quiet mode off, so the time fields start INVISIBLE; one click on
		// quietmode shows them.
		assertEquals(View.INVISIBLE, s.findViewById(R.id.starttime).getVisibility());
		check(s, R.id.quietmode).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.starttime).getVisibility());
		check(s, R.id.soundpush).performClick();
		((EditText) s.findViewById(R.id.stopquiet)).setText("6:30");
		// Turning push off hides the other settings and writes push/0, keeping the earlier
		// sound/0.
		check(s, R.id.receivepush).performClick();
		assertEquals(View.INVISIBLE, s.findViewById(R.id.soundpush).getVisibility());
		assertEquals("push/0\nquiet/1\nsound/0\nvibration/1\nstart/22:00\nstop/6:30\n", read("user.txt"));
	}

	@Test
	public void savedSettingsAreReadBack() throws Exception {
		write("user.txt", "push/1\nquiet/1\nsound/0\nvibration/1\nstart/23:15\nstop/06:45\n");
		pushsettings s = Robolectric.buildActivity(pushsettings.class).setup().get();
		assertTrue(check(s, R.id.receivepush).isChecked());
		assertTrue(check(s, R.id.quietmode).isChecked());
		assertFalse(check(s, R.id.soundpush).isChecked());
		assertTrue(check(s, R.id.vibrationpush).isChecked());
		assertEquals("23:15", ((EditText) s.findViewById(R.id.starttime)).getText().toString());
		assertEquals("06:45", ((EditText) s.findViewById(R.id.stopquiet)).getText().toString());
		assertEquals(View.VISIBLE, s.findViewById(R.id.stopquiet).getVisibility());

		// With push/0, the quietmode switch and the start time are hidden when the screen opens.
		write("user.txt", "push/0\nquiet/0\nsound/1\nvibration/1\nstart/22:00\nstop/07:00\n");
		s = Robolectric.buildActivity(pushsettings.class).setup().get();
		assertFalse(check(s, R.id.receivepush).isChecked());
		assertEquals(View.INVISIBLE, s.findViewById(R.id.quietmode).getVisibility());
		assertEquals(View.INVISIBLE, s.findViewById(R.id.starttime).getVisibility());
	}
}
