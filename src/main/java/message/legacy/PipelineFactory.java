package message.legacy;

import cl.o_2;
import cl.r_2;
import cl.u_2;
import cl.z_2;

import co.c_2;
import co.d_2;

public class PipelineFactory implements u_2 {
	
	private o_2 handler = null;
	private o_2 decoder = null;

	public PipelineFactory(o_2 handler, o_2 decoder) {

		this.handler = handler;
		this.decoder = decoder;
	}

	@Override
	public r_2 a() {

		r_2 pipeline = z_2.a();
		
		// frames carry a 2-byte length header
		pipeline.b("frameDecoder", new c_2(65535, 0, 2, 0, 2));
		
		pipeline.b("decoder", decoder);
		pipeline.b("frameEncoder", new d_2(2));
		pipeline.b("encoder", new MessageEncoder());
		pipeline.b("handler", handler);
		return pipeline;
	}
}
