/*
 * Shows a list of products and reacts to its back and action commands. returnTo remembers which
 * list opened this one, so back goes there, or to the main menu when nothing did. On selection, a
 * list whose action command is missing or not labelled "Beli Voucher" opens the chosen product's
 * sub menu, or an info message when it has none. A list holding that command opens the top-up
 * screen for the product.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import mbro.mobile.voucher.VoucherQMIDlet;

public final class ProductList extends List implements CommandListener {

	private Vector products;
	private Command backCommand;
	private Command actionCommand;
	public Displayable returnTo;
	public VoucherQMIDlet midlet;

	public ProductList(VoucherQMIDlet m, String parentCaption, int listType, String parentCode, Command actionCmd, Command backCmd) {
		super(parentCaption, listType);
		this.midlet = m;
		this.products = new Vector();
		this.backCommand = backCmd;
		this.actionCommand = actionCmd;
		this.addCommand(this.backCommand);
		this.addCommand(this.actionCommand);
		this.setCommandListener(this);
	}


	public final void detachCommands() {
		this.removeCommand(this.backCommand);
		this.removeCommand(this.actionCommand);
		// With the field cleared, commandAction treats this list as a navigation menu that opens
		// sub menus.
		this.actionCommand = null;
	}


	private void showFrom(Displayable back) {
		this.returnTo = back;
		Display.getDisplay(this.midlet).setCurrent(this);
	}


	public final void addProduct(Product prod) {
		this.products.addElement(prod);
		this.append(prod.name, prod.image);
	}


	public final void commandAction(Command c, Displayable dis) {
		// The product is looked up by list position before any branch runs. The position matches
		// products because addProduct appends to both together.
		Product prod = (Product) this.products.elementAt(this.getSelectedIndex());
		// back command executed
		if (c == this.backCommand) {
			if (this.returnTo == null) {
				this.midlet.showMainMenu();
			} else {
				Display.getDisplay(this.midlet).setCurrent(this.returnTo);
			}
			return;
		}
		// action command executed, show submenu if any
		if (c == this.actionCommand || c == List.SELECT_COMMAND) {
			// Every list VoucherCatalog builds shares the "Beli Voucher" command, so only the main
			// menu, after detachCommands, reaches this branch.
			if ((this.actionCommand == null) || !this.actionCommand.getLabel().equals("Beli Voucher")) {
				if (prod.hasSubmenu()) {
					prod.submenu.showFrom(this);
					return;
				} else {
					// The message text comes from the Pesan-Submenu-Kosong application property.
					this.midlet.showInfo(this.midlet.getAppProperty("Pesan-Submenu-Kosong"));
					return;
				}
			}
		}

		if (c == this.actionCommand || c == List.SELECT_COMMAND) {
			if (this.actionCommand.getLabel().equals("Beli Voucher")) {
				this.midlet.showTopup(prod.name, prod.code);
			}
		}
	}
}
