package message.legacy;

import java.util.ArrayList;

import ck.d_2;

public class TrackMessage extends Message {
	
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
	public void writeTo(d_2 buffer) {
		super.writeTo(buffer);
		writeInt(buffer, minX);
		writeInt(buffer, minY);
		writeInt(buffer, maxX);
		writeInt(buffer, maxY);
		
		writeInt(buffer, points.size());
		for(int i = 0; i < points.size(); i++) {
			TrackPoint p = (TrackPoint)points.get(i);
			buffer.a(p.trackId);
			buffer.a(p.sourceId);
			// coordinates are scaled by 100 and written as int
			buffer.i((int)(p.latitude*100));
			buffer.i((int)(p.longitude*100));
			buffer.i((int)(p.altitude*100));
			
			buffer.a(p.timestamp);
			buffer.i((int) (p.heading * 100));
		}
	}

	@Override
	public void readFrom(d_2 buffer) {
		super.readFrom(buffer);
		minX = readInt(buffer);
		minY = readInt(buffer);
		maxX = readInt(buffer);
		maxY = readInt(buffer);
		
		points.clear();
		int num = readInt(buffer);
		for(int i = 0; i < num; i++) {
			TrackPoint p = new TrackPoint();
			p.trackId 	= buffer.l();
			p.sourceId 	= buffer.l();
			p.latitude 	= buffer.k() / 100.f;
			p.longitude = buffer.k() / 100.f;
			p.altitude 	= buffer.k() / 100.f;
			p.timestamp = buffer.l();
			p.heading = buffer.k() / 100.f;

			points.add(p);
		}
		
	}

	@Override
	public int getSize() {		
		return bufferSize;
	}
}
