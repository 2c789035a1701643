/*
 * Builds the product menus from application properties and fills the inbox list. buildMenu reads
 * numbered name, code, image and type properties under a prefix. It then recurses with each
 * product's code as the prefix for that product's sub menu, so the menu tree follows the property
 * keys. All lists share one pair of action and back commands.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import mbro.mobile.voucher.VoucherQMIDlet;

public final class VoucherCatalog {

	private VoucherQMIDlet midlet;


	public VoucherCatalog(VoucherQMIDlet m) {
		this.midlet = m;
	}


	public final ProductList buildMainMenu() {
		Command actionCmd = new Command("Beli Voucher", Command.OK, 2);
		Command backCmd = new Command("Kembali", Command.EXIT, 1);
		// The top level uses prefix PR and the Nama-Dealer property as its caption.
		return this.buildMenu(readProperty("Nama-Dealer"), "PR", Choice.IMPLICIT, actionCmd, backCmd);
	}


	private String readProperty(String id) {
		try {
			return this.midlet.getAppProperty(id);
		} catch (Exception e) {
			return null;
		}
	}


	private ProductList buildMenu(String caption, String productprefix, int listStyle, Command actionCmd, Command backCmd) {
		ProductList pl = new ProductList(this.midlet, caption, listStyle, productprefix, actionCmd, backCmd);
		String name;
		// Reads at most 20 products and stops at the first missing name; for example, PR-1 to PR-3
		// with no PR-4 gives three products.
		for (int i = 1; i <= 20; i++) {
			name = readProperty(productprefix + "-" + i + "-name");
			if (null == name) {
				break;
			}
			String code = readProperty(productprefix + "-" + i + "-code");
			Product prod = new Product(code, name);
			String img = readProperty(productprefix + "-" + i + "-image");
			if (null != img) {
				prod.loadImage(img);
			}
			// determine style
			String tipe = readProperty(productprefix + "-" + i + "-tipe");
			int style = listStyle;
			if (tipe != null) {
				style = Integer.parseInt(tipe);
			}
			ProductList submenu = buildMenu(name, code, style, actionCmd, backCmd);
			if (submenu != null) {
				prod.submenu = submenu;
			}
			pl.addProduct(prod);
		}
		// A null result means no products were found, which leaves the parent product without a
		// sub menu.
		if (pl.size() > 0) {
			return pl;
		} else {
			return null;
		}
	}


	public final void fillList(List inbox) {
		SmsController smsc = this.midlet.smsController;
		// Clearing the cache first makes the list include records saved since the last fill.
		smsc.clearMessageCache();
		if (smsc.messageCount() > 0) {
			for (int i = 0; i < smsc.messageCount(); i++) {
				// Existing rows are overwritten and missing ones inserted, so the rows keep the
				// newest-first order of the inbox.
				if (i >= inbox.size()) {
					inbox.insert(i, smsc.getMessage(i).toString(), null);
				} else {
					inbox.set(i, smsc.getMessage(i).toString(), null);
				}
			}
		}
	}
}
