package net.melroro;

import cl.e_2;
import message.legacy.Message;

/**
 * Connection events, delivered on the connection's worker threads; UI work must be posted
 * elsewhere.
 */
public abstract class ConnectionListener {

   /**
    * Called when the connection is closed.
    */
   public void onDisconnect() {
      // ignored by default
   }

   /**
    * Called when the connection is opened.
    * @param channel The channel used for the connection.
    */
   public void onOpen(e_2 channel) {
      // ignored by default
   }

   /**
    * Called when a message is received.
    * @param channel The channel used for the connection.
    * @param msg The message received.
    */
   public abstract void onMessage(e_2 channel, Message msg);

}
