/*
 * Checks that Simpan stores the settings: the first save makes a new store, the next one updates
 * it, and a fresh Settings reads the values back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SettingsTest extends PhoneTest {

	@Test
	public void simpanStoresTheSettingsForTheNextStart() throws Exception {
		this.press("Pengaturan");
		Form form = (Form) this.screen("Pengaturan");
		((ChoiceGroup) form.get(0)).setSelectedIndex(2, true);
		((ChoiceGroup) form.get(1)).setSelectedIndex(0, true);
		((TextField) form.get(2)).setString("1234");
		((TextField) form.get(5)).setString("0812333");
		// Choice index 2 of the first group comes back as smsCenter 3, since that value is
		// 1-based; text field 2 holds the PIN and field 5 the third SMS center number.
		this.press("Simpan");
		assertEquals("Database baru disimpan", this.alert());
		this.press("Pengaturan");
		this.press("Simpan");
		assertEquals("Data diperbarui", this.alert());
		this.press("Pengaturan");
		this.press("Kembali");
		this.screen("Dealer Pulsa Maju");

		// A new Settings reads record 1 from the store, so this checks the saved values rather
		// than the MIDlet's copy.
		Settings stored = new Settings(this.midlet);
		assertEquals("1234", stored.pin);
		assertEquals("0812333", stored.smsc3);
		assertEquals(3, stored.smsCenter);
		assertTrue(stored.autoPin);
		assertFalse(stored.autoClearInbox);
	}
}
