/*
 * Counts the faces of a line arrangement inside the filter's clip region, grouped by how many
 * vertices each face has. A first pass finds each accepted pairwise intersection, merges points
 * shared by several lines into one vertex, and stores each line's vertices in sorted order. A
 * second pass replaces each vertex's set of lines with an ordered list of its neighbors along
 * those lines. A third pass walks darts around faces and marks them so each face is traced once.
 * Vertices are chained newest-first through VertexData.next, and face counts are scaled by
 * faceFactor.
 */
package zaltalin;

import static net.sourceforge.aprog.tools.Tools.debugPrint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class FareyCounter {
	
	private final List<IntLine2> lines;
	
	private final FareySymmetryFilter filter;
	
	/**
	 * Maps a face's vertex count to the scaled number of such faces; being sorted, lastKey gives
	 * the largest arity.
	 */
	private final TreeMap<Integer, Integer> faceArityCounts;
	
	/**
	 * The unit square's area divided by the kept region's area: the triangle (0,0), (1/2,0),
	 * (1/2,1/2) has area 1/8, and the square from 0 to 1/2 on both axes has area 1/4.
	 */
	private final int faceFactor;
	
	private int vertexCount;
	
	public FareyCounter(final Collection<IntLine2> lines, final FareySymmetryFilter filter) {
		this.lines = new ArrayList<IntLine2>(lines);
		this.filter = filter;
		this.faceArityCounts = new TreeMap<Integer, Integer>();
		
		switch (filter.getClipShape().length) {
		case 3:
			this.faceFactor = 8;
			break;
		case 4:
			this.faceFactor = 4;
			break;
		default:
			throw new IllegalArgumentException();
		}
		
		this.computeIntersections();
		
		debugPrint("reducedVertexCount:", this.vertexCount);
		debugPrint("faceArityCounts:", this.faceArityCounts);
	}
	
	/**
	 * @return
	 * <br>Not null
	 */
	private final IntRationalVector2 computeIntersections() {
		// Makes each vertex's set of line indices iterate in IntLine2.compareTo order of the
		// lines.
		final Comparator<Integer> lineIndexComparator = new Comparator<Integer>() {
			
			@Override
			public final int compare(final Integer o1, final Integer o2) {
				return FareyCounter.this.lines.get(o1).compareTo(FareyCounter.this.lines.get(o2));
			}
			
		};
		final int lineCount = this.lines.size();
		// Each slot first holds a TreeMap of the line's vertices and is later replaced by a sorted
		// array.
		final Object[] verticesInLines = new Object[lineCount];
		final Integer[] integers = new Integer[lineCount];
		IntRationalVector2 result = null;
		
		for (int i = 0; i < lineCount; ++i) {
			verticesInLines[i] = new TreeMap<IntRationalVector2, IntRationalVector2>();
			integers[i] = i;
		}
		
		for (int i = 0; i < lineCount; ++i) {
			final IntLine2 lineI = this.lines.get(i);
			@SuppressWarnings("unchecked")
			final Map<IntRationalVector2, IntRationalVector2> verticesI = (Map<IntRationalVector2, IntRationalVector2>) verticesInLines[i];
			
			for (int j = i + 1; j < lineCount; ++j) {
				final IntLine2 lineJ = this.lines.get(j);
				final IntRationalVector2 intersection = IntLine2.intersection(lineI, lineJ);
				
				if (intersection != null && this.filter.accept(intersection)) {
					@SuppressWarnings("unchecked")
					final Map<IntRationalVector2, IntRationalVector2> verticesJ = (Map<IntRationalVector2, IntRationalVector2>) verticesInLines[j];
					
					// The point may already exist from an earlier pair k < i when three or more
					// lines meet there. The TreeMap matches it by comparison, and the stored
					// instance is reused, so the same object sits in every line's map, which the
					// identity search below relies on.
					if (verticesI.containsKey(intersection)) {
						final IntRationalVector2 existingIntersection = verticesI.get(intersection);
						final VertexData vertexData = existingIntersection.getData();
						
						vertexData.getLines().add(integers[j]);
						
						verticesJ.put(existingIntersection, existingIntersection);
					} else if (verticesJ.containsKey(intersection)) {
						final IntRationalVector2 existingIntersection = verticesJ.get(intersection);
						final VertexData vertexData = existingIntersection.getData();
						
						vertexData.getLines().add(integers[i]);
						
						verticesI.put(existingIntersection, existingIntersection);
					} else {
						final VertexData vertexData = new VertexData(intersection, result, lineIndexComparator);
						vertexData.getLines().add(integers[i]);
						vertexData.getLines().add(integers[j]);
						
						intersection.setData(vertexData);
						
						result = intersection;
						
						++this.vertexCount;
						
						verticesI.put(intersection, intersection);
						verticesJ.put(intersection, intersection);
					}
				}
			}
			
			// Every pair involving line i is done by now, since pairs (k, i) with k < i came
			// earlier. Its vertex set is therefore complete and is frozen as an array in the map's
			// key order.
			verticesInLines[i] = verticesI.keySet().toArray(new IntRationalVector2[verticesI.size()]);
		}
		
		for (IntRationalVector2 vertex = result; vertex != null;) {
			final VertexData vertexData = vertex.getData();
			final List<IntRationalVector2> neighbors = new ArrayList<IntRationalVector2>();
			final List<IntRationalVector2> neighbors2 = new ArrayList<IntRationalVector2>();
			// Bit 0 marks a line that has a following vertex, and bit 1 a line that has a
			// preceding one, so 3 means both. Two-line codes keep the earlier type in bits 2 and
			// 3, so VERTEX_TYPE_12 is 6 and VERTEX_TYPE_21 is 9.
			final byte VERTEX_TYPE_1 = 1 << 0 | 0 << 1;
			final byte VERTEX_TYPE_2 = 0 << 0 | 1 << 1;
			final byte VERTEX_TYPE_3 = 1 << 0 | 1 << 1;
			final byte VERTEX_TYPE_12 = VERTEX_TYPE_2 | VERTEX_TYPE_1 << 2;
			final byte VERTEX_TYPE_21 = VERTEX_TYPE_1 | VERTEX_TYPE_2 << 2;
			byte vertexType = 0;
			
			for (final Integer i : vertexData.getLines()) {
				final IntRationalVector2[] verticesI = (IntRationalVector2[]) verticesInLines[i];
				final int vertexIndexInLine = linearIdentitySearch(verticesI, vertex);
				byte lineType = 0;
				
				if (0 < vertexIndexInLine) {
					neighbors.add(verticesI[vertexIndexInLine - 1]);
					lineType |= VERTEX_TYPE_2;
				}
				
				if (vertexIndexInLine < verticesI.length - 1) {
					neighbors2.add(verticesI[vertexIndexInLine + 1]);
					lineType |= VERTEX_TYPE_1;
				}
				
				// The first line sets the type. A later line is shifted in only if it differs from
				// the last recorded type and is not 3. Example: types 1 then 2 give 1, then 1<<2|2
				// = 6.
				if (vertexType == 0 || (vertexType & 3) != lineType && lineType != VERTEX_TYPE_3) {
					vertexType = (byte) (vertexType << 2);
					vertexType |= lineType;
				}
				
				assert 0 <= vertexIndexInLine;
				assert 0 < lineType;
				assert vertexType == VERTEX_TYPE_1 || vertexType == VERTEX_TYPE_2 || vertexType == VERTEX_TYPE_3 || vertexType == VERTEX_TYPE_12 || vertexType == VERTEX_TYPE_21;
			}
			
			// The order of concatenation fixes the cyclic order of neighbors that phi1Mark walks.
			switch (vertexType) {
			case VERTEX_TYPE_1:
				neighbors.addAll(neighbors2);
				vertexData.setNeighbors(neighbors);
				break;
			case VERTEX_TYPE_2:
				neighbors2.addAll(neighbors);
				vertexData.setNeighbors(neighbors2);
				break;
			case VERTEX_TYPE_3:
				neighbors.addAll(neighbors2);
				vertexData.setNeighbors(neighbors);
				break;
			case VERTEX_TYPE_12:
				neighbors2.addAll(neighbors);
				vertexData.setNeighbors(neighbors2);
				break;
			case VERTEX_TYPE_21:
				neighbors.addAll(neighbors2);
				vertexData.setNeighbors(neighbors);
				break;
			default:
				assert false;
				break;
			}
			
			vertex = vertexData.getNext();
		}
		
		for (IntRationalVector2 start = result; start != null;) {
			final VertexData startVertexData = start.getData();
			final int n = startVertexData.getNeighbors().size();
			
			for (int neighborIndex = 0; neighborIndex < n; ++neighborIndex) {
				IntRationalVector2 dartStart = start;
				VertexData dartStartData = startVertexData;
				int dartEndIndex = neighborIndex;
				int vIndex = dartStartData.phi1Mark(dartEndIndex);
				int arity = 0;
				
				// Follows darts until the walk is back at start or phi1Mark returns -1. Example
				// for a triangle A, B, C: A to B, B to C, C to A, at which point dartStart is A
				// with arity 3.
				while (0 <= vIndex) {
					++arity;
					dartStart = dartStartData.getNeighbors().get(dartEndIndex);
					
					if (dartStart == start) {
						break;
					}
					
					dartStartData = dartStart.getData();
					dartEndIndex = vIndex;
					vIndex = dartStartData.phi1Mark(dartEndIndex);
				}
				
				// Only a walk that closed at start is recorded; a face of arity k adds faceFactor
				// to the count for k.
				if (0 <= vIndex) {
					final Integer oldCount = this.faceArityCounts.get(arity);
					
					this.faceArityCounts.put(arity, oldCount == null ? this.faceFactor : oldCount + this.faceFactor);
				}
			}
			
			start = startVertexData.getNext();
		}
		
		// Drops the entry with the largest arity; lastKey throws NoSuchElementException if no face
		// was recorded.
		this.faceArityCounts.remove(this.faceArityCounts.lastKey());
		
		return result;
	}
	
	/**
	 * @param array
	 * <br>Must not be null
	 * @param key
	 * @return The index of key in array, or -1 if it is not found
	 */
	public static final int linearIdentitySearch(final Object[] array, final Object key) {
		// Compares with ==, so it finds the exact shared instance, not merely an equal point.
		for (int i = 0, n = array.length; i < n; ++i) {
			if (array[i] == key) {
				return i;
			}
		}
		
		return -1;
	}
	
	public static final class VertexData {
		
		private final IntRationalVector2 vertex;
		
		private final IntRationalVector2 next;
		
		/**
		 * Holds the TreeSet of line indices until setNeighbors swaps in the neighbor list, so
		 * getLines is valid only before that call and getNeighbors only after it.
		 */
		private Object neighborhoodData;
		
		/**
		 * One flag per dart leaving this vertex; it is allocated by setNeighbors, so phi1Mark
		 * needs that call first.
		 */
		private boolean[] marks;
		
		public VertexData(final IntRationalVector2 vertex, final IntRationalVector2 next, final Comparator<Integer> lineIndexComparator) {
			this.vertex = vertex;
			this.next = next;
			this.neighborhoodData = new TreeSet<Integer>(lineIndexComparator);
		}
		
		/**
		 * @return
		 * <br>Not null
		 */
		public final IntRationalVector2 getVertex() {
			return this.vertex;
		}
		
		/**
		 * @return Can be null
		 */
		public final IntRationalVector2 getNext() {
			return this.next;
		}
		
		/**
		 * @return
		 * <br>Not null
		 */
		public final Collection<Integer> getLines() {
			return (Collection<Integer>) this.neighborhoodData;
		}
		
		/**
		 * @return
		 * <br>Not null
		 */
		public final List<IntRationalVector2> getNeighbors() {
			return (List<IntRationalVector2>) this.neighborhoodData;
		}
		
		/**
		 * @param neighborIndex
		 * <br>Should be a valid index in neighbors
		 * @return The index in neighbor's neighbors of the vertex preceding this vertex (cyclically),
		 * or -1 if this dart is already marked or this vertex is not found
		 */
		public final int phi1Mark(final int neighborIndex) {
			if (this.marks[neighborIndex]) {
				return -1;
			}
			
			final IntRationalVector2 neighbor = this.getNeighbors().get(neighborIndex);
			final VertexData neighborVertexData = neighbor.getData();
			int previous = -1;
			
			// Finds this vertex at position p in the neighbor's list, marks the dart, and returns
			// p - 1, wrapping to the last index when p is 0. For example, p = 0 in a list of 4
			// returns 3.
			for (final IntRationalVector2 v : neighborVertexData.getNeighbors()) {
				if (v == this.getVertex()) {
					this.marks[neighborIndex] = true;
					
					return previous == -1 ? neighborVertexData.getNeighbors().size() - 1 : previous;
				}
				
				++previous;
			}
			
			return -1;
		}
		
		final void setNeighbors(final List<IntRationalVector2> neighbors) {
			this.neighborhoodData = neighbors;
			this.marks = new boolean[neighbors.size()];
		}
		
	}
	
}
