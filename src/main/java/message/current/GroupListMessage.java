/*
 * Carries a list of score entries as message type 18. They are written as the two-byte header, an
 * int count, and then for each entry its id, score and count ints and a playable byte of 1 or 0.
 */
package message.current;

import java.util.ArrayList;

import org.jboss.netty.buffer.ChannelBuffer;

import score.ScoreEntry;
import message.legacy.Message;

public class GroupListMessage extends Message {

	/**
	 * Header and count take 6 bytes and each entry takes 13, so 19 entries fill 253 of these 256
	 * bytes.
	 */
	private final int bufferSize = 256;
	private ArrayList groups = null;

	public GroupListMessage() {

		super((byte) 18);
		groups = new ArrayList(3);
	}

	public final void addGroup(ScoreEntry group) {

		groups.add(group);
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeInt(buffer, groups.size());
		
		for(int i = 0; i < groups.size(); i++) {
			ScoreEntry entry = (ScoreEntry)groups.get(i);
			writeInt(buffer, entry.getId());
			writeInt(buffer, entry.getScore());
			writeInt(buffer, entry.getCount());
			writeByte(buffer, entry.isPlayable() ? (byte)1 : (byte)0);
		}
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
		super.readFrom(buffer);
		// Clearing first makes a reused message hold only the entries just read.
		groups.clear();
		int num = readInt(buffer);
		for(int i = 0; i < num; i++) {
			int id = readInt(buffer);
			int score = readInt(buffer);
			int count = readInt(buffer);
			boolean isPlayable = readByte(buffer) == 1;
			ScoreEntry e = new ScoreEntry(id, score, count);
			e.setPlayable(isPlayable);
			groups.add(e); 
		}
	}

	@Override
	public int getSize() {

		return bufferSize;
	}

	public final ArrayList getGroups() {

		return groups;
	}
}
