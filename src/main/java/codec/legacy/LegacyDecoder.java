package codec.legacy;

import ck.d_2;

import cl.e_2;
import cl.p_2;
import cl.s_2;

import cp.a_2;

import message.legacy.Message;
import message.legacy.SessionMessage;
import message.legacy.TrackMessage;

@s_2(a = "one")
public class LegacyDecoder extends a_2 {

	@Override
	protected Object a(p_2 ctx, e_2 channel, Object msg) {
		if (msg instanceof d_2) {
			Message message;
			d_2 buffer = (d_2) msg;
			int length = buffer.e();
			byte type = 0;
			if (length > 0) {
				// peek at the type byte without consuming it
				buffer.g();
				type = buffer.j();
				buffer.h();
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
