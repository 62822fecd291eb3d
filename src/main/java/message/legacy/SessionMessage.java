package message.legacy;

import org.jboss.netty.buffer.ChannelBuffer;

public class SessionMessage extends Message {

	private final int bufferSize = 256;

	private String title = null;
	private String subtitle = null;
	private String label = null;
	private int count = 0;
	private String region = null;
	private byte mode = 0;
	private String note = null;
	private int level = 0;

	public SessionMessage() {
		super((byte) 2);
	}
	
	public SessionMessage(String title, String subtitle, String label, int count,
			String region) {
		
		super((byte) 2);

		this.title = title;
		this.subtitle = subtitle;
		this.label = label;
		this.count = count;
		this.region = region;
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeString(buffer, title);
		writeString(buffer, subtitle);
		writeString(buffer, label);
		writeInt(buffer, count);
		writeString(buffer, region);
		writeString(buffer, note);
		writeInt(buffer, level);
		writeByte(buffer, mode);
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
		super.readFrom(buffer);
		title = readString(buffer);
		subtitle = readString(buffer);
		label = readString(buffer);
		count = readInt(buffer);
		region = readString(buffer);
		note = readString(buffer);
		level = readInt(buffer);
		mode = readByte(buffer);
	}

	@Override
	public int getSize() {

		return bufferSize;
	}

	public final boolean isDefaultMode() {

		return mode == 0;
	}

	public final String getNote() {

		return note;
	}
	
	public final int getLevel() {
		
		return level;
	}
}
