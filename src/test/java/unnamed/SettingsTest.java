package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SettingsTest {

	private Phone phone;


	@Before
	public void start() throws Exception {
		this.phone = new Phone();
	}


	@After
	public void exit() throws Exception {
		this.phone.exit();
	}


	@Test
	public void simpanStoresTheSettingsForTheNextStart() throws Exception {
		this.phone.press("Pengaturan");
		Form form = (Form) this.phone.screen("Pengaturan");
		((ChoiceGroup) form.get(0)).setSelectedIndex(2, true);
		((ChoiceGroup) form.get(1)).setSelectedIndex(0, true);
		((TextField) form.get(2)).setString("1234");
		((TextField) form.get(5)).setString("0812333");
		this.phone.press("Simpan");
		assertEquals("Database baru disimpan", this.phone.alert());
		this.phone.press("Pengaturan");
		this.phone.press("Simpan");
		assertEquals("Data diperbarui", this.phone.alert());
		this.phone.press("Pengaturan");
		this.phone.press("Kembali");
		this.phone.screen("Dealer Pulsa Maju");

		Settings stored = new Settings(this.phone.midlet);
		assertEquals("1234", stored.pin);
		assertEquals("0812333", stored.smsc3);
		assertEquals(3, stored.smsCenter);
		assertTrue(stored.autoPin);
		assertFalse(stored.autoClearInbox);
	}
}
