/*
 * Builds a subdivision of the unit square [0,1]² from integer lines a·x + b·y + c = 0, with |a| ≤
 * m and 0 ≤ b ≤ n, and collects its faces as polygons. refresh() drives the whole process:
 * addLines enumerates the line coefficients, a fresh Geometry2 starts as one four-vertex square,
 * each line cuts its faces, and a walk over the dart faces reads out the polygons. Statistics then
 * derives face, edge and vertex counts from those polygons, so it must run after the polygon list
 * is rebuilt.
 */
package pelvolor;

import digitalgeometry.Geometry2;
import digitalgeometry.Geometry2Tools;
import digitalgeometry.Line2;
import digitalgeometry.Polygon;

import dordavia.DordaVia;
import dordavia.DordaViaTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.sourceforge.aprog.tools.MathTools;
import net.sourceforge.aprog.tools.Tools;

import cynemex.Rational;
import cynemex.Vector2;

public class FareyDiagram<R extends Rational<R>> {
	
	/*
	 *  FIELDS
	 */
	
	private final Vector2<R> vectorPrototype;
	
	/**
	 * Replaced on every refresh(); holds the cut topology that the polygons are read from.
	 */
	private Geometry2<R> geometry;
	
	/** "Polygons" are ordered collections of two-dimensional vectors. */
	final private List<Polygon<R>> polygons;
	
	final private List<Line2<R>> lines;
	
	final private Statistics statistics;
	
	/**
	 * Bounds for the line coefficients: a runs over [-m, m] and b over [0, n].
	 */
	private int m, n;
	
	/*
	 *  CONSTRUCTORS
	 */
	
	/**
	 * Constructs a Farey diagram.
	 */
	public FareyDiagram(final Vector2<R> vectorPrototype) {
		this.vectorPrototype = vectorPrototype;
		this.polygons = new ArrayList<>();
		this.lines = new ArrayList<>();
		this.statistics = new Statistics();
		this.m = 1;
		this.n = 1;
		// Builds the m = n = 1 diagram at once, so the lists and statistics are filled before any
		// getter is used.
		refresh();
	}

	/*
	 *  GETTERS & SETTERS
	 */
	
	public final void refresh() {
		// The same list instances are reused and handed out by the getters, so they are emptied
		// rather than replaced.
		getPolygons().clear();
		getLines().clear();
		addLines(getM(), getN(), getLines(), vectorPrototype.getX());
		geometry = new Geometry2<>(new DordaVia(), vectorPrototype);
		DordaViaTools.newPolygon(geometry.getTopology(), 4);
		R zero = vectorPrototype.getX().zero();
		R one = vectorPrototype.getX().one();
		// Vertices 0 to 3 of the new four-sided face become the corners (0,0), (1,0), (1,1), (0,1)
		// in that order.
		geometry.setVertexLocation(0, vectorPrototype.newInstance(zero, zero));
		geometry.setVertexLocation(1, vectorPrototype.newInstance(one, zero));
		geometry.setVertexLocation(2, vectorPrototype.newInstance(one, one));
		geometry.setVertexLocation(3, vectorPrototype.newInstance(zero, one));
		int faceCount = Geometry2Tools.countFaces(geometry);
		for(Line2<R> line : getLines()) {
			Geometry2Tools.cutFacesWithLine(geometry, line);
			int newFaceCount = Geometry2Tools.countFaces(geometry);
			// A line that leaves the face count unchanged adds nothing to the subdivision; it is
			// only reported.
			if(newFaceCount == faceCount) {
				Tools.debugPrint("uselessLine:", line);
			} else
				faceCount = newFaceCount;
		}
		// Each face orbit is marked once, so every face is turned into exactly one polygon,
		// starting from its lowest-numbered dart.
		DordaVia.Marker faceMarker = new DordaVia.Marker(geometry.getTopology());
		for(int dart = 0; dart < geometry.getTopology().getDartCount(); ++dart)
			if(!faceMarker.isMarked(dart)) {
				faceMarker.markFace(dart);
				Polygon<R> polygon = new Polygon<R>(vectorPrototype);
				polygon.getVertices().add(geometry.getDartLocation(dart));
				for(int d = DordaViaTools.Orbit.FACE.getNextDart(geometry.getTopology(), dart); d != dart; d = DordaViaTools.Orbit.FACE.getNextDart(geometry.getTopology(), d))
					polygon.getVertices().add(geometry.getDartLocation(d));
				getPolygons().add(polygon);
			}
		// Statistics reads getPolygons(), so it has to be refreshed after the polygon list is
		// complete.
		getStatistics().refresh();
	}
	
