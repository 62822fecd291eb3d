/*
 * Drives the first connection of a session. Once it opens, it sends a session message with the
 * device id, app id, key and version code. A type 2 reply then either opens the game connection at
 * the host and port the reply names, or reports rejection. In both cases the login connection is
 * closed on the UI thread.
 */
package app.client;

import org.jboss.netty.channel.Channel;
import message.current.MessageDecoder;
import message.legacy.Message;
import message.legacy.SessionMessage;
import net.melroro.ClientConnection;
import net.melroro.ConnectionListener;

class LoginListener extends ConnectionListener {

   final SessionClient owner;

   LoginListener(SessionClient owner) {
      this.owner = owner;
   }

   @Override
   public void onOpen(Channel channel) {
      channel.write(new SessionMessage(owner.getDeviceId(),
                                   owner.appId, owner.appKey,
                                   owner.getVersionCode(owner.packageName),
                                   null));
      owner.listener.onLoginOpened();
   }

   @Override
   public void onMessage(Channel channel, Message msg) {
      SessionMessage session;
      // Other message types are ignored, so the login connection stays open until a type 2 reply
      // arrives.
      if (msg.getType() == 2) {
         session = (SessionMessage) msg;
         if (session.isAccepted()) {
            owner.listener.onLoginAccepted();
            owner.gameConnection =
               new ClientConnection(session.getHost(),
                                    session.getPort(), true,
                                    new MessageDecoder(), new GameListener(this));
            owner.gameConnection.start();
         }
         else
            owner.listener.onLoginRejected();
         owner.activity.runOnUiThread(new ConnectionCloser(this));
      }
   }

}
