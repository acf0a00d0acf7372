/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.af;

import net.sourceforge.aprog.tools.IllegalInstantiationException;

public final class MacOSXTools {
	
	private MacOSXTools() {
		throw new IllegalInstantiationException();
	}
	
	/**
	 * On macOS, puts the menu bar on the screen's and names the application; elsewhere does nothing.
	 */
	public static final void setupUI(final String applicationName, final String iconPath) {
		if (System.getProperty("os.name", "").startsWith("Mac")) {
			System.setProperty("apple.laf.useScreenMenuBar", "true");
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", applicationName);
		}
	}
	
}
