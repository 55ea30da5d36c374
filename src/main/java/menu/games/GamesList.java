package menu.games;

import menu.PlaceholderMenu;

/**
 * The "Games" menu. This code base doesn't hold the screen itself (a part of the larger program): it opens
 * with its title only.
 */
public class GamesList extends PlaceholderMenu {

	public GamesList() {
		super("Games");
	}
}
