/*
 * Keeps received SMS messages in a persistent record store, one serialized SmsMessage per record.
 * saveMessage appends a record. loadMessages reads all records back through an enumeration that
 * uses this class as comparator, so the newest message comes first. Store errors are printed and
 * swallowed, and loadMessages returns null when one occurs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class InboxStore implements RecordComparator {

	private RecordStore store;


	public InboxStore() {
		try {
			// Opens the store and creates it on first run; if this fails, store stays null.
			this.store = RecordStore.openRecordStore(" voucherQ-inbox", true);
		} catch (RecordStoreException e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}


	public final void saveMessage(SmsMessage msg) {
		byte[] ser = msg.serialize();
		try {
			this.store.addRecord(ser, 0, ser.length);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Orders by timestamp, descending. For timestamps 200 and 100, record1 PRECEDES, so the newer
	 * record comes first. Each comparison deserializes both records.
	 */
	public final int compare(byte[] record1, byte[] record2) {
		SmsMessage rec1 = new SmsMessage(record1);
		SmsMessage rec2 = new SmsMessage(record2);
		if (rec1.timestamp == rec2.timestamp) {
			return RecordComparator.EQUIVALENT;
		} else if (rec1.timestamp < rec2.timestamp) {
			return RecordComparator.FOLLOWS;
		} else {
			return RecordComparator.PRECEDES;
		}
	}


	public final Vector loadMessages() {
		RecordEnumeration r;
		Vector v;
		try {
			// The enumeration has no filter, uses this comparator for order, and sets keepUpdated
			// to true so it tracks changes while in use. destroy releases it after reading.
			r = this.store.enumerateRecords(null, this, true);
			v = new Vector();
			while (r.hasNextElement()) {
				v.addElement(new SmsMessage(this.store.getRecord(r.nextRecordId())));
			}
			r.destroy();
			return v;
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return null;
	}
}
