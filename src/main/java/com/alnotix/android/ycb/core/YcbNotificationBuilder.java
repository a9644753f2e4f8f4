package com.alnotix.android.ycb.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.alnotix.android.mqtt.NotificationBuilder;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ui.ShipmentDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class YcbNotificationBuilder implements NotificationBuilder {
	
	private Context context;
	private NotificationManager notificationManager;
	
	@Override
	public void init(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context
			.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);	
	}
	
	@Override
	public void showNotification(String topic, byte[] content) {
		// Nothing is shown until init has set a context, or when the topic or payload is missing.
		if (context == null || topic == null || content == null)
			return;
		
		// Extract message content JSON payload.
		Long shipmentId = null;
		String message = null;
		try {
			JSONObject json = new JSONObject(new String(content));
			// A payload with no numeric "id" throws and is dropped with no notification.
			shipmentId = json.getLong("id");
			// Only "car/" and "m/u/" topics give a notification; anything else returns without
			// one.
			if (topic.startsWith("car/") || topic.startsWith("m/u/")) {
				message = json.getString("message");
			} else {
				return;	// Ignore other topics.
			}
		} catch (JSONException e) {
			return;
		}
		
		String uniqueData = shipmentId != null? shipmentId.toString() : "";
		Intent intent = new Intent(context, ShipmentDetailActivity.class);
	    // Need to set the data URI for each notification Intent to construct different back stack intents.
	    intent.setData(new Uri.Builder().scheme("data").appendQueryParameter("id", uniqueData).build());
	    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	    intent.putExtra("shipment.id", shipmentId);		    

	    // This ensures that navigating backward from the Activity leads out 
	    // of your application to the Home screen.
	    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
	    // Adds the back stack for the Intent 
	    stackBuilder.addParentStack(ShipmentDetailActivity.class);
	    // Adds the Intent to the top of the stack
	    stackBuilder.addNextIntent(intent);
	    // Gets a PendingIntent containing the entire back stack
	    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification =  new NotificationCompat.Builder(context)
			.setAutoCancel(true)
	   		.setContentIntent(resultPendingIntent)
	   		.setSmallIcon(R.drawable.ic_launcher)
	   		.setContentTitle("轿车托运")
	   		.setContentText(message)
	   		.build();
		
		// Use the current time as the notification ID.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notification);
	}
}
