package board;

/**
 * Where a piece flying off the board lands (the coin counter): its point in the board's parent
 * coordinates, and the count that goes up when it arrives.
 */
public interface FlightTarget {
   float getTargetX();

   float getTargetY();

   void increaseCounter();
}
