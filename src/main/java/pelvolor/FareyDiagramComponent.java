/*
 * Shows a Farey diagram in a Swing panel. Two spinners choose m and n, a FareyDiagram model is
 * rebuilt from them, and the result is drawn into an image beside statistics labels and three
 * tables: face arities, vertices and lines. Spinner changes and resizes of the image label go
 * through refresh, which replaces the image buffer when the size changes, rebuilds the model when
 * m or n changes, and then redraws. Table selections only call refreshImage, which highlights the
 * selected faces, lines and vertices. Model coordinates are scaled by width-1 and height-1, so
 * values from 0 to 1 span the whole image.
 */
package pelvolor;

import static net.sourceforge.aprog.swing.SwingTools.horizontalBox;
import static net.sourceforge.aprog.swing.SwingTools.horizontalSplit;
import static net.sourceforge.aprog.swing.SwingTools.scrollable;
import static net.sourceforge.aprog.swing.SwingTools.verticalBox;

import digitalgeometry.Line2;
import digitalgeometry.Polygon;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import net.sourceforge.aprog.tools.Tools;

import cynemex.Rational;
import cynemex.Vector2;

public final class FareyDiagramComponent<R extends Rational<R>> extends JPanel
{

	// /////////// CONSTRUCTORS

	/**
	 * Initializes the component.
	 *
	 * @param vectorPrototype
	 */
	public FareyDiagramComponent(final Vector2<R> vectorPrototype)
	{
		// The split pane with the image and the side panels goes in CENTER, and the spinner row
		// goes in NORTH.
		super(new BorderLayout());
		this.vectorPrototype = vectorPrototype;
		this.model = new FareyDiagram<R>(vectorPrototype);
		// Both spinners allow integers from 1 to 20 in steps of 1, and start at 1.
		this.mSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
		this.nSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
		this.diagramView = new JLabel("Diagram");
		this.lineCountView = new JLabel();
		this.vertexCountView = new JLabel();
		this.edgeCountView = new JLabel();
		this.faceCountView = new JLabel();
		this.eulerView = new JLabel();
		// The tables start with no rows and cannot be edited; their data is replaced whenever the
		// statistics are refreshed.
		this.faceArityCountsView = new JTable(new UneditableDefaultTableModel(
				"Arity", "Count"));
		this.verticesView = new JTable(new UneditableDefaultTableModel("X", "Y"));
		this.linesView = new JTable(new UneditableDefaultTableModel("A", "B",
				"C"));

		this.getFaceArityCountsView().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.getVerticesView().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// This one listener is shared by all three tables. Events are ignored while the selection
		// is still adjusting, so a drag redraws once when it ends, and only the image is redrawn,
		// not the model.
		final ListSelectionListener listSelectionListener = new ListSelectionListener()
		{

			@Override
			public final void valueChanged(final ListSelectionEvent event)
			{
				if (!event.getValueIsAdjusting())
					FareyDiagramComponent.this.refreshImage();
			}

		};
		this.getFaceArityCountsView().getSelectionModel()
				.addListSelectionListener(listSelectionListener);
		this.getVerticesView().getSelectionModel()
				.addListSelectionListener(listSelectionListener);
		this.getLinesView().getSelectionModel()
				.addListSelectionListener(listSelectionListener);

		// These values are set before the change listener is attached below, so they cannot
		// trigger refresh.
		this.getMSpinner().setValue(Integer.valueOf(1));
		this.getNSpinner().setValue(Integer.valueOf(1));

		this.add(
				horizontalSplit(
						this.getDiagramView(),
						verticalBox(
								titled("Statistics", verticalBox(
										horizontalBox(new JLabel("lineCount:"),
												this.getLineCountView()),
										horizontalBox(new JLabel("vertexCount:"),
												this.getVertexCountView()),
										horizontalBox(new JLabel("edgeCount:"),
												this.getEdgeCountView()),
										horizontalBox(new JLabel("faceCount:"),
												this.getFaceCountView()),
										horizontalBox(new JLabel("euler:"),
												this.getEulerView()))),
								titled("Faces",
										scrollable(this.getFaceArityCountsView())),
								titled("Vertices", scrollable(this.getVerticesView())),
								titled("Lines", scrollable(this.getLinesView())))),
				BorderLayout.CENTER);

		this.add(
				horizontalBox(new JLabel("m:"), this.getMSpinner(), new JLabel("n:"),
						this.getNSpinner()), BorderLayout.NORTH);

		// Before layout the label has zero size, so this call returns early. The first real image
		// comes from the componentResized handler.
		this.refresh();

		final ChangeListener changeListener = new ChangeListener()
		{

			@Override
			public final void stateChanged(final ChangeEvent event)
			{
				FareyDiagramComponent.this.refresh();
			}

		};
		this.getMSpinner().addChangeListener(changeListener);
		this.getNSpinner().addChangeListener(changeListener);

		// A resize can change the image size, so refresh must run to reallocate the buffer and
		// redraw it.
		this.getDiagramView().addComponentListener(new ComponentAdapter()
		{

			@Override
			public final void componentResized(final ComponentEvent event)
			{
				FareyDiagramComponent.this.refresh();
			}

		});

		// This fills the labels and tables from the model as it was built. The earlier refresh
		// bails out while the label has no size, and does not reach refreshStatistics.
		this.refreshStatistics();
	}

