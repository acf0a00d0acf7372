/*
 * Supplies traversal and editing operators for DordaVia. Orbit yields the next dart of a
 * vertex, edge or face cycle, and callers repeat it until the start dart returns. phi follows a
 * path of digits. The sew operators relink two darts, and cutEdge, cutFace and newPolygon combine
 * newDart with those sews to grow the map.
 */
package dordavia;

import net.sourceforge.aprog.tools.IllegalInstantiationException;
import net.sourceforge.aprog.tools.Tools;

public final class DordaViaTools
{
	public static enum Orbit
	{
		/* Standard orbits. */

		VERTEX
		{
			@Override
			public final int getNextDart(DordaVia topology, int dart)
			{
				// Crosses to the opposite dart and steps to its successor. A border dart has no
				// opposite, so it walks back through inverse phi1 and phi2 to the next border dart
				// and steps forward from there. In a lone triangle 0→1→2→0, dart 0 reaches 2,
				// which is on the border, and returns phi1(2) = 0.
				final int opposite = topology.getPhi2(dart);
				if (opposite != dart)
					return topology.getPhi1(opposite);
				else
				{
					int previous = topology.getInversePhi1(dart);
					int previousOpposite = topology.getPhi2(previous);
					while (previousOpposite != previous)
					{
						previous = topology.getInversePhi1(previousOpposite);
						previousOpposite = topology.getPhi2(previous);
					}
					return topology.getPhi1(previous);
				}
			}
		},
		EDGE
		{
			@Override
			public final int getNextDart(DordaVia topology, int dart)
			{
				return topology.getPhi2(dart);
			}
		},
		FACE
		{
			@Override
			public final int getNextDart(DordaVia topology, int dart)
			{
				return topology.getPhi1(dart);
			}
		};

		public abstract int getNextDart(DordaVia topology, int dart);
	}

	private DordaViaTools()
	{
		throw new IllegalInstantiationException();
	}

	/* Basic primitives. */

	/**
	 * @return Whether the dart is on the mesh border.
	 * @category basic topology
	 */
	public static final boolean isOnBorder(DordaVia topology, int dart)
	{
		if (dart == topology.getPhi2(dart))
			return true;
		return false;
	}

	/* Auxiliary methods : specific enough to have no matching basic method, simple enough to implement through basic methods. */

	/**
	 * Print the dart list.
	 */
	public static final void debugPrintPhis(DordaVia topology)
	{
		System.out.println(Tools.debug(Tools.DEBUG_STACK_OFFSET + 1));
		for (int dart = 0; dart < topology.getDartCount(); dart++)
		{
			Tools.debugPrint(dart, topology.getInversePhi1(dart), topology.getPhi1(dart), topology.getPhi2(dart));
		}
	}

	/**
	 * Adjacency operator.
	 * @param topology The topology to use.
	 * @param dart The initial dart.
	 * @param path The path to follow from dart to actual adjacent dart.
	 * @return The computed adjacent dart.
	 */
	public static final int phi(DordaVia topology, int dart, int path)
	{
		int result = dart;
		// Digits are read from the lowest: 0 is inverse phi1, 1 is phi1 and 2 is phi2, so path 21
		// gives phi2(phi1(dart)). A leading 0 is lost, and a path of zero or less returns dart.
		for (int tmp = path; tmp > 0; tmp = tmp / 10)
		{
			switch (tmp % 10)
			{
			case 0:
				result = topology.getInversePhi1(result);
				break;
			case 1:
				result = topology.getPhi1(result);
				break;
			case 2:
				result = topology.getPhi2(result);
				break;
			default:
				throw new IllegalArgumentException("Invalid digit " + (tmp % 10) + " in " + path);
			}
		}
		return result;
	}

	/**
	 * Phi_1-sew operator.
	 * @category composed sewing
	 */
	public static final void phi1Sew(DordaVia topology, int dart0, int dart1)
	{
		// Swapping successors joins isolated darts a and b into a→b→a, and splits a face holding
		// both darts in two.
		final int tmp = topology.getPhi1(dart0);
		topology.setPhi1(dart0, topology.getPhi1(dart1));
		topology.setPhi1(dart1, tmp);
	}

	/**
	 * Phi_2-sew operator.
	 * @category basic sewing
	 */
	public static final void phi2Sew(DordaVia topology, int dart0, int dart1)
	{
		topology.setPhi2(dart0, dart1);
		topology.setPhi2(dart1, dart0);
	}

	/**
	 * Cut edge operator.
	 * @param topology The map to modify.
	 * @param dart The edge to cut.
	 * @return The new vertex dart.
	 * @category composed cutting
	 * @see Orbit#EDGE
	 */
	public static final int cutEdge(DordaVia topology, int dart)
	{
		final int oppositeDart = topology.getPhi2(dart);
		final int result = topology.newDart();
		phi1Sew(topology, dart, result);

		if (oppositeDart != dart)
		{
			final int n1 = topology.newDart();
			phi1Sew(topology, oppositeDart, n1);
			// The halves are paired crosswise: dart with the new dart after the opposite, and the
			// opposite with result.
			phi2Sew(topology, dart, n1);
			phi2Sew(topology, oppositeDart, result);
		}

		return result;
	}

	/**
	 * Cut face operator.
	 * @param topology The map to modify.
	 * @param dart0 The first dart of the face to cut.
	 * @param dart1 The second dart of the face to cut.
	 * @category composed cutting
	 * @see Orbit#FACE
	 */
	public static final void cutFace(DordaVia topology, int dart0, int dart1)
	{
		final int n0 = topology.newDart();
		final int n1 = topology.newDart();

		phi1Sew(topology, dart0, n0);
		phi1Sew(topology, dart1, n1);
		// Swapping the new darts' successors splits the face, with each new dart closing one half;
		// the phi2 sew then makes them the shared edge.
		phi1Sew(topology, n0, n1);
		phi2Sew(topology, n0, n1);
	}

	/**
	 * Create an isolated simply-connected polygonal face.
	 * @category composed subdivision
	 */
	public static final int newPolygon(DordaVia topology, int n)
	{
		int result = topology.newDart();
		int d = result;
		// Each self-looped new dart is inserted after d, so n = 3 gives 0→1→2→0; an n below 2
		// leaves one looped dart.
		for (int i = 1; i < n; ++i)
		{
			final int next = topology.newDart();
			phi1Sew(topology, d, next);
			d = next;
		}
		return result;
	}
}
