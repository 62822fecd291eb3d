/*
 * Message type 2 carrying device, app and key strings, a version code and a region, followed by a
 * host string, a port int and a status byte. writeTo and readFrom share this one fixed order.
 */
package message.legacy;

import org.jboss.netty.buffer.ChannelBuffer;

public class SessionMessage extends Message {

	private final int bufferSize = 256;

	private String deviceId = null;
	private String appId = null;
	private String appKey = null;
	private int versionCode = 0;
	private String region = null;
	private byte status = 0;
	private String host = null;
	private int port = 0;

	public SessionMessage() {
		super((byte) 2);
	}
	
	/**
	 * Host, port and status keep their defaults here, so they are written as a zero-length string,
	 * 0 and 0.
	 */
	public SessionMessage(String deviceId, String appId, String appKey, int versionCode,
			String region) {
		
		super((byte) 2);

		this.deviceId = deviceId;
		this.appId = appId;
		this.appKey = appKey;
		this.versionCode = versionCode;
		this.region = region;
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeString(buffer, deviceId);
		writeString(buffer, appId);
		writeString(buffer, appKey);
		writeInt(buffer, versionCode);
		writeString(buffer, region);
		writeString(buffer, host);
		writeInt(buffer, port);
		writeByte(buffer, status);
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
		super.readFrom(buffer);
		deviceId = readString(buffer);
		appId = readString(buffer);
		appKey = readString(buffer);
		versionCode = readInt(buffer);
		region = readString(buffer);
		host = readString(buffer);
		port = readInt(buffer);
		status = readByte(buffer);
	}

	@Override
	public int getSize() {

		return bufferSize;
	}

	/**
	 * Only a status of 0 counts as accepted. Both constructors leave status at 0, so a message
	 * reads as accepted until readFrom sets another value.
	 */
	public final boolean isAccepted() {

		return status == 0;
	}

	public final String getHost() {

		return host;
	}
	
	public final int getPort() {
		
		return port;
	}
}
