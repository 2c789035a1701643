/*
 * Draws a logo centred on the screen while the app starts.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

	public Image logo;


	/**
	 * Tries /images/<appID>.png first and falls back to /images/front.png when that image cannot
	 * be read.
	 */
	public SplashCanvas(String appID) {
		try {
			this.logo = Image.createImage("/images/" + appID + ".png");
		} catch (IOException e) {
			try {
				this.logo = Image.createImage("/images/front.png");
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}


	public final void paint(Graphics g) {
		// Centres by halves; for example, a screen 240 wide and a logo 100 wide give x = 120 - 50
		// = 70.
		int x = this.getWidth() / 2 - this.logo.getWidth() / 2;
		int y = this.getHeight() / 2 - this.logo.getHeight() / 2;
		g.drawImage(this.logo, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
