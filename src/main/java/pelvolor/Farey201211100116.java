package pelvolor;

import digitalgeometry.Line2;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.sourceforge.aprog.tools.CommandLineArgumentsParser;
import net.sourceforge.aprog.tools.IllegalInstantiationException;
import net.sourceforge.aprog.tools.Tools;

import cynemex.LongRational;
import cynemex.MathContext;
import cynemex.Rational;
import cynemex.Vector2;

/**
 * Finds intersections between infinite duplication lines coming from the original fixed-denominator
 * Farey diagram.
 * 
 */
public final class Farey201211100116 {

  /**
   * Instantiation is not allowed.
   */
  private Farey201211100116() {
    throw new IllegalInstantiationException();
  }

  /**
   * @return Current time in milliseconds from some fixed date.
   */
  public static final long milliTime() {
    return System.currentTimeMillis();
  }

  /**
   * @param commandLineArguments Command line arguments:<br>
   *        {@code -m=<2,3,4>}: Values of {@code m} to test.<br>
   *        {@code -n=<0>}: Values of {@code n} to test. If {@code n <= 0}, then {@code m} is
   *        used instead.
   */
  public static final void main(final String[] commandLineArguments) {
    final CommandLineArgumentsParser arguments = new CommandLineArgumentsParser(commandLineArguments);
    final int[] ms = arguments.get("m", 2, 3, 4);
    final int[] ns = arguments.get("n", 0);

    final Runtime runtime = Runtime.getRuntime();
    for (final int m : ms) {
      for (final int protoN : ns) {
        final int n = protoN > 0 ? protoN: m;
        Tools.debugPrint("m:", m, "n:", n);
        final long t0 = milliTime();
        test(m, n, MathContext.MATH_CONTEXT_LR);
        Tools.debugPrint("time:", milliTime() - t0, "ms");
        Tools.debugPrint("memory:", runtime.totalMemory() - runtime.freeMemory());
      }
    }
  }

  /**
   * @param <R> Rational type.
   * @param m A positive integer.
   * @param n Another positive integer.
   * @param mathContext Mathematic context.
   * @param lines Collection receiving the clip shape borders and the lines crossing the clip shape.
   * @return Convex cell bounds.
   */
  public static final <R extends Rational<R>> Vector2<R>[] addLines(final int m, final int n, final MathContext<R> mathContext, final Collection<Line2<R>> lines) {
    final boolean diagonalSymmetry = m == n;
    final R zero = mathContext.zero();
    final R oneHalf = mathContext.newRational(1, 2);
    final Vector2<R>[] result;
    if(diagonalSymmetry) {
      result = new Vector2[] {
        mathContext.newVector(zero, zero),
        mathContext.newVector(oneHalf, zero),
        mathContext.newVector(oneHalf, oneHalf)
      };
      lines.add(line(result[0], result[1]));
      lines.add(line(result[1], result[2]));
      lines.add(line(result[2], result[0]));
    } else {
      result = new Vector2[] {
        mathContext.newVector(zero, zero),
        mathContext.newVector(oneHalf, zero),
        mathContext.newVector(oneHalf, oneHalf),
        mathContext.newVector(zero, oneHalf)
      };
      lines.add(line(result[0], result[1]));
      lines.add(line(result[1], result[2]));
      lines.add(line(result[2], result[3]));
      lines.add(line(result[3], result[0]));
    }
    @SuppressWarnings("resource")
    final Collection<Line2<R>> clipper = new Filter<Line2<R>>(lines) {
      @Override
      protected final boolean accept(final Line2<R> line) {
        return intersection(line, result);
      }
    };
    FareyDiagram.addLines(m, n, clipper, zero);
    return result;
  }

