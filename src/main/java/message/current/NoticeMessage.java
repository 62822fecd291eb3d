/*
 * Message type 19 holding three strings, title, body and footer, each written in that order with a
 * one-byte length prefix.
 */
package message.current;

import org.jboss.netty.buffer.ChannelBuffer;

import message.legacy.Message;

public class NoticeMessage extends Message {

	/**
	 * The header and three length bytes take 5 bytes, leaving 123 of these 128 for the text of all
	 * three strings.
	 */
	private final int bufferSize = 128;

	private String title = null;
	private String body = null;
	private String footer = null;

	public NoticeMessage() {

		super((byte) 19);
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeString(buffer, title);
		writeString(buffer, body);
		writeString(buffer, footer);
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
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
