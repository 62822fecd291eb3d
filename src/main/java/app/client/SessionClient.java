package app.client;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.jboss.netty.channel.Channel;
import codec.legacy.LegacyDecoder;
import message.current.GroupListMessage;
import message.current.ItemListMessage;
import message.current.ProfileMessage;
import message.legacy.Message;
import message.legacy.TrackMessage;
import net.melroro.ClientConnection;
import score.ScoreEntry;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Client for a two-stage session: a login connection hands over the address of a game connection,
 * and requests go over the game connection.
 */
public class SessionClient {

   final Activity activity;

   final String packageName;

   final String appId;

   final String appKey;

   ClientConnection loginConnection = null;

   ClientConnection gameConnection = null;

   ConnectCallback listener = null;

   private boolean loggedIn = false;

   /**
    * Callbacks wait here in send order and are matched to replies by arrival order, so the server
    * must answer each kind of request in the order it was sent. The caller's thread adds to them
    * while the connection's I/O thread takes from them.
    */
   private Queue updateQueue = new ConcurrentLinkedQueue();

   private Queue rankQueue = new ConcurrentLinkedQueue();

   private Queue resultQueue = new ConcurrentLinkedQueue();

   public SessionClient(Activity activity,
                        String packageName,
                        String appId,
                        String appKey)
   {
      this.activity = activity;
      this.packageName = packageName;
      this.appId = appId;
      this.appKey = appKey;
   }

   /**
    * Returns -1 when the package is not installed, so callers always get a number.
    */
   final int getVersionCode(String packageName) {
      int versionCode;
      versionCode = -1;
      try {
         versionCode =
               activity.getPackageManager().
               getPackageInfo(packageName, 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         // ignore
      }
      return versionCode;
   }

   /**
    * Routes game-connection replies by type code. A reply with no waiting callback is dropped.
    */
   void dispatchMessage(Channel channel, Message msg) {
      ItemCallback track_result_cb;
      ItemListMessage list;
      GroupListMessage group_list;
      ProfileMessage profile;
      ListCallback cb;
      TrackMessage track;
      switch (msg.getType()) {
      case 3:
         track = (TrackMessage) msg;
         // Type 3 replies take callbacks from resultQueue, which nothing in this class fills, so
         // these replies find no callback here.
         track_result_cb = (ItemCallback) resultQueue.poll();
         if (track_result_cb != null) {
            if (track.getActive())
               track_result_cb.onSuccess(track);
            else
               track_result_cb.onFailure();
         }
         break;
      case 17:
         list = (ItemListMessage) msg;
         cb = (ListCallback) updateQueue.poll();
         if (cb != null) {
            if (list.getActive())
               cb.onSuccess(list.getItems());
            else
               cb.onFailure();
         }
         break;
      case 16:
         profile = (ProfileMessage) msg;
         if (profile.isOk()) {
            // Only the first accepted profile since connect reports onConnected; later accepted
            // replies, after a reconnect, are ignored.
            if (!loggedIn) {
               loggedIn = true;
               listener.onConnected(profile.getCountry(), profile.getPhone());
            }
         }
         else {
            // A rejected profile stops the game connection, so it will not reconnect; stopped on
            // the UI thread, since a connection cannot be stopped from its own callback thread.
            listener.onFailed();
            final ClientConnection rejected = gameConnection;
            activity.runOnUiThread(new Runnable() {
               public void run() {
                  rejected.stop();
               }
            });
         }
         break;
      case 18:
         group_list = (GroupListMessage) msg;
         cb = (ListCallback) rankQueue.poll();
         if (cb != null) {
            if (group_list.getActive())
               cb.onSuccess(group_list.getGroups());
            else
               cb.onFailure();
         }
      }
   }

   /**
    * Falls back to ANDROID_ID when the telephony service gives no device id or refuses it.
    */
   final String getDeviceId() {
      String device_id = null;
      try {
         device_id =
         ((TelephonyManager) activity.
          getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
      } catch (SecurityException e) {
         // Refused on newer Android (10 and up): falls back like a missing id.
      }
      if (device_id == null)
         device_id = Settings.Secure.
                     getString(activity.getContentResolver(),
                               Settings.Secure.ANDROID_ID);
      return device_id;
   }

   /**
    * Check to see if account is logged in.
    * @return true if logged in, false otherwise.
    */
   public final boolean isLoggedIn() {
      return loggedIn;
   }

   /**
    * Initiate the process of connecting a user account given a hostname and port.
    * @param host The hostname to connect to.
    * @param port The port to connect on.
    * @param cb The generic callback to be used to notify success/fail on login.
    */
   public final void connect(String host, int port, ConnectCallback cb) {
      // Stops any earlier session and replaces its callback; a second connect call redirects all
      // later session events to cb.
      disconnect();
      listener = cb;
      loginConnection =
         new ClientConnection(host, port, false, new LegacyDecoder(),
                              new LoginListener(this));
      loginConnection.start();
   }

   /**
    * Cancels an inflight connection attempt, or disconnects a connected connection.
    */
   public void disconnect() {
      if (loginConnection != null)
         loginConnection.stop();
      if (gameConnection != null)
         gameConnection.stop();
      loggedIn = false;
   }

   /**
    * Fails the callbacks still waiting when the game channel closes, since their replies will not
    * come; the next channel starts with empty queues.
    */
   void failPending() {
      ListCallback cb;
      while ((cb = (ListCallback) updateQueue.poll()) != null)
         cb.onFailure();
      while ((cb = (ListCallback) rankQueue.poll()) != null)
         cb.onFailure();
   }

   /**
    * Sends a list of entries to the server.
    * @param list The list of entries to send.
    * @param cb The callback to send the result to.
    */
   public void sendUpdates(ArrayList list, ListCallback cb) {
      ItemListMessage msg;
      // Without a live, logged-in game connection the callback fails at once and nothing is
      // queued, which keeps the queue aligned with sent requests.
      if (isLoggedIn() &&
          (gameConnection != null) && gameConnection.isConnected())
      {
         msg = new ItemListMessage();
         for (int i = 0; i < list.size(); i++)
            msg.addItem((ScoreEntry) list.get(i));
         // Queued before sending, so a reply that comes back at once still finds this callback.
         updateQueue.offer(cb);
         gameConnection.send(msg);
      }
      else
         cb.onFailure();
   }

   /**
    * Sends a single entry to the server.
    * @param entry The entry to send.
    * @param cb The callback to send the result to.
    */
   public void sendUpdate(ScoreEntry entry, ListCallback cb) {
      ItemListMessage msg;
      if (isLoggedIn() &&
          (gameConnection != null) && gameConnection.isConnected())
      {
         msg = new ItemListMessage();
         msg.addItem(entry);
         updateQueue.offer(cb);
         gameConnection.send(msg);
      }
      else
         cb.onFailure();
   }

   /**
    * Asks the server for the scores and ranks of a list of entries.
    * @param list The entries to look up.
    * @param cb The callback to send the result to.
    */
   public void sendRankQueries(ArrayList list, ListCallback cb) {
      GroupListMessage msg;
      if (isLoggedIn() &&
          (gameConnection != null) && gameConnection.isConnected())
      {
         msg = new GroupListMessage();
         for (int i = 0; i < list.size(); i++)
            msg.addGroup((ScoreEntry) list.get(i));
         // Rank queries have their own queue because their replies come back as type 18, not 17.
         rankQueue.offer(cb);
         gameConnection.send(msg);
      }
      else
         cb.onFailure();
   }

}
