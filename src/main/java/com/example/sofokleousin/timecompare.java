/*
 * Decides whether the current time falls inside a daily quiet window whose start and stop are H:mm
 * strings. timetwo orders the two times within a day. timecmp uses that order to decide whether
 * the window lies within today or crosses midnight. It then builds start, end and now as dates
 * carrying the day of year and tests now against them.
 */
package com.example.sofokleousin;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class timecompare {
	
	// returns 0 when the current time lies between start and stop, 1 otherwise
	public int timecmp(String strt,String stpt){
		int back = 0,flagtime;
		  
		flagtime = timetwo(strt,stpt);
		

	try{
		
		 // No year is parsed, so the dates fall in 1970 and only the hour, minute and day of year
		 // affect the comparisons.
		 SimpleDateFormat sdf = new SimpleDateFormat("H:mm:D") ;
		 Calendar cal = Calendar.getInstance();
	     Date stoptemp = sdf.parse( ""+stpt+":" +cal.get(Calendar.DAY_OF_YEAR));
	     Log.e("current: ", "" +stoptemp);
		
		 Date startDate,endDate,currentDate; 
	     
	     if (cal.get(Calendar.MINUTE) > 10)   
	     currentDate= sdf.parse(""+ cal.get(Calendar.HOUR_OF_DAY)+":0"+cal.get(Calendar.MINUTE) +":" +cal.get(Calendar.DAY_OF_YEAR));
	     else
		 currentDate= sdf.parse(""+ cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE) +":" +cal.get(Calendar.DAY_OF_YEAR));
	     
	    
	     
	    // A negative value means start is before stop, a window within one day. Otherwise the
	    // window crosses midnight: if today's stop is still ahead, it began yesterday, else it
	    // runs into tomorrow. Example: 22:00 to 7:00 at 3:00 on day 100 gives start 22:00 day 99
	    // and end 7:00 day 100, so now is inside.
	    if(  flagtime < 0){ 
		 startDate = sdf.parse(""+ strt+":" +cal.get(Calendar.DAY_OF_YEAR));
		 endDate = sdf.parse(""+ stpt+":" +cal.get(Calendar.DAY_OF_YEAR));
	    }
	    else{
	     if(stoptemp.compareTo(currentDate) > 0 ){
	    	 startDate = sdf.parse(""+ strt+":" +(cal.get(Calendar.DAY_OF_YEAR)-1));
	    	 endDate = sdf.parse(""+ stpt+":" +cal.get(Calendar.DAY_OF_YEAR));
	     	}
	         else{
	        	 startDate = sdf.parse(""+ strt+":" +cal.get(Calendar.DAY_OF_YEAR));
	             endDate = sdf.parse(""+ stpt+":" +(cal.get(Calendar.DAY_OF_YEAR)+1));
	        	}
	    }
	    
	 

	 // Both comparisons are strict, so exactly at start or at stop counts as outside (1).
	 if ( ( endDate.compareTo( currentDate ) > 0 ) && (startDate.compareTo(currentDate)<0)){
	         
	     back = 0;
	    }
	    else {
	        
	        back = 1;
	    }
	 }
	    catch(Exception e) {
	        // A parse error leaves back at 0, so bad input is reported as inside the window.
	        Log.e("time error", "" +e);
	     
	    

}
	 return back;
	}
	
	
	/**
	 * Returns Date.compareTo of the two parsed times, -1, 0 or 1; for example, 22:00 against 7:00
	 * gives 1. On a parse failure it returns 0, which timecmp handles as a window that crosses
	 * midnight.
	 */
	public int timetwo(String timestart, String timestop){
		  int back = 0;
		
		try{
		 SimpleDateFormat sdf = new SimpleDateFormat("H:mm") ;
		 Date start = sdf.parse( timestart);
		 Date stop = sdf.parse(timestop);
		 back = start.compareTo(stop); 
		}
		catch(Exception e) {
		        Log.e("time error", "" +e); 
		    }
		return back;
		
	}
	
	
}
