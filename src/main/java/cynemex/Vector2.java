/*
 * Abstract two-coordinate vector whose coordinates are fixed at construction and whose arithmetic
 * delegates to the coordinates' own Rational operations. scaledBy, plus and minus build their
 * results through the abstract newInstance, so a result keeps the caller's concrete subclass and
 * number type. Equality, hashing and ordering look only at x and y; the extra data slot is ignored
 * by all three.
 */
package cynemex;

import java.io.Serializable;

import net.sourceforge.aprog.tools.Tools;

/***************************************************
 * Implement an immutable vector of two coordinates (a || b).
 * The coordinates must implement the Rational interface.
 * 
 *
 ***************************************************/
public abstract class Vector2<R extends Rational<R>> implements Serializable, Comparable<Vector2<R>>
{
	private final R			x;
	private final R			y;
	
	/**
	 * Mutable, untyped slot that callers may attach to a vector; the only field not final, and not
	 * part of equals, hashCode or compareTo.
	 */
	private Object			data;
	
	protected Vector2(final R x, final R y)
	{
		super();
		this.x = x;
		this.y = y;
	}
	
	@SuppressWarnings("unchecked")
	public final <T>T getData()
	{
		// Unchecked cast to whatever type the caller assigns to, so a wrong type fails with
		// ClassCastException at the caller, not here.
		return (T)this.data;
	}
	
	public final void setData(final Object data)
	{
		this.data = data;
	}
	
	/**
	 * @return the x
	 */
	public final R getX()
	{
		return this.x;
	}
	
	/**
	 * @return the y
	 */
	public final R getY()
	{
		return this.y;
	}
	
	public final Vector2<R> scaledBy(final R scale)
	{
		return this.newInstance(this.getX().times(scale), this.getY().times(scale));
	}
	
	public final Vector2<R> plus(final Vector2<R> that)
	{
		return this.newInstance(this.getX().plus(that.getX()), this.getY().plus(that.getY()));
	}
	
	public final Vector2<R> minus(final Vector2<R> that)
	{
		return this.newInstance(this.getX().minus(that.getX()), this.getY().minus(that.getY()));
	}
	
	public final R dot(final Vector2<R> that)
	{
		return this.getX().times(that.getX()).plus(this.getY().times(that.getY()));
	}
	
	/**
	 * Computes x1*y2 - y1*x2, e.g. (1,0) det (0,1) = 1*1 - 0*0 = 1 and the reverse order gives -1,
	 * so the sign tells orientation.
	 */
	public final R det(final Vector2<R> that)
	{
		return this.getX().times(that.getY()).minus(this.getY().times(that.getX()));
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode()
	{
		// Sums coordinate hashes; equal vectors need equal x and y, so equal vectors hash alike
		// whenever their coordinates do.
		return this.getX().hashCode() + this.getY().hashCode();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final boolean equals(final Object object)
	{
		@SuppressWarnings("synthetic-access")
		final Vector2<R> that = Tools.cast(this.getClass(), object);
		if((that != null) && this.getX().equals(that.getX()) && this.getY().equals(that.getY())) return true;
		return false;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final String toString()
	{
		return "(" + this.getX() + ", " + this.getY() + ")";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final int compareTo(final Vector2<R> other)
	{
		// Orders by x first and uses y only on a tie, e.g. (1,5) before (2,0).
		int result = this.getX().compareTo(other.getX());
		if(result == 0) result = this.getY().compareTo(other.getY());
		return result;
	}
	
	/**
	 * Lets scaledBy, plus and minus return the same concrete subclass as this vector.
	 */
	public abstract Vector2<R> newInstance(R x, R y);
	
	public abstract MathContext<R> getMathContext();
	
}
