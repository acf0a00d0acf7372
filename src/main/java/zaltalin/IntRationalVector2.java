/*
 * Holds a pair of IntRational coordinates with componentwise field operations, each delegating to
 * IntRational so that results stay reduced. It also provides the dot product and the 2×2
 * determinant. The coordinates are final. A mutable, untyped data slot can carry any object
 * alongside the vector but is ignored by equals, hashCode and compareTo, so vectors with different
 * data still compare equal.
 */
package zaltalin;

import net.sourceforge.aprog.tools.Tools;

/**
 * <p>Title: IntRationalVector2.</p>
 * <p>Description: A rational 2-dimensional vector.</p>
 *
 */
public final class IntRationalVector2 implements FieldElement<IntRationalVector2>
{

	@SuppressWarnings("javadoc")
	private final IntRational x;

	@SuppressWarnings("javadoc")
	private final IntRational y;

	/**
	 * This is the only mutable field; it plays no part in equality, hashing or ordering.
	 */
	@SuppressWarnings("javadoc")
	private Object data;

	/**
	 * Getter for this instance's {@link #x} attribute.
	 * @return The {@link IntRational} value of the {@link #x} attribute of this instance.
	 */
	public final IntRational getX()
	{
		return this.x;
	}

	/**
	 * Getter for this instance's {@link #y} attribute.
	 * @return The {@link IntRational} value of the {@link #y} attribute of this instance.
	 */
	public final IntRational getY()
	{
		return this.y;
	}

	/**
	 * Getter for this instance's {@link #data} attribute.
	 * @return The value of the {@link #data} attribute of this instance.
	 */
	public final <T> T getData()
	{
		@SuppressWarnings("unchecked")
		final T result = (T)this.data;
		return result;
	}

	/**
	 * Setter for this instance's {@link #data} attribute.
	 * @param data The {@link Object} data to set.
	 */
	public final <T> void setData(T data)
	{
		this.data = data;
	}

	/**
	 * Creates an instance of this class.
	 * @param x The x coordinate.
	 * @param y The y coordinate.
	 */
	public IntRationalVector2(IntRational x, IntRational y)
	{
		super();
		this.x = x;
		this.y = y;
	}

  /**
   * Returns the componentwise sum.
   */
  @Override
  public final IntRationalVector2 plus(IntRationalVector2 that)
  {
    return new IntRationalVector2(this.getX().plus(that.getX()), this.getY().plus(that.getY()));
  }

  /**
   * Returns the componentwise difference.
   */
  @Override
  public final IntRationalVector2 minus(IntRationalVector2 that)
  {
    return new IntRationalVector2(this.getX().minus(that.getX()), this.getY().minus(that.getY()));
  }

  /**
   * Returns the componentwise product.
   */
  @Override
  public final IntRationalVector2 times(IntRationalVector2 that)
  {
    // The product is componentwise, not a dot product: (1/2, 2) times (2, 3) gives (1, 6).
    return new IntRationalVector2(this.getX().times(that.getX()), this.getY().times(that.getY()));
  }

  /**
   * Returns the componentwise quotient.
   */
  @Override
  public final IntRationalVector2 dividedBy(IntRationalVector2 that)
  {
    return new IntRationalVector2(this.getX().dividedBy(that.getX()), this.getY().dividedBy(that.getY()));
  }


  /**
   * Returns the inner product of this instance and the given instance.
   * @param that An instance of this class.
   * @return The inner product.
   */
  public final IntRational dot(IntRationalVector2 that)
  {
    // x1·x2 + y1·y2; for example, (1, 2)·(3, 4) = 3 + 8 = 11.
    return this.getX().times(that.getX()).plus(this.getY().times(that.getY()));
  }

  /**
   * Returns the non-inner product of this instance and the given instance.
   * @param that An instance of this class.
   * @return The non-inner product: det(this, that).
   */
  public final IntRational det(IntRationalVector2 that)
  {
    // x1·y2 - y1·x2; for example, (1, 0) det (0, 1) is 1 and the reverse order is -1. It is zero
    // exactly when the vectors are parallel.
    return this.getX().times(that.getY()).minus(this.getY().times(that.getX()));
  }

  /**
   * Returns the sum of the coordinates' hash codes.
   * @see Object#hashCode()
   */
  @Override
  public final int hashCode()
  {
    // The hash is built from the same coordinates that equals compares, so equal vectors hash
    // alike.
    return this.getX().hashCode() + this.getY().hashCode();
  }

  /**
   * Compares both coordinates.
   * @see Object#equals(Object)
   */
  @Override
  public final boolean equals(Object object)
  {
    final IntRationalVector2 that = Tools.cast(this.getClass(), object);
    // A null cast result, or any differing coordinate, gives false.
    if (that == null || !this.getX().equals(that.getX()) || !this.getY().equals(that.getY()))
      return false;
    return true;
  }

  /**
   * Compares x coordinates first, then y coordinates.
   */
  @Override
  public final int compareTo(IntRationalVector2 that)
  {
    // The order is lexicographic: (1, 5) sorts before (2, 0), and equal x values are decided by y.
    int maybeResult = this.getX().compareTo(that.getX());
    if (maybeResult != 0)
      return maybeResult;
    return this.getY().compareTo(that.getY());
  }

  /**
   * Returns "(x, y)".
   * @see Object#toString()
   */
  @Override
  public final String toString()
  {
    return new StringBuilder().append("(").append(this.getX()).append(", ").append(this.getY()).append(")").toString();
  }
  
}
