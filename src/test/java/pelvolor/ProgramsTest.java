/*
 * Runs programs of the package with small parameters and checks the numbers they print or show.
 * The Swing viewer and the intersection bale, both given 2 and 2, must agree on 37 vertices, 92
 * edges and 56 faces.
 */
package pelvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import digitalgeometry.Line2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.junit.Test;

import cynemex.BigRational;
import cynemex.LongRational;
import cynemex.MathContext;
import cynemex.Vector2;
import cynemex.Vector2BR;

/**
 * One test for each program of the package, as the program runs it.
 */
public final class ProgramsTest {
	
	@Test
	public final void testFareyDiagramViewer() throws Exception {
		final List<String> statistics = new ArrayList<String>();
		// The component is built and read on the event dispatch thread. invokeAndWait returns only
		// after run ends, so the statistics are filled before the assertion.
		SwingUtilities.invokeAndWait(new Runnable() {
			
			@Override
			public final void run() {
				final FareyDiagramComponent<BigRational> component = new FareyDiagramComponent<BigRational>(new Vector2BR());
				component.getDiagramView().setSize(200, 200);
				component.getMSpinner().setValue(2);
				component.getNSpinner().setValue(2);
				statistics.addAll(Arrays.asList(component.getLineCountView().getText(), component.getVertexCountView().getText(),
						component.getEdgeCountView().getText(), component.getFaceCountView().getText(), component.getEulerView().getText()));
			}
			
		});
		// These are 16 lines, and 37 - 92 + 56 = 1 is the value shown in the Euler view.
		assertEquals(Arrays.asList("16", "37", "92", "56", "1"), statistics);
	}
	
	@Test
	public final void testFareyDiagramLineCounter() {
		try (CapturedOutput output = new CapturedOutput()) {
			FareyDiagramLineCounter.main(new String[0]);
			// values() strips the caller that debugPrint puts before each line, leaving only the
			// program's own text.
			assertEquals(Arrays.asList("m: 3 n: 3", "56", "16"), output.values());
		}
	}
	
	@Test
	public final void testFME201210281948() {
		try (CapturedOutput output = new CapturedOutput()) {
			FME201210281948.main(new String[0]);
			assertEquals(Arrays.asList("OK", "KO", "OK", "1", "OK", "1"), output.values());
		}
		
		// x0 = 0 and x0 > 1: the equality also bounds x0 from above.
		final FME201210281948.SLI<BigRational> system = new FME201210281948.SLI<BigRational>(BigRational.ZERO);
		FME201210281948.addInequation(system, "1", "=", "0");
		FME201210281948.addInequation(system, "1", ">", "1");
		assertEquals(FME201210281948.SLI.Status.KO, system.check());
	}
	
	@Test
	public final void testFarey201211100116() {
		final List<Line2<LongRational>> lines = new ArrayList<Line2<LongRational>>();
		final Vector2<LongRational>[] clipShape = Farey201211100116.addLines(2, 2, MathContext.MATH_CONTEXT_LR, lines);
		final Farey201211100116.IntersectionBale<LongRational> intersectionBale = new Farey201211100116.IntersectionBale<LongRational>(clipShape, false, false);
		final Map<Integer, Integer> faceArityCounts = new TreeMap<Integer, Integer>();
		faceArityCounts.put(3, 48);
		// 48 triangles and 8 quadrilaterals give the 56 faces.
		faceArityCounts.put(4, 8);
		
		intersectionBale.computeUsing(lines);
		
		// The bale counts the same 37 vertices, 92 edges and 56 faces as the viewer given 2 and 2.
		assertEquals(Arrays.asList(37, 92, 56, faceArityCounts), Arrays.asList(intersectionBale.getVertexCount(),
				intersectionBale.getEdgeCount(), intersectionBale.getFaceCount(), intersectionBale.getFaceArityCounts()));
	}
	
	@Test
	public final void testMNCubes201210301358() {
		final MathContext<LongRational> mathContext = MathContext.MATH_CONTEXT_LR;
		final int[][] discretePlane = MNCubes201210301358.discretePlane(mathContext.newRational(2, 3), mathContext.newRational(2, 5), 6, 10);
		final Set<List<Integer>> mnCubes = MNCubes201210301358.mnCubes(discretePlane, 3, 2);
		
		assertEquals(6, mnCubes.size());
		assertTrue(mnCubes.contains(Arrays.asList(0, 0, 1, 0, 1, 1)));
	}
	
}
