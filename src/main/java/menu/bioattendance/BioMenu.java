package menu.bioattendance;

import menu.PlaceholderMenu;

/**
 * The "Biometric Attendance" menu. This code base doesn't hold the screen itself (a part of the larger program): it opens
 * with its title only.
 */
public class BioMenu extends PlaceholderMenu {

	public BioMenu() {
		super("Biometric Attendance");
	}
}
