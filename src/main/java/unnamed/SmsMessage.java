/*
 * One SMS with a number, its text and a millisecond timestamp, convertible to and from bytes for
 * the inbox store. The stored form is the timestamp followed by the "number: text" string, which
 * readFrom splits apart again.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

public final class SmsMessage extends Persistable {

	public long timestamp;
	public String number, text;


	public SmsMessage(String number, String text) {
		this.number = number;
		this.text = text;
		// Stamped with the current time in milliseconds, which InboxStore uses to sort newest
		// first.
		this.timestamp = new Date().getTime();
	}


	public SmsMessage(byte[] data) {
		this.deserialize(data);
	}


	public SmsMessage(String number, String text, long timestamp) {
		this.number = number;
		this.text = text;
		this.timestamp = timestamp;
	}


	public final String toString() {
		return this.number + ": " + this.text;
	}


	public final void writeTo() throws IOException {
		this.out.writeLong(this.timestamp);
		this.out.writeUTF(this.toString());
	}


	public final void readFrom() throws IOException {
		this.timestamp = this.in.readLong();
		String s = this.in.readUTF();
		// Example: "0812: Hi" has its colon at position 4, giving number "0812" and text from
		// position 6, "Hi".
		this.number = s.substring(0, s.indexOf(":"));
		// The text starts after ": "; a number containing ':' would be split at the wrong place.
		this.text = s.substring(s.indexOf(":") + 2);
	}
}
