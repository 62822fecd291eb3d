/*
 * Builds each channel pipeline. Inbound bytes are split into length-prefixed frames and handed to
 * the supplied decoder and then the handler. Outbound messages go through MessageEncoder and then
 * get a two-byte length prepended.
 */
package message.legacy;

import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;

import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;

public class PipelineFactory implements ChannelPipelineFactory {
	
	private ChannelHandler handler = null;
	private ChannelHandler decoder = null;

	public PipelineFactory(ChannelHandler handler, ChannelHandler decoder) {

		this.handler = handler;
		this.decoder = decoder;
	}

	@Override
	public ChannelPipeline getPipeline() {

		ChannelPipeline pipeline = Channels.pipeline();
		
		// frames carry a 2-byte length header
		pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(65535, 0, 2, 0, 2));
		
		// The same decoder and handler instances go into every pipeline this factory builds.
		pipeline.addLast("decoder", decoder);
		pipeline.addLast("frameEncoder", new LengthFieldPrepender(2));
		pipeline.addLast("encoder", new MessageEncoder());
		pipeline.addLast("handler", handler);
		return pipeline;
	}
}
