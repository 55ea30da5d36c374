package menu.webviewutility;

import menu.PlaceholderMenu;

/**
 * The login screen's web page button (button4). This code base doesn't hold the screen itself (a part of the larger program): it opens
 * with its title only.
 */
public class WebActivity1 extends PlaceholderMenu {

	public WebActivity1() {
		super("Website");
	}
}
