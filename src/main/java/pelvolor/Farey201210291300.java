package pelvolor;

import digitalgeometry.Line2;

import net.sourceforge.aprog.tools.IllegalInstantiationException;

import cynemex.Rational;
import cynemex.Vector2;

/**
 * Intersections of lines of the Farey diagram.
 */
public final class Farey201210291300 {

  /**
   * Instantiation is not allowed.
   */
  private Farey201210291300() {
    throw new IllegalInstantiationException();
  }

  /**
   * @param line1 A line.
   * @param line2 Another line.
   * @return The point where the lines cross, or {@code null} if they are parallel.
   */
  public static final <R extends Rational<R>> Vector2<R> findIntersection(final Line2<R> line1, final Line2<R> line2) {
    final R d = line1.getA().times(line2.getB()).minus(line2.getA().times(line1.getB()));
    if(d.equals(d.zero())) {
      return null;
    }
    final R x = line2.getC().times(line1.getB()).minus(line1.getC().times(line2.getB())).dividedBy(d);
    final R y = line1.getC().times(line2.getA()).minus(line2.getC().times(line1.getA())).dividedBy(d);
    return d.getMathContext().newVector(x, y);
  }

}
