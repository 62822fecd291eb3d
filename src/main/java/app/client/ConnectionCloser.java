package app.client;

import net.melroro.ClientConnection;

/**
 * Stops the login connection once its reply has been handled.
 */
class ConnectionCloser implements Runnable {

   final LoginListener owner;

   /**
    * The login connection of the reply, taken when it comes: a later connect call may replace the
    * client's field before this runs.
    */
   private final ClientConnection connection;

   ConnectionCloser(LoginListener owner) {
      this.owner = owner;
      this.connection = owner.owner.loginConnection;
   }

   /**
    * Stops the login connection, and clears the client's field while it still holds it.
    */
   @Override
   public void run() {
      if (connection != null) {
         connection.stop();
         // Cleared so disconnect does not stop it again.
         if (owner.owner.loginConnection == connection)
            owner.owner.loginConnection = null;
      }
   }

}
