package app.client;

import message.legacy.TrackMessage;

/**
 * Result of a single query, called once per request.
 */
public abstract class ItemCallback {

   /**
    * Invoked when the server failed to carry out the request.
    */
   public abstract void onFailure();

   /**
    * Invoked when the server acknowledges a query.
    * @param track The message returned by the server.
    */
   public abstract void onSuccess(TrackMessage track);

}
