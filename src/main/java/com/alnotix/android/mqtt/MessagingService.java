package com.alnotix.android.mqtt;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.util.Debug;

/**
 * 消息传输服务。在MQTT客户端之上提供业务无关的扩展功能。<br>
 * 
 * 本服务是单例的，正确的用法是使用ServiceConnection，获取MessagingService.ServiceBinder.
 * 
 */
public class MessagingService extends Service {
	static final String tag = "MessagingService";

	private static final int iceCreamSandwichSdk = 14;

	// Preference key of the last will topic.
	public static final String willTopic = "will.topic";

	private ConnectivityReceiver connectivityReceiver;
	private MqttClientWrapper client;
	TopicSubscriptionBase connection;
	private String serverUri;
	private MqttConnectOptions connectOptions;
	private String userName;
	private String password;
	private String clientId;
	private NotificationBuilder notificationBuilder;

	// Track background data setting for devices preceding ICS.
	private boolean backgroundDataEnabled = true;
	private BackgroundDataReceiver backgroundDataReceiver;

	private ServiceBinder binder;
	
	@Override
	public void onCreate() {
		super.onCreate();		
		Log.d(tag, "MQTT Service is created.");
		
		// Pull MQTT broker server information (URI, user name and password) from AndroidManifest.xml
		try {
			ComponentName service = new ComponentName(this,this.getClass());
			ServiceInfo info = getPackageManager().getServiceInfo(service, PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			serverUri = bundle.getString("mqttServerURI");
			userName = bundle.getString("mqttUserName");
			password = bundle.getString("mqttPassword");
			String builderName = bundle.getString("notificationBuilder");
			// The builder class is named in manifest meta-data and needs a public no-argument
			// constructor; any failure here stops the service before the client exists.
			notificationBuilder = (NotificationBuilder) Class.forName(builderName).getConstructor().newInstance();
			notificationBuilder.init(this.getBaseContext());
		} catch (Exception e) {
			Log.e(tag, "Can't start the Messaging Service, no init data!", e);
			this.stopSelf();
			return;
		}
		
		binder = new ServiceBinder(this);
		connection = new TopicSubscriptionManager(this, this);
		
		// The client ID is built from the last part of the application package name and a
		// device specific suffix.
		String packageName = this.getApplicationInfo().packageName;
		// Only the part after the last dot is used, so "com.example.app" gives "app" followed by
		// the device suffix.
		clientId = packageName.substring(packageName.lastIndexOf('.') + 1)
				+ ClientIds.ClientIdSuffix.get(this.getBaseContext());
		
		client = new MqttClientWrapper(this, serverUri, clientId, null);
		
		// Keep the session state on the broker between connections.
		connectOptions = new MqttConnectOptions();
		connectOptions.setCleanSession(false);
		// Paho reads this value as seconds.
		connectOptions.setConnectionTimeout(30); // seconds
		connectOptions.setKeepAliveInterval(300); // seconds
		connectOptions.setUserName(userName);
		// The password meta-data is optional; a missing entry leaves the password unset.
		if (password != null)
			connectOptions.setPassword(password.toCharArray());
		applyWillTopic();
		
		try {
			client.connect(connectOptions);
		} catch (MqttException e1) {
			e1.printStackTrace();
		}
	}

	private void applyWillTopic(){
		// Retrieve the Last Will topic (if any).
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A will is set only when the preference holds a topic; the will is an empty payload at
		// QoS 0, not retained.
		String willTopicValue = pref.getString(willTopic, null);
		if (willTopicValue != null) {
			connectOptions
					.setWill(willTopicValue, new byte[0], 0, false);
		}	
	}
	
	@Override
	public void onDestroy() {
		Log.d(tag, "MQTT Service is destroyed.");
		try {
			// If onCreate stopped early, client is still null here and there is nothing to close.
			if (client != null)
				client.disconnect(null);
		} catch (MqttException e) {
			e.printStackTrace();
		}
		// Dropping the binder makes later onBind calls return null.
		if (binder != null)
			binder = null;
		// Both the background data receiver and the connectivity receiver are unregistered here.
		if (backgroundDataReceiver != null) {
			this.unregisterReceiver(backgroundDataReceiver);
		}
		if (connectivityReceiver != null) {
			this.unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	
	
	/**
	 * Registers the broadcast receivers on every start request.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {	
		this.registerReceivers();

		// START_STICKY asks the system to restart the service after it is killed, which calls this
		// method again; the null checks in registerReceivers stop a second registration.
		return START_STICKY;
	}

	/**
	 * Retrieves the client ID for display on Activities
	 */
	public String getClientId() {
		return clientId;
	}

	public String getServerUri() {
		return serverUri;
	}
	
	/**
	 * For cross-version broadcast of status and connection information.
	 * 
	 * @param status
	 */
	void broadcastStatus(Status status, Bundle extras) {
		// Listeners filter on this action string and read the status under the extra key below, so
		// both must match on the receiving side.
		Intent callbackIntent = new Intent("MessagingService.callbackToActivity");
		// Add information to the intent: notification status, and any extras.
		callbackIntent.putExtra("MessagingService.callbackStatus", status);

		if (extras != null) {
			callbackIntent.putExtras(extras);
		}

		// Broadcast to the activity consumer on UI thread.
		this.sendBroadcast(callbackIntent);
		
		// Show android notification from incoming message.
		if (extras != null) {
			// A notification is shown only when both the destination name and the parcelled
			// message are in the extras.
			String destinationName = extras.getString("MessagingService.destinationName");
			ParcelableMqttMessage parcelable = extras.getParcelable("MessagingService.PARCEL");
			if (destinationName != null && parcelable != null) {
				notificationBuilder.showNotification(destinationName, parcelable.getPayload());
			}
		}
	}

	public void start() {
	}

	public void stop() {
		this.disconnect(null);
	}

	/**
	 * Disconnect from the MQTT broker forcefully.
	 * 
	 * @param quiesceTimeout
	 */
	public void disconnect(Long quiesceTimeout) {
		try {
			client.disconnect(quiesceTimeout);
		} catch (MqttException e) {
			e.printStackTrace();
		}
		// The service stops itself even when the disconnect throws.
		stopSelf();
	}

	public void reconnect() {
		try {
			// A live session is closed first so the new connect options, including the will, take
			// effect.
			if (client.isConnected())
				client.disconnect(null);
			// The will topic is read again before each reconnect so a preference changed while
			// running is used.
			applyWillTopic();
			client.connect(connectOptions);
		} catch (MqttException e1) {
			e1.printStackTrace();
		}
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public Debug getDebug() {
		return client.getDebug();
	}

	public IMqttDeliveryToken publish(String topic, byte[] payloadbytes,
			int qos, boolean retained) throws MqttPersistenceException,
			MqttException {
		return client.publish(topic, payloadbytes, qos, retained);
	}

	public IMqttDeliveryToken publish(String topic, MqttMessage message)
			throws MqttPersistenceException, MqttException {
		return client.publish(topic, message);
	}

	public void subscribe(String topic, int qos) {
		client.subscribe(topic, qos);
	}

	public void subscribe(String[] topics, int[] qos) {
		client.subscribe(topics, qos);
	}

	public void unsubscribe(String topic) {
		client.unsubscribe(topic);
	}
	
	public void unsubscribe(String[] topics) {
		client.unsubscribe(topics);
	}

	public IMqttDeliveryToken[] getPendingDeliveryTokens() {
		return client.getPendingDeliveryTokens();
	}

	// Reports the status of the last send on the given topic.
	public Status getSendStatus(String topic) {
		// Maps the boolean send result onto Status; NO_RESULT is never returned.
		return connection.isSendSuccessful(topic) ? Status.OK : Status.ERROR;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Before ICS, a disabled background data setting counts as no network even when a link is
		// up.
		return info != null && info.isAvailable() && info.isConnected()
				&& backgroundDataEnabled;
	}

	/**
	 * Register any broadcast receivers here.
	 */
	private void registerReceivers() {
		// Register for connectivity changes.
		if (this.connectivityReceiver == null) {
			connectivityReceiver = new ConnectivityReceiver();
			registerReceiver(connectivityReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}

		// The background data setting only applies before ICS.
		if (Build.VERSION.SDK_INT < iceCreamSandwichSdk) {
			@SuppressWarnings("deprecation")
			boolean enabled = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
					.getBackgroundDataSetting();
			backgroundDataEnabled = enabled;
			if (backgroundDataReceiver == null) {
				backgroundDataReceiver = new BackgroundDataReceiver();
				registerReceiver(backgroundDataReceiver, new IntentFilter(
						ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED));
			}
		}
	}

	/**
	 * ConnectivityReceiver receives asynchronous notification from the system
	 * whenever the network connectivity changes. We want to reconnect the MQTT
	 * Android service connection whenever we have network.
	 * 
	 */
	private class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			WakeLock lock = pm.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
			// The partial wake lock keeps the CPU awake while the client reacts to the network
			// change and is released right after.
			lock.acquire();
			if (isNetworkAvailable()) {
				client.onNetworkAvailable();
			} else {
				client.onNetworkUnavailable();
			}
			lock.release();
		}
	}

	/**
	 * Receives notification that the background data setting has changed.
	 * This only applies up to API level 13 (obsoleted by ICS).
	 * 
	 */
	private class BackgroundDataReceiver extends BroadcastReceiver {
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));

			// The field follows the system setting exactly; the inner check only skips a write
			// that would change nothing.
			if (cm.getBackgroundDataSetting()) {
				if (!backgroundDataEnabled) {
					backgroundDataEnabled = true;
				}
			} else {
				backgroundDataEnabled = false;
			}
			if (backgroundDataEnabled) {
				client.onNetworkAvailable();
			} else {
				client.onNetworkUnavailable();
			}
		}
	}

	/**
	 * Checks the send status of the topic and shows a notification for the
	 * arrived message.
	 * 
	 * @param callerActivity
	 * @param topic
	 * @param message
	 */
	public void messageArrived(String callerActivity, String topic,
			MqttMessage message) {
		// The send status is read here and its result discarded.
		this.getSendStatus(topic);
		
		// Show android notification.		
		String destinationName = callerActivity;
		// The caller activity name is passed as the notification topic, so it decides whether the
		// builder shows anything.
		if (destinationName != null && message != null) {
			notificationBuilder.showNotification(destinationName, message.getPayload());
		}
	}
}
