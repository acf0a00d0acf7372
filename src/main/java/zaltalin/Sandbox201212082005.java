/*
 * Fits a polynomial through given points by turning each point into one row of a linear system
 * over exact BigRational numbers, solving that system and using the solution as coefficients. The
 * int-based fit, range and toBigRationals only convert inputs for the BigRational fit.
 * makeEquation builds each row, BigRationalLinearSystemSolver reduces the rows by Gaussian
 * elimination, and Polynomial evaluates and prints the result. The rows are BigRationalVector
 * objects that the solver reorders and overwrites, so their contents change during solve.
 */
package zaltalin;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.sourceforge.aprog.tools.IllegalInstantiationException;
import net.sourceforge.aprog.tools.Tools;

import cynemex.BigRational;
import cynemex.Rational;

public final class Sandbox201212082005 {

  /**
   * @throws IllegalInstantiationException
   */
  private Sandbox201212082005() {
    throw new IllegalInstantiationException();
  }

  public static final void main(final String[] arguments) {
    {
      // The first block samples x² + 4x + 4 at x = 0, 1, 2, giving 4, 9, 16, and fits a degree-2
      // polynomial through them.
      final int degree = 2;
      final int[] xs = range(0, degree);
      int[] ys = new int[xs.length];
      for (int i = 0, l = ys.length; i < l; ++i) {
        ys[i] = xs[i] * xs[i] + 4 * xs[i] + 4;
      }
      Tools.debugPrint(fit(ys));
      // Four points give a cubic system, but they lie on x², so the fitted cubic reduces to x².
      Tools.debugPrint(fit(0, 1, 4, 9));
    }
    {
      // Six values at x = 1 .. 6 give a degree-5 fit, which is then evaluated at 7, one step
      // beyond the data.
      int[] ys = {1, 2, 4, 8, 14, 24};
      int[] xs = range(1, ys.length);
      Polynomial<BigRational> p = fit(
          toBigRationals(xs),
          toBigRationals(ys));
      Tools.debugPrint(p);
      Tools.debugPrint(p.of(BigRational.rational(ys.length + 1)));
    }
  }

  /**
   * Returns the integers from <code>minimum</code> to <code>maximum</code>, both inclusive.
   */
  public static final int[] range(final int minimum, final int maximum) {
    // Clamped at zero so that a maximum below the minimum gives an empty array: range(1, 6) has 6
    // entries, and range(0, -1), used by fit on no values, has none.
    final int n = Math.max(0, maximum - minimum + 1);
    final int[] result = new int[n];
    for (int i = 0; i < n; ++i) {
      result[i] = minimum + i;
    }
    return result;
  }

  /**
   * Fits a polynomial through the points (i, ys[i]).
   */
  public static final Polynomial<BigRational> fit(final int... ys) {
    // Points are placed at x = 0 .. ys.length - 1, so fit(4, 9, 16) fits (0, 4), (1, 9), (2, 16).
    return fit(toBigRationals(range(0, ys.length - 1)), toBigRationals(ys));
  }

  public static final BigRational[] toBigRationals(final int... values) {
    final int n = values.length;
    final BigRational[] result = new BigRational[n];
    for (int i = 0; i < n; ++i) {
      result[i] = BigRational.rational(values[i]);
    }
    return result;
  }

  /**
   * Fits a polynomial of degree <code>xs.length - 1</code> through the points (xs[i], ys[i]).
   */
  public static final Polynomial<BigRational> fit(final BigRational[] xs, final BigRational[] ys) {
    final BigRationalLinearSystemSolver solver = new BigRationalLinearSystemSolver();
    // Only the first xs.length values of ys are read, so ys must be at least that long.
    final int n = xs.length;
    // One row per point with n unknown coefficients keeps the system square.
    final int degree = n - 1;
    for (int i = 0; i < n; ++i) {
      solver.addEquation(makeEquation(xs[i], ys[i], degree));
    }
    // The solution comes out highest degree first, matching Polynomial's order. If two xs are
    // equal, no pivot exists, solve returns null and the polynomial holds null coefficients.
    return new Polynomial<>(BigRational.ZERO, solver.solve());
  }

  public static final BigRationalVector makeEquation(final int x, final int y, final int degree) {
    return makeEquation(BigRational.rational(x), BigRational.rational(y), degree);
  }

  /**
   * Builds the row [x^degree, ..., x, 1, y].
   */
  public static final BigRationalVector makeEquation(final BigRational x, final BigRational y,
      final int degree) {
    final int n = degree + 1;
    final BigRational[] values = new BigRational[n + 1];
    // Powers are built downward from the constant slot, so values[i] = x^(n-1-i). For x = 2 and
    // degree 2, n = 3 and the row is [4, 2, 1, y], with y as the right-hand side.
    values[n - 1] = BigRational.ONE;
    for (int i = n - 2; i >= 0; --i) {
      values[i] = x.times(values[i + 1]);
    }
    values[n] = y;
    return new BigRationalVector(values);
  }

  /**
   * Coefficients are ordered from the highest degree down to the constant term.
   */
  public static final class Polynomial<R extends Rational<R>> {

    /**
     * Supplies zero() for evaluation and printing, and its runtime class types the arrays built by
     * of(R[]).
     */
    private final R prototype;

    /**
     * Stored as the given array reference; an empty array evaluates to zero for every x.
     */
    private final R[] coefficients;

    public Polynomial(final R prototype, final R... coefficients) {
      super();
      this.prototype = prototype;
      this.coefficients = coefficients;
    }

