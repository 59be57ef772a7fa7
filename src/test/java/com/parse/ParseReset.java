package com.parse;

import org.junit.rules.ExternalResource;

/**
 * Robolectric starts the Application for every test in one JVM, while Parse may be initialized
 * once a process: each test ends by letting Parse forget its start.
 */
public class ParseReset extends ExternalResource {
	@Override
	protected void after() {
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
