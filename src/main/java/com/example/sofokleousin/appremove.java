/*
 * Trims pushed article links and titles for sharing.
 */
package com.example.sofokleousin;

public class appremove {

	public String app_rmv(String str){
		
		String app = str;
		String[] appcut = app.split("/");
	
		if (appcut.length > 5){
			if(appcut[4].equals("start-up") || appcut[4].equals("agores") || appcut[4].equals("politiki_oikonomia")
				|| appcut[4].equals("epixeiriseis") || appcut[4].equals("koinonia") || appcut[4].equals("medsin")
				|| appcut[4].equals("texnologia") || appcut[4].equals("zin") || appcut[4].equals("auto")
				|| appcut[4].equals("efimerides_mob"))
					app = "no";
				else{
					app = appcut[0]+ "/"+appcut[1] + "/" + appcut[2] +"/" + appcut[4]+ "/" + appcut[5];
				}
		}
		else
			app = "no";
	
		return app;
	}

	public String sofo_rmv(String str){
		
		String[] appcut = str.split("-");
		
		// A title with nothing after its first "-" is kept whole.
		if (appcut.length < 2 || appcut[1].isEmpty())
			return str;
		// "Title - Sub" gives "Sub": the second piece with its first character removed.
		return appcut[1].substring(1);
}
}
