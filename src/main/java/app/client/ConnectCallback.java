package app.client;

/**
 * Connection-stage events. Only onConnected and onFailed must be implemented; the rest default to
 * doing nothing.
 */
public abstract class ConnectCallback {

   /**
    * Invoked when the login connection has been opened.
    */
   public void onLoginOpened() {
      // ignore by default
   }

   /**
    * Invoked when the server has accepted the session.
    * @param country The first value of the accepted reply.
    * @param phone The second value of the accepted reply.
    */
   public abstract void onConnected(String country, String phone);

   /**
    * Invoked when the server has rejected the session.
    */
   public abstract void onFailed();

   /**
    * Invoked when the login was accepted and the second connection is being opened.
    */
   public void onLoginAccepted() {
      // ignore by default
   }

   /**
    * Invoked when the login was rejected.
    */
   public void onLoginRejected() {
      // ignore by default
   }

   /**
    * Invoked when the second connection has been opened.
    */
   public void onGameConnectionOpened() {
      // ignore by default
   }

}
