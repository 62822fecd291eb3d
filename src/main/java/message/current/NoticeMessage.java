package message.current;

import ck.d_2;

import message.legacy.Message;

public class NoticeMessage extends Message {

	private final int bufferSize = 128;

	private String title = null;
	private String body = null;
	private String footer = null;

	public NoticeMessage() {

		super((byte) 19);
	}

	@Override
	public void writeTo(d_2 buffer) {
		super.writeTo(buffer);
		writeString(buffer, title);
		writeString(buffer, body);
		writeString(buffer, footer);
	}

	@Override
	public void readFrom(d_2 buffer) {
		super.readFrom(buffer);
		title = readString(buffer);
		body = readString(buffer);
		footer = readString(buffer);
	}

	@Override
	public int getSize() {

		return bufferSize;
	}
}