  /**
   * @param <R> Rational type.
   * @param m A positive integer.
   * @param n Another positive integer.
   * @param mathContext Mathematic context.
   */
  public static final <R extends Rational<R>> void test(final int m, final int n, final MathContext<R> mathContext) {
    final List<Line2<R>> lines = new ArrayList<Line2<R>>(2 * m * n * Math.max(m, n));
    final Vector2<R>[] clipShape = addLines(m, n, mathContext, lines);
    Tools.debugPrint("lineCount:", lines.size());

    final IntersectionBale<R> intersectionBale = new IntersectionBale<R>(clipShape, m == 1, n == 1);
    intersectionBale.computeUsing(lines);
    Tools.debugPrint("vertexCount:", intersectionBale.getVertexCount());
    Tools.debugPrint("edgeCount:", intersectionBale.getEdgeCount());
    Tools.debugPrint("faceCount:", intersectionBale.getFaceCount());
    Tools.debugPrint("eulerCharacteristic:", intersectionBale.getVertexCount() - intersectionBale.getEdgeCount() + intersectionBale.getFaceCount());
    Tools.debugPrint("faceArityCounts:", intersectionBale.getFaceArityCounts());
    if(MathContext.MATH_CONTEXT_LR.equals(mathContext)) {
      Tools.debugPrint("peakNumerator:", LongRational.peakNumerator);
      Tools.debugPrint("peakDenominator:", LongRational.peakDenominator);
    }
  }

