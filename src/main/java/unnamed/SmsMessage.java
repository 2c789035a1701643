package unnamed;

import java.io.IOException;
import java.util.Date;

/**
 * An SMS record stored as its timestamp followed by "number: text" in UTF.
 */
public final class SmsMessage extends Persistable {

	public long timestamp;
	public String number, text;


	public SmsMessage(String n, String m) {
		this.number = n;
		this.text = m;
		this.timestamp = new Date().getTime();
	}


	public SmsMessage(byte[] byts) {
		this.deserialize(byts);
	}


	public SmsMessage(String n, String m, long timestamp) {
		this.number = n;
		this.text = m;
		this.timestamp = timestamp;
	}


	public final String toString() {
		return this.number + ": " + this.text;
	}


	public final void writeTo() throws IOException {
		this.out.writeLong(this.timestamp);
		// Written as toString(), i.e. "number: text", which readFrom splits at the first ':'.
		this.out.writeUTF(this.toString());
	}


	public final void readFrom() throws IOException {
		this.timestamp = this.in.readLong();
		String s = this.in.readUTF();
		this.number = s.substring(0, s.indexOf(":"));
		// The text starts after ": "; a number containing ':' would be split at the wrong place.
		this.text = s.substring(s.indexOf(":") + 2);
	}
}
