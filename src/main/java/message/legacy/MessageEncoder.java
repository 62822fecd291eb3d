package message.legacy;

import ck.d_2;
import ck.f_2;

import cl.e_2;
import cl.p_2;
import cl.s_2;

import cp.b_2;

@s_2(a = "all")
public class MessageEncoder extends b_2 {

	@Override
	protected Object a(p_2 ctx, e_2 channel, Object msg) {
		if (msg instanceof Message) {
			Message message = (Message) msg;
			d_2 buf = f_2.a(message.getSize());
			message.writeTo(buf);
			return buf;
		}
		return msg;
	}
}
