/*
 * Checks the transaction forms end to end: a product's top-up form, a menu form and a form built
 * here each send their SMS to the chosen SMS center, and a send without that number fails with an
 * alert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class TransactionTest extends PhoneTest {

	private Settings settings;


	/**
	 * Writes into the controller's live Settings without saving, so SMS go to 0811222, the second
	 * center, as smsCenter is 1-based.
	 */
	@Before
	public void setSmsCenterAndPin() {
		this.settings = this.midlet.smsController.settings;
		this.settings.smsc2 = "0811222";
		this.settings.smsCenter = 2;
		this.settings.pin = "1234";
	}


	@Test
	public void productFormSendsTheTopupSms() throws Exception {
		this.settings.autoPin = true;
		this.select(0);
		this.screen("Pulsa Telkomsel");
		this.select(1);
		Form form = (Form) this.screen("isiulang");
		// The product, the number and the PIN; the Kode field kept off the form adds no item.
		assertEquals(3, form.size());
		assertEquals("Simpati 25.000", ((StringItem) form.get(0)).getText());
		TextField pin = (TextField) form.get(2);
		assertEquals("1234", pin.getString());
		assertEquals(TextField.PASSWORD | TextField.NUMERIC, pin.getConstraints());
		((TextField) form.get(1)).setString("08123456");
		this.press("OK");
		assertEquals("0811222\nS25.08123456.1234", this.smsOut());
		assertEquals("SMS telah dikirimkan: S25.08123456.1234", this.alert());
		this.screen("Dealer Pulsa Maju");
	}


	@Test
	public void menuFormSendsItsOwnSmsWithThePinOnlyTyped() throws Exception {
		this.press("Transfer Saldo");
		Form form = (Form) this.screen("Transfer Saldo");
		// autoPin stays false here, so the PIN field starts empty.
		assertEquals("", ((TextField) form.get(2)).getString());
		((TextField) form.get(0)).setString("0813");
		((TextField) form.get(1)).setString("5000");
		((TextField) form.get(2)).setString("4321");
		this.press("OK");
		assertEquals("0811222\nTRF.0813.5000.4321", this.smsOut());
	}


	@Test
	public void formatKeepsItsSeparatorsAndUnknownTokens() throws Exception {
		TopupMenu menu = new TopupMenu(this.midlet, "Paket", "Nomor", "*123*$Nomor*$Lain#");
		this.midlet.display.setCurrent(menu.createScreen(null));
		((TextField) ((Form) this.screen("Paket")).get(0)).setString("0812");
		this.press("OK");
		// The leading "*" is the extra separator written first; then 123, $Nomor as 0812, and
		// $Lain kept because no field has that label, each followed by its separator "*", "*",
		// "#".
		assertEquals("0811222\n*123*0812*$Lain#", this.smsOut());
	}


	@Test
	public void sendWithoutSmsCenterNumberFailsAndCancelGoesBack() throws Exception {
		this.settings.smsc2 = "";
		this.press("Cek Saldo");
		this.screen("Cek Saldo");
		this.press("OK");
		assertTrue(this.alert().startsWith("'SAL.' Gagal dikirim karena : "));
		this.press("Cek Saldo");
		this.press("Cancel");
		this.screen("Dealer Pulsa Maju");
	}
}