  /**
   * @return {@code true} if the given point is inside the given convex shape.
   * @param v0 Point.
   * @param convexClipShape Convex shape vertices arranged clockwise or counterclockwise.
   */
  public static final <R extends Rational<R>> boolean inside(final Vector2<R> v0, final Vector2<R>... convexClipShape) {
    final Rational<R> zero = v0.getMathContext().zero();
    int sign = 0;
    final int n = convexClipShape.length;
    for(int i = 0; i < n; ++i) {
      final int j = i == n - 1 ? 0: i + 1;
      final Vector2<R> v0_i = convexClipShape[i].minus(v0);
      final Vector2<R> v0_j = convexClipShape[j].minus(v0);
      final int newSign = zero.compareTo(v0_i.det(v0_j));
      if(newSign != 0) {
        if(sign == 0 || sign < 0 == newSign < 0) {
          sign = newSign;
        } else {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * @param v0 A point.
   * @param v1 A second point.
   * @return Line passing through the given points.
   */
  public static final <R extends Rational<R>> Line2<R> line(final Vector2<R> v0, final Vector2<R> v1) {
    final MathContext<R> mathContext = v0.getMathContext();
    final R zero = mathContext.zero();
    final Vector2<R> v01 = v1.minus(v0);
    final R a = zero.minus(v01.getY());
    final R b = v01.getX();
    final R c = zero.minus(v0.getX().times(a).plus(v0.getY().times(b)));
    return new Line2<R>(a, b, c);
  }

  /**
   * Calls garbage collector.
   */
  public static final void gc() {
    System.gc();
    try {
      Thread.sleep(200);
    } catch(final InterruptedException exception) {
      exception.printStackTrace();
    }
  }

  /**
   * @param v Point to be measured.
   * @return Pseudo-angle of v, measured counterclockwise along the perimeter of the square
   *         {@code max(|x|, |y|) = 1} starting from (1, 0).
   */
  public static final <R extends Rational<R>> R angle(final Vector2<R> v) {
    final R max = max(abs(v.getX()), abs(v.getY()));
    final R zero = max.zero();
    final R one = max.one();
    final R minusOne = zero.minus(one);
    final R x = v.getX().dividedBy(max);
    final R y = v.getY().dividedBy(max);
    if(one.equals(x)) {
      return y;
    }
    if(one.equals(y)) {
      return max.newInstance(2, 1).minus(x);
    }
    if(minusOne.equals(x)) {
      return max.newInstance(4, 1).minus(y);
    }
    assert minusOne.equals(y);
    return max.newInstance(6, 1).plus(x);
  }

  /**
   * @return Absolute value of the given rational.
   */
  public static final <R extends Rational<R>> R abs(final R r) {
    final R zero = r.zero();
    return r.compareTo(zero) >= 0 ? r: zero.minus(r);
  }

  /**
   * @return Maximum between the given values.
   */
  public static final <R extends Rational<R>> R max(final R a, final R b) {
    return a.compareTo(b) >= 0 ? a: b;
  }

  /**
   * Computes and stores the result of the intersection of lines.
   * 
   * @param <R> Rational type.
   */
  public static final class IntersectionBale<R extends Rational<R>> {

    /**
     * Vertices of a shape that cuts are tested against.
     */
    private final Vector2<R>[] clipShape;

    private final boolean horizontalSymmetryNeedsCorrection;
    private final boolean verticalSymmetryNeedsCorrection;

    private final Map<Integer, Integer> faceArityCounts;

    private int vertexCount;
    private int sharedVertexCount;
    private int edgeCount;
    private int sharedEdgeCount;

    private int faceCount;

    /**
     * @param clipShape Vertices of a shape that cuts are tested against.
     * @param horizontalSymmetryNeedsCorrection {@code true} iff {@code m == 1}.
     * @param verticalSymmetryNeedsCorrection {@code true} iff {@code n == 1}.
     */
    public IntersectionBale(final Vector2<R>[] clipShape, final boolean horizontalSymmetryNeedsCorrection, final boolean verticalSymmetryNeedsCorrection) {
      this.clipShape = clipShape;
      this.horizontalSymmetryNeedsCorrection = horizontalSymmetryNeedsCorrection;
      this.verticalSymmetryNeedsCorrection = verticalSymmetryNeedsCorrection;
      this.faceArityCounts = new TreeMap<Integer, Integer>();
    }

    public final void computeUsing(final List<Line2<R>> lines) {
      final int clipVertexCount = this.clipShape.length;
      final int lineCount = lines.size();
      final Map<Vector2<R>, Vector2<R>>[] verticesInLines = new Map[lineCount];
      final int[] verticesInLineCounts = new int[lineCount];
      Vector2<R> vertices = null;

      for(int i = 0; i < lineCount; ++i) {
        verticesInLines[i] = new TreeMap<Vector2<R>, Vector2<R>>();
      }
      for(int i = 0; i < lineCount; ++i) {
        final Line2<R> lineI = lines.get(i);
        final Map<Vector2<R>, Vector2<R>> verticesI = verticesInLines[i];
        for(int j = i + 1; j < lineCount; ++j) {
          final boolean onClipShapeBorder = i < clipVertexCount || j < clipVertexCount;
          final Line2<R> lineJ = lines.get(j);
          final Vector2<R> intersection = Farey201210291300.findIntersection(lineI, lineJ);
          if(intersection != null && inside(intersection, this.clipShape)) {
            final Map<Vector2<R>, Vector2<R>> verticesJ = verticesInLines[j];
            if(verticesI.containsKey(intersection)) {
              final Vector2<R> existingIntersection = verticesI.get(intersection);
              verticesJ.put(existingIntersection, existingIntersection);
            } else if(verticesJ.containsKey(intersection)) {
              final Vector2<R> existingIntersection = verticesJ.get(intersection);
              verticesI.put(existingIntersection, existingIntersection);
            } else {
              intersection.setData(new VertexData(intersection, onClipShapeBorder, vertices));
              vertices = intersection;
              ++this.vertexCount;
              verticesI.put(intersection, intersection);
              verticesJ.put(intersection, intersection);
            }
          }
        }
        this.updateLineIVerticesNeighbors(verticesI);
        verticesInLineCounts[i] = verticesI.size();
        if(this.clipShape.length <= i) {
          verticesInLines[i] = null;
        }
      }
      this.packNeighborsData(vertices);
      this.updateCounts(vertices, verticesInLineCounts);
      gc();
      Tools.debugPrint("estimatedFaceCount:", 1 - this.vertexCount + this.edgeCount);
    }

    /**
     * Makes each pair of consecutive vertices of {@code verticesI} neighbors of each other.
     * 
     * @param verticesI Vertices in a line.
     */
    private final void updateLineIVerticesNeighbors(final Map<Vector2<R>, Vector2<R>> verticesI) {
      Vector2<R> previous = null;
      for(final Vector2<R> v: verticesI.keySet()) {
        if(previous != null) {
          @SuppressWarnings("unchecked")
          final Set<Vector2<R>> neighbors = ((VertexData) v.getData()).getNeighbors();
          @SuppressWarnings("unchecked")
          final Set<Vector2<R>> previousNeighbors = ((VertexData) previous.getData()).getNeighbors();
          previousNeighbors.add(v);
          neighbors.add(previous);
        }
        previous = v;
      }
    }

    public void updateCounts(Vector2<R> vertices, final int[] verticesInLineCounts) {
      for(Vector2<R> v = vertices; v != null;) {
        final VertexData vData = v.getData();
        final Vector2<R>[] neighbors = vData.getNeighbors();
        for(final Vector2<R> neighbor: neighbors) {
          Vector2<R> vI = v;
          Vector2<R> vJ = neighbor;
          VertexData vDataJ = vJ.getData();
          Vector2<R> vK = vDataJ.markConvexPhi1(vI);
          int faceArity = 2;
          while(vK != null && vK != v) {
            ++faceArity;
            vI = vJ;
            vJ = vK;
            vDataJ = vJ.getData();
            vK = vDataJ.markConvexPhi1(vI);
          }
          if(vK != null) {
            this.incrementFaceArityCount(faceArity);
          }
        }
        v = vData.getLink();
      }
      final int lineCount = verticesInLineCounts.length;
      final int clipVertexCount = this.clipShape.length;
      for(int i = 0; i < lineCount; ++i) {
        this.edgeCount += verticesInLineCounts[i] - 1;
      }
      if(clipVertexCount == 3) {
        this.sharedVertexCount = 7;
        this.sharedVertexCount += 4 * (verticesInLineCounts[1] - 1);
        this.sharedVertexCount += 4 * (verticesInLineCounts[2] - 1);
        this.vertexCount = 8 * this.vertexCount - this.sharedVertexCount;
        this.sharedEdgeCount = 4 * (verticesInLineCounts[1] - 1);
        this.sharedEdgeCount += 4 * (verticesInLineCounts[2] - 1);
        this.edgeCount = 8 * this.edgeCount - this.sharedEdgeCount;
        for(final Map.Entry<Integer, Integer> entry: this.faceArityCounts.entrySet()) {
          final int tmp = 8 * entry.getValue();
          this.faceArityCounts.put(entry.getKey(), tmp);
          this.faceCount += tmp;
        }
      } else if(clipVertexCount == 4) {
        this.sharedVertexCount = 3;
        this.sharedVertexCount += 2 * (verticesInLineCounts[1] - 1);
        this.sharedVertexCount += 2 * (verticesInLineCounts[2] - 1);
        this.vertexCount = 4 * this.vertexCount - this.sharedVertexCount;
        this.sharedEdgeCount = 2 * (verticesInLineCounts[1] - 1);
        this.sharedEdgeCount += 2 * (verticesInLineCounts[2] - 1);
        this.edgeCount = 4 * this.edgeCount - this.sharedEdgeCount;
        for(final Map.Entry<Integer, Integer> entry: this.faceArityCounts.entrySet()) {
          final int tmp = 4 * entry.getValue();
          this.faceArityCounts.put(entry.getKey(), tmp);
          this.faceCount += tmp;
        }
      }
    }

    private final void packNeighborsData(Vector2<R> vertices) {
      for(Vector2<R> v = vertices; v != null;) {
        final VertexData vData = v.getData();
        vData.storeNeighborsAsArray();
        v = vData.getLink();
      }
    }

    /**
     * @return Vertex (crosspoint) count.
     */
    public final int getVertexCount() {
      return this.vertexCount;
    }

    /**
     * @return Edge count.
     */
    public final int getEdgeCount() {
      return this.edgeCount;
    }

    /**
     * @return Face count.
     */
    public final int getFaceCount() {
      return this.faceCount;
    }

    /**
     * @return Face counts per arity, stored in the increasing order of arity.
     */
    public final Map<Integer, Integer> getFaceArityCounts() {
      return this.faceArityCounts;
    }

    /**
     * @param faceArity Arity to count.
     */
    private final void incrementFaceArityCount(final Integer faceArity) {
      final Integer n = this.getFaceArityCounts().get(faceArity);
      if(n == null) {
        this.getFaceArityCounts().put(faceArity, 1);
      } else {
        this.getFaceArityCounts().put(faceArity, n + 1);
      }
    }

    /**
     * Container of data associated to a Vector2 or vertex.
     */
    final class VertexData {
      private final Vector2<R> vertex;
      private Object neighbors;
      private boolean[] marks;
      private final boolean onClipShapeBorder;
      private final Vector2<R> link;

      VertexData(final Vector2<R> v, final boolean onClipShapeBorder, final Vector2<R> link) {
        this.vertex = v;
        // Neighbors are sorted by their pseudo-angle around v
        this.neighbors = new TreeSet<Vector2<R>>(new Comparator<Vector2<R>>() {
          @Override
          public int compare(final Vector2<R> v1, final Vector2<R> v2) {
            final Vector2<R> v01 = v1.minus(v);
            final Vector2<R> v02 = v2.minus(v);
            return angle(v01).compareTo(angle(v02));
          }
        });
        this.onClipShapeBorder = onClipShapeBorder;
        this.link = link;
      }

      /**
       * @return Associated set of neighbors.
       */
      @SuppressWarnings("unchecked")
      public final <T> T getNeighbors() {
        return (T)this.neighbors;
      }

      /**
       * @return Next vertex in some list or {@code null}.
       */
      public final Vector2<R> getLink() {
        return this.link;
      }

      /**
       * Transforms the neighbor collection in an array and allocates an array of marks with same
       * length.
       */
      public final void storeNeighborsAsArray() {
        final Collection<?> neighbors = this.getNeighbors();
        final int n = neighbors.size();
        final Vector2<?>[] array = neighbors.toArray(new Vector2[n]);
        this.neighbors = array;
        this.marks = new boolean[n];
      }

      public final boolean isMarked(final int i) {
        return this.marks[i];
      }

      public final void setMark(final int i, final boolean mark) {
        this.marks[i] = mark;
      }

      public final Vector2<R> markConvexPhi1(final Vector2<R> previous) {
        final Vector2<R>[] neighbors = this.getNeighbors();
        final int n = neighbors.length;
        Vector2<R> result = neighbors[n - 1];
        int i = 0;
        for(final Vector2<R> neighbor: neighbors) {
          if(neighbor == previous) {
            if(this.isMarked(i)) {
              return null;
            }
            this.setMark(i, true);
            final R zero = previous.getMathContext().zero();
            return result.minus(this.vertex).det(neighbor.minus(this.vertex)).compareTo(zero) > 0 ? result: null;
          }
          result = neighbor;
          ++i;
        }
        return null;
      }
    }
  }

  /**
   * @param vI Given vector
   * @param vJ Another vector such that vJ neighbors vI
   * @return Neighbor of vJ immediately before vI in the angle order of vJ's neighbors, or
   *         {@code null} if vJ has no neighbors.
   */
  public static final <R extends Rational<R>> Vector2<R> phi1(final Vector2<R> vI, final Vector2<R> vJ) {
    TreeSet<Vector2<R>> neighborsJ = vJ.getData();
    if(neighborsJ.isEmpty()) {
      return null;
    }
    Vector2<R> result = neighborsJ.last();
    for(final Vector2<R> vK: neighborsJ) {
      if(vK == vI) {
        break;
      }
      result = vK;
    }
    return result;
  }

  /**
   * @return {@code true} if the given shape has vertices strictly on both sides of the given line.
   * @param line A plane line.
   * @param convexClipShape Convex shape vertices arranged clockwise or counterclockwise.
   */
  public static final <R extends Rational<R>> boolean intersection(final Line2<R> line, final Vector2<R>... convexClipShape) {
    final MathContext<R> mathContext = line.getA().getMathContext();
    final R zero = mathContext.zero();
    final Vector2<R> v0 = line.getOriginProjection();
    final Vector2<R> n = line.getOrthoVector();
    int sign = 0;
    for(final Vector2<R> v: convexClipShape) {
      final int newSign = zero.compareTo(v.minus(v0).dot(n));
      if(newSign != 0) {
        if(sign == 0 || sign < 0 == newSign < 0) {
          sign = newSign;
        } else {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Collection that only forwards accepted elements to a target collection.
   * 
   * @param <E> Element type.
   */
  public abstract static class Filter<E> extends AbstractCollection<E> {

    /**
     * Collection to receive passing elements.
     */
    private final Collection<E> target;

    /**
     * @param target Collection to receive passing elements.
     */
    public Filter(final Collection<E> target) {
      this.target = target;
    }

    @Override
    public final boolean add(final E element) {
      if(this.accept(element)) {
        this.target.add(element);
        return true;
      }
      return false;
    }

    @Override
    public final Iterator<E> iterator() {
      throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
      throw new UnsupportedOperationException();
    }

    /**
     * @return {@code true} if the given element is to be added to {@code target} collection.
     * @param element Element to be tested.
     */
    protected abstract boolean accept(final E element);
  }
}
