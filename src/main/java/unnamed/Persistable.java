package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record of a record store: writeTo() and readFrom() use the out and in streams, which
 * serialize() and deserialize() put around the record's bytes.
 */
public abstract class Persistable {

	/**
	 * Both streams are replaced on each serialize() or deserialize() call, so writeTo() and
	 * readFrom() see only the current call's streams.
	 */
	protected DataOutputStream out;
	protected DataInputStream in;


	public abstract void writeTo() throws IOException;


	public abstract void readFrom() throws IOException;


	public final byte[] serialize() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		this.out = new DataOutputStream(bytes);
		try {
			this.writeTo();
			this.out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes.toByteArray();
	}


	/**
	 * readFrom() must read the fields in the order writeTo() wrote them, because the bytes carry
	 * no field names.
	 */
	public final void deserialize(byte[] data) {
		this.in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			this.readFrom();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
