package pelvolor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Captures standard output, where the programs print through debugPrint, until closed.
 */
public final class CapturedOutput implements AutoCloseable {
	
	private final PrintStream original = System.out;
	
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	
	public CapturedOutput() {
		System.setOut(new PrintStream(this.bytes, true));
	}
	
	/**
	 * @return the printed lines, each without the caller that debugPrint puts first
	 */
	public final List<String> values() {
		final List<String> result = new ArrayList<String>();
		this.bytes.toString().lines().forEach(line -> result.add(line.substring(line.indexOf(") ") + 2)));
		return result;
	}
	
	/**
	 * Waits at most 30 s for <code>value</code> to be printed.
	 */
	public final List<String> waitFor(final String value) throws InterruptedException {
		for (int i = 0; i < 300 && !this.values().contains(value); ++i) {
			Thread.sleep(100);
		}
		return this.values();
	}
	
	@Override
	public final void close() {
		System.setOut(this.original);
	}
	
}
