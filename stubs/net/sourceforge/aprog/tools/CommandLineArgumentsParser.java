/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads arguments of the form <code>-key=value</code>; an int value is a comma-separated list,
 * as in <code>-m=2,3,4</code>.
 */
public final class CommandLineArgumentsParser {
	
	private final Map<String, String> values = new HashMap<String, String>();
	
	public CommandLineArgumentsParser(final String[] commandLineArguments) {
		for (final String argument : commandLineArguments) {
			final int equalIndex = argument.indexOf('=');
			if (argument.startsWith("-") && 0 < equalIndex) {
				this.values.put(argument.substring(1, equalIndex), argument.substring(equalIndex + 1));
			}
		}
	}
	
	/**
	 * @return the value of <code>key</code>, or <code>defaultValue</code> if it is not given
	 */
	public final String get(final String key, final String defaultValue) {
		final String value = this.values.get(key);
		return value == null ? defaultValue : value;
	}
	
	/**
	 * @return the values of <code>key</code>, or <code>defaultValues</code> if it is not given
	 */
	public final int[] get(final String key, final int... defaultValues) {
		final String value = this.values.get(key);
		if (value == null) {
			return defaultValues;
		}
		final String[] elements = value.split(",");
		final int[] result = new int[elements.length];
		for (int i = 0; i < elements.length; ++i) {
			result[i] = Integer.parseInt(elements[i].trim());
		}
		return result;
	}
	
}
