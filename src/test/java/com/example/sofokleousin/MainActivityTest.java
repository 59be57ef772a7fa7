/*
 * Drives MainActivity with an urldata extra and calls its WebViewClient's onPageFinished to finish
 * a load. Results are read back from the shadow WebView, started intents, toasts and push.txt.
 * open builds a fresh activity each time, so one test can compare the home page with an article.
 */
package com.example.sofokleousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import hr.lanlelin.n206867938.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The main screen: the portal or a pushed article, and sharing and saving what it shows. */
public class MainActivityTest extends AppTestBase {
	private MainActivity main;
	private WebView web;

	/**
	 * Replaces main and web with a newly resumed activity. The tests pass null for the portal's
	 * home page.
	 */
	private void open(String url) {
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("urldata", url)).setup().get();
		web = main.findViewById(R.id.webview);
	}

	private int shown(int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void pushedArticleLoadsAndHeaderWorksTheWebView() {
		open(ARTICLE);
		assertEquals(ARTICLE, shadowOf(web).getLastLoadedUrl());
		// Share stays INVISIBLE until the page has finished loading.
		assertEquals(View.INVISIBLE, shown(R.id.share));
		shadowOf(web).getWebViewClient().onPageFinished(web, ARTICLE);
		assertEquals(View.GONE, shown(R.id.splash));
		for (int id : new int[] { R.id.header, R.id.menu, R.id.arrow, R.id.share }) {
			assertEquals(View.VISIBLE, shown(id));
		}
		// The header click loads the portal home, replacing the article as the last loaded URL.
		main.findViewById(R.id.header).performClick();
		assertEquals("http://www.newsportal.example/app", shadowOf(web).getLastLoadedUrl());
		// With canGoBack true, both the arrow and the back key go back in the WebView instead of
		// finishing, hence two goBack calls.
		shadowOf(web).setCanGoBack(true);
		main.findViewById(R.id.arrow).performClick();
		main.onBackPressed();
		assertEquals(2, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void offlineShowsTheErrorPage() {
		// A null active network makes the screen load the bundled error page and show a toast
		// instead of the article.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(ARTICLE);
		assertEquals("file:///android_asset/myerrorpage.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("Η σύνδεση σας δεν είναι ενεργή, πρόβλημα σύνδεσης.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareGivesTheArticlesWebAddress() {
		open(null);
		main.findViewById(R.id.share).performClick();
		assertEquals("Η κοινοποίηση επιτρέπεται μόνο σε άρθρα", ShadowToast.getTextOfLatestToast());
		// A refused share starts nothing, not even a chooser.
		assertNull(started());

		open(ARTICLE);
		main.findViewById(R.id.share).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared address is the article's with the /app segment removed, as app_rmv does in
		// RulesTest.
		assertEquals("http://www.newsportal.example/oikonomia/12345-an-article", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void saveAndUnsaveAnArticle() throws Exception {
		open(null);
		main.findViewById(R.id.save).performClick();
		assertEquals("Η αποθήκευση επιτρέπεται μόνο σε άρθρα", ShadowToast.getTextOfLatestToast());
		assertEquals("\n", read("push.txt"));

		open(ARTICLE);
		main.findViewById(R.id.save).performClick();
		// The second click reaches the now hidden save button's listener, yet push.txt still holds
		// one row, so a repeat save is not written twice.
		main.findViewById(R.id.save).performClick();
		// A row is title@url, with the title passed through sofo_rmv, followed by the file's
		// closing empty line.
		String row = new appremove().sofo_rmv(ARTICLE) + "@" + ARTICLE + "\n";
		assertEquals(row + "\n", read("push.txt"));
		assertEquals(View.VISIBLE, shown(R.id.saved));
		assertEquals(View.INVISIBLE, shown(R.id.save));

		// Unsaving removes the row, leaves the single newline and swaps the buttons back.
		main.findViewById(R.id.saved).performClick();
		assertEquals("\n", read("push.txt"));
		assertTrue(shown(R.id.save) == View.VISIBLE && shown(R.id.saved) == View.INVISIBLE);
	}
}
