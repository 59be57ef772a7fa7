/*
 * Handles each incoming push by reading its title and url, loading stored settings from user.txt,
 * recording a receipt statistic and, unless the settings hold it back, posting a notification. The
 * string array from txthandler.ReadBtn drives every choice: index 0 turns notifications on, index
 * 1 picks a mode, indices 2 and 3 pick the sound and vibration defaults, and indices 4 and 5 go to
 * timecompare. When MainActivity.active is 0, a custom-layout notification with Share and Save
 * actions opens the article in MainActivity. Otherwise the alertbox activity is launched and the
 * notification is posted and cancelled at once.
 */
package com.example.sofokleousin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.parse.ParsePushBroadcastReceiver;

import hr.lanlelin.n206867938.R;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {

	/**
	 * Set by getDataFromIntent from the payload's "alert" and "url" keys, and read throughout
	 * onPushReceive.
	 */
	private String title;
	private String url;
	private RemoteViews mContentView;
	/**
	 * Random per push; serves both as the notification id and as the request code of every
	 * PendingIntent built for it.
	 */
	private int id;

	@Override
	protected void onPushReceive(Context context, Intent intent) {
		txthandler txt = new txthandler();
		timecompare tm =new timecompare(); 
		statistics stat = new statistics();
		// Each of entries 0 to 3 goes through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of this method; mode 1 also reads entries 4 and 5.
		String[] user = txt.ReadBtn("user.txt", context);
		
		
		// Fills title and url before they are used below; a payload that fails to parse, or lacks
		// either of them, is dropped.
		if (getDataFromIntent (intent) == null) return;
		// Any value other than 1 skips the notification entirely and only records the statistic
		// with "1", "0".
		if(Integer.parseInt(user[0]) == 1){
			
			final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder =  new NotificationCompat.Builder(context);

			builder.setContentTitle("Newsdesk");
			builder.setContentText(title);
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(title));
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
				builder.setSmallIcon(R.drawable.ic_done_black_24dp);
			}
			else{
				builder.setSmallIcon(R.drawable.stretch);
			}
			builder.setColor(Color.rgb(97, 5, 5));  

			// Mode 0 always notifies. Entries 2 and 3 pick the defaults: 1 and 1 gives all, 1 and
			// 0 sound, 0 and 1 vibrate, and any other pair lights only.
			if(Integer.parseInt(user[1]) == 0){
				stat.push_receive_statistic(url, "0", "0");
				if(Integer.parseInt(user[2]) == 1 && Integer.parseInt(user[3])== 1){
					builder.setDefaults(Notification.DEFAULT_ALL);
				}
				else if(Integer.parseInt(user[2]) == 1 && Integer.parseInt(user[3]) == 0){
					builder.setDefaults(Notification.DEFAULT_SOUND);
				}
				else if(Integer.parseInt(user[2]) == 0 && Integer.parseInt(user[3]) == 1){
					builder.setDefaults(Notification.DEFAULT_VIBRATE);
				}
				else{
					builder.setDefaults(Notification.DEFAULT_LIGHTS);
				}
			}

			else if(Integer.parseInt(user[1]) == 1){
				if(tm.timetwo(user[4], user[5]) < 0){
				}
				// When timecmp returns 0, the push is counted with "0", "1" and only lights are
				// set, and the posting checks further down skip notify, so nothing is shown.
				if(tm.timecmp(user[4], user[5]) == 0){
					stat.push_receive_statistic(url, "0", "1");
					builder.setDefaults(Notification.DEFAULT_LIGHTS);
				}
				else {
					stat.push_receive_statistic(url, "0", "0");
					if(Integer.parseInt(user[2]) == 1 && Integer.parseInt(user[3])== 1){
						builder.setDefaults(Notification.DEFAULT_ALL);
					}
					else if(Integer.parseInt(user[2]) == 1 && Integer.parseInt(user[3]) == 0){
						builder.setDefaults(Notification.DEFAULT_SOUND);
					}
					else if(Integer.parseInt(user[2]) == 0 && Integer.parseInt(user[3]) == 1){
						builder.setDefaults(Notification.DEFAULT_VIBRATE);
					}
					else{
						builder.setDefaults(Notification.DEFAULT_LIGHTS);
					}	  
				}
			}
			else{
				// Any mode other than 0 or 1 is handled exactly like mode 0.
				stat.push_receive_statistic(url, "0", "0");
				if(Integer.parseInt(user[2]) == 1 && Integer.parseInt(user[3])== 1){
					builder.setDefaults(Notification.DEFAULT_ALL);
				}
				else if(Integer.parseInt(user[2]) == 1 && Integer.parseInt(user[3]) == 0){
					builder.setDefaults(Notification.DEFAULT_SOUND);
				}
				else if(Integer.parseInt(user[2]) == 0 && Integer.parseInt(user[3]) == 1){
					builder.setDefaults(Notification.DEFAULT_VIBRATE);
				}
				else{
					builder.setDefaults(Notification.DEFAULT_LIGHTS);
				}
			}

			builder.setAutoCancel(true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
				builder.setLargeIcon(bm);
			}
			else{
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.stretch);
				builder.setLargeIcon(bm);
			}

			mContentView = new RemoteViews(context.getPackageName(), R.layout.pushbar);
			mContentView.setImageViewResource(R.id.notifimage, R.drawable.icon);
			mContentView.setTextViewText(R.id.notiftext, title);
			Calendar c = Calendar.getInstance();
			// Only the minute is zero-padded: at 14:07 the text is "14:07", and at 09:05 it is
			// "9:05".
			if(c.get(Calendar.MINUTE) < 10){
				mContentView.setTextViewText(R.id.time, Integer.toString(c.get(Calendar.HOUR_OF_DAY))+":"
						+"0"+ Integer.toString(c.get(Calendar.MINUTE)));	
			}
			else{
				mContentView.setTextViewText(R.id.time, Integer.toString(c.get(Calendar.HOUR_OF_DAY))+":"
						+ Integer.toString(c.get(Calendar.MINUTE)));	
			}
			mContentView.setTextColor(R.id.notiftext, Color.DKGRAY);
			mContentView.setTextColor(R.id.notiftitle, Color.BLACK);
			mContentView.setTextColor(R.id.time, Color.DKGRAY);

			builder.setContent(mContentView);
			Random randomGenerator = new Random();
			// The value is 0 to 999, so two pushes that draw the same number share an id, and the
			// later one replaces the earlier notification.
			id = randomGenerator.nextInt(1000);
			
			if(MainActivity.active == 0){
				appremove rmv = new appremove();
				
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// app_rmv may return the literal "no", and that becomes the shared text.
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, rmv.app_rmv(url));
				PendingIntent pIntentshare = PendingIntent.getActivity(context, id, sharingIntent, PendingIntent.FLAG_ONE_SHOT);
		
				Intent intentsave = new Intent(context,pushsaved.class);
				intentsave.putExtra("savedbar", 1); 
				intentsave.putExtra("savedurl", url);
				intentsave.putExtra("savedtitle", title);
				intentsave.putExtra("id", id);

				// The action differs for every push, so filterEquals sees a new Intent and the
				// PendingIntent is not matched to one left from an earlier push with the same
				// request code.
				intentsave.setAction(Long.toString(System.currentTimeMillis()));
				PendingIntent pIntentsave = PendingIntent.getActivity(context, id, intentsave, PendingIntent.FLAG_ONE_SHOT); 

				Intent articleIntent = new Intent(context, MainActivity.class);
				articleIntent.putExtra("urldata", url);               
				articleIntent.putExtra("titleps", "");

				articleIntent.setAction(Long.toString(System.currentTimeMillis()));
				PendingIntent pIntent = PendingIntent.getActivity(context, id, articleIntent,
						PendingIntent.FLAG_ONE_SHOT);

				builder.setContentIntent(pIntent);     
				builder.setOngoing(true);

				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
					builder.addAction(R.drawable.sharewht, "Share", pIntentshare);
					builder.addAction(R.drawable.savewht, "Save", pIntentsave);
				}
				else{
					builder.addAction(R.drawable.sharebar, "Share", pIntentshare);
					builder.addAction(R.drawable.savebar, "Save", pIntentsave);
				}
				// Posting repeats the mode checks: mode 0 always posts, and any other mode posts
				// only when timecmp is non-zero.
				if(Integer.parseInt(user[0]) == 1){
					if(Integer.parseInt(user[1]) == 0){
						Notification noti = builder.build();
						noti.contentView = mContentView;
						// Assigning flags replaces every flag the builder set, including the
						// ongoing one from setOngoing, and leaves only auto-cancel.
						noti.flags = Notification.FLAG_AUTO_CANCEL;
						notificationManager.notify(id, noti);  
					}
					else if(tm.timecmp(user[4], user[5]) != 0){
						Notification noti = builder.build();
						noti.contentView = mContentView;
						noti.flags = Notification.FLAG_AUTO_CANCEL;
						notificationManager.notify(id, noti);  
					}
				}
			}
			else{
				Intent alertIntent = new Intent(context, alertbox.class);
				alertIntent.putExtra("urldata", url);               
				alertIntent.putExtra("titleps", title);
				 
				alertIntent.setAction(Long.toString(System.currentTimeMillis()));
				PendingIntent pIntent = PendingIntent.getActivity(context, id, alertIntent,
						PendingIntent.FLAG_ONE_SHOT);
				// Below Lollipop the alert is attached as a full-screen intent, under the same
				// mode checks used for posting.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
					
					if(Integer.parseInt(user[0]) == 1){
						if(Integer.parseInt(user[1]) == 0){
							builder.setFullScreenIntent(pIntent, true);  
						}
						else if(tm.timecmp(user[4], user[5]) != 0){
							builder.setFullScreenIntent(pIntent, true);  
						}
					}
						
				}
				else{
					// NEW_TASK is needed to start an activity from a receiver's non-Activity
					// context.
					alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					context.getApplicationContext().startActivity(alertIntent);
					builder.setContentIntent(pIntent); 
				}
				
				if(Integer.parseInt(user[0]) == 1){
					if(Integer.parseInt(user[1]) == 0){
						// The notification is cancelled right after it is posted, so no entry
						// stays in the shade.
						notificationManager.notify(id, builder.build());  
						notificationManager.cancel(id); 
					}
					else if(tm.timecmp(user[4], user[5]) != 0){
						
						notificationManager.notify(id, builder.build());  
						notificationManager.cancel(id); 
					}
				}
			}
		}
		else{
			stat.push_receive_statistic(url, "1", "0");
		}
	}


	/**
	 * Returns null when the payload is not valid JSON or lacks "alert" or "url", because getString
	 * throws JSONException for a missing key; title and url are then left unchanged.
	 */
	private JSONObject getDataFromIntent(Intent intent) {
		JSONObject data = null;
		try {
			data = new JSONObject(intent.getExtras().getString("com.parse.Data"));
			title = data.getString("alert");
			url = data.getString("url");

		} catch (JSONException e) {
			data = null;
		}
		return data;
	}
}
