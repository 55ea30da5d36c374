package menu.certificate;

import menu.PlaceholderMenu;

/**
 * The "Certificate" menu. This code base doesn't hold the screen itself (a part of the larger program): it opens
 * with its title only.
 */
public class CertificateMenu extends PlaceholderMenu {

	public CertificateMenu() {
		super("Certificate");
	}
}
