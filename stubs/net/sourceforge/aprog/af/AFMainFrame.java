/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.af;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import net.sourceforge.aprog.context.Context;
import net.sourceforge.aprog.tools.IllegalInstantiationException;

public final class AFMainFrame {
	
	private AFMainFrame() {
		throw new IllegalInstantiationException();
	}
	
	/**
	 * @return a frame titled with the context's application name, whose icon is the classpath
	 * resource at its application icon path
	 */
	public static final JFrame newMainFrame(final Context context) {
		final JFrame result = new JFrame((String) context.get("application.name"));
		final URL iconUrl = AFTools.getIconURL(context);
		if (iconUrl != null) {
			result.setIconImage(new ImageIcon(iconUrl).getImage());
		}
		return result;
	}
	
}
