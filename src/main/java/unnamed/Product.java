/*
 * Holds one catalog entry: its code, display name, optional icon and optional nested product list.
 * VoucherCatalog fills these and ProductList shows them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Product {
	public String code, name;
	public Image image = null;
	public ProductList submenu = null;


	public Product(String code, String name) {
		this.code = code;
		this.name = name;
	}


	/**
	 * A sub menu that is absent and one that is empty both count as none.
	 */
	public final boolean hasSubmenu() {
		if (this.submenu != null && this.submenu.size() > 0) {
			return true;
		}
		return false;
	}


	public final void loadImage(String path) {
		try {
			this.image = Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
