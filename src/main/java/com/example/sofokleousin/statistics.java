/*
 * Reports push-notification events to a stats server as HTTP GET requests. Each public method
 * builds a query URL into the shared url field and starts a new JsoupAsyncTask. That task fetches
 * the URL on a background thread and discards the response. Nothing is returned to callers, and
 * failures are only printed.
 */
package com.example.sofokleousin;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;

import org.jsoup.Jsoup;

public class statistics {
	 /**
	  * The task reads this field in doInBackground, so it uses whatever value the field holds when
	  * the background work starts.
	  */
	 private String url; 

	    public void push_receive_statistic(String pushurl, String silent, String quiet) {	
	    	// The article URL is encoded, so its own query stays one parameter value.
	    	url = "http://www.stats.example/notification/pushsended.php?" 
	    	+ "pushurl=" + Uri.encode(pushurl)+ "&silent=" +silent+ "&quiet=" +quiet;
            JsoupAsyncTask jsoupAsyncTask = new JsoupAsyncTask();
            jsoupAsyncTask.execute();
	    }

		public void push_open_statistic(String pushurl, String location) {
			String os ="Android";
			String version ="6.16.3";
			// The app version is a fixed string and the OS version comes from
			// Build.VERSION.RELEASE; only pushurl is encoded.
			url = "http://www.stats.example/notification/pushopen.php?" +
					"pushurl=" + Uri.encode(pushurl)+ "&location=" +location+ "&appversion=" +version
					+"&os=" +os+"&osversion=Android " +Build.VERSION.RELEASE;
			
            JsoupAsyncTask jsoupAsyncTask = new JsoupAsyncTask();
            jsoupAsyncTask.execute();
	    }	
		
		public void push_saved_statistic(String urlsave) {
	    	url = "http://www.stats.example/notification/pushsaved.php?" + "savedurl=" + Uri.encode(urlsave);
	    	JsoupAsyncTask jsoupAsyncTask = new JsoupAsyncTask();
            jsoupAsyncTask.execute();
	    }
		
		public void push_deleted_statistic(String urlsave) {
	    	url = "http://www.stats.example/notification/pushdeleted.php?" + "deletedurl=" + Uri.encode(urlsave);
	    	JsoupAsyncTask jsoupAsyncTask = new JsoupAsyncTask();
            jsoupAsyncTask.execute();
	    }
	    
	       
	    /**
	     * An AsyncTask instance can be executed only once, so each call creates a new one.
	     */
	    private class JsoupAsyncTask extends AsyncTask<Void, Void, Void> {
	 
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }
	 
	        @Override
	        protected Void doInBackground(Void... params) {
	            try {
	                // The parsed document is ignored because only the request matters; an
	                // IOException is printed and the task ends with null.
	                Jsoup.connect(url).get();
	                
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            return null;
	        }
	 
	        @Override
	        protected void onPostExecute(Void result) {

	        	
	        }
	    }

}