	/**
	 * Wraps contents in a panel with a titled border, so each side section is labelled.
	 */
	public static final JPanel titled(final String title, final Component contents)
	{
		final JPanel result = new JPanel(new BorderLayout());
		result.setBorder(BorderFactory.createTitledBorder(title));
		result.add(contents, BorderLayout.CENTER);
		return result;
	}

	/**
	 * <p>
	 * Loads the content of this component.
	 * </p>
	 */
	public final void refresh()
	{
		// The buffer is sized to the label itself, so the image fills exactly the space the split
		// pane gives it.
		final int width = this.getDiagramView().getWidth();
		final int height = this.getDiagramView().getHeight();

		// A BufferedImage needs positive dimensions, so nothing is done until the label has been
		// laid out.
		if (width == 0 || height == 0)
			return;

		boolean refreshImageNeeded = false;

		if (this.getDiagramImage() == null
				|| width != this.getDiagramImage().getWidth()
				|| height != this.getDiagramImage().getHeight())
		{
			// A new buffer is made only when the size differs. The label's text is cleared so it
			// shows only the icon that wraps this buffer.
			this.diagramImage = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_ARGB);
			this.getDiagramView().setText(null);
			this.getDiagramView().setIcon(new ImageIcon(this.getDiagramImage()));
			refreshImageNeeded = true;
		}

		final int m = ((Integer) this.getMSpinner().getValue()).intValue();
		final int n = ((Integer) this.getNSpinner().getValue()).intValue();

		// The model is rebuilt only when the spinners differ from its current m and n, so a resize
		// alone never recomputes the diagram. setM returns the model, which allows the chained
		// calls.
		if (m != this.getModel().getM() || n != this.getModel().getN())
		{
			this.getModel().setM(m).setN(n).refresh();
			this.refreshStatistics();
			refreshImageNeeded = true;
		}

