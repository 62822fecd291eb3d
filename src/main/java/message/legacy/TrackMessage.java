/*
 * Message type 3 carrying four bounding ints and a list of TrackPoint records. Each point is sent
 * as two ids, scaled coordinates, a timestamp and a scaled heading.
 */
package message.legacy;

import java.util.ArrayList;

import org.jboss.netty.buffer.ChannelBuffer;

public class TrackMessage extends Message {
	
	/**
	 * Header, bounds and count take 22 bytes and each point takes 40, so five points fit in these
	 * 256 bytes and a sixth would need 262.
	 */
	private final int 		bufferSize 		= 256;

	private int				minX			= -1;
	private int				minY			= -1;
	private int				maxX			= -1;
	private int				maxY			= -1;
	private ArrayList		points			= null;
	
	public TrackMessage() {

		super((byte) 3);
		points = new ArrayList(4);
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeInt(buffer, minX);
		writeInt(buffer, minY);
		writeInt(buffer, maxX);
		writeInt(buffer, maxY);
		
		writeInt(buffer, points.size());
		for(int i = 0; i < points.size(); i++) {
			TrackPoint p = (TrackPoint)points.get(i);
			buffer.writeLong(p.trackId);
			buffer.writeLong(p.sourceId);
			// coordinates are scaled by 100 and written as int
			buffer.writeInt((int)(p.latitude*100));
			// The cast truncates toward zero, so a longitude of -1.239 becomes -123 and reads back
			// as -1.23, which keeps two decimals.
			buffer.writeInt((int)(p.longitude*100));
			buffer.writeInt((int)(p.altitude*100));
			
			buffer.writeLong(p.timestamp);
			buffer.writeInt((int) (p.heading * 100));
		}
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
		super.readFrom(buffer);
		minX = readInt(buffer);
		minY = readInt(buffer);
		maxX = readInt(buffer);
		maxY = readInt(buffer);
		
		// Clearing first stops a reused message from keeping old points.
		points.clear();
		int num = readInt(buffer);
		for(int i = 0; i < num; i++) {
			TrackPoint p = new TrackPoint();
			p.trackId 	= buffer.readLong();
			p.sourceId 	= buffer.readLong();
			p.latitude 	= buffer.readInt() / 100.f;
			p.longitude = buffer.readInt() / 100.f;
			p.altitude 	= buffer.readInt() / 100.f;
			p.timestamp = buffer.readLong();
			p.heading = buffer.readInt() / 100.f;

			points.add(p);
		}
		
	}

	@Override
	public int getSize() {		
		return bufferSize;
	}
}
