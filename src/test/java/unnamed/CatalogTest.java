/*
 * Checks the catalog screens: the dealer's main menu with three categories and its commands, a
 * category's product list, Kembali back to the menu, and the alert for a category without
 * products.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class CatalogTest extends PhoneTest {

	@Test
	public void startShowsTheDealersMenu() throws Exception {
		List menu = (List) this.screen("Dealer Pulsa Maju");
		assertEquals(3, menu.size());
		assertEquals("Pulsa Telkomsel", menu.getString(0));
		assertEquals("Pulsa Indosat", menu.getString(1));
		assertEquals("Pulsa XL", menu.getString(2));
		// commands() puts a comma after each label, so the expected string ends with one.
		assertEquals("Cek Saldo,Exit,Transfer Saldo,Lihat Inbox,Pengaturan,", this.commands());
	}


	@Test
	public void categoryOpensItsProductsAndKembaliGoesBack() throws Exception {
		this.select(0);
		List sub = (List) this.screen("Pulsa Telkomsel");
		assertEquals("Simpati 10.000", sub.getString(0));
		assertEquals("Simpati 25.000", sub.getString(1));
		this.press("Kembali");
		this.screen("Dealer Pulsa Maju");
		this.select(2);
		assertEquals("Produk belum tersedia", this.alert());
	}
}
