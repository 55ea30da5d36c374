package menu.exam_registration;

import menu.PlaceholderMenu;

/**
 * The "Exam Registration" menu. This code base doesn't hold the screen itself (a part of the larger program): it opens
 * with its title only.
 */
public class ExamRegistration extends PlaceholderMenu {

	public ExamRegistration() {
		super("Exam Registration");
	}
}
