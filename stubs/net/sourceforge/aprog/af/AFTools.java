/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.af;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import net.sourceforge.aprog.context.Context;
import net.sourceforge.aprog.tools.IllegalInstantiationException;

public final class AFTools {
	
	private AFTools() {
		throw new IllegalInstantiationException();
	}
	
	public static final Context newContext() {
		return new Context();
	}
	
	/**
	 * @return a menu item opening a dialog with the application's name, version, copyright and icon
	 */
	public static final JMenuItem newAboutItem(final Context context) {
		final JMenuItem result = new JMenuItem("About");
		result.addActionListener(new ActionListener() {
			
			@Override
			public final void actionPerformed(final ActionEvent event) {
				final String name = context.get("application.name");
				final URL iconUrl = getIconURL(context);
				JOptionPane.showMessageDialog(null,
						name + "\n" + context.get("application.version") + "\n" + context.get("application.copyright"),
						"About " + name, JOptionPane.INFORMATION_MESSAGE, iconUrl == null ? null : new ImageIcon(iconUrl));
			}
			
		});
		return result;
	}
	
	/**
	 * @return a menu item opening a plain dialog, since the application sets no preferences
	 */
	public static final JMenuItem newPreferencesItem(final Context context) {
		final JMenuItem result = new JMenuItem("Preferences...");
		result.addActionListener(new ActionListener() {
			
			@Override
			public final void actionPerformed(final ActionEvent event) {
				JOptionPane.showMessageDialog(null, "No preferences", "Preferences", JOptionPane.PLAIN_MESSAGE);
			}
			
		});
		return result;
	}
	
	public static final JMenuItem newQuitItem(final Context context) {
		final JMenuItem result = new JMenuItem("Quit");
		result.addActionListener(new ActionListener() {
			
			@Override
			public final void actionPerformed(final ActionEvent event) {
				System.exit(0);
			}
			
		});
		return result;
	}
	
	static final URL getIconURL(final Context context) {
		final String iconPath = context.get("application.icon.path");
		return iconPath == null ? null : AFTools.class.getClassLoader().getResource(iconPath);
	}
	
}