    /**
     * Evaluates this polynomial using Horner's scheme.
     */
    public final R of(final R x) {
      R result = this.prototype.zero();
      for (R coefficient : this.coefficients) {
        // Horner's step multiplies the running value by x and adds the next coefficient: for [1,
        // 4, 4] at x = 2 this gives 1, 6, 16.
        result = result.times(x).plus(coefficient);
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    public final R[] of(final R[] xs) {
      final int n = xs.length;
      // Created reflectively because a generic R[] cannot be made with new; its element type is
      // the prototype's runtime class.
      final R[] result = (R[]) Array.newInstance(this.prototype.getClass(), n);
      for (int i = 0; i < n; ++i) {
        result[i] = of(xs[i]);
      }
      return result;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
      final StringBuilder resultBuilder = new StringBuilder();
      final int n = this.coefficients.length - 1;
      // n is the exponent of the first coefficient, and index also advances past skipped zeros, so
      // each printed term keeps its true exponent. [1, 0, 4] prints only the x^2 and x^0 terms,
      // and all-zero coefficients print an empty string.
      int index = 0;
      {
        final R zero = this.prototype.zero();
        boolean notFirst = false;
        for (final R coefficient : this.coefficients) {
          if (zero.equals(coefficient)) {
            ++index;
            continue;
          }
          if (notFirst) {
            resultBuilder.append(" + ");
          } else {
            notFirst = true;
          }
          resultBuilder.append(coefficient).append(" x^").append(n - index++);
        }
      }
      return resultBuilder.toString();
    }

  }

  public static final class BigRationalLinearSystemSolver {

    /**
     * Augmented rows [a0 .. a(n-1), b] for n equations, so each row needs n + 1 values.
     */
    private final List<BigRationalVector> equations = new ArrayList<>();

    public final void addEquation(final BigRationalVector equation) {
      equations.add(equation);
    }

    /**
     * Solves the system by Gaussian elimination.
     *
     * @return the solution, or <code>null</code> if no pivot can be found
     */
    public final BigRational[] solve() {
      final int n = equations.size();
      {
        for (int pivotIndex = 0; pivotIndex < n; ++pivotIndex) {
          {
            // Looks only for a nonzero entry in column pivotIndex at or below the current row; the
            // first one found is swapped up.
            boolean pivotNotFound = true;
            for (int i = pivotIndex; pivotNotFound && i < n; ++i) {
              if (!BigRational.ZERO.equals(equations.get(i).getValues()[pivotIndex])) {
                Collections.swap(equations, pivotIndex, i);
                pivotNotFound = false;
              }
            }
            if (pivotNotFound) {
              // No nonzero entry means the columns are dependent, as with two equal xs in fit, so
              // there is no unique solution.
              return null;
            }
          }
          {
            final BigRationalVector pivotEquation = equations.get(pivotIndex);
            for (int i = pivotIndex + 1; i < n; ++i) {
              // Afterwards every row below pivotIndex is zero in that column, so when the loop
              // ends the rows form an upper triangle.
              combine(equations.get(i), pivotEquation, pivotIndex);
            }
          }
        }
      }
      {
        // Back substitution without division: row i clears each later column j using row j, which
        // is zero left of j. Only columns j and beyond change, and later values of j clear them in
        // turn, leaving a diagonal system.
        for (int i = 0; i < n - 1; ++i) {
          final BigRationalVector equationI = equations.get(i);
          for (int j = i + 1; j < n; ++j) {
            combine(equationI, equations.get(j), j);
          }
        }
      }
      {
        final BigRational[] result = new BigRational[n];
        for (int i = 0; i < n; ++i) {
          final BigRationalVector equationI = equations.get(i);
          // Each row now reads a_ii * x_i = b_i, and a_ii is nonzero because combine only scales
          // it by nonzero pivots.
          result[i] = equationI.getValues()[n].dividedBy(equationI.getValues()[i]);
        }
        return result;
      }
    }

    /**
     * Cancels the <code>pivotIndex</code> column of <code>target</code> using <code>source</code>.
     */
    public static final void combine(final BigRationalVector target, final BigRationalVector source,
        final int pivotIndex) {
      // target becomes target * s_p - t_p * source, so its column p becomes t_p*s_p - t_p*s_p = 0
      // with no division. For example, target [2, 3, 5], source [4, 1, 6] and p = 0 give [0, 10,
      // 8].
      final BigRational factor = target.getValues()[pivotIndex];
      // A zero factor already meets the goal, and skipping it avoids scaling the row for nothing.
      if (!BigRational.ZERO.equals(factor)) {
        target.multiplyBy(source.getValues()[pivotIndex])
            .add(BigRational.ZERO.minus(factor), source);
      }
    }

  }

  public static final class BigRationalVector {

    /**
     * The caller's array itself; getValues exposes it, and multiplyBy and add overwrite it in
     * place and return this for chaining.
     */
    private final BigRational[] values;

    public BigRationalVector(BigRational[] values) {
      super();
      this.values = values;
    }

    /**
     * Getter for {@link #values}.
     *
     * @return the values
     */
    public final BigRational[] getValues() {
      return this.values;
    }

    public final BigRationalVector multiplyBy(final BigRational factor) {
      final int n = getValues().length;
      for (int i = 0; i < n; ++i) {
        getValues()[i] = getValues()[i].times(factor);
      }
      return this;
    }

    /**
     * v must have at least as many values as this vector.
     */
    public final BigRationalVector add(final BigRational vFactor, final BigRationalVector v) {
      final int n = getValues().length;
      for (int i = 0; i < n; ++i) {
        getValues()[i] = getValues()[i].plus(v.getValues()[i].times(vFactor));
      }
      return this;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
      return Arrays.toString(getValues());
    }

  }

}
