/*
 * Carries a list of score entries as message type 17, with the same layout as the group list: the
 * header, an int count, and then for each item its id, score and count ints and a playable flag
 * byte.
 */
package message.current;

import java.util.ArrayList;

import org.jboss.netty.buffer.ChannelBuffer;

import score.ScoreEntry;
import message.legacy.Message;

public class ItemListMessage extends Message {

	/**
	 * Header and count take 6 bytes and each item takes 13, so 19 items use 253 of these 256 bytes
	 * and a twentieth would need 266.
	 */
	private final int bufferSize = 256;
	private ArrayList items = null;

	public ItemListMessage() {

		super((byte) 17);
		items = new ArrayList(3);
	}

	public final void addItem(ScoreEntry item) {

		items.add(item);
	}

	@Override
	public void writeTo(ChannelBuffer buffer) {
		super.writeTo(buffer);
		writeInt(buffer, items.size());
		
		for(int i = 0; i < items.size(); i++) {
			ScoreEntry entry = (ScoreEntry)items.get(i);
			writeInt(buffer, entry.getId());
			writeInt(buffer, entry.getScore());
			writeInt(buffer, entry.getCount());
			writeByte(buffer, entry.isPlayable() ? (byte)1 : (byte)0);
		}
	}

	@Override
	public void readFrom(ChannelBuffer buffer) {
		super.readFrom(buffer);
		items.clear();
		int num = readInt(buffer);
		for(int i = 0; i < num; i++) {
			int id = readInt(buffer);
			int score = readInt(buffer);
			int count = readInt(buffer);
			// Any byte other than 1 reads as not playable.
			boolean isPlayable = readByte(buffer) == 1;
			
			ScoreEntry e = new ScoreEntry(id, score, count);
			e.setPlayable(isPlayable);
			
			items.add(e); 
		}
	}

	@Override
	public int getSize() {

		return bufferSize;
	}

	public final ArrayList getItems() {

		return items;
	}
}
