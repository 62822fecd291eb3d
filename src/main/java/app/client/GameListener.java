/*
 * Handles the second connection opened from the login reply: each time it opens, it sends a
 * profile message and tells the client's callback. Every incoming message goes to the client's
 * dispatcher, and a disconnect fails the waiting requests.
 */
package app.client;

import org.jboss.netty.channel.Channel;
import message.current.ProfileMessage;
import message.legacy.Message;
import net.melroro.ConnectionListener;

class GameListener extends ConnectionListener {

   final LoginListener owner;

   GameListener(LoginListener owner) {
      this.owner = owner;
   }

   @Override
   public void onOpen(Channel channel) {
      // This runs on every open, so each reconnect of the retrying game connection sends the
      // profile again.
      channel.write(new ProfileMessage(owner.owner.getDeviceId(),
                                   owner.owner.appId,
                                   owner.owner.appKey,
                                   owner.owner.getVersionCode(owner.owner.packageName),
                                   null));
      owner.owner.listener.onGameConnectionOpened();
   }

   @Override
   public void onDisconnect() {
      // Requests sent on the closed channel get no reply.
      owner.owner.failPending();
   }

   @Override
   public void onMessage(Channel channel, Message msg) {
      owner.owner.dispatchMessage(channel, msg);
   }

}
