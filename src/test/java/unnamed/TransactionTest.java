package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TransactionTest {

	private Phone phone;
	private Settings settings;


	@Before
	public void start() throws Exception {
		this.phone = new Phone();
		this.settings = this.phone.midlet.smsController.settings;
		this.settings.smsc2 = "0811222";
		this.settings.smsCenter = 2;
		this.settings.pin = "1234";
	}


	@After
	public void exit() throws Exception {
		this.phone.exit();
	}


	@Test
	public void productFormSendsTheTopupSms() throws Exception {
		this.settings.autoPin = true;
		this.phone.select(0);
		this.phone.screen("Pulsa Telkomsel");
		this.phone.select(1);
		Form form = (Form) this.phone.screen("isiulang");
		assertEquals(3, form.size());
		assertEquals("Simpati 25.000", ((StringItem) form.get(0)).getText());
		TextField pin = (TextField) form.get(2);
		assertEquals("1234", pin.getString());
		assertEquals(TextField.PASSWORD | TextField.NUMERIC, pin.getConstraints());
		((TextField) form.get(1)).setString("08123456");
		this.phone.press("OK");
		assertEquals("0811222\nS25.08123456.1234", this.phone.smsOut());
		assertEquals("SMS telah dikirimkan: S25.08123456.1234", this.phone.alert());
		this.phone.screen("Dealer Pulsa Maju");
	}


	@Test
	public void menuFormSendsItsOwnSmsWithThePinOnlyTyped() throws Exception {
		this.phone.press("Transfer Saldo");
		Form form = (Form) this.phone.screen("Transfer Saldo");
		assertEquals("", ((TextField) form.get(2)).getString());
		((TextField) form.get(0)).setString("0813");
		((TextField) form.get(1)).setString("5000");
		((TextField) form.get(2)).setString("4321");
		this.phone.press("OK");
		assertEquals("0811222\nTRF.0813.5000.4321", this.phone.smsOut());
	}


	@Test
	public void formatKeepsItsSeparatorsAndUnknownTokens() throws Exception {
		TopupMenu menu = new TopupMenu(this.phone.midlet, "Paket", "Nomor", "*123*$Nomor*$Lain#");
		this.phone.midlet.display.setCurrent(menu.createScreen(null));
		((TextField) ((Form) this.phone.screen("Paket")).get(0)).setString("0812");
		this.phone.press("OK");
		assertEquals("0811222\n*123*0812*$Lain#", this.phone.smsOut());
	}


	@Test
	public void sendWithoutSmsCenterNumberFailsAndCancelGoesBack() throws Exception {
		this.settings.smsc2 = "";
		this.phone.press("Cek Saldo");
		this.phone.screen("Cek Saldo");
		this.phone.press("OK");
		assertTrue(this.phone.alert().startsWith("'SAL.' Gagal dikirim karena : "));
		this.phone.press("Cek Saldo");
		this.phone.press("Cancel");
		this.phone.screen("Dealer Pulsa Maju");
	}
}
