/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values of an application, such as "application.name".
 */
public final class Context {
	
	private final Map<String, Object> values = new HashMap<String, Object>();
	
	public final void set(final String key, final Object value) {
		this.values.put(key, value);
	}
	
	@SuppressWarnings("unchecked")
	public final <T> T get(final String key) {
		return (T) this.values.get(key);
	}
	
}
