package message.current;

import org.jboss.netty.buffer.ChannelBuffer;

import message.legacy.Message;

public class ProfileMessage extends Message {

	private final int bufferSize = 256;

	private String firstName = null;
	private String lastName = null;
	private String email = null;
	private int age = 0;
	private String city = null;
	private String country = null;
	private String phone = null;
	private byte status = 0;

	public ProfileMessage() {

		super((byte) 16);
	}

	public ProfileMessage(String firstName, String lastName, String email,
			int age, String city) {
		
		super((byte) 16);

		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.age = age;
		this.city = city;
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeString(buffer, firstName);
		writeString(buffer, lastName);
		writeString(buffer, email);
		writeInt(buffer, age);
		writeString(buffer, city);
		writeString(buffer, country);
		writeString(buffer, phone);
		writeByte(buffer, status);
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
		super.readFrom(buffer);
		firstName = readString(buffer);
		lastName = readString(buffer);
		email = readString(buffer);
		age = readInt(buffer);
		city = readString(buffer);
		country = readString(buffer);
		phone = readString(buffer);
		status = readByte(buffer);
	}

	@Override
	public int getSize() {

		return bufferSize;
	}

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