	public final int getM() {
		return m;
	}

	/**
	 * Only stores the bound; the diagram keeps its old content until refresh() is called.
	 */
	public final FareyDiagram setM(int m) {
		this.m = m;
		return this;
	}

	public final int getN() {
		return n;
	}

	public final FareyDiagram setN(int n) {
		this.n = n;
		return this;
	}

	/**
	 * @return the polygons
	 */
	public final List<Polygon<R>> getPolygons() {
		return polygons;
	}

	/**
	 * @return the lines
	 */
	public final List<Line2<R>> getLines() {
		return lines;
	}

	/**
	 * @return the statistics
	 */
	public final Statistics getStatistics() {
		return statistics;
	}
	
	/*
	 *  CLASSES
	 */

	public final class Statistics {
		
		private final Map<Integer, Integer> faceArityCounts;
		
		/**
		 * Keyed by vertex in a TreeMap, so vertices are ordered by their own comparison.
		 */
		private final Map<Vector2<R>, Collection<Polygon>> vertexPolygons;
		
		private final Map<Vector2<R>, Collection<Vector2<R>>> vertexNeighbors;
		
		/**
		 * Each edge is an unordered pair, so an edge shared by two faces should be stored once.
		 */
		private final Set<Set<Vector2<R>>> edges;
		
		Statistics() {
			this.faceArityCounts = new TreeMap<>();
			this.vertexPolygons = new TreeMap<>();
			this.vertexNeighbors = new TreeMap<>();
			this.edges = new HashSet<>();
		}
		
		public final void refresh() {
			getFaceArityCounts().clear();
			getVertexPolygons().clear();
			getVertexNeighbors().clear();
			getEdges().clear();
			for(Polygon polygon : getPolygons()) {
				List<Vector2<R>> vertices = polygon.getVertices();
				int n = vertices.size();
				incrementFaceArityCount(n);
				for(int i = 0; i < n; ++i) {
					// The modulo closes the polygon by pairing its last vertex with the first.
					int j = (i + 1) % n;
					Vector2<R> vi = vertices.get(i), vj = vertices.get(j);
					addPolygon(vi, polygon);
					addEdge(vi, vj);
				}
			}
		}

		
		public final int getFaceCount() {
			return getPolygons().size();
		}
		public final int getEdgeCount() {
			return getEdges().size();
		}
		public final int getVertexCount() {
			return getVertexNeighbors().size();
		}
		/**
		 * Computed as V − E + F from the counts below; V counts only vertices that appear as an
		 * edge endpoint.
		 */
		public final int getEulerCharacteristic() {
			return getVertexCount() - getEdgeCount() + getFaceCount();
		}
		
		
		public final Map<Integer, Integer> getFaceArityCounts() {
			return faceArityCounts;
		}
		
		public final Map<Vector2<R>, Collection<Polygon>> getVertexPolygons() {
			return vertexPolygons;
		}
		
		public final Map<Vector2<R>, Collection<Vector2<R>>> getVertexNeighbors() {
			return vertexNeighbors;
		}
		
		public final Set<Set<Vector2<R>>> getEdges() {
			return edges;
		}
		
		
		private final void addEdge(Vector2<R> vi, Vector2<R> vj) {
			// A set is used instead of an ordered pair, so {vi, vj} and {vj, vi} count as the same
			// edge.
			HashSet<Vector2<R>> edge = new HashSet<>();
			edge.add(vi);
			edge.add(vj);
			getEdges().add(edge);
			addNeighbor(vi, vj);
			addNeighbor(vj, vi);
		}

		private final void incrementFaceArityCount(Integer faceArity) {
			Integer n = getFaceArityCounts().get(faceArity);
			if(n == null)
				getFaceArityCounts().put(faceArity, 1);
			else
				getFaceArityCounts().put(faceArity, n + 1);
		}
		
		private final void addPolygon(Vector2<R> vertex, Polygon polygon) {
			Collection<Polygon> polygons = getVertexPolygons().get(vertex);
			if(polygons == null) {
				polygons = new ArrayList<>();
				getVertexPolygons().put(vertex, polygons);
			}
			polygons.add(polygon);
		}
		
		private final void addNeighbor(Vector2<R> vertex, Vector2<R> neighbor) {
			Collection<Vector2<R>> neighbors = getVertexNeighbors().get(vertex);
			if(neighbors == null) {
				neighbors = new HashSet<>();
				getVertexNeighbors().put(vertex, neighbors);
			}
			neighbors.add(neighbor);
		}
		
	}
	
	/*
	 *  CLASS METHODS
	 */
	
