/*
 * Plain mutable record of one track sample. The ids and timestamp default to -1 and the floats to
 * 0.
 */
package message.legacy;

public class TrackPoint {

	public long			trackId			= -1;
	public long			sourceId		= -1;
	public float 		latitude 		= 0;
	public float 		longitude 		= 0;
	public float 		altitude 		= 0;
	public long 		timestamp 		= -1;
	public float 		heading 		= 0;
	
}
