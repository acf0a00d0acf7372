/*
 * Opens a Swing window with two views: a Farey-style line diagram and a grid of small 3D
 * renderings of (m, n)-cubes. The m and n spinners feed generateFareyLines, which fills the shared
 * lines list. generateMNCubes then either intersects those lines pairwise or parses the typed α
 * and β, and collects height lists into the mnCubes set. The images are created in sizeChanged and
 * redrawn from that shared state. Each cube is built from unit-cube faces by addCube and drawn
 * back to front by render, with a camera the mouse rotates.
 */
package zaltalin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.AxisAngle4f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

import net.sourceforge.aprog.af.AFMainFrame;
import net.sourceforge.aprog.af.AFTools;
import net.sourceforge.aprog.af.MacOSXTools;
import net.sourceforge.aprog.context.Context;
import net.sourceforge.aprog.swing.SwingTools;

public final class MNCubesViewer {
	
	/**
	 * A polygon with a depth, ordered by depth then by points.
	 */
	public static final class ZPolygon implements Comparable<ZPolygon> {
		
		private final Polygon	polygon;
		
		private final float	z;
		
		public ZPolygon(final Polygon polygon, final float z) {
			this.polygon = polygon;
			this.z = z;
		}
		
		/**
		 * @return the polygon
		 */
		public final Polygon getPolygon() {
			return this.polygon;
		}
		
		/**
		 * @return the z
		 */
		public final float getZ() {
			return this.z;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public final int compareTo(final ZPolygon that) {
			// Float.compare puts smaller mean depth first, so render's ascending loop paints
			// deeper faces before nearer ones.
			int result = Float.compare(this.getZ(), that.getZ());
			if (result == 0) {
				result = this.getPolygon().npoints - that.getPolygon().npoints;
			}
			// Coordinates are compared only after npoints has matched, so both arrays hold at
			// least i + 1 points here.
			for (int i = 0; result == 0 && i < this.getPolygon().npoints; ++i) {
				result = this.getPolygon().xpoints[i] - that.getPolygon().xpoints[i];
			}
			for (int i = 0; result == 0 && i < this.getPolygon().npoints; ++i) {
				result = this.getPolygon().ypoints[i] - that.getPolygon().ypoints[i];
			}
			return result;
		}
	}
	
	public static final String	APPLICATION_NAME		= "(m, n)-cubes Viewer";
	
	public static final String	APPLICATION_VERSION	= "0.1.0";
	
	public static final String	APPLICATION_COPYRIGHT	= "(c) 2012 Sample Maker";
	
	public static final String	APPLICATION_ICON_PATH	= "mncubes/mncubes_icon.png";
	
	/**
	 * @return a new context
	 */
	public static final Context newContext() {
		final Context result = AFTools.newContext();
		result.set("application.name", APPLICATION_NAME);
		result.set("application.version", APPLICATION_VERSION);
		result.set("application.copyright", APPLICATION_COPYRIGHT);
		result.set("application.icon.path", APPLICATION_ICON_PATH);
		return result;
	}
	
