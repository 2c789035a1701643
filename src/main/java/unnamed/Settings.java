package unnamed;

import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import mbro.mobile.voucher.VoucherQMIDlet;

/**
 * The user's settings, kept as the one record of their own record store.
 */
public final class Settings extends Persistable {

	private static final String STORE_NAME = "voucherQ-settings";
	public String pin = "", smsc1 = "", smsc2 = "", smsc3 = "", smsc4 = "", smsc5 = "";
	// 1-based, as SettingsForm and SmsController read it
	public int smsCenter = 1;
	public boolean autoPin, autoClearInbox;


	/**
	 * Loads the stored settings; when nothing is stored yet, the defaults stay.
	 */
	public Settings(VoucherQMIDlet m) {
		try {
			// false: a store that doesn't exist yet throws a RecordStoreException, which leaves
			// the defaults.
			RecordStore rs = RecordStore.openRecordStore(STORE_NAME, false);
			// RMS numbers a store's first record 1, and save() only ever adds that one record.
			this.deserialize(rs.getRecord(1));
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			// nothing stored yet: the defaults stay
		}
	}


	/**
	 * Returns 1 when a new store was written, 2 when the stored record was updated, 0 on failure.
	 */
	public final int save() {
		byte[] data = this.serialize();
		try {
			int result = 2;
			RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
			// An empty store gets its first record, which becomes the id 1 that the constructor
			// and the else branch read.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
				result = 1;
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
			return result;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return 0;
		}
	}


	/**
	 * This order is the record format: readFrom() reads the same sequence, so a field added here
	 * but not there shifts every later value.
	 */
	public final void writeTo() throws IOException {
		this.out.writeUTF(this.pin);
		this.out.writeUTF(this.smsc1);
		this.out.writeUTF(this.smsc2);
		this.out.writeUTF(this.smsc3);
		this.out.writeUTF(this.smsc4);
		this.out.writeUTF(this.smsc5);
		this.out.writeInt(this.smsCenter);
		this.out.writeBoolean(this.autoPin);
		this.out.writeBoolean(this.autoClearInbox);
	}


	public final void readFrom() throws IOException {
		this.pin = this.in.readUTF();
		this.smsc1 = this.in.readUTF();
		this.smsc2 = this.in.readUTF();
		this.smsc3 = this.in.readUTF();
		this.smsc4 = this.in.readUTF();
		this.smsc5 = this.in.readUTF();
		this.smsCenter = this.in.readInt();
		this.autoPin = this.in.readBoolean();
		this.autoClearInbox = this.in.readBoolean();
	}
}
