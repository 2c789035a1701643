package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CatalogTest {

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
	public void startShowsTheDealersMenu() throws Exception {
		List menu = (List) this.phone.screen("Dealer Pulsa Maju");
		assertEquals(3, menu.size());
		assertEquals("Pulsa Telkomsel", menu.getString(0));
		assertEquals("Pulsa Indosat", menu.getString(1));
		assertEquals("Pulsa XL", menu.getString(2));
		assertEquals("Cek Saldo,Exit,Transfer Saldo,Lihat Inbox,Pengaturan,", this.phone.commands());
	}


	@Test
	public void categoryOpensItsProductsAndKembaliGoesBack() throws Exception {
		this.phone.select(0);
		List sub = (List) this.phone.screen("Pulsa Telkomsel");
		assertEquals("Simpati 10.000", sub.getString(0));
		assertEquals("Simpati 25.000", sub.getString(1));
		this.phone.press("Kembali");
		this.phone.screen("Dealer Pulsa Maju");
		this.phone.select(2);
		assertEquals("Produk belum tersedia", this.phone.alert());
	}
}
