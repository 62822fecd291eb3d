/*
 * Serializes outgoing Message objects into a buffer sized by the message's getSize, leaving other
 * objects untouched for later handlers.
 */
package message.legacy;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipelineCoverage;

import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

@ChannelPipelineCoverage("all")
public class MessageEncoder extends OneToOneEncoder {

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
		if (msg instanceof Message) {
			Message message = (Message) msg;
			// The buffer has a fixed capacity, so writeTo must fit within getSize bytes.
			ChannelBuffer buf = ChannelBuffers.buffer(message.getSize());
			message.writeTo(buf);
			return buf;
		}
		return msg;
	}
}
