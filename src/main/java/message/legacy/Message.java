package message.legacy;

import ck.d_2;

public class Message {

	private byte type = 0;
	private boolean active = false;
	private final int size = 16;
	
	// 	static read/write helpers
	public static void writeString(d_2 buffer, String item) {
		if(item != null) {
			buffer.a((byte)item.length());
			buffer.a(item.getBytes());
		}
		else{
			// null is written as zero length
			buffer.a((byte)(0));
		}
	}
	public static void writeByte(d_2 buffer, Byte item) { buffer.a((byte)item); }
	public static void writeInt(d_2 buffer, int item) { buffer.i(item); }
	public static String readString(d_2 buffer) {
		String str = null;
		byte len = (byte) buffer.j();
		if(len > 0) {
			byte[] data = new byte[len];	
			buffer.a(data, 0, len);
			str = new String(data);		
		}
		return str;
	}
	public static byte readByte(d_2 buffer) {
		return (byte) buffer.j();
	}
	public static int readInt(d_2 buffer) {
		return (int) buffer.k();
	}
	// 	properties
	public byte getType() { return type; }
	public boolean getActive() { return active; }
	public int getSize() { return size; }
	// 	methods
	public void writeTo(d_2 buffer) {	
		// std fields
		buffer.a(type);
		buffer.a(active ? (byte)1 : (byte)0);
	}
	public void readFrom(d_2 buffer) {
		type = buffer.j();
		active = buffer.j() == 1;
	}
	public Message(byte type) {
		this.type = type;
	}	
}
