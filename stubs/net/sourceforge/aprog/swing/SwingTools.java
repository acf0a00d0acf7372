/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import net.sourceforge.aprog.tools.IllegalInstantiationException;

public final class SwingTools {
	
	private SwingTools() {
		throw new IllegalInstantiationException();
	}
	
	public static final void useSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Packs the window and centers it on the screen.
	 */
	public static final <W extends Window> W packAndCenter(final W window) {
		window.pack();
		window.setLocationRelativeTo(null);
		return window;
	}
	
	public static final Box horizontalBox(final Component... components) {
		return add(Box.createHorizontalBox(), components);
	}
	
	public static final Box verticalBox(final Component... components) {
		return add(Box.createVerticalBox(), components);
	}
	
	private static final Box add(final Box box, final Component... components) {
		for (final Component component : components) {
			box.add(component);
		}
		return box;
	}
	
	public static final JSplitPane horizontalSplit(final Component left, final Component right) {
		return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
	}
	
	public static final JScrollPane scrollable(final Component component) {
		return new JScrollPane(component);
	}
	
	/**
	 * Opens a window showing the image, disposed when closed; if <code>modal</code>, returns once it
	 * is closed.
	 */
	public static final void show(final BufferedImage image, final String title, final boolean modal) {
		final JDialog dialog = new JDialog((Frame) null, title, modal);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.add(scrollable(new JLabel(new ImageIcon(image))));
		packAndCenter(dialog).setVisible(true);
	}
	
	public static final JMenuBar menuBar(final JMenu... menus) {
		final JMenuBar result = new JMenuBar();
		for (final JMenu menu : menus) {
			result.add(menu);
		}
		return result;
	}
	
	/**
	 * @param items null stands for a separator
	 */
	public static final JMenu menu(final String title, final JMenuItem... items) {
		final JMenu result = new JMenu(title);
		for (final JMenuItem item : items) {
			if (item == null) {
				result.addSeparator();
			} else {
				result.add(item);
			}
		}
		return result;
	}
	
}
