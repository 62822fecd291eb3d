package app.client;

import java.util.ArrayList;

/**
 * Result of an update or rank query request, called once per request.
 */
public abstract class ListCallback {

   /**
    * Invoked when the server failed to carry out the request.
    */
   public abstract void onFailure();

   /**
    * Invoked when the server acknowledges a request.
    * @param list The items returned by the server.
    */
   public abstract void onSuccess(ArrayList list);

}
