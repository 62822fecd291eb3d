package app.client;

/**
 * Stops the login connection once its reply has been handled.
 */
class ConnectionCloser implements Runnable {

   final LoginListener owner;

   ConnectionCloser(LoginListener owner) {
      this.owner = owner;
   }

   /**
    * Stops and clears the login connection.
    */
   @Override
   public void run() {
      if (owner.owner.loginConnection != null) {
         owner.owner.loginConnection.stop();
         // Cleared so disconnect does not stop it again.
         owner.owner.loginConnection = null;
      }
   }

}
