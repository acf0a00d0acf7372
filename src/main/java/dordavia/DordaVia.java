/*
 * Keeps a combinatorial map as dense integer darts, each holding its predecessor and successor
 * within a face (inverse phi1 and phi1) and an opposite dart (phi2). New darts start as fixed
 * points of all three links. Every registered data handler is told of each new dart, so per-dart
 * data such as Marker's flags stays indexed by dart id. The setters change one link at a time, and
 * the sewing operators call them in pairs to keep the links consistent.
 */
package dordavia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public final class DordaVia
{
	/**
	 * For each dart: its inverse phi1, its phi1 and its phi2.
	 */
	private final List<int[]> phis = new ArrayList<int[]>();
	/**
	 * Handlers are weak keys with null values, so a handler no longer referenced elsewhere may be
	 * dropped and then stops getting dart notices.
	 */
	private final WeakHashMap<DataHandler, Object> dataHandlers = new WeakHashMap<DataHandler, Object>();

	public DordaVia()
	{
		super();
	}

	public final void addWeakDataHandler(DataHandler dataHandler)
	{
		this.dataHandlers.put(dataHandler, null);
	}

	public final int getDartCount()
	{
		return this.phis.size();
	}

	public final int newDart()
	{
		final int result = this.phis.size();
		// Ids equal the count before adding, so they run from 0 to getDartCount() - 1. The new
		// dart is a one-dart face on the border.
		this.phis.add(new int[] { result, result, result });
		for (final DataHandler dataHandler : this.dataHandlers.keySet())
		{
			dataHandler.dartAdded(result);
		}

		return result;
	}

	public final void setPhi1(int dart, int nextDart)
	{
		// The old successor of dart and the old predecessor of nextDart are not rewritten here, so
		// callers relink both ends of a cycle.
		this.phis.get(nextDart)[0] = dart;
		this.phis.get(dart)[1] = nextDart;
	}

	public final int getPhi1(int dart)
	{
		return this.phis.get(dart)[1];
	}

	public final int getInversePhi1(int dart)
	{
		return this.phis.get(dart)[0];
	}

	public final int setPhi2(int dart, int oppositeDart)
	{
		this.phis.get(dart)[2] = oppositeDart;
		return oppositeDart;
	}

	public final int getPhi2(int dart)
	{
		return this.phis.get(dart)[2];
	}

	/* Auxiliary classes. */

	public abstract static class DataHandler
	{
		private final DordaVia topology;

		protected DataHandler(DordaVia topology)
		{
			this.topology = topology;
			this.topology.addWeakDataHandler(this);
		}

		public final DordaVia getTopology()
		{
			return this.topology;
		}

		public abstract void dartAdded(int dart);
	}

	public static final class Marker extends DataHandler
	{
		private final List<Boolean> marks;

		public Marker(DordaVia topology)
		{
			super(topology);
			this.marks = new ArrayList<Boolean>();
			// Existing darts get false flags so that indices line up before later dartAdded calls
			// append more.
			this.marks.addAll(Collections.nCopies(topology.getDartCount(), false));
			topology.addWeakDataHandler(this);
		}

		public final void markDart(int dart)
		{
			this.marks.set(dart, true);
		}

		/**
		 * @see DordaViaTools.Orbit#VERTEX
		 */
		public final void markVertexEdges(int dart)
		{
			markEdge(dart);
			for (int d = DordaViaTools.Orbit.VERTEX.getNextDart(getTopology(), dart); d != dart; d = DordaViaTools.Orbit.VERTEX
					.getNextDart(getTopology(), d))
			{
				markEdge(d);
			}
		}

		public final void markVertex(int dart)
		{
			markDart(dart);
			for (int d = DordaViaTools.Orbit.VERTEX.getNextDart(getTopology(), dart); d != dart; d = DordaViaTools.Orbit.VERTEX
					.getNextDart(getTopology(), d))
			{
				markDart(d);
			}
		}

		public final void markEdge(int dart)
		{
			this.marks.set(dart, true);
			this.marks.set(DordaViaTools.Orbit.EDGE.getNextDart(getTopology(), dart), true);
		}

		public final void markFace(int dart)
		{
			markDart(dart);
			for (int d = DordaViaTools.Orbit.FACE.getNextDart(getTopology(), dart); d != dart; d = DordaViaTools.Orbit.FACE
					.getNextDart(getTopology(), d))
			{
				markDart(d);
			}
		}

		public final boolean isMarked(int dart)
		{
			return this.marks.get(dart);
		}

		@Override
		public final void dartAdded(int dart)
		{
			this.marks.add(false);
		}
	}
}