	public final static Set<Integer> range(int minimum, int maximum) {
		// Inclusive on both ends; the result is empty when minimum > maximum.
		Set<Integer> result = new TreeSet<>();
		for(int i = minimum; i <= maximum; ++i)
			result.add(i);
		return result;
	}
	
	public final static <R extends Rational<R>> void addLines(int m, int n, Collection<Line2<R>> lines, R rationalPrototype) {
		for(int a = -m; a <= m; ++a)
			for(int b = 0; b <= n; ++b)
				if(a <= 0 || b > 0) {
					Set<Integer> cs = new TreeSet<>();
					
					// Each range is the span of −(a·x + b·y) along one side of the square, so cs
					// holds every c for which the line meets the square. For a = b = 1 this gives
					// {−2, −1, 0}.
					if(b > 0) {
						cs.addAll(range(-b, 0));
						cs.addAll(range(-(a + b), -a));
					} else if(b < 0) {
						cs.addAll(range(0, -b));
						cs.addAll(range(-a, -(a + b)));
					}
					
					if(a > 0) {
						cs.addAll(range(-a, 0));
						cs.addAll(range(-(a + b), -b));
					} else if(a < 0) {
						cs.addAll(range(0, -a));
						cs.addAll(range(-b, -(a + b)));
					}
					
					// Drops lines that only touch a corner or run along the bottom or top side.
					// For a = b = 1, c = 0 touches (0,0) with slope −1 and is removed, c = −2
					// touches (1,1) and is removed, and c = −1, the diagonal x + y = 1, stays. For
					// a = 0, b = 1, both y = 0 and y = 1 are removed.
					if(b != 0) {
						Iterator<Integer> i = cs.iterator();
						while(i.hasNext()) {
							int c = i.next();
							if((float)-c / b == 0.0f && (float)-a / b <= 0.0f ||
									(float)-c / b == 1.0f && (float)-a / b >= 0.0f ||
									(float)-(a + c) / b == 0.0f && (float)-a / b >= 0.0f ||
									(float)-(a + c) / b == 1.0f && (float)-a / b <= 0.0f)
								i.remove();
						}
					}
					// Repeats the test with the roles of x and y swapped, removing corner touches
					// and lines along the left or right side.
					if(a != 0) {
						Iterator<Integer> i = cs.iterator();
						while(i.hasNext()) {
							int c = i.next();
							if((float)-c / a == 0.0f && (float)-b / a <= 0.0f ||
									(float)-c / a == 1.0f && (float)-b / a >= 0.0f ||
									(float)-(b + c) / a == 0.0f && (float)-b / a >= 0.0f ||
									(float)-(b + c) / a == 1.0f && (float)-b / a <= 0.0f)
								i.remove();
						}
					}
					
					// Keeping only c whose gcd with a and b has absolute value 1 stops multiples
					// such as 2x + 2y − 2 from adding the same line twice.
					long gcdAB = MathTools.gcd(a, b);
					for(int c : cs)
						if(Math.abs(MathTools.gcd(gcdAB, c)) == 1)
							lines.add(new Line2<>(rationalPrototype.newInstance(a, 1), rationalPrototype.newInstance(b, 1), rationalPrototype.newInstance(c, 1)));
				}
	}
	
	/**
	 * Builds the same c ranges as addLines, but adds at most one line per (a, b): the one with c =
	 * 0, which passes through (0,0), and it does no corner filtering.
	 */
	public final static <R extends Rational<R>> void addLines0(int m, int n, Collection<Line2<R>> lines, R rationalPrototype) {
		for(int a = -m; a <= m; ++a)
			for(int b = 0; b <= n; ++b)
				if(a <= 0 || b > 0) {
					Set<Integer> cs = new TreeSet<>();
					
					if(b > 0) {
						cs.addAll(range(-b, 0));
						cs.addAll(range(-(a + b), -a));
					} else if(b < 0) {
						cs.addAll(range(0, -b));
						cs.addAll(range(-a, -(a + b)));
					}
					
					if(a > 0) {
						cs.addAll(range(-a, 0));
						cs.addAll(range(-(a + b), -b));
					}  else if(a < 0) {
						cs.addAll(range(0, -a));
						cs.addAll(range(-b, -(a + b)));
					}
					
					if(cs.contains(0) && Math.abs(MathTools.gcd(MathTools.gcd(a, b), 0)) == 1)
						lines.add(new Line2<>(rationalPrototype.newInstance(a, 1), rationalPrototype.newInstance(b, 1), rationalPrototype.zero()));
				}
	}
	
}
