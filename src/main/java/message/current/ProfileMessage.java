/*
 * Message type 16 carrying device, app and key strings, a version code, city, country and phone
 * strings, and a status byte. writeTo and readFrom must keep the same field order, because the
 * wire format has no field tags.
 */
package message.current;

import org.jboss.netty.buffer.ChannelBuffer;

import message.legacy.Message;

public class ProfileMessage extends Message {

	private final int bufferSize = 256;

	private String deviceId = null;
	private String appId = null;
	private String appKey = null;
	private int versionCode = 0;
	private String city = null;
	private String country = null;
	private String phone = null;
	private byte status = 0;

	public ProfileMessage() {

		super((byte) 16);
	}

	/**
	 * Only five fields are set here. Country and phone stay null and go out as zero-length
	 * strings, and status stays 0.
	 */
	public ProfileMessage(String deviceId, String appId, String appKey,
			int versionCode, String city) {
		
		super((byte) 16);

		this.deviceId = deviceId;
		this.appId = appId;
		this.appKey = appKey;
		this.versionCode = versionCode;
		this.city = city;
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeString(buffer, deviceId);
		writeString(buffer, appId);
		writeString(buffer, appKey);
		writeInt(buffer, versionCode);
		writeString(buffer, city);
		writeString(buffer, country);
		writeString(buffer, phone);
		writeByte(buffer, status);
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
		super.readFrom(buffer);
		deviceId = readString(buffer);
		appId = readString(buffer);
		appKey = readString(buffer);
		versionCode = readInt(buffer);
		city = readString(buffer);
		country = readString(buffer);
		phone = readString(buffer);
		status = readByte(buffer);
	}

	@Override
	public int getSize() {

		return bufferSize;
	}

	/**
	 * A status of 0 counts as ok, and any other byte read from the wire makes this false.
	 */
	public final boolean isOk() {

		return status == 0x0;
	}

	public final String getCountry() {

		return country;
	}

	public final String getPhone() {

		return phone;
	}
}
