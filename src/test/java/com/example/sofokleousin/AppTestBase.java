package com.example.sofokleousin;

import com.parse.ParseReset;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started from its manifest, with its two storage files at hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Rule
	public ParseReset parse = new ParseReset();

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(app().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	static void write(String name, String text) throws Exception {
		Files.write(new File(app().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
