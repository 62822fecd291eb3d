/*
 * Turns each frame buffer into a message object by peeking at its first byte: 2 builds a
 * SessionMessage, 3 a TrackMessage, and anything else, including an empty buffer, gives a bare
 * type-0 Message. Objects that are not buffers pass through unchanged.
 */
package codec.legacy;

import org.jboss.netty.buffer.ChannelBuffer;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipelineCoverage;

import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

import message.legacy.Message;
import message.legacy.SessionMessage;
import message.legacy.TrackMessage;

@ChannelPipelineCoverage("one")
public class LegacyDecoder extends OneToOneDecoder {

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, Object msg) {
		if (msg instanceof ChannelBuffer) {
			Message message;
			ChannelBuffer buffer = (ChannelBuffer) msg;
			int length = buffer.readableBytes();
			byte type = 0;
			if (length > 0) {
				// peek at the type byte without consuming it
				buffer.markReaderIndex();
				type = buffer.readByte();
				// The reset matters because readFrom reads the type byte again as part of the
				// standard header.
				buffer.resetReaderIndex();
			}
			switch (type) {
			case 2:
				message = new SessionMessage();
				message.readFrom(buffer);
				break;
			case 3:
				message = new TrackMessage();
				message.readFrom(buffer);
				break;
			default:
				message = new Message((byte) 0);
				break;
			}
			return message;
		}
		return msg;
	}
}
