package net.melroro;

import org.jboss.netty.channel.Channel;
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
   public void onOpen(Channel channel) {
      // ignored by default
   }

   /**
    * Called when a message is received.
    * @param channel The channel used for the connection.
    * @param msg The message received.
    */
   public abstract void onMessage(Channel channel, Message msg);

}
