/*
 * Runs on the connection's thread until interrupted. While connected it checks once a second; when
 * not connected it makes attempts, pausing five minutes after every three failures in a row.
 */
package net.melroro;

class ConnectionLoop implements Runnable {

   final ClientConnection owner;

   ConnectionLoop(ClientConnection owner) {
      this.owner = owner;
   }

   /**
    * Just checks on the current connection periodically, and restarts
    * it if it needs it.
    */
   @Override
   public void run() {
      int retry_count;
      while (!Thread.currentThread().isInterrupted()) {
         if (owner.isConnected()) {
            try {
               Thread.sleep(1000);
            } catch (InterruptedException ex) {
               Thread.currentThread().interrupt();
            }
         }
         retry_count = 0;
         // Without retry, once the connection has succeeded, a drop starts no new attempt.
         while ((owner.retryOnFailure || !owner.everConnected)
                && !owner.isConnected()
                && !Thread.currentThread().isInterrupted())
         {
            if (owner.connectChannel())
               continue;
            // Failures 1 and 2 retry at once; the third one sleeps, and the count then starts
            // over.
            if (++retry_count < 3)
               continue;
            try {
               Thread.sleep(60 * 5 * 1000); // back-off for five minutes.
               retry_count = 0;
            } catch (InterruptedException ex) {
               Thread.currentThread().interrupt();
               retry_count = 0;
            }
         }
      }
   }

}