		// If neither the size nor m and n changed, nothing is redrawn.
		if (refreshImageNeeded)
			this.refreshImage();
	}

	@SuppressWarnings("unchecked")
	public final void refreshImage()
	{
		// This relies on the buffer that refresh creates.
		final Graphics2D g = this.getDiagramImage().createGraphics();
		final int width = this.getDiagramImage().getWidth();
		final int height = this.getDiagramImage().getHeight();
		// lastX is the rational width-1. For example, with width 401 a vertex at x = 1/4 maps to
		// 1/4 × 400 = pixel 100. Both factors are built from the x prototype, so they share its
		// numeric type.
		final R lastX = this.vectorPrototype.getX().newInstance(width - 1, 1L);
		final R lastY = this.vectorPrototype.getX().newInstance(height - 1, 1L);

		g.clearRect(0, 0, width, height);

		// Arities are read from column 0 of the face table. Every polygon whose vertex count
		// equals a selected arity is filled in blue.
		g.setColor(Color.BLUE);
		for (final int rowIndex : this.getFaceArityCountsView().getSelectedRows())
		{
			final int arity = ((Integer) this.getFaceArityCountsView().getModel()
					.getValueAt(rowIndex, 0)).intValue();

			for (final Polygon<R> polygon : this.getModel().getPolygons())
			{
				final List<Vector2<R>> vertices = polygon.getVertices();

				if (vertices.size() != arity)
					continue;

				final java.awt.Polygon awtPolygon = new java.awt.Polygon();

				for (final Vector2<R> vertex : vertices)
					awtPolygon.addPoint(vertex.getX().times(lastX).intValue(),
							vertex.getY().times(lastY).intValue());

				g.fillPolygon(awtPolygon);
			}
		}

		// TreeSet removes duplicate coordinates and sorts them. Copying into lists then lets
		// binarySearch return each coordinate's rank in sorted order.
		Collection<R> xs = new TreeSet<R>();
		Collection<R> ys = new TreeSet<R>();
		for (final Vector2<R> vertex : this.getModel().getStatistics()
				.getVertexNeighbors().keySet())
		{
			xs.add(vertex.getX());
			ys.add(vertex.getY());
		}
		xs = new ArrayList<R>(xs);
		ys = new ArrayList<R>(ys);

		g.setStroke(new BasicStroke(4.0F));
		for (final Set<Vector2<R>> edge : this.getModel().getStatistics().getEdges())
		{
			// Each edge is a set of its two endpoints, so the array gets both of them in the set's
			// iteration order.
			final Vector2<R>[] vs = edge.toArray(new Vector2[2]);
			final int xI0 = Collections.binarySearch((List<R>) xs, vs[0].getX());
			final int yI0 = Collections.binarySearch((List<R>) ys, vs[0].getY());
			final int xI1 = Collections.binarySearch((List<R>) xs, vs[1].getX());
			final int yI1 = Collections.binarySearch((List<R>) ys, vs[1].getY());
			// An edge is drawn only if its endpoints have adjacent ranks in x or in y. Adjacent in
			// x only gives (192,0,192); adjacent in y only gives (0,192,192); adjacent in both
			// gives (192,192,0). All other edges are skipped.
			final boolean xsAreConsecutive = Math.abs(xI1 - xI0) == 1;
			final boolean ysAreConsecutive = Math.abs(yI1 - yI0) == 1;

			if (xsAreConsecutive || ysAreConsecutive)
			{
				g.setColor(new Color(xsAreConsecutive ? 192 : 0,
						ysAreConsecutive ? 192 : 0, xsAreConsecutive && ysAreConsecutive ? 0
								: 192));
				g.drawLine(vs[0].getX().times(lastX).intValue(),
						vs[0].getY().times(lastY).intValue(),
						vs[1].getX().times(lastX).intValue(),
						vs[1].getY().times(lastY).intValue());
			}
		}
		g.setStroke(new BasicStroke());

		// All model lines are drawn in white over the faces and edges, using a separate Graphics
		// on the same buffer.
		drawLinesInUnitSquare(this.getModel().getLines(), this.getDiagramImage(),
				Color.WHITE);

		// Table row indices are used as indexes into the model's line list, in the same order
		// refreshLinesView wrote them.
		final int[] selectedLineIndices = this.getLinesView().getSelectedRows();
		final Collection<Line2<R>> selectedLines = new ArrayList<Line2<R>>(
				selectedLineIndices.length);
		// If collecting or drawing the selected lines fails, only the message is printed, and the
		// vertex dots below are still drawn.
		try
		{
			for (final int rowIndex : selectedLineIndices)
				selectedLines.add(this.getModel().getLines().get(rowIndex));
			drawLinesInUnitSquare(selectedLines, this.getDiagramImage(), Color.RED);
		}
		catch (final Exception exception)
		{
			System.err.println(exception.getMessage());
		}

		// Selected vertices get 7-pixel yellow dots. Subtracting dotSize / 2 = 3 centres each dot
		// on its point.
		g.setColor(Color.YELLOW);
		final int dotSize = 7;
		for (final int rowIndex : this.getVerticesView().getSelectedRows())
		{
			final R x = (R) this.getVerticesView().getModel().getValueAt(rowIndex, 0);
			final R y = (R) this.getVerticesView().getModel().getValueAt(rowIndex, 1);

			g.fillOval(x.times(lastX).intValue() - dotSize / 2, y.times(lastY)
					.intValue() - dotSize / 2, dotSize, dotSize);
		}

		// The label's icon wraps this same buffer, so a repaint is enough to show the new drawing.
		g.dispose();
		this.repaint();
	}

	/**
	 * This runs after every model rebuild, so the labels and all three tables match the current m
	 * and n.
	 */
	private final void refreshStatistics()
	{
		this.getLineCountView().setText("" + this.getModel().getLines().size());
		this.getVertexCountView().setText(
				"" + this.getModel().getStatistics().getVertexCount());
		this.getEdgeCountView().setText(
				"" + this.getModel().getStatistics().getEdgeCount());
		this.getFaceCountView().setText(
				"" + this.getModel().getStatistics().getFaceCount());
		this.getEulerView().setText(
				"" + this.getModel().getStatistics().getEulerCharacteristic());
		this.refreshFaceArityCountsView();
		this.refreshVerticesView();
		this.refreshLinesView();
	}

	@SuppressWarnings("unchecked")
	private final void refreshLinesView()
	{
		// The new data may order rows differently, so the selection is kept by value rather than
		// by index. Each selected row is turned back into a Line2 key, and matching depends on
		// Line2 equality. For example, a line selected in row 2 that moves to row 5 ends up
		// reselected in row 5; if it no longer exists, nothing is reselected for it.
		final DefaultTableModel tableModel = (DefaultTableModel) this.getLinesView()
				.getModel();

		final Set<Object> selectedKeys = new HashSet<Object>();
		for (final int selectedRow : this.getLinesView().getSelectedRows())
			selectedKeys.add(new Line2<R>((R) tableModel.getValueAt(selectedRow, 0),
					(R) tableModel.getValueAt(selectedRow, 1),
					(R) tableModel.getValueAt(selectedRow, 2)));

		final Collection<Line2<R>> lines = this.getModel().getLines();
		final Object[][] data = new Object[lines.size()][3];
		int rowIndex = 0;
		// Only selected keys can match, so the array is sized by their count. selectionCount
		// records how many of its entries are filled.
		final int[] selection = new int[selectedKeys.size()];
		int selectionCount = 0;
		for (final Line2<R> line : lines)
		{
			if (selectedKeys.contains(line))
				selection[selectionCount++] = rowIndex;
			data[rowIndex][0] = line.getA();
			data[rowIndex][1] = line.getB();
			data[rowIndex][2] = line.getC();
			rowIndex++;
		}
		// setDataVector also replaces the column identifiers, so the existing names are passed
		// back in.
		tableModel.setDataVector(
				data,
				Tools.array(tableModel.getColumnName(0), tableModel.getColumnName(1),
						tableModel.getColumnName(2)));

		addToSelection(this.getLinesView(), selection, selectionCount);
	}

	@SuppressWarnings("unchecked")
	private final void refreshVerticesView()
	{
		// Same value-based selection keeping as for lines, with keys made by the prototype and
		// compared using Vector2 equality. Row order follows the key iteration of the
		// vertex-neighbour map.
		final DefaultTableModel tableModel = (DefaultTableModel) this
				.getVerticesView().getModel();

		final Set<Object> selectedKeys = new HashSet<Object>();
		for (final int selectedRow : this.getVerticesView().getSelectedRows())
			selectedKeys.add(this.vectorPrototype.newInstance(
					(R) tableModel.getValueAt(selectedRow, 0),
					(R) tableModel.getValueAt(selectedRow, 1)));

		final Collection<Vector2<R>> vertices = this.getModel().getStatistics()
				.getVertexNeighbors().keySet();
		final Object[][] data = new Object[vertices.size()][2];
		int rowIndex = 0;
		final int[] selection = new int[selectedKeys.size()];
		int selectionCount = 0;
		for (final Vector2<R> vertex : vertices)
		{
			if (selectedKeys.contains(vertex))
				selection[selectionCount++] = rowIndex;
			data[rowIndex][0] = vertex.getX();
			data[rowIndex][1] = vertex.getY();
			rowIndex++;
		}
		tableModel.setDataVector(
				data,
				Tools.array(tableModel.getColumnName(0), tableModel.getColumnName(1)));

		addToSelection(this.getVerticesView(), selection, selectionCount);
	}

	private final void refreshFaceArityCountsView()
	{
		// Same value-based selection keeping, with the Integer arity in column 0 as the key.
		final DefaultTableModel tableModel = (DefaultTableModel) this
				.getFaceArityCountsView().getModel();

		final Set<Object> selectedKeys = new HashSet<Object>();
		for (final int selectedRow : this.getFaceArityCountsView().getSelectedRows())
			selectedKeys.add(tableModel.getValueAt(selectedRow, 0));

		final Map<Integer, Integer> faceArityCounts = this.getModel().getStatistics()
				.getFaceArityCounts();
		final Object[][] data = new Object[faceArityCounts.size()][2];
		int rowIndex = 0;
		final int[] selection = new int[selectedKeys.size()];
		int selectionCount = 0;
		for (final Map.Entry<Integer, Integer> entry : faceArityCounts.entrySet())
		{
			if (selectedKeys.contains(entry.getKey()))
				selection[selectionCount++] = rowIndex;
			data[rowIndex][0] = entry.getKey();
			data[rowIndex][1] = entry.getValue();
			rowIndex++;
		}
		tableModel.setDataVector(
				data,
				Tools.array(tableModel.getColumnName(0), tableModel.getColumnName(1)));

		addToSelection(this.getFaceArityCountsView(), selection, selectionCount);
	}

	// /////////// PROPERTIES

	public final FareyDiagram<R> getModel()
	{
		return this.model;
	}

	public final BufferedImage getDiagramImage()
	{
		return this.diagramImage;
	}

	public final JSpinner getMSpinner()
	{
		return this.mSpinner;
	}

	public final JSpinner getNSpinner()
	{
		return this.nSpinner;
	}

	public final JLabel getDiagramView()
	{
		return this.diagramView;
	}

	public final JLabel getLineCountView()
	{
		return this.lineCountView;
	}

	public final JLabel getVertexCountView()
	{
		return this.vertexCountView;
	}

	public final JLabel getEdgeCountView()
	{
		return this.edgeCountView;
	}

	public final JLabel getEulerView()
	{
		return this.eulerView;
	}

	public final JLabel getFaceCountView()
	{
		return this.faceCountView;
	}

	public final JTable getFaceArityCountsView()
	{
		return this.faceArityCountsView;
	}

	public final JTable getVerticesView()
	{
		return this.verticesView;
	}

	public final JTable getLinesView()
	{
		return this.linesView;
	}

	// /////////// METHODS

	public static final <R extends Rational<R>> void drawLinesInUnitSquare(
			final Collection<Line2<R>> lines, final BufferedImage image, final Color color)
	{
		// Draws each line across the full image on its own Graphics, which is disposed at the end.
		// The scale factors are rebuilt from each line's A value, so they share its numeric type.
		final int width = image.getWidth();
		final int height = image.getHeight();
		final Graphics2D g = image.createGraphics();

		g.setColor(color);
		for (final Line2<R> line : lines)
		{
			final R zero = line.getA().zero();
			final R one = line.getA().one();
			final R lastX = line.getA().newInstance(width - 1, 1L);
			final R lastY = line.getA().newInstance(height - 1, 1L);

			// When B is not zero, the line is drawn from its y at x = 0 to its y at x = 1, across
			// the full width. For example, with height 101, y values of 1/4 and 3/4 are scaled by
			// 100, giving a line from (0, 25) to (100, 75).
			if (!zero.equals(line.getB()))
			{
				final int y0 = line.getY(zero).times(lastY).intValue();
				final int y1 = line.getY(one).times(lastY).intValue();

				g.drawLine(0, y0, width - 1, y1);
			}
			else
			{
				// When B is zero, the line is drawn at the x returned for 0, scaled by lastX,
				// across the full height.
				final int x = line.getX(zero).times(lastX).intValue();

				g.drawLine(x, 0, x, height - 1);
			}
		}

		g.dispose();
	}

	public static final void addToSelection(final JTable table,
			final int[] rowIndices, final int count)
	{
		// Only the first count entries are used, because the array can be larger than the number
		// of matches. Each row is added as a one-row interval, so rows that are already selected
		// stay selected.
		for (int i = 0; i < count; ++i)
		{
			final int j = rowIndices[i];

			table.getSelectionModel().addSelectionInterval(j, j);
		}
	}

	// /////////// FIELDS

	private final Vector2<R> vectorPrototype;

	/**
	 * The prototype makes R values and vertex keys for the tables. The model holds the diagram
	 * drawn here.
	 */
	private final FareyDiagram<R> model;

	/**
	 * The field is null until refresh first sees a non-zero size, and it is replaced on every size
	 * change.
	 */
	private BufferedImage diagramImage;

	private final JSpinner mSpinner;

	private final JSpinner nSpinner;

	private final JLabel diagramView;

	private final JLabel lineCountView;

	private final JLabel vertexCountView;

	private final JLabel edgeCountView;

	private final JLabel faceCountView;

	private final JLabel eulerView;

	private final JTable faceArityCountsView;

	private final JTable verticesView;

	private final JTable linesView;

	// /////////// INNER CLASSES

	public static final class UneditableDefaultTableModel extends
			DefaultTableModel
	{

		/**
		 * The table starts with the given column names and zero rows.
		 */
		public UneditableDefaultTableModel(final Object... columnNames)
		{
			super(columnNames, 0);
		}

		@Override
		public final boolean isCellEditable(final int row, final int column)
		{
			return false;
		}

	}

}