	/**
	 * @param commandLineArguments the command line arguments
	 */
	public static final void main(final String[] commandLineArguments) {
		// The Swing interface is built only when no arguments are given.
		if (commandLineArguments.length == 0) {
			// Swing version
			MacOSXTools.setupUI(APPLICATION_NAME, APPLICATION_ICON_PATH);
			SwingTools.useSystemLookAndFeel();
			// The frame and panel are created on the event dispatch thread, as Swing requires.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public final void run() {
					final Context context = newContext();
					final JFrame mainFrame = AFMainFrame.newMainFrame(context);
					final MainPanel mainPanel = new MainPanel();
					final JMenuItem saveItem = new JMenuItem("Save...");
					saveItem.addActionListener(new ActionListener() {
						
						@Override
						public final void actionPerformed(final ActionEvent e) {
							final JFileChooser fileChooser = new JFileChooser();
							if (fileChooser.showSaveDialog(mainFrame) == JFileChooser.APPROVE_OPTION) {
								try {
									ImageIO.write(mainPanel.getTabs().getSelectedIndex() == 0 ? mainPanel.getFareyDiagramImage()
										: mainPanel.getMNCubesImage(), "png", fileChooser.getSelectedFile());
								} catch (final IOException exception) {
									exception.printStackTrace();
								}
							}
						}
					});
					final JMenuItem countFacesItem = new JMenuItem("Count faces");
					countFacesItem.addActionListener(new ActionListener() {
						
						@Override
						public final void actionPerformed(final ActionEvent e) {
							CountFaces.go(((Number) mainPanel.getMSpinner().getValue()).intValue(),
								((Number) mainPanel.getNSpinner().getValue()).intValue());
						}
					});
					mainFrame.setJMenuBar(SwingTools.menuBar(
						SwingTools.menu("Application",
							AFTools.newAboutItem(context),
							null,
							AFTools.newPreferencesItem(context),
							null,
							AFTools.newQuitItem(context)),
						SwingTools.menu("File",
							saveItem),
						SwingTools.menu("Processing",
							countFacesItem)));
					// DISPOSE_ON_CLOSE releases the window without forcing the JVM to exit.
					mainFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
					mainFrame.add(mainPanel, BorderLayout.CENTER);
					SwingTools.packAndCenter(mainFrame).setVisible(true);
				}
			});
		}
	}
	
	public static final float square(final float value) {
		return value * value;
	}
	
	/**
	 * Returns min if n is below it, max if n is above it, and n otherwise; for example clamp(120,
	 * -90, 90) gives 90 and clamp(-5, -90, 90) gives -5.
	 */
	public static final float clamp(final float n, final float min, final float max) {
		return n < min ? min : max < n ? max : n;
	}
	
	public static final class MainPanel extends JPanel {
		
		private final JTabbedPane tabs = new JTabbedPane();
		
		private final JLabel fareyDiagramComponent = new JLabel();
		
		private BufferedImage fareyDiagramImage;
		
		private final JLabel mncubesComponent = new JLabel();
		
		private BufferedImage mncubesImage;
		
		/**
		 * Both spinners start at 4 and accept whole values from 1 to 100.
		 */
		private final JSpinner mSpinner =
												new JSpinner(new SpinnerNumberModel(4, 1, 100, 1));
		
		private final JSpinner nSpinner =
												new JSpinner(new SpinnerNumberModel(4, 1, 100, 1));
		
		private final JCheckBox forceAlphaBetaCheckBox =
																	new JCheckBox("Force α β", true);
		
		private final JTextField alphaTextField = new JTextField("0");
		
		private final JTextField betaTextField = new JTextField("0");
		
		private final List<IntLine2> lines = new ArrayList<IntLine2>();
		
		/**
		 * Holds each cube as a list of m·n column heights. The comparator orders the lists element
		 * by element and takes its length from the first list, so every list is expected to have
		 * the same size. Equal lists collapse into one, which means the count shown in the tab
		 * title counts distinct cubes.
		 */
		private final Set<List<Integer>> mnCubes = new TreeSet<List<Integer>>(
			new Comparator<List<Integer>>() {
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final int compare(final List<Integer> mncube1, final List<Integer> mncube2) {
					final int n = mncube1.size();
					int result = 0;
					for (int i = 0; result == 0 && i < n; ++i) {
						result = mncube1.get(i).intValue() - mncube2.get(i).intValue();
					}
					return result;
				}
			});
		
		private float cameraAzimuthDegrees = 0;
		
		/**
		 * An elevation of 90 gives an x-axis angle of -(-90 + 90) = 0 in repaintMNCubesImage, so
		 * the first view looks straight down the z axis.
		 */
		private float cameraElevationDegrees = 90;
		
		public MainPanel() {
			super(new BorderLayout());
			
			this.setupLayout();
		}
		
		private final void setupLayout() {
			this.addComponentListener(new ComponentAdapter() {
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void componentResized(final ComponentEvent e) {
					MainPanel.this.sizeChanged();
				}
			});
			
			final ChangeListener mnListener = new ChangeListener() {
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void stateChanged(final ChangeEvent e) {
					MainPanel.this.mnChanged();
				}
			};
			this.getMSpinner().addChangeListener(mnListener);
			this.getNSpinner().addChangeListener(mnListener);
			
			final ActionListener alphaBetaListener = new ActionListener() {
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void actionPerformed(final ActionEvent e) {
					MainPanel.this.alphaBetaChanged();
				}
			};
			this.getAlphaTextField().addActionListener(alphaBetaListener);
			this.getBetaTextField().addActionListener(alphaBetaListener);
			final Box alphaBetaBox = SwingTools.horizontalBox(new JLabel("α:"),
				this.getAlphaTextField(), new JLabel("β:"), this.getBetaTextField());
			final Box mncubesParametersBox = SwingTools.horizontalBox(this
				.getForceAlphaBetaCheckBox(), alphaBetaBox);
			final Box parametersBox = SwingTools.horizontalBox(new JLabel("m:"), this.getMSpinner(),
				new JLabel("n:"), this.getNSpinner(), mncubesParametersBox);
			this.add(parametersBox, BorderLayout.NORTH);
			
			this.add(this.getTabs(), BorderLayout.CENTER);
			
			// The α/β controls apply only to the cubes tab (index 1), so they are hidden while the
			// Farey tab is selected.
			this.getTabs().addChangeListener(new ChangeListener() {
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void stateChanged(final ChangeEvent e) {
					mncubesParametersBox.setVisible(1 == MainPanel.this.getTabs()
						.getSelectedIndex());
				}
			});
			
			this.getTabs().add("Farey diagram", SwingTools.scrollable(MainPanel.this
				.getFareyDiagramComponent()));
			this.getTabs().add("(m, n)-cubes", SwingTools.scrollable(MainPanel.this
				.getMNCubesComponent()));
			
			this.getForceAlphaBetaCheckBox().addChangeListener(new ChangeListener() {
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void stateChanged(final ChangeEvent e) {
					alphaBetaBox.setVisible(MainPanel.this.getForceAlphaBetaCheckBox()
						.isSelected());
					MainPanel.this.alphaBetaChanged();
				}
			});
			
			// Manage camera
			final MouseAdapter cameraMouseController = new MouseAdapter() {
				
				private Point mouseLocation;
				private float cameraAzimuthDegrees;
				private float cameraElevationDegrees;
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void mousePressed(final MouseEvent event) {
					this.mouseLocation = event.getPoint();
					this.cameraAzimuthDegrees = MainPanel.this.getCameraAzimuthDegrees();
					this.cameraElevationDegrees = MainPanel.this.getCameraElevationDegrees();
				}
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void mouseReleased(final MouseEvent event) {
					this.mouseLocation = null;
				}
				
				/**
				 * {@inheritDoc}
				 */
				@Override
				public final void mouseDragged(final MouseEvent event) {
					final int dx = event.getX() - this.mouseLocation.x;
					final int dy = event.getY() - this.mouseLocation.y;
					MainPanel.this.setCameraAzimuthDegrees(this.cameraAzimuthDegrees + dx);
					// Elevation is held within [-90, 90]; azimuth is left unbounded and simply
					// wraps through the rotation.
					MainPanel.this.setCameraElevationDegrees(clamp(this.cameraElevationDegrees + dy,
						-90f, 90f));
					MainPanel.this.repaintMNCubesImage();
				}
			};
			this.getMNCubesComponent().addMouseListener(cameraMouseController);
			this.getMNCubesComponent().addMouseMotionListener(cameraMouseController);
			
			// Only the data is built here. Both images stay null until the first resize calls
			// sizeChanged, which creates them and draws into them.
			this.generateFareyLines();
			this.generateMNCubes();
			
			this.setPreferredSize(new Dimension(500, 600));
		}
		
		/**
		 * @return the cameraAzimuthDegrees
		 */
		public final float getCameraAzimuthDegrees() {
			return this.cameraAzimuthDegrees;
		}
		
		/**
		 * @param cameraAzimuthDegrees the cameraAzimuthDegrees to set
		 */
		public final void setCameraAzimuthDegrees(final float cameraAzimuthDegrees) {
			this.cameraAzimuthDegrees = cameraAzimuthDegrees;
		}
		
		/**
		 * @return the cameraElevationDegrees
		 */
		public final float getCameraElevationDegrees() {
			return this.cameraElevationDegrees;
		}
		
		/**
		 * @param cameraElevationDegrees the cameraElevationDegrees to set
		 */
		public final void setCameraElevationDegrees(final float cameraElevationDegrees) {
			this.cameraElevationDegrees = cameraElevationDegrees;
		}
		
		/**
		 * @return the image
		 */
		public final BufferedImage getFareyDiagramImage() {
			return this.fareyDiagramImage;
		}
		
		/**
		 * The lines are regenerated before alphaBetaChanged runs, because generateMNCubes reads
		 * them when α and β are not forced.
		 */
		final void mnChanged() {
			this.generateFareyLines();
			this.repaintFareyDiagramImage();
			this.alphaBetaChanged();
		}
		
		final void alphaBetaChanged() {
			this.generateMNCubes();
			this.repaintMNCubesImage();
			
			final int m = ((Number) this.getMSpinner().getValue()).intValue();
			final int n = ((Number) this.getNSpinner().getValue()).intValue();
			// For example, m = 4, n = 4 with 3 distinct cubes gives the title "(4, 4)-cubes (3)".
			this.getTabs().setTitleAt(1,
				"(" + m + ", " + n + ")-cubes (" + this.mnCubes.size() + ")");
		}
		
		private final void generateFareyLines() {
			this.lines.clear();
			
			// Add 4 lines at 0 and 1
			this.lines.add(new IntLine2(1, 0, 0));
			this.lines.add(new IntLine2(1, 0, -1));
			this.lines.add(new IntLine2(0, 1, 0));
			this.lines.add(new IntLine2(0, 1, -1));
			
			final int m = ((Number) this.getMSpinner().getValue()).intValue();
			final int n = ((Number) this.getNSpinner().getValue()).intValue();
			MNCubesTools.addFareyLines(m, n, this.lines);
		}
		
		/**
		 * Draws into the image that sizeChanged allocated. The label shows that same image through
		 * its icon, so a repaint is enough to display the change.
		 */
		final void repaintFareyDiagramImage() {
			final BufferedImage image = this.getFareyDiagramImage();
			clear(image, Color.WHITE);
			
			MNCubesTools.drawLines(this.lines, image, Color.BLACK);
			this.getFareyDiagramComponent().repaint();
		}
		
		/**
		 * The bounds are inclusive, so points on the edges count: (1, 1/2) is accepted and (-1/3,
		 * 0) is rejected.
		 */
		public static final boolean isInUnitSquare(final IntRationalVector2 vertex) {
			if (vertex.getY().compareTo(IntRational.ZERO) < 0
				|| vertex.getY().compareTo(IntRational.ONE) > 0
				|| vertex.getX().compareTo(IntRational.ZERO) < 0
				|| vertex.getX().compareTo(IntRational.ONE) > 0) {
				return false;
			}
			return true;
		}
		
		private final void generateMNCubes() {
			this.mnCubes.clear();
			final int m = ((Number) this.getMSpinner().getValue()).intValue();
			final int n = ((Number) this.getNSpinner().getValue()).intValue();
			if (!getForceAlphaBetaCheckBox().isSelected()) {
				final int lineCount = this.lines.size();
				// Every unordered pair of lines is tested once (j > i). A null intersection is
				// skipped. A point where several lines meet is passed to addMNCubes once per pair,
				// and the set discards the repeats.
				for (int i = 0; i < lineCount; ++i) {
					final IntLine2 lineI = this.lines.get(i);
					for (int j = i + 1; j < lineCount; ++j) {
						final IntLine2 lineJ = this.lines.get(j);
						final IntRationalVector2 intersection = IntLine2.intersection(lineI, lineJ);
						if (intersection != null && isInUnitSquare(intersection)) {
							MNCubesTools
								.addMNCubes(m, n, intersection.getX(), intersection.getY(), this.mnCubes);
						}
					}
				}
			} else {
				// In forced mode the lines are ignored; the cubes come only from the α and β typed
				// into the text fields.
				final IntRational alpha = IntRational.parseIntRational(getAlphaTextField().getText());
				final IntRational beta = IntRational.parseIntRational(getBetaTextField().getText());
				MNCubesTools.addMNCubes(m, n, alpha, beta, this.mnCubes);
			}
		}
		
		final void repaintMNCubesImage() {
			final Matrix4f mvp = new Matrix4f();
			
			final Quat4f rotation = new Quat4f();
			// Tilts about the x axis by 90 minus the elevation, converted to radians. The product
			// below is rotation·azimuth, so the azimuth turn about z is applied to the points
			// first and the tilt second.
			rotation.set(new AxisAngle4f(1, 0, 0, -(-90 + this.getCameraElevationDegrees())
				* (float) Math.PI / 180));
			
			final Quat4f azimuth = new Quat4f();
			azimuth.set(new AxisAngle4f(0, 0, 1, -this.getCameraAzimuthDegrees() * (float) Math.PI
				/ 180));
			rotation.mul(rotation, azimuth);
			
			final int m = ((Number) this.getMSpinner().getValue()).intValue();
			final int n = ((Number) this.getNSpinner().getValue()).intValue();
			
			clear(this.getMNCubesImage(), Color.WHITE);
			
			// The cubes are laid out in a square-ish grid; for example, 5 cubes give ceil(√5) = 3
			// columns and 2 rows.
			final int columnCount = (int) Math.ceil(Math.sqrt(this.mnCubes.size()));
			// The division is done on ints before the conversion to float; for example, a width of
			// 496 over 3 columns gives a cellSize of 165.
			final float cellSize = this.getMNCubesImage().getWidth() / columnCount;
			// (m + 1) / 2 and (n + 1) / 2 are integer divisions. For m = n = 4 the sum is 2² + 2²
			// + 4² = 24, so diagonal ≈ 4.899 and scale ≈ 165 / 9.798 ≈ 16.84 pixels per unit.
			final float diagonal = (float) Math.sqrt(square((m + 1) / 2) + square((n + 1) / 2)
					+ square(Math.max(m, n)));
			final float scale = cellSize / (2 * diagonal);
			int i = 0;
			for (final List<Integer> mnCube : this.mnCubes) {
				final Collection<List<Point3f>> faces = new ArrayList<List<Point3f>>();
				
				for (int dy = 0; dy < n; ++dy) {
					for (int dx = 0; dx < m; ++dx) {
						// The heights are stored row by row, m per row. Each column (dx, dy) gets
						// a single unit cube whose base is at height dz.
						final int dz = mnCube.get(dy * m + dx).intValue();
						// Rows are flipped with n - 1 - dy so that row 0 comes out at the largest
						// y. Subtracting m / 2 and n / 2 centres the block near the origin before
						// the rotation.
						addCube(dx - m / 2, (n - 1 - dy) - n / 2, dz, faces);
					}
				}
				
				// Matrix4f.set(rotation, translation, scale) builds a scaled rotation followed by
				// a translation. Cube i goes to column i % columnCount and row i / columnCount,
				// shifted by (cellSize - diagonal) / 2 inside its cell; for example, i = 4 with 3
				// columns lands in column 1, row 1.
				mvp.set(rotation, new Vector3f((cellSize - diagonal) / 2
						+ (i % columnCount) * cellSize, (cellSize - diagonal) / 2 + (i / columnCount)
								* cellSize, 0), scale);
				render(mvp, faces, this.getMNCubesImage());
				++i;
			}
			
			this.getMNCubesComponent().repaint();
		}
		
		/**
		 * @param image the image to fill
		 * @param clearColor the fill color
		 */
		public static final void clear(final BufferedImage image, final Color clearColor) {
			final Graphics2D g = image.createGraphics();
			g.setColor(clearColor);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.dispose();
		}
		
		/**
		 * The Farey image is a square whose side is the smaller of the container's width and
		 * height minus 4, with a minimum of 1. The cube image is a square sized from the width
		 * alone, so it can be taller than the visible area and scroll. Both are reallocated only
		 * when their width changes, but both are always redrawn.
		 */
		final void sizeChanged() {
			// Measures the component two levels above the Farey label, not the label, whose size
			// follows the image it already shows.
			final Dimension size = this.getFareyDiagramComponent().getParent().getParent().getSize();
			int w = size.width;
			w = Math.min(w, size.height);
			w = Math.max(1, w - 4);
			BufferedImage image = this.getFareyDiagramImage();
			if (image == null || w != image.getWidth()) {
				image = new BufferedImage(w, w, BufferedImage.TYPE_INT_ARGB);
				this.setFareyDiagramImage(image);
			}
			
			w = size.width;
			w = Math.max(1, w - 4);
			image = this.getMNCubesImage();
			if (image == null || w != image.getWidth()) {
				image = new BufferedImage(w, w, BufferedImage.TYPE_INT_ARGB);
				this.setMNCubesImage(image);
			}
			
			this.repaintFareyDiagramImage();
			this.repaintMNCubesImage();
		}
		
		/**
		 * @param fareyDiagramImage the image to set
		 */
		final void setFareyDiagramImage(final BufferedImage fareyDiagramImage) {
			this.fareyDiagramImage = fareyDiagramImage;
			// The label gets a new icon that wraps the new image, so later drawing into the image
			// shows up after repaint.
			this.getFareyDiagramComponent().setIcon(new ImageIcon(fareyDiagramImage));
		}
		
		/**
		 * @return the image
		 */
		public final BufferedImage getMNCubesImage() {
			return this.mncubesImage;
		}
		
		/**
		 * @param mncubesImage the image to set
		 */
		final void setMNCubesImage(final BufferedImage mncubesImage) {
			this.mncubesImage = mncubesImage;
			this.getMNCubesComponent().setIcon(new ImageIcon(mncubesImage));
		}
		
		/**
		 * @return the tabs
		 */
		public final JTabbedPane getTabs() {
			return this.tabs;
		}
		
		/**
		 * @return the fareyDiagramComponent
		 */
		public final JLabel getFareyDiagramComponent() {
			return this.fareyDiagramComponent;
		}
		
		/**
		 * @return the mncubesComponent
		 */
		public final JLabel getMNCubesComponent() {
			return this.mncubesComponent;
		}
		
		/**
		 * @return the mSpinner
		 */
		public final JSpinner getMSpinner() {
			return this.mSpinner;
		}
		
		/**
		 * @return the nSpinner
		 */
		public final JSpinner getNSpinner() {
			return this.nSpinner;
		}
		
		/**
		 * @return the forceAlphaBetaCheckBox
		 */
		public final JCheckBox getForceAlphaBetaCheckBox() {
			return this.forceAlphaBetaCheckBox;
		}
		
		/**
		 * @return the alphaTextField
		 */
		public final JTextField getAlphaTextField() {
			return this.alphaTextField;
		}
		
		/**
		 * @return the betaTextField
		 */
		public final JTextField getBetaTextField() {
			return this.betaTextField;
		}
		
		private static final long	serialVersionUID	= 5189992318082840852L;
	}
	
	/**
	 * Adds the six faces of the unit cube at (x, y, z) to <code>faces</code>.
	 */
	public static final void addCube(final int x, final int y, final int z,
			final Collection<List<Point3f>> faces) {
		// Indices 0–3 are the corners of the bottom square at z, going around the square. Indices
		// 4–7 are the same corners raised to z + 1.
		final Point3f[] vertices = { new Point3f(x, y, z), new Point3f(x + 1, y, z),
				new Point3f(x + 1, y + 1, z), new Point3f(x, y + 1, z), new Point3f(x, y, z + 1),
				new Point3f(x + 1, y, z + 1), new Point3f(x + 1, y + 1, z + 1),
				new Point3f(x, y + 1, z + 1) };
		// Bottom face, then the four side faces, then the top face. Each lists its corners in
		// order around the loop, so the projected polygon never crosses itself.
		faces.add(Arrays.asList(new Point3f[] { vertices[0], vertices[1], vertices[2], vertices[3] }));
		faces.add(Arrays.asList(new Point3f[] { vertices[0], vertices[1], vertices[5], vertices[4] }));
		faces.add(Arrays.asList(new Point3f[] { vertices[1], vertices[2], vertices[6], vertices[5] }));
		faces.add(Arrays.asList(new Point3f[] { vertices[2], vertices[3], vertices[7], vertices[6] }));
		faces.add(Arrays.asList(new Point3f[] { vertices[3], vertices[0], vertices[4], vertices[7] }));
		faces.add(Arrays.asList(new Point3f[] { vertices[4], vertices[5], vertices[6], vertices[7] }));
	}
	
	/**
	 * Draws the faces transformed by <code>mvp</code>, sorted by mean depth.
	 */
	public static final void render(final Matrix4f mvp, final Collection<List<Point3f>> faces,
			final BufferedImage image) {
		// The TreeSet orders the faces by ascending mean depth through ZPolygon.compareTo.
		// Painting them in that order lets later, nearer faces cover earlier ones.
		final Collection<ZPolygon> polygons = new TreeSet<ZPolygon>();
		
		for (final List<Point3f> face : faces) {
			final int n = face.size();
			final Polygon polygon = new Polygon(new int[n], new int[n], 0);
			float zSum = 0;
			for (final Point3f vertex : face) {
				// Each vertex is copied before it is transformed, because addCube shares Point3f
				// objects between faces and transforming in place would move them a second time.
				final Point3f v = new Point3f(vertex);
				mvp.transform(v);
				// The projected coordinates are truncated toward zero to ints. The depth is kept
				// only as the mean z used for sorting.
				polygon.addPoint((int) v.x, (int) v.y);
				zSum += v.z;
			}
			polygons.add(new ZPolygon(polygon, zSum / n));
		}
		
		final Graphics2D g = image.createGraphics();
		for (final ZPolygon polygon : polygons) {
			// Each face is filled white before its black outline is drawn, so the fill hides the
			// edges of faces drawn earlier behind it.
			g.setColor(Color.WHITE);
			g.fillPolygon(polygon.getPolygon());
			g.setColor(Color.BLACK);
			g.drawPolygon(polygon.getPolygon());
		}
		
		g.dispose();
	}
}
