package message.legacy;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * Every message starts with a type byte and an active byte. Subclasses call super first so these
 * two bytes stay at the front.
 */
public class Message {

	private byte type = 0;
	private boolean active = false;
	private final int size = 16;
	
	// 	static read/write helpers
	public static void writeString(ChannelBuffer buffer, String item) {
		if(item != null) {
			// the length byte counts the bytes written, not the characters
			byte[] data = item.getBytes();
			buffer.writeByte(data.length);
			buffer.writeBytes(data);
		}
		else{
			// null is written as zero length
			buffer.writeByte(0);
		}
	}
	public static void writeByte(ChannelBuffer buffer, Byte item) { buffer.writeByte(item); }
	public static void writeInt(ChannelBuffer buffer, int item) { buffer.writeInt(item); }
	public static String readString(ChannelBuffer buffer) {
		String str = null;
		// the length byte is unsigned, so strings of 128 to 255 bytes read back whole
		short len = buffer.readUnsignedByte();
		// A zero length reads back as null. An empty string and null therefore both return as
		// null, while "abc" is written as 4 bytes: 3, then the bytes.
		if(len > 0) {
			byte[] data = new byte[len];	
			buffer.readBytes(data, 0, len);
			str = new String(data);		
		}
		return str;
	}
	public static byte readByte(ChannelBuffer buffer) {
		return buffer.readByte();
	}
	public static int readInt(ChannelBuffer buffer) {
		return buffer.readInt();
	}
	// 	properties
	public byte getType() { return type; }
	public boolean getActive() { return active; }
	/**
	 * Default encode buffer size; subclasses return their own.
	 */
	public int getSize() { return size; }
	// 	methods
	public void writeTo(ChannelBuffer buffer) {	
		// std fields
		buffer.writeByte(type);
		buffer.writeByte(active ? 1 : 0);
	}
	public void readFrom(ChannelBuffer buffer) {
		type = buffer.readByte();
		// Any byte other than 1 reads back as inactive.
		active = buffer.readByte() == 1;
	}
	public Message(byte type) {
		this.type = type;
	}	
}
