/*
 * Contract for ordered field values: comparison plus the four arithmetic operations, typed by T.
 */
package zaltalin;

public interface FieldElement<T extends FieldElement<?>> extends Comparable<T> {
	
	public abstract T plus(T that);
	
	public abstract T minus(T that);
	
	public abstract T times(T that);
	
	public abstract T dividedBy(T that);
	
}
