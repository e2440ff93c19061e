/*
 * Runs an interactive 3D simulation of electric fields. Static charge distributions and electrons
 * are kept in two lists that mirror two Java 3D branch groups; a third group holds traced field
 * lines, and one shared line array draws the computing-area cube, the axes and the view-centre
 * mark. The constructor loads options, builds the scene graph and an orbit-style view chain
 * (centre translation, then rotation, then distance), and finally starts a thread. That thread's
 * run loop advances simulated time, calls calculate with a number of substeps, and tunes its own
 * sleep to hold about 21 iterations per second. Menu, key, mouse and drop handlers change the same
 * fields on the event thread, and every change to a static charge is followed by applyFieldlines.
 * Scenes are plain text, one Settings line plus one line per object, stored in files or in ten
 * number-key slots; loading sets pause and hides field lines until the whole batch is in.
 */
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.IllegalComponentStateException;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Locale;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

/**
 * The constructor registers the window, key, mouse, mouse-wheel and drop listeners on this frame
 * or its canvas. Action and item events are dispatched by their command string or component name.
 */
public class EFeld extends Frame implements WindowListener, ActionListener,
		Runnable, ItemListener, KeyListener, MouseWheelListener,
		MouseMotionListener, MouseListener, DropTargetListener {
	/**
	 * Compared case-insensitively with DE by setLabels, showAbout and showHelp; any other value,
	 * including null, gives English text. The value is written to and read back from the option
	 * file.
	 */
	protected String country = "US"; // Land in Großbuchstaben
	// Parameter des Hauptfensters
	private int hauptfensterbreite = 640;
	/**
	 * These initial values are overwritten by setOptionToStandard, which loadOption calls first,
	 * and applyOption copies them onto the frame. saveOption reads the live geometry back into
	 * them before writing.
	 */
	private int hauptfensterhohe = 480;
	private int hauptfensterxpos = 0;
	private int hauptfensterypos = 0;

	protected EFeldMenu efeldmenu; // Menüleiste

	// Parameter des Zeitfensters
	private TimeFrame timeframe;
	/**
	 * Geometry of the time window. It is filled by setOptionToStandard and loadOption and
	 * refreshed from the live window in saveOption.
	 */
	protected int timeframebreite = 200;
	protected int timeframehohe = 100;
	protected int timeframexpos = 0;
	protected int timeframeypos = 0;
	/**
	 * Flipped in itemStateChanged, which shows or hides the time window to match.
	 */
	protected boolean timeframevisible = true;

	// Parameter des Objektverwalterfensters
	private ObjectManager objectframe;
	/**
	 * Geometry of the object manager window, handled the same way as the time window fields above.
	 */
	protected int objectframebreite = 200;
	protected int objectframehohe = 100;
	protected int objectframexpos = 0;
	protected int objectframeypos = 0;
	/**
	 * Starts as false after setOptionToStandard unless the option file says otherwise; flipped in
	 * itemStateChanged.
	 */
	protected boolean objectframevisible = false;

	// Parameter der Simulation
	protected double time_nano = 0;
	/**
	 * Simulated nanoseconds per loop iteration. run adds it to time_nano and passes it to
	 * calculate in seconds; for example, 25 becomes 2.5e-8 s.
	 */
	protected double timestep_nano = 25;

	/**
	 * Number of substeps per calculate call. It also sets the field-line step length to
	 * 1/precision and scales their vertex budget. Scene loading replaces a zero or negative value
	 * with 5.
	 */
	protected int precision = 5;

	/**
	 * Static charges. Their order is what selectedobject indexes, and each entry is also a child
	 * of objectgroupst, so both must be changed together.
	 */
	protected Vector<Charge> ladungst; // Ladungsverteilungen (statische Ladungen)
	/**
	 * Electrons, held as a raw Vector and cast to Charge on use. Each entry is also a child of
	 * objectgroupel.
	 */
	protected Vector ladungel; // Elektronen

	/**
	 * While true, the run loop only sleeps 200 ms per pass. Loading and saving set it temporarily
	 * and restore the previous value afterwards.
	 */
	protected boolean pause = false;

	/**
	 * Ring buffer of loop timestamps. Slot 0 is the write index, cycling from 1 to 20, and slots 1
	 * to 20 hold System.currentTimeMillis values of the last twenty iterations. Until the buffer
	 * has filled once, the zero slots make the measured rate come out very low.
	 */
	protected long bildrate[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0 }; // Liste zur Bildratenberechnung
	/**
	 * Iterations per second, measured over the 19 intervals held in bildrate.
	 */
	protected double bildzahl = 0; // Bildzahl pro Sekunde
	/**
	 * Sleep per iteration in milliseconds. run nudges it by 0.01 each iteration toward about 21
	 * iterations per second. Because it is cast to long for Thread.sleep, a whole millisecond of
	 * change takes 100 iterations to show. It is only decreased while it is above 1.
	 */
	private double delay = 40; // Zeit zwischen zwei Interationsäufrufen in Millisekunden
	/**
	 * Each of the three groups below is attached live with child extend and write capabilities, so
	 * charges and field lines can be added and removed while rendering runs.
	 */
	protected BranchGroup objectgroupst; // Gruppe für Darstellung der statischen Ladungen
	protected BranchGroup objectgroupel; // Gruppe für Darstellung der Elektronen
	protected BranchGroup objectgroupfl; // Gruppe für Darstellung der Feldlinien

	/**
	 * Outermost link of the view chain, a pure translation to transmitte. It is the parent of
	 * viewtransrot, which is the parent of viewtransdist, so the viewer orbits the centre point at
	 * the given distance.
	 */
	private TransformGroup viewtransmitte; // Mittelpunktsverschiebung
											// Ansichtsplatform
	private double transmitte[] = { 0, 0, 0 };
	/**
	 * Translation of (0, 0, distance) set by applyView. It also carries the background and the
	 * ambient light, so both move with the viewer.
	 */
	private TransformGroup viewtransdist; // Distanzverschiebung
											// Ansichtsplatform
	private int distance = 20; // Entfernung der Ansicht vom Mittelpunkt
	/**
	 * Receives viewrot in applyView and directly in mouseDragged.
	 */
	private TransformGroup viewtransrot; // Rotation Ansicht
	/**
	 * Camera rotation. It is mutated in place by mul in run, keyPressed and mouseDragged, and
	 * replaced on reset or when copying an object's rotation. setOptionToStandard creates it
	 * before anything else touches it.
	 */
	private Transform3D viewrot; // Ansichtsrotation
	private View view;

	/**
	 * Half the edge length of the displayed cube. Field-line tracing stops once any coordinate
	 * reaches it, the field-line vertex count grows with it, and the menu doubles or halves it.
	 */
	protected double computingarea = 10; // Rechenbereich
	/**
	 * Controls whether applyBoundingBox and applyCenterMark place real vertices or collapse them
	 * all to the origin.
	 */
	protected boolean boundingvisible = false; // Rechenbereich sichtbar
	/**
	 * Also cleared temporarily by both loadScene methods, so adding objects does not trace lines
	 * for each batch.
	 */
	protected boolean fieldlinesvisible = false;
	/**
	 * 64 vertices form 32 segments. Indices 0 to 23 are the twelve cube edges, 24 to 29 the three
	 * axes, 30 to 41 arrowheads, 42 to 55 letter-like marks near the positive axis tips, and 56 to
	 * 63 the centre mark.
	 */
	protected LineArray boundingbox; // Anzeige des Rechenbereichs
	/**
	 * Last mouse x and y in pixels, set on press and after every drag event.
	 */
	private int dragpos[] = new int[2];
	/**
	 * Index into ladungst, or -1 when nothing is selected. Every object command checks that it is
	 * at least 0 before indexing.
	 */
	protected int selectedobject = -1; // ausgewählte Ladungsverteilung

	/**
	 * Three components read from and written to the Settings line as gx, gy and gz, and cleared by
	 * setOptionToStandard.
	 */
	protected Vektor3D ortsfaktor = new Vektor3D();

	/**
	 * Automatic rotation, in radians per loop iteration, about the camera's x and y axes. It is
	 * applied in run only when not paused, and changed by the arrow keys in steps of pi/512.
	 */
	private double rotx = 0;
	private double roty = 0;
	/**
	 * Held state of the arrow keys: index 0 is up, 1 left, 2 down and 3 right. Pressing an arrow
	 * while its opposite is held sets that axis's rate to zero.
	 */
	private boolean arrowdown[] = { false, false, false, false };

	/**
	 * Titles for the save and load file dialogs, set by setLabels in the current language.
	 */
	private String stsave, stload;

	/**
	 * Ten scene slots for number keys 0 to 9, each an array in the format saveScene produces.
	 * setOptionToStandard fills all ten. A slot with fewer than two lines counts as empty for the
	 * automatic scene change.
	 */
	private String scenes[][] = new String[10][0];
	/**
	 * When true, run loads a random non-empty slot each time wait reaches zero. Manual loading or
	 * a number key switches it off.
	 */
	protected boolean autochange = false;
	/**
	 * Countdown in loop iterations until the next automatic scene change; it only decreases while
	 * the simulation is not paused.
	 */
	private int wait;

	// /////////////////////////////////////////////////////////////////////////////
	// Hauptprogramm - zum Starten oder Andocken
	// /////////////////////////////////////////////////////////////////////////////
	public static void main(String args[]) {
		// A first argument is taken as the path of a scene file to load at startup; any further
		// arguments are ignored.
		if (args != null && args.length > 0) {
			new EFeld(args[0]); // Szenariodatei als Parameter übergeben
		} else {
			new EFeld(null);
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Konstruktor
	// /////////////////////////////////////////////////////////////////////////////
	public EFeld(String path) {
		// Both lists must exist before applyOption iterates ladungst and before any charge is
		// added.
		ladungst = new Vector(); // Ladungsverteilungen
		ladungel = new Vector();

		// Options are read before the menu and the side windows are built, so these fields hold
		// their final values when those windows are constructed.
		loadOption(); // Optionen laden

		// The frame's own listeners; the canvas that fills the frame gets the same ones further
		// down.
		addWindowListener(this);
		addKeyListener(this);
		addMouseWheelListener(this); // Mausrad abfragen

		// The menu and the two side windows each receive this frame, and refreshAll, setAllLabels
		// and applyAllOption reach them through these fields.
		efeldmenu = new EFeldMenu(this); // Menüleiste erzeugen
		setMenuBar(efeldmenu);

		timeframe = new TimeFrame(this); // Zeitfenster erzeugen
		objectframe = new ObjectManager(this);

		// Unterstützung von Drag and Drop aktivieren
		new DropTarget(this, this);

		// Universe und Szene erzeugen ///////////////////////////////////
		VirtualUniverse virtualuniverse = new VirtualUniverse();
		// One locale holds six independently attached branch graphs: static charges, field lines,
		// electrons, the bounding box, the light and the view.
		Locale locale = new Locale(virtualuniverse);

		objectgroupst = new BranchGroup(); // Ladungsverteilungen erstellen
		// Without ALLOW_CHILDREN_EXTEND and ALLOW_CHILDREN_WRITE, adding or removing children
		// after the group becomes live would throw. These capabilities are what the add and delete
		// methods rely on.
		objectgroupst.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		objectgroupst.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		objectgroupst.compile();
		locale.addBranchGraph(objectgroupst);
		// Field lines get their own group so applyFieldlines can drop all of them at once without
		// touching the charges.
		objectgroupfl = new BranchGroup();
		objectgroupfl.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		objectgroupfl.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		objectgroupfl.compile();
		locale.addBranchGraph(objectgroupfl);
		// Electrons are kept apart from static charges so deleteAllElectrons can clear them in one
		// call.
		objectgroupel = new BranchGroup();
		objectgroupel.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		objectgroupel.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		objectgroupel.compile();
		locale.addBranchGraph(objectgroupel);

		// ALLOW_COORDINATE_WRITE lets applyBoundingBox and applyCenterMark move vertices after the
		// shape is live. Until then, all vertices sit at their initial coordinates.
		boundingbox = new LineArray(64, LineArray.COORDINATES); // Rechenbereich
		boundingbox.setCapability(LineArray.ALLOW_COORDINATE_WRITE); // anzeigen

		// One-pixel solid lines without antialiasing, shared by the box, axes, arrows, letters and
		// centre mark.
		Appearance lineappearance = new Appearance();
		lineappearance.setLineAttributes(new LineAttributes(1,
				LineAttributes.PATTERN_SOLID, false));
		// Flat yellow colour (1, 1, 0) for everything in the bounding box array.
		lineappearance.setColoringAttributes(new ColoringAttributes(1, 1, 0,
				ColoringAttributes.SHADE_FLAT));
		BranchGroup boundingboxgroup = new BranchGroup();
		boundingboxgroup.addChild(new Shape3D(boundingbox, lineappearance));
		boundingboxgroup.compile();
		locale.addBranchGraph(boundingboxgroup);

		BranchGroup lightgroup = new BranchGroup(); // Erzeugen der Lichtquellen
		// A white point light at (10, 5, 15) with constant attenuation 1 and linear attenuation
		// 0.03, so it weakens with distance.
		PointLight pointlight1 = new PointLight(new Color3f(1.0f, 1.0f, 1.0f),
				new Point3f(10, 5, 15),
				new Point3f(1, 0.03f, 0));
		// A bounding sphere of radius 1000 around the origin limits which objects the light
		// affects.
		pointlight1.setInfluencingBounds(new BoundingSphere(new Point3d(0, 0,
				0), 1000.0));
		lightgroup.addChild(pointlight1);
		lightgroup.compile();
		locale.addBranchGraph(lightgroup);

		// The view chain is built inside out: viewtransmitte holds viewtransrot, which holds
		// viewtransdist, which carries the view platform.
		BranchGroup viewgroup = new BranchGroup(); // Erzeugen der Ansicht
		viewtransrot = new TransformGroup();
		viewtransrot.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		viewtransdist = new TransformGroup();
		viewtransdist.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		// Because the background is a child of viewtransdist, its radius-1 bounds move with the
		// viewer. It therefore stays active wherever the camera goes.
		Background background = new Background(0.0f, 0.0f, 0.0f);
		background.setApplicationBounds(new BoundingSphere(
				new Point3d(0, 0, 0), 1));
		viewtransdist.addChild(background);
		// A 0.7 grey ambient light lets charges show colour even on sides facing away from the
		// point light.
		AmbientLight ambientlight1 = new AmbientLight(new Color3f(0.7f, 0.7f,
				0.7f));
		ambientlight1.setInfluencingBounds(new BoundingSphere(
				new Point3d(0, 0, 0), 1000.0));
		viewtransdist.addChild(ambientlight1);
		// Initialised from transmitte here; applyViewCenter repeats the same steps whenever the
		// centre changes.
		viewtransmitte = new TransformGroup();
		viewtransmitte.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		Transform3D trans3mitte = new Transform3D();
		trans3mitte.set(new Vector3d(transmitte[0], transmitte[1],
				transmitte[2]));
		viewtransmitte.setTransform(trans3mitte);
		// The order matters. The platform is first pushed back by distance, then rotated about the
		// origin of its parent, then shifted to the centre. This makes the camera orbit transmitte
		// rather than the world origin.
		viewtransmitte.addChild(viewtransrot);
		viewtransrot.addChild(viewtransdist);
		viewgroup.addChild(viewtransmitte);
		ViewPlatform viewplatform = new ViewPlatform();
		// Scene parts within this radius of the platform are activated.
		viewplatform.setActivationRadius(620);
		viewtransdist.addChild(viewplatform);
		PhysicalBody physicalbody = new PhysicalBody();
		PhysicalEnvironment physicalenvironment = new PhysicalEnvironment();
		// Asks the default screen for its best Java 3D graphics configuration using a default
		// template.
		Canvas3D canvas3d = new Canvas3D(GraphicsEnvironment
				.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getBestConfiguration(new GraphicsConfigTemplate3D()));
		// Stereo is switched on only when the chosen configuration supports it.
		canvas3d.setStereoEnable(canvas3d.getStereoAvailable());
		canvas3d.setBackground(Color.BLACK);
		// The canvas covers the frame, so it needs the same mouse, motion, key and wheel listeners
		// for input to reach this class.
		canvas3d.addMouseListener(this);
		canvas3d.addMouseMotionListener(this);
		canvas3d.addKeyListener(this);
		canvas3d.addMouseWheelListener(this);
		view = new View();
		// Sets the back clipping distance to 50; geometry beyond it is not drawn.
		view.setBackClipDistance(50);
		view.attachViewPlatform(viewplatform);
		view.setPhysicalBody(physicalbody);
		view.setPhysicalEnvironment(physicalenvironment);
		view.addCanvas3D(canvas3d);
		// A Frame uses BorderLayout by default, so the canvas fills the window's centre.
		this.add(canvas3d);
		viewgroup.compile();
		locale.addBranchGraph(viewgroup);

		// Applied only once the view chain and the bounding box exist, because applyOption writes
		// window geometry, box vertices, field lines and view transforms.
		applyOption();

		// Without a scene path, the program starts with one point charge built from literal
		// values. It goes through addCharge, so the object manager and field lines update.
		if (path == null) { // erste Ladungsverteilungen erzeugen
			addCharge(new PointCharge(this, -0.000000100, 0, 0, 0, 1,
					new Color3f(0, 1, 0), true));
		} else {
			// Nothing has been loaded yet, so the old scene is not cleared.
			loadScene(path, false);
		}

		// Hauptfenster sichtbar machen ////////////////////////////////
		this.setVisible(true);

		// Berechnungsthread starten ///////////////////////////////////
		Thread thread = new Thread(this);

		// The calculation thread starts last, after the scene is complete. It is not a daemon
		// thread; exit ends the program with System.exit.
		thread.start();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Hauptrechenschleife - pro Zeitschritt ein Durchlauf
	// /////////////////////////////////////////////////////////////////////////////
	public void run() {
		// Loops for the life of the program. An InterruptedException only cuts the current sleep
		// short, and the next pass continues.
		while (true) {
			try {
				if (!pause) { // Wenn nicht im Pausenmodus

					// The automatic scene change counts down only while not paused, so pausing
					// also pauses the countdown.
					if (autochange) {
						if (wait <= 0) {
							// Picks a slot from 0 to 9.
							int number = (int) (Math.random()*10);
							int counter = 0;
							// Scans forward at most ten slots, wrapping from 9 to 0, to skip slots
							// holding only a Settings line. For example, from slot 7 with 7 and 8
							// empty, it lands on 9.
							for(; scenes[number].length < 2 && counter < 10; counter++) { //go to the next scene that is not empty
								number++;
								if(number > 9) {
									number = 0;
								}
							}
							// A counter below 10 means a slot with objects was found; if all ten
							// are empty, nothing is loaded.
							if(counter < 10) {
								shortcutKey(false, false, number);
							}
							// The next change comes after 800 to 1399 iterations, about 38 to 67
							// seconds at the target rate of 21 per second.
							wait = (int) (800+Math.random()*600);
						} else {
							wait--;
						}
					}

					// A local copy keeps time_nano and calculate on the same step even if the
					// field is changed meanwhile.
					double timestep = timestep_nano;
					time_nano += timestep;

					// Nanoseconds are converted to seconds; the substep count is precision.
					calculate(timestep / 1e9, precision);
					Thread.sleep((long) delay);

					// Advances the write index, wrapping from 21 back to 1, so slots 1 to 20 form
					// the ring.
					bildrate[0]++;
					if (bildrate[0] >= bildrate.length) { // Bildratenberechnung
						bildrate[0] = 1;
					}
					// Stores the time after the sleep, so the measured rate includes both
					// calculation and delay.
					bildrate[(int) bildrate[0]] = System.currentTimeMillis();
					bildzahl = 0;
					// 19 intervals lie between the newest slot and the oldest one, which is the
					// slot right after it, or slot 1 when the newest is 20. For example, with 50
					// ms between passes: 19 / 950 ms * 1000 = 20 per second.
					if (bildrate[0] + 1 >= bildrate.length) {
						bildzahl = (bildrate.length - 2.0)
								/ (bildrate[(int) bildrate[0]] - bildrate[1])
								* 1000.0;
					} else {
						bildzahl = (bildrate.length - 2.0)
								/ (bildrate[(int) bildrate[0]] - bildrate[(int) bildrate[0] + 1])
								* 1000.0;
					}
					// A rate above 21 lengthens the delay and a lower rate shortens it. Identical
					// first and last timestamps give an infinite rate, which also lengthens it.
					if (bildzahl > 21) {
						delay += 0.01;
					} else if (delay > 1) {
						delay -= 0.01;
					}

					// Rotationskontrolle der Ansicht
					if (rotx != 0 || roty != 0) {
						// Both rotations are post-multiplied, so they turn the camera about its
						// own current x and y axes.
						Transform3D trans = new Transform3D();
						trans.rotX(rotx);
						viewrot.mul(trans);
						trans = new Transform3D();
						trans.rotY(roty);
						viewrot.mul(trans);
						applyView();
					}

					// The time window is refreshed only while it is visible.
					if (timeframe.isVisible()) { // Zeitanzeige
						timeframe.refresh();
					}
				} else {
					// The paused branch sleeps 200 ms per pass and does no frame-rate bookkeeping.
					Thread.sleep(200);
				}
			} catch (InterruptedException ire) {
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// Alles aktualisieren
	///////////////////////////////////////////////////////////////////////////////
	public void refreshAll() {
		// Retraces field lines and refreshes both side windows, including their value fields. It
		// is bound to F5.
		applyFieldlines();
		timeframe.refresh();
		timeframe.refreshValues();
		objectframe.refresh();
		objectframe.refreshValues();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Hinzufügen mehrerer Ladungen
	// /////////////////////////////////////////////////////////////////////////////
	public void addCharges(Vector charges) {
		// Only static charges affect the object manager and the field lines. The refresh therefore
		// runs once at the end, and only if at least one static charge was added.
		boolean stobjekts = false;
		for (int i = 0; i < charges.size(); i++) {
			// The non-short-circuit |= makes sure every element is added, whatever the earlier
			// results were.
			stobjekts |= addChargeintern((Charge) charges.elementAt(i));
		}
		if (stobjekts) {
			objectframe.refresh();
			objectframe.refreshValues();
			applyFieldlines();
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Hinzufügen einer Ladungen
	// /////////////////////////////////////////////////////////////////////////////
	public void addCharge(Charge charge) { // für nur ein Objekt pro Aufruf
		// Handles a single object. The same refresh rule as addCharges applies: electrons cause no
		// refresh.
		if (addChargeintern(charge)) {
			objectframe.refresh();
			objectframe.refreshValues();
			applyFieldlines();
		}
	}

	/**
	 * Sorts by exact class. Only objects whose class is exactly Elektron go to the electron list
	 * and group; everything else, including EEmitter, counts as static. Returns true for static
	 * objects.
	 */
	private boolean addChargeintern(Charge charge) {
		if (!(charge.getClass() == Elektron.class)) { // false = ladungsverteilung
			ladungst.add(charge);
			objectgroupst.addChild(charge);
			return true;
		} else { // true = Elektron
			ladungel.add(charge);
			objectgroupel.addChild(charge);
			return false;
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Löschen mehrerer zuvor verbundener Ladungen
	// /////////////////////////////////////////////////////////////////////////////
	public void deleteCharges(Vector ladungen) {
		// Results of prepareMove are passed straight in, so null means nothing to remove.
		if (ladungen != null) {
			boolean staticobjekts = false;
			for (int i = 0; i < ladungen.size(); i++) {
				// Uses the same exact-class rule as addChargeintern to decide which list and group
				// each object leaves.
				if (!(((Charge) ladungen.elementAt(i)).getClass() == Elektron.class)) {
					staticobjekts = true; // notwendig um zu erkennen ob
											// Objektarray oder Elektronen
											// gelöscht werden
					ladungst.removeElement(ladungen.elementAt(i));
					objectgroupst.removeChild((Charge) ladungen.elementAt(i));
				} else {
					ladungel.removeElement(ladungen.elementAt(i));
					objectgroupel.removeChild((Charge) ladungen.elementAt(i));
				}
			}
			if (staticobjekts) {
				objectframe.refresh();
				objectframe.refreshValues();
				applyFieldlines();
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Löschen einer Ladung
	// /////////////////////////////////////////////////////////////////////////////
	public void deleteCharge(Charge charge) {
		// Unlike deleteCharges, this variant also keeps selectedobject in range and always
		// refreshes the object manager and field lines for static charges.
		if (!(charge.getClass() == Elektron.class)) { // false =
														// ladungsverteilung
			ladungst.removeElement(charge);
			// For example, with 3 static charges and the last one selected at index 2, removing
			// one leaves 2, so the selection moves to index 1. With no charges left, it becomes
			// -1.
			if (selectedobject >= ladungst.size()) {
				selectedobject = ladungst.size() - 1;
			}
			objectframe.refresh();
			objectframe.refreshValues();
			objectgroupst.removeChild(charge);
			applyFieldlines();
		} else { // true = Elektron
			ladungel.removeElement(charge);
			objectgroupel.removeChild(charge);
		}
	}

	/**
	 * Clears the group before the list and resets the selection, so no key handler can index a
	 * removed charge.
	 */
	public void deleteAllStaticCharges() {
		objectgroupst.removeAllChildren();
		ladungst.removeAllElements();
		selectedobject = -1;
		objectframe.refresh();
		applyFieldlines();
	}

	/**
	 * Exceptions from the scene graph are ignored, and the list is not cleared if clearing the
	 * group throws.
	 */
	public void deleteAllElectrons() {
		try {
			objectgroupel.removeAllChildren();
			ladungel.removeAllElements();
		} catch (Exception exc) {
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Berechnung
	// /////////////////////////////////////////////////////////////////////////////
	public void calculate(double stepsize, int precision) {
		// Works on copies of both lists because prepareMove results go to deleteCharges, which
		// removes from ladungst and ladungel. Iterating the originals would skip or shift elements
		// when one is removed mid-loop.
		Vector ladungenst = (Vector) ladungst.clone();
		Vector ladungenel = (Vector) ladungel.clone();
		// Splits the step into precision equal substeps; for example, 2.5e-8 s with precision 5
		// gives 5e-9 s per pass.
		for (int i = 0; i < precision; i++) {
			// Within a pass, every prepareMove runs before any electron moves: electrons against
			// the static snapshot first, then static charges against the electron snapshot.
			for (int ii = 0; ii < ladungenel.size(); ii++) {
				deleteCharges(((Charge) ladungenel.elementAt(ii)).prepareMove(
						ladungenst, stepsize / precision));
			}
			for (int ii = 0; ii < ladungenst.size(); ii++) {
				deleteCharges(((Charge) ladungenst.elementAt(ii)).prepareMove(
						ladungenel, stepsize / precision));
			}
			// Keeps only electrons still present in ladungel, so electrons deleted by the prepare
			// calls are not moved.
			ladungenel.retainAll(ladungel); // entfernte nicht mehr bewegen
			for (int ii = 0; ii < ladungenel.size(); ii++) {
				((Charge) ladungenel.elementAt(ii)).move(stepsize / precision);
			}
		}
		// addElectrons and the scene-graph transforms run once per call, after all substeps, not
		// once per substep.
		for (int ii = 0; ii < ladungenst.size(); ii++) {
			((Charge) ladungenst.elementAt(ii)).addElectrons();
			((Charge) ladungenst.elementAt(ii)).refreshTransform();
		}
		for (int ii = 0; ii < ladungenel.size(); ii++) {
			((Charge) ladungenel.elementAt(ii)).refreshTransform();
		}
	}

	/**
	 * Relabels this frame, both side windows and the menu with the same language.
	 */
	public void setAllLabels(String language) {
		setLabels(language);
		timeframe.setLabels(language);
		objectframe.setLabels(language);
		efeldmenu.setLabels(language);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Rechenbereich anzeigen
	// /////////////////////////////////////////////////////////////////////////////
	public void applyBoundingBox() {
		// Rewrites all 56 box and axis vertices each time, so a changed computingarea takes effect
		// here.
		if (boundingvisible) {
			// Vertices 0 to 23 are pairs for the twelve cube edges at plus and minus
			// computingarea. For example, 0 and 1 join the two upper front corners at z =
			// +computingarea.
			double[] coord0 = { -computingarea, computingarea, computingarea };
			boundingbox.setCoordinate(0, coord0);
			double[] coord1 = { computingarea, computingarea, computingarea };
			boundingbox.setCoordinate(1, coord1);
			double[] coord2 = { computingarea, computingarea, computingarea };
			boundingbox.setCoordinate(2, coord2);
			double[] coord3 = { computingarea, -computingarea, computingarea };
			boundingbox.setCoordinate(3, coord3);
			double[] coord4 = { computingarea, -computingarea, computingarea };
			boundingbox.setCoordinate(4, coord4);
			double[] coord5 = { -computingarea, -computingarea, computingarea };
			boundingbox.setCoordinate(5, coord5);
			double[] coord6 = { -computingarea, -computingarea, computingarea };
			boundingbox.setCoordinate(6, coord6);
			double[] coord7 = { -computingarea, computingarea, computingarea };
			boundingbox.setCoordinate(7, coord7);
			double[] coord8 = { -computingarea, computingarea, -computingarea };
			boundingbox.setCoordinate(8, coord8);
			double[] coord9 = { computingarea, computingarea, -computingarea };
			boundingbox.setCoordinate(9, coord9);
			double[] coord10 = { computingarea, computingarea, -computingarea };
			boundingbox.setCoordinate(10, coord10);
			double[] coord11 = { computingarea, -computingarea, -computingarea };
			boundingbox.setCoordinate(11, coord11);
			double[] coord12 = { computingarea, -computingarea, -computingarea };
			boundingbox.setCoordinate(12, coord12);
			double[] coord13 = { -computingarea, -computingarea, -computingarea };
			boundingbox.setCoordinate(13, coord13);
			double[] coord14 = { -computingarea, -computingarea, -computingarea };
			boundingbox.setCoordinate(14, coord14);
			double[] coord15 = { -computingarea, computingarea, -computingarea };
			boundingbox.setCoordinate(15, coord15);
			double[] coord16 = { -computingarea, computingarea, computingarea };
			boundingbox.setCoordinate(16, coord16);
			double[] coord17 = { -computingarea, computingarea, -computingarea };
			boundingbox.setCoordinate(17, coord17);
			double[] coord18 = { computingarea, -computingarea, computingarea };
			boundingbox.setCoordinate(18, coord18);
			double[] coord19 = { computingarea, -computingarea, -computingarea };
			boundingbox.setCoordinate(19, coord19);
			double[] coord20 = { computingarea, computingarea, computingarea };
			boundingbox.setCoordinate(20, coord20);
			double[] coord21 = { computingarea, computingarea, -computingarea };
			boundingbox.setCoordinate(21, coord21);
			double[] coord22 = { -computingarea, -computingarea, computingarea };
			boundingbox.setCoordinate(22, coord22);
			double[] coord23 = { -computingarea, -computingarea, -computingarea };
			boundingbox.setCoordinate(23, coord23);

			// Three axes through the origin, each reaching 10 units beyond the cube on both sides.
			double[] coord24 = { -computingarea - 10, 0, 0 };
			boundingbox.setCoordinate(24, coord24);
			double[] coord25 = { computingarea + 10, 0, 0 };
			boundingbox.setCoordinate(25, coord25);
			double[] coord26 = { 0, -computingarea - 10, 0 };
			boundingbox.setCoordinate(26, coord26);
			double[] coord27 = { 0, computingarea + 10, 0 };
			boundingbox.setCoordinate(27, coord27);
			double[] coord28 = { 0, 0, -computingarea - 10 };
			boundingbox.setCoordinate(28, coord28);
			double[] coord29 = { 0, 0, computingarea + 10 };
			boundingbox.setCoordinate(29, coord29);
			// Each positive axis tip gets two short segments running 1 unit back and 0.5 to either
			// side, forming an arrowhead.
			double[] coord30 = { computingarea + 10, 0, 0 };
			boundingbox.setCoordinate(30, coord30);
			double[] coord31 = { computingarea + 9, 0.5, 0.5 };
			boundingbox.setCoordinate(31, coord31);
			double[] coord32 = { computingarea + 10, 0, 0 };
			boundingbox.setCoordinate(32, coord32);
			double[] coord33 = { computingarea + 9, -0.5, -0.5 };
			boundingbox.setCoordinate(33, coord33);
			double[] coord34 = { 0, computingarea + 10, 0 };
			boundingbox.setCoordinate(34, coord34);
			double[] coord35 = { 0.5, computingarea + 9, 0.5 };
			boundingbox.setCoordinate(35, coord35);
			double[] coord36 = { 0, computingarea + 10, 0 };
			boundingbox.setCoordinate(36, coord36);
			double[] coord37 = { -0.5, computingarea + 9, -0.5 };
			boundingbox.setCoordinate(37, coord37);
			double[] coord38 = { 0, 0, computingarea + 10 };
			boundingbox.setCoordinate(38, coord38);
			double[] coord39 = { 0.5, 0.5, computingarea + 9 };
			boundingbox.setCoordinate(39, coord39);
			double[] coord40 = { 0, 0, computingarea + 10 };
			boundingbox.setCoordinate(40, coord40);
			double[] coord41 = { -0.5, -0.5, computingarea + 9 };
			boundingbox.setCoordinate(41, coord41);

			// Small letter-like strokes placed 11 to 12 units beyond the cube next to the x, y and
			// z tips: two crossing strokes, three forked strokes and a three-stroke zigzag.
			double[] coord42 = { computingarea + 11, -1, 0 };
			boundingbox.setCoordinate(42, coord42);
			double[] coord43 = { computingarea + 12, -2, 0 };
			boundingbox.setCoordinate(43, coord43);
			double[] coord44 = { computingarea + 12, -1, 0 };
			boundingbox.setCoordinate(44, coord44);
			double[] coord45 = { computingarea + 11, -2, 0 };
			boundingbox.setCoordinate(45, coord45);
			double[] coord46 = { 1, computingarea + 11, 0 };
			boundingbox.setCoordinate(46, coord46);
			double[] coord47 = { 1.5, computingarea + 11.5, 0 };
			boundingbox.setCoordinate(47, coord47);
			double[] coord48 = { 1, computingarea + 12, 0 };
			boundingbox.setCoordinate(48, coord48);
			double[] coord49 = { 2, computingarea + 11, 0 };
			boundingbox.setCoordinate(49, coord49);
			double[] coord50 = { 0, 0, computingarea + 11 };
			boundingbox.setCoordinate(50, coord50);
			double[] coord51 = { 0, 0, computingarea + 12 };
			boundingbox.setCoordinate(51, coord51);
			double[] coord52 = { 0, 0, computingarea + 12 };
			boundingbox.setCoordinate(52, coord52);
			double[] coord53 = { 0, -1, computingarea + 11 };
			boundingbox.setCoordinate(53, coord53);
			double[] coord54 = { 0, -1, computingarea + 11 };
			boundingbox.setCoordinate(54, coord54);
			double[] coord55 = { 0, -1, computingarea + 12 };
			boundingbox.setCoordinate(55, coord55);
		} else {
			// Hidden by collapsing every segment to a zero-length line at the origin, since the
			// vertex count is fixed at 64.
			double[] coord0 = { 0, 0, 0 };
			for (int i = 0; i < 56; i++) {
				boundingbox.setCoordinate(i, coord0);
			}
		}
		// The centre mark lives in the same array, so it is refreshed together with the box.
		applyCenterMark();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Markierung für Mittelpunkt anzeigen
	// /////////////////////////////////////////////////////////////////////////////
	public void applyCenterMark() {
		// Draws the four space diagonals of a unit cube centred on transmitte. It is called again
		// whenever the view centre moves.
		if (boundingvisible) {
			double[] coord56 = { transmitte[0] - 0.5, transmitte[1] - 0.5,
					transmitte[2] - 0.5 };
			boundingbox.setCoordinate(56, coord56);
			double[] coord57 = { transmitte[0] + 0.5, transmitte[1] + 0.5,
					transmitte[2] + 0.5 };
			boundingbox.setCoordinate(57, coord57);

			double[] coord58 = { transmitte[0] - 0.5, transmitte[1] - 0.5,
					transmitte[2] + 0.5 };
			boundingbox.setCoordinate(58, coord58);
			double[] coord59 = { transmitte[0] + 0.5, transmitte[1] + 0.5,
					transmitte[2] - 0.5 };
			boundingbox.setCoordinate(59, coord59);

			double[] coord60 = { transmitte[0] - 0.5, transmitte[1] + 0.5,
					transmitte[2] + 0.5 };
			boundingbox.setCoordinate(60, coord60);
			double[] coord61 = { transmitte[0] + 0.5, transmitte[1] - 0.5,
					transmitte[2] - 0.5 };
			boundingbox.setCoordinate(61, coord61);

			double[] coord62 = { transmitte[0] - 0.5, transmitte[1] + 0.5,
					transmitte[2] - 0.5 };
			boundingbox.setCoordinate(62, coord62);
			double[] coord63 = { transmitte[0] + 0.5, transmitte[1] - 0.5,
					transmitte[2] + 0.5 };
			boundingbox.setCoordinate(63, coord63);
		} else {
			double[] coord0 = { 0, 0, 0 };
			// Only the eight centre-mark vertices are collapsed; the box part is left to
			// applyBoundingBox.
			for (int i = 56; i < 64; i++) {
				boundingbox.setCoordinate(i, coord0);
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Feldlinien zeichnen
	// /////////////////////////////////////////////////////////////////////////////
	public void applyFieldlines() {
		// Every child is a BranchGroup with ALLOW_DETACH, which is what lets it be removed while
		// live. Errors during removal are ignored.
		try {
			objectgroupfl.removeAllChildren();
		} catch (Exception exc) {
		}
		// Sum of absolute charges. A total of zero draws no lines, even when lines are switched
		// on.
		double Qsum = 0;
		for (int i = 0; i < ladungst.size(); i++) {
			Qsum += Math.abs(ladungst.elementAt(i).Q_As);
		}
		// All lines share one white appearance built fresh on each call.
		if (fieldlinesvisible && Qsum > 0) {
			Appearance lineappearance2 = new Appearance();
			lineappearance2.setLineAttributes(new LineAttributes(1,
					LineAttributes.PATTERN_SOLID, false));
			lineappearance2.setColoringAttributes(new ColoringAttributes(1, 1,
					1, ColoringAttributes.SHADE_FLAT));
			Vektor3D point = new Vektor3D();
			boolean stop = false;
			double[] linepoints = new double[3];
			for (int i = 0; i < ladungst.size(); i++) {
				// Each static charge supplies its own start points, requested with the argument
				// 30; a null result adds no lines for that charge.
				double points[][] = ladungst.elementAt(i)
						.getFieldlineStartingPoints(30);
				if (points != null) {
					for (int ii = 0; ii < points.length; ii++) {
						// Vertex budget is precision * 6 * max(1, (int) computingarea). Each
						// segment is 1/precision long, so a line can run up to 3 * computingarea
						// units. For example, precision 5 and area 10 give 300 vertices, 150
						// segments and 30 units.
						LineArray lines = new LineArray(precision * 6
								* Math.max(1, (int) (computingarea)),
								LineArray.COORDINATES);
						lines.setCapability(LineArray.ALLOW_COORDINATE_WRITE); // anzeigen

						stop = false;
						// Each pass adds one segment, from the current point to the next. Vertices
						// left after an early stop keep their initial coordinates.
						for (int k = 0; k < lines.getVertexCount(); k += 2) {
							// point keeps the segment's start while points[ii] is advanced in
							// place, so the start-point array from the charge is consumed as the
							// line grows.
							point.x = points[ii][0];
							point.y = points[ii][1];
							point.z = points[ii][2];

							// The total field at the point is the sum of the fields of all static
							// charges, including the one the line starts from.
							Vektor3D field = new Vektor3D();
							for (int j = 0; j < ladungst.size(); j++) {
								field.addintern(ladungst.elementAt(j)
										.getField(point));
							}
							// Normalises the field to length 1/precision and signs it by the
							// starting charge. Lines from positive charges follow the field and
							// lines from negative charges run against it. For example, a field of
							// (3, 4, 0) with precision 5 becomes (0.12, 0.16, 0).
							field.scaleintern(Math
									.signum(ladungst.elementAt(i).Q_As)
									/ field.getAbs() / precision);
							// Euler step: the new end point is the old point plus the scaled
							// direction.
							points[ii][0] += field.x;
							points[ii][1] += field.y;
							points[ii][2] += field.z;

							// linepoints is reused for every vertex; setCoordinate reads its
							// values at the time of the call.
							linepoints[0] = point.x;
							linepoints[1] = point.y;
							linepoints[2] = point.z;
							lines.setCoordinate(k, linepoints);

							lines.setCoordinate(k + 1, points[ii]);

							// A line stops once any coordinate leaves the open cube. The segment
							// that crossed the boundary is still drawn.
							if (Math.abs(points[ii][0]) >= computingarea
									|| Math.abs(points[ii][1]) >= computingarea
									|| Math.abs(points[ii][2]) >= computingarea) {
								stop = true;
							} else {
								// A line also stops when its new end point collides with any
								// static charge, tested with the current precision.
								for (int index = 0; index < ladungst.size(); index++) { // zusätzlich
																						// Test
																						// nur
																						// innerhalb
																						// der
																						// Ladungen
																						// sinnvoll
									if (ladungst.elementAt(index)
											.collided(new Vektor3D(points[ii]),
													0, precision)) {
										stop = true;
									}
								}
							}
							// The break leaves the remaining vertex pairs of this line unused.
							if (stop) {
								break;
							}
						}
						// Each line is wrapped in its own detachable branch so the next call can
						// remove it.
						BranchGroup branch = new BranchGroup();
						branch.setCapability(BranchGroup.ALLOW_DETACH);
						branch.addChild(new Shape3D(lines, lineappearance2));
						objectgroupfl.addChild(branch);
					}
				}
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zur Übersetzung
	// /////////////////////////////////////////////////////////////////////////////
	public void setLabels(String language) {
		// The language comes from the country field; the argument is not consulted. The title gets
		// a suffix while automatic scene change is on.
		String title = "EFeld";
		if (autochange) {
			title += " (auto change)";
		}
		stsave = "Save as";
		stload = "Load";

		// Title
		if (country != null && country.equalsIgnoreCase("DE")) { // Aktuelle
																	// Sprache
																	// absuchen
			title = "EFeld";
			if (autochange) {
				title += " (automatischer Wechsel)";
			}
			stsave = "Speichern unter";
			stload = "Laden";
		}
		setTitle(title);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum Setzen der Standardoptionen
	// /////////////////////////////////////////////////////////////////////////////
	public void setOptionToStandard() {
		// System.getProperty may throw under a security manager; in that case, or when the
		// property is missing, the country falls back to US.
		try {
			country = System.getProperty("user.country");
		} catch (Exception exc) {
		} // Standard Sprache setzen
		if (country == null) {
			country = "US";
		}

		// The main window fills the screen width and the height minus 30 pixels.
		hauptfensterbreite = getToolkit().getScreenSize().width;
		hauptfensterhohe = getToolkit().getScreenSize().height - 30;
		hauptfensterxpos = 0;
		hauptfensterypos = 0;

		timeframebreite = 250;
		timeframehohe = 170;
		// The time window is placed in the lower-right corner: its x offset equals its width of
		// 250, and it sits 200 pixels above the bottom. The object manager goes in the lower-left
		// corner.
		timeframexpos = getToolkit().getScreenSize().width - 250;
		timeframeypos = getToolkit().getScreenSize().height - 200;
		timeframevisible = true;

		objectframebreite = 300;
		objectframehohe = 260;
		objectframexpos = 0;
		objectframeypos = getToolkit().getScreenSize().height - 290;
		objectframevisible = false;

		pause = false;
		precision = 5;
		timestep_nano = 25;

		delay = 40;
		computingarea = 10;
		boundingvisible = false;
		fieldlinesvisible = false;

		distance = 20;
		// viewrot is first created here. The constructor reaches this through loadOption before
		// applyOption and the run loop use it, so this call must come first. Resetting options
		// also resets camera rotation, distance and centre.
		viewrot = new Transform3D();
		selectedobject = -1;
		transmitte[0] = 0;
		transmitte[1] = 0;
		transmitte[2] = 0;

		// Clears gx, gy and gz.
		ortsfaktor.clear();

		rotx = 0;
		roty = 0;

		autochange = false;
		
		// Slots 1 to 9 receive built-in scenes in the format saveScene produces: a Settings line,
		// then one line per object, with each object's class chosen in loadScene by its prefix.
		// Because loadOption and the clearOption action both run this method, they also overwrite
		// any scene stored with Ctrl plus a number key.
		String scene1[] = {
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static PointCharge Q = 2.0E-7 x = 3.0 y = 0.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-6 x = -3.0 y = 0.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false"};
		scenes[1] = scene1;

		String scene2[] = {
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static PointCharge Q = 1.0E-7 x = -3.0 y = -3.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = -3.0 y = 3.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 3.0 y = -3.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 1.0E-7 x = 3.0 y = 3.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Electron emitter x = 0.0 y = 0.0 z = -10.0 a = 0.5 b = 0.1 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = -1.0 fz = 0.0 ux = 0.0 uy = 0.0 uz = 1.0"};
		scenes[2] = scene2;
		
		String scene3[] = {
				"Settings: precision = 20 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static PointCharge Q = -1.0E-7 x = 4.0 y = 0.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = -4.0 y = 0.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 0.0 y = -4.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 0.0 y = 4.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Electron emitter x = 0.0 y = 0.0 z = -10.0 a = 1.0 b = 0.15 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = -1.0 fz = 0.0 ux = 0.0 uy = 0.0 uz = 1.0"};
		scenes[3] = scene3;
		
		String scene4[] = {
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static LineCharge Q = 1.0E-7 x = 0.0 y = 0.0 z = 0.0 a = 0.2 b = 20.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Electron emitter x = -1.0 y = -10.0 z = 0.0 a = 0.01 b = 0.05 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = 0.7071067811865476 fz = -0.7071067811865475 ux = 0.0 uy = 0.7071067811865475 uz = 0.7071067811865476",
				"Electron emitter x = 1.0 y = -10.0 z = 0.0 a = 0.01 b = 0.05 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = -0.7071067811865476 fz = -0.7071067811865475 ux = 0.0 uy = 0.7071067811865475 uz = -0.7071067811865476",
				"Electron emitter x = 0.0 y = -10.0 z = 1.0 a = 0.01 b = 0.05 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.7071067811865476 uy = 0.7071067811865475 uz = 0.0",
				"Electron emitter x = 0.0 y = -10.0 z = -1.0 a = 0.01 b = 0.05 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = 0.0 fz = -1.0 ux = -0.7071067811865476 uy = 0.7071067811865475 uz = 0.0"};
		scenes[4] = scene4;		
		
		String scene5[] = {
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static PlateCharge Q = 4.0E-9 x = 0.0 y = 0.0 z = 3.0 a = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static PlateCharge Q = -4.0E-9 x = 0.0 y = 0.0 z = -3.0 a = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Electron emitter x = -10.0 y = 0.0 z = -2.0 a = 0.5 b = 0.1 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = 0.0 fz = -1.0 ux = 1.0 uy = -1.1102230246251565E-16 uz = 0.0"};
		scenes[5] = scene5;		
		
		String scene6[] = { //kubisches schwebendes Teilchenfeld mit einem im Zentrum
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static PointCharge Q = -1.0E-7 x = -3.0 y = 0.0 z = 0.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 3.0 y = 0.0 z = 0.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 0.0 y = 3.0 z = 0.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 0.0 y = -3.0 z = 0.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 0.0 y = 0.0 z = -3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = -1.0E-7 x = 0.0 y = 0.0 z = 3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 1.0E-6 x = 0.0 y = 0.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = -3.0 y = -3.0 z = 3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = 3.0 y = -3.0 z = 3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = 3.0 y = 3.0 z = -3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = 3.0 y = -3.0 z = -3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = 3.0 y = 3.0 z = 3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = -3.0 y = 3.0 z = -3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = -3.0 y = -3.0 z = -3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PointCharge Q = 2.0E-8 x = -3.0 y = 3.0 z = 3.0 a = 0.5 R = 1.0 G = 1.0 B = 0.0 emit = false"};
		scenes[6] = scene6;		
		
		String scene7[] = { //hollies Teilchenfeld mit Innenfeld
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static LineCharge Q = -1.0E-7 x = 3.0 y = 0.0 z = 0.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = -1.0E-7 x = -3.0 y = 0.0 z = 0.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = -1.0E-7 x = 0.0 y = 0.0 z = -3.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = -1.0E-7 x = 0.0 y = 0.0 z = 3.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = 5.0E-7 x = 0.0 y = 0.0 z = 0.0 a = 0.2 b = 20.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = 1.0E-7 x = 3.0 y = 0.0 z = -3.0 a = 0.2 b = 3.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = 1.0E-7 x = 3.0 y = 0.0 z = 3.0 a = 0.2 b = 3.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = 1.0E-7 x = -3.0 y = 0.0 z = 3.0 a = 0.2 b = 3.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = 1.0E-7 x = -3.0 y = 0.0 z = -3.0 a = 0.2 b = 3.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0"};
		scenes[7] = scene7;		
		
		String scene8[] = {
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static PointCharge Q = 1.0E-6 x = 0.0 y = 0.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
				"Static PlateCharge Q = -1.0E-7 x = 0.0 y = 0.0 z = -5.0 a = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = -1.0E-7 x = -5.0 y = 0.0 z = 0.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = -1.0E-7 x = 5.0 y = 0.0 z = 0.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = 0.0 uy = 1.0 uz = 0.0",
				"Static LineCharge Q = -1.0E-7 x = 0.0 y = 0.0 z = 4.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = -1.0 uy = 0.0 uz = 0.0",
				"Static LineCharge Q = 1.0E-7 x = 0.0 y = 0.0 z = -7.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.0 fz = -1.0 ux = -0.7071067811865475 uy = -0.7071067811865477 uz = 0.0"};
		scenes[8] = scene8;		
		
		String scene9[] = {
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0",
				 "Static PointCharge Q = -7.0E-7 x = 0.2284767185932548 y = 4.1330664696810135 z = 3.1340349211382925 a = 0.7 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -6.0E-7 x = -1.2557636663941563 y = -2.9160597772701644 z = 2.388466644189295 a = 0.6 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -4.0E-7 x = 2.5426667582149456 y = 3.67067361266456 z = 2.9993491784440973 a = 0.4 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -9.0E-7 x = -1.5219743586292855 y = 2.9078124418396385 z = 4.895640187341577 a = 0.9 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -9.0E-7 x = 2.558887295541287 y = 3.249336131029537 z = -1.625817589538637 a = 0.9 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -3.0E-7 x = -3.1936427628721775 y = -3.3980417026143037 z = 1.4198426127615784 a = 0.3 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -1.0E-6 x = 2.2284746782856963 y = 1.9846607901323488 z = 4.240627704065512 a = 1.0 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -2.0E-7 x = 0.14988051999521712 y = -4.031441998549704 z = 3.3789193466349374 a = 0.2 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -6.0E-7 x = -4.916909879124567 y = 1.494072956215538 z = 1.3634906661576114 a = 0.6 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = -5.0E-7 x = 1.0874772285858212 y = 1.4378045440354228 z = 4.282980049895675 a = 0.5 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 8.0E-7 x = 0.1343405101324171 y = -1.6106518728362107 z = -1.1099863026436974 a = 0.8 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 8.0E-7 x = -4.618810809850235 y = -2.501270261275781 z = 2.8861864113306233 a = 0.8 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 1.0E-6 x = 4.455652382500169 y = 4.967998268974215 z = -3.108380456241313 a = 1.0 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 6.0E-7 x = -2.140822352472438 y = 0.7859154570536315 z = 4.2688398834748025 a = 0.6 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 1.0E-6 x = -4.577042503465648 y = 0.6425718333498898 z = -4.550768744050647 a = 1.0 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 2.0E-7 x = -0.6167226998761617 y = -1.388851724918613 z = -3.2986725223211675 a = 0.2 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 5.0E-7 x = -3.909243789768828 y = -0.8530687135383204 z = -0.6162634004628007 a = 0.5 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 1.0E-6 x = -0.37229251269377794 y = 4.22908547863813 z = 4.641492265644157 a = 1.0 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 3.0E-7 x = -0.3198825405598562 y = -0.9414285798701236 z = 0.2331544189282191 a = 0.3 R = 0.0 G = 1.0 B = 0.0 emit = false",
				 "Static PointCharge Q = 3.0E-7 x = 2.895503426921686 y = -2.3740082316650133 z = 0.7169878213942997 a = 0.3 R = 0.0 G = 1.0 B = 0.0 emit = false"};
		scenes[9] = scene9;		
		
		String scene0[] = { //leeres Szenario
				"Settings: precision = 5 timestep = 25.0 gx = 0.0 gy = 0.0 gz = 0.0"};
		// Slot 0 holds only a Settings line. Pressing 0 clears the scene and applies its settings,
		// and with fewer than two lines the automatic change skips it.
		scenes[0] = scene0;	
	}

	/**
	 * Starts from setOptionToStandard, so every key missing from the file keeps its default. Lines
	 * starting with // are skipped, each key is matched by its exact prefix including " = ", and
	 * the value is the rest of the line.
	 */
	public void loadOption() { // Optionen aus der .ini-Datei lesen
		setOptionToStandard();
		try {
			// The file path is Option, a backslash, then the user name plus .ini, relative to the
			// working directory. RandomAccessFile.readLine turns each byte into one char.
			RandomAccessFile rafini = new RandomAccessFile("Option\\"
					+ System.getProperty("user.name") + ".ini", "r");
			String zeile = "";
			while ((zeile = rafini.readLine()) != null) {
				if (!zeile.startsWith("//")) {
					if (zeile.startsWith("country = ")) {
						// "country = " is ten characters long, so substring(10) keeps just the
						// value. The other keys cut by their own prefix length in the same way,
						// for example 20 for "main window width = ".
						country = zeile.substring(10);
					} else if (zeile.startsWith("main window width = ")) {
						// A malformed number prints a message and leaves the field at its previous
						// value; the rest of the file is still read.
						try {
							hauptfensterbreite = Integer.parseInt(zeile
									.substring(20));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter main window width because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("main window height = ")) {
						try {
							hauptfensterhohe = Integer.parseInt(zeile
									.substring(21));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter main window height because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("main window x-position = ")) {
						try {
							hauptfensterxpos = Integer.parseInt(zeile
									.substring(25));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter main window x-position because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("main window y-position = ")) {
						try {
							hauptfensterypos = Integer.parseInt(zeile
									.substring(25));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter main window y-position because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("time window width = ")) {
						try {
							timeframebreite = Integer
									.parseInt(zeile.substring(20));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter time window width because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("time window height = ")) {
						try {
							timeframehohe = Integer
									.parseInt(zeile.substring(21));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter time window height because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("time window x-position = ")) {
						try {
							timeframexpos = Integer
									.parseInt(zeile.substring(25));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter time window x-position because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("time window y-position = ")) {
						try {
							timeframeypos = Integer
									.parseInt(zeile.substring(25));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter time window y-position because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("display time window = ")) {
						try {
							// Boolean.parseBoolean gives true only for the text true in any letter
							// case; any other value, including a typo, sets the flag to false.
							timeframevisible = Boolean.parseBoolean(zeile
									.substring(22));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter display time window because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("object manager width = ")) {
						try {
							objectframebreite = Integer.parseInt(zeile
									.substring(23));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter object manager width because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("object manager height = ")) {
						try {
							objectframehohe = Integer.parseInt(zeile
									.substring(24));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter object manager height because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("object manager x-position = ")) {
						try {
							objectframexpos = Integer.parseInt(zeile
									.substring(28));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter object manager x-position because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("object manager y-position = ")) {
						try {
							objectframeypos = Integer.parseInt(zeile
									.substring(28));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter object manager y-position because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("display object manager = ")) {
						try {
							objectframevisible = Boolean.parseBoolean(zeile
									.substring(25));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter display object manager because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("break = ")) {
						try {
							pause = Boolean.parseBoolean(zeile.substring(8));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter break because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("display bounds = ")) {
						try {
							boundingvisible = Boolean.parseBoolean(zeile
									.substring(17));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter display bounds because of "
											+ nfe.toString());
						}
					} else if (zeile.startsWith("display field lines = ")) {
						try {
							fieldlinesvisible = Boolean.parseBoolean(zeile
									.substring(22));
						} catch (NumberFormatException nfe) {
							System.out
									.println("Ignore parameter display field lines because of "
											+ nfe.toString());
						}
					}
				}
			}
			// Reached only when the whole file was read without an exception.
			rafini.close();
		} catch (Exception exc) {
			// Any failure, including a missing file, lands here. Startup then continues with the
			// defaults plus whatever lines were read before the failure.
			System.out.println("Use default option because of "
					+ exc.toString()); // Wenn keine ini-Datei vorhanden ist
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum setzen aller Optionen
	// /////////////////////////////////////////////////////////////////////////////
	public void applyAllOption() {
		// Applies this frame's options first, then those of both side windows and the menu.
		applyOption();
		timeframe.applyOption();
		objectframe.applyOption();
		efeldmenu.applyOption();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum setzen der Option
	// /////////////////////////////////////////////////////////////////////////////
	public void applyOption() {
		// Pushes every option field onto the live frame and scene.
		setSize(hauptfensterbreite, hauptfensterhohe);
		setLocation(hauptfensterxpos, hauptfensterypos);
		setLabels(country);

		// Reapplies each static charge's scale from its own breite, hohe and tiefe fields; the
		// menu's bounds commands do the same.
		for (int i = 0; i < ladungst.size(); i++) { // Skalierung aller
													// Ladungsverteilungen setzen
			ladungst.elementAt(i)
					.setScale(new Vector3d(
							ladungst.elementAt(i).breite,
							ladungst.elementAt(i).hohe,
							ladungst.elementAt(i).tiefe));
		}

		// Box first, then field lines, then view. Each step reads the option fields just set.
		applyBoundingBox();

		applyFieldlines();

		applyView();
	}

	/**
	 * Exceptions from the scene graph are ignored, so a failed update leaves the previous view in
	 * place.
	 */
	public void applyView() {
		try {
			// distance is not clamped. Values at or below zero are passed through unchanged,
			// putting the platform at or past the centre point.
			Transform3D transform = new Transform3D();
			transform.set(new Vector3d(0, 0, distance));
			viewtransdist.setTransform(transform); // Ansichtsplatform
													// verschieben

			viewtransrot.setTransform(viewrot);

			applyViewCenter();
		} catch (Exception exc) {
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum setzen der Mittelpunkttransformation
	// /////////////////////////////////////////////////////////////////////////////
	public void applyViewCenter() {
		// Rebuilds the centre translation from transmitte and moves the centre mark to match.
		// Every handler that changes transmitte calls this method.
		Transform3D trans3mitte = new Transform3D();
		trans3mitte.set(new Vector3d(transmitte[0], transmitte[1], transmitte[2]));
		viewtransmitte.setTransform(trans3mitte);
		
		applyCenterMark();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum Speichern einer Szene
	// /////////////////////////////////////////////////////////////////////////////
	public void saveScene(String path) {
		// Pauses stepping while the scene is written, then restores the previous pause state even
		// if writing failed.
		boolean pausetmp = pause;
		pause = true;
		File file = new File(path);
		// RandomAccessFile in rw mode does not truncate an existing file. Deleting first keeps a
		// shorter scene from leaving old trailing lines behind.
		if (file.exists()) {
			file.delete();
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(path, "rw");
			// The two header lines match none of the prefixes in loadScene, so they are skipped on
			// load. writeBytes stores only the low byte of each char.
			raf.writeBytes("This file contains a scene for the program EFeld.\r\n");
			raf.writeBytes("Diese Datei beinhaltet ein Szenario für das Programm EFeld.\r\n\r\n");
			// Uses the same text lines as the number-key slots, so files and slots are
			// interchangeable.
			String[] scene = saveScene();
			for (int i = 0; i < scene.length; i++) {
				raf.writeBytes(scene[i] + "\r\n");
			}
			raf.close();
		} catch (Exception exc) {
			System.out.println("Attention! Can't save scene because of "
					+ exc.toString());
		}
		pause = pausetmp;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum Speichern einer Szene
	// /////////////////////////////////////////////////////////////////////////////
	private String[] saveScene() {
		// Index 0 is the Settings line, followed by the static charges in ladungst order and then
		// the electrons.
		boolean pausetmp = pause;
		pause = true;
		// One entry per object plus the Settings line. For example, 3 static charges and 2
		// electrons give 6 entries, with the electrons at indices 4 and 5.
		String[] scene = new String[ladungst.size() + ladungel.size() + 1];
		scene[0] = "Settings: precision = " + precision + " timestep = "
				+ timestep_nano + " gx = " + ortsfaktor.x + " gy = "
				+ ortsfaktor.y + " gz = " + ortsfaktor.z;
		// getSaveString of each object supplies its line, whose prefix loadScene later uses to
		// pick the class.
		for (int i = 0; i < ladungst.size(); i++) {
			scene[i + 1] = ladungst.elementAt(i).getSaveString();
		}
		// Electron lines are offset by the static count plus one, placing them after all static
		// lines.
		for (int i = 0; i < ladungel.size(); i++) {
			scene[i + ladungst.size() + 1] = ((Charge) ladungel.elementAt(i))
					.getSaveString();
		}
		pause = pausetmp;
		return scene;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum Laden einer Szene aus einer Datei
	// /////////////////////////////////////////////////////////////////////////////
	public void loadScene(String path, boolean deleteold) {
		// Pause and the field-line flag are saved and restored around the load, so adding objects
		// does not trace lines repeatedly. The lines are traced once at the end.
		boolean pausetmp = pause;
		pause = true;
		// While this is false, the applyFieldlines call inside addCharges draws nothing.
		boolean fieldlinestmp = fieldlinesvisible;
		fieldlinesvisible = false;
		File file = new File(path);
		// A missing file clears nothing; only the saved flags are restored and the lines are
		// redrawn.
		if(file.exists()) {
			// Old objects are removed only once the file is known to exist.
			if(deleteold) {
				deleteAllStaticCharges();
				deleteAllElectrons();
			}
			// try-with-resources closes the file on both success and failure.
			try (RandomAccessFile raf = new RandomAccessFile(path, "r")) { // schließt auch bei Fehlern
				String line = raf.readLine();
				Vector objekte = new Vector();
				while (line != null) {
					// Prefixes are tested in order. "Electron emitter" must be checked before
					// "Electron", since the shorter prefix also matches emitter lines. Lines with
					// no known prefix are ignored.
					if (line.startsWith("Static PointCharge")) {
						objekte.add(new PointCharge(this, line));
					} else if (line.startsWith("Electron emitter")) {
						objekte.add(new EEmitter(this, line));
					} else if (line.startsWith("Electron")) {
						objekte.add(new Elektron(this, line));
					} else if (line.startsWith("Static LineCharge")) {
						objekte.add(new LineCharge(this, line));
					} else if (line.startsWith("Static PlateCharge")) {
						objekte.add(new PlateCharge(this, line));
					} else if (line.startsWith("Settings:")) {
						// A zero or negative precision becomes 5, since precision divides the step
						// size and sets the field-line vertex count.
						if (Converter.parseInt(line, 0, "precision = ", " ", 5) > 0) {
							precision = Converter.parseInt(line, 0,
									"precision = ", " ", 5);
						} else {
							precision = 5;
						}
						// The time step and gx, gy, gz are taken exactly as Converter returns
						// them, with no range check.
						timestep_nano = Converter.parseDouble(line, 0,
								"timestep = ", " ", 25);
						ortsfaktor.x = Converter.parseDouble(line, 0, "gx = ",
								" ", 0);
						ortsfaktor.y = Converter.parseDouble(line, 0, "gy = ",
								" ", 0);
						ortsfaktor.z = Converter.parseDouble(line, 0, "gz = ",
								" ", 0);
						timeframe.refreshValues();
					}
					line = raf.readLine();
				}
				// Objects are added in one batch after the whole file is read. A failure while
				// reading adds none of the parsed objects, and if deleteold was set, the old ones
				// are already gone.
				addCharges(objekte);
			} catch (Exception exc) {
				System.out.println("Attention! Can't load scene because of "
						+ exc.toString());
			}
		}
		// Restoring first and then calling applyFieldlines draws the lines exactly once, and only
		// if they were visible before.
		pause = pausetmp;
		fieldlinesvisible = fieldlinestmp;
		applyFieldlines();
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum Laden einer Szene aus einem String Array
	// /////////////////////////////////////////////////////////////////////////////
	public void loadScene(String objekts[], boolean deleteold) {
		// Same parsing as the file version, reading the lines from an array such as a number-key
		// slot.
		boolean pausetmp = pause;
		pause = true;
		boolean fieldlinestmp = fieldlinesvisible;
		fieldlinesvisible = false;
		if(deleteold) {
			deleteAllStaticCharges();
			deleteAllElectrons();
		}
		// The capacity is only a hint; the Vector grows past it if needed.
		Vector objekte = new Vector(objekts.length);
		for(int i = 0; i < objekts.length; i++) {
			if (objekts[i].startsWith("Static PointCharge")) {
				objekte.add(new PointCharge(this, objekts[i]));
			} else if (objekts[i].startsWith("Electron emitter")) {
				objekte.add(new EEmitter(this, objekts[i]));
			} else if (objekts[i].startsWith("Electron")) {
				objekte.add(new Elektron(this, objekts[i]));
			} else if (objekts[i].startsWith("Static LineCharge")) {
				objekte.add(new LineCharge(this, objekts[i]));
			} else if (objekts[i].startsWith("Static PlateCharge")) {
				objekte.add(new PlateCharge(this, objekts[i]));
			} else if (objekts[i].startsWith("Settings:")) {
				if (Converter.parseInt(objekts[i], 0, "precision = ", " ", 5) > 0) {
					precision = Converter.parseInt(objekts[i], 0,
							"precision = ", " ", 5);
				} else {
					precision = 5;
				}
				timestep_nano = Converter.parseDouble(objekts[i], 0,
						"timestep = ", " ", 25);
				ortsfaktor.x = Converter.parseDouble(objekts[i], 0, "gx = ",
						" ", 0);
				ortsfaktor.y = Converter.parseDouble(objekts[i], 0, "gy = ",
						" ", 0);
				ortsfaktor.z = Converter.parseDouble(objekts[i], 0, "gz = ",
						" ", 0);
				timeframe.refreshValues();
			}
		}
		// Objects are added only after every line is parsed, so the object manager and field lines
		// refresh once.
		addCharges(objekte);
		pause = pausetmp;
		fieldlinesvisible = fieldlinestmp;
		applyFieldlines();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Drag and Drop Events
	// /////////////////////////////////////////////////////////////////////////////
	public void drop(DropTargetDropEvent dtde) {
		// Accepts any drop. Only the first file of the dropped list is used, and it replaces the
		// current scene.
		String neuerpfad = "";
		dtde.acceptDrop(dtde.getDropAction());
		try {
			// If the data is not a file list, or the list is empty, the exception is ignored and
			// the path stays empty.
			neuerpfad += ((File) (((List) dtde.getTransferable()
					.getTransferData(DataFlavor.javaFileListFlavor)).get(0)))
					.getAbsolutePath();
		} catch (Exception exc) {
		}
		// With an empty path, loadScene finds no such file, so nothing is cleared and only the
		// field lines are redrawn.
		dtde.dropComplete(true);
		loadScene(neuerpfad, true);
	}

	/**
	 * No drag feedback is given, so every drag is offered the same way and the outcome is decided
	 * in drop.
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Methode zum Speichern der Optionen
	// /////////////////////////////////////////////////////////////////////////////
	public void saveOption() {
		// Creates the Option folder if needed, then writes every option key in the format
		// loadOption reads.
		try {
			File filedir = new File("Option");
			if (!filedir.isDirectory()) {
				filedir.mkdir();
			}
			// Deleted first for the same reason as in saveScene: rw mode does not truncate.
			File fileini = new File("Option\\"
					+ System.getProperty("user.name") + ".ini"); // Alte
																	// Datei
																	// löschen
			if (fileini.exists()) {
				fileini.delete();
			}
			RandomAccessFile rafini = new RandomAccessFile("Option\\"
					+ System.getProperty("user.name") + ".ini", "rw");
			rafini.writeBytes("// This file contents the options of the program EFeld.\r\n");
			rafini.writeBytes("// In dieser Datei sind die Einstellungen des Programms EFeld gespeichert.\r\n");
			rafini.writeBytes("country = " + country + "\r\n");
			// Each stored field is refreshed from the live window just before it is written, so
			// the file and the fields both match the current layout.
			hauptfensterbreite = getSize().width;
			rafini.writeBytes("main window width = " + hauptfensterbreite
					+ "\r\n");
			hauptfensterhohe = getSize().height;
			rafini.writeBytes("main window height = " + hauptfensterhohe
					+ "\r\n");
			hauptfensterxpos = getLocationOnScreen().x;
			rafini.writeBytes("main window x-position = " + hauptfensterxpos
					+ "\r\n");
			hauptfensterypos = getLocationOnScreen().y; // Hauptfenster
			rafini.writeBytes("main window y-position = " + hauptfensterypos
					+ "\r\n");

			timeframebreite = timeframe.getSize().width;
			rafini.writeBytes("time window width = " + timeframebreite + "\r\n");
			timeframehohe = timeframe.getSize().height;
			rafini.writeBytes("time window height = " + timeframehohe + "\r\n");
			// getLocationOnScreen throws IllegalComponentStateException when the window is not
			// showing, for example a hidden time window. The previously stored position is then
			// written instead.
			try {
				timeframexpos = timeframe.getLocationOnScreen().x;
			} catch (IllegalComponentStateException icse) {
			}
			rafini.writeBytes("time window x-position = " + timeframexpos
					+ "\r\n");
			try {
				timeframeypos = timeframe.getLocationOnScreen().y; // Zeitfenster
			} catch (IllegalComponentStateException icse) {
			}
			rafini.writeBytes("time window y-position = " + timeframeypos
					+ "\r\n");
			rafini.writeBytes("display time window = " + timeframevisible
					+ "\r\n");

			objectframebreite = objectframe.getSize().width;
			rafini.writeBytes("object manager width = " + objectframebreite
					+ "\r\n");
			objectframehohe = objectframe.getSize().height;
			rafini.writeBytes("object manager height = " + objectframehohe
					+ "\r\n");
			try {
				objectframexpos = objectframe.getLocationOnScreen().x;
			} catch (IllegalComponentStateException icse) {
			}
			rafini.writeBytes("object manager x-position = " + objectframexpos
					+ "\r\n");
			try {
				objectframeypos = objectframe.getLocationOnScreen().y;
			} catch (IllegalComponentStateException icse) {
			}
			rafini.writeBytes("object manager y-position = " + objectframeypos
					+ "\r\n");
			rafini.writeBytes("display object manager = " + objectframevisible
					+ "\r\n");

			rafini.writeBytes("break = " + pause + "\r\n");
			rafini.writeBytes("display bounds = " + boundingvisible + "\r\n");
			rafini.writeBytes("display field lines = " + fieldlinesvisible
					+ "\r\n");
			rafini.close();
		} catch (Exception exc) {
			System.out.println("Attention! Can't save option because of "
					+ exc.toString());
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Auf Aktionen reagieren
	// /////////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent ae) {
		// Dispatches on the action command, compared case-insensitively; an unknown command does
		// nothing.
		if (ae.getActionCommand().equalsIgnoreCase("Exit")) {
			exit();
		} else if (ae.getActionCommand().equalsIgnoreCase("Deutsch")) {
			country = "DE";
			setAllLabels(country);
		} else if (ae.getActionCommand().equalsIgnoreCase("Englisch")) {
			country = "US";
			setAllLabels(country);
		} else if (ae.getActionCommand().equalsIgnoreCase("saveOption")) {
			saveOption();
		} else if (ae.getActionCommand().equalsIgnoreCase("SaveScene")) {
			// Makes sure a Scenes folder exists so the save dialog can open there; "*.txt" is only
			// preset text in the dialog.
			File file = new File("Scenes");
			if (!file.isDirectory()) {
				file.mkdir();
			}
			FileDialog dialog = new FileDialog(this, stsave, FileDialog.SAVE);
			dialog.setDirectory("Scenes");
			dialog.setFile("*.txt");
			dialog.setVisible(true);
			// getFile is null when the dialog is cancelled, and nothing is saved then.
			if (dialog.getFile() != null) {
				saveScene(dialog.getDirectory() + dialog.getFile());
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("LoadScene")) {
			FileDialog dialog = new FileDialog(this, stload, FileDialog.LOAD);
			File file = new File("Scenes");
			if (file.isDirectory()) {
				dialog.setDirectory("Scenes");
			}
			dialog.setFile("*.txt");
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				// Automatic scene change is switched off first so the run loop does not replace
				// the scene just loaded; setLabels drops the suffix from the title.
				if(autochange) {
					autochange = false;
					setLabels(country);
				}
				loadScene(dialog.getDirectory() + dialog.getFile(), true);
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("AddLoadScene")) {
			FileDialog dialog = new FileDialog(this, stload, FileDialog.LOAD);
			File file = new File("Scenes");
			if (file.isDirectory()) {
				dialog.setDirectory("Scenes");
			}
			dialog.setFile("*.txt");
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				if(autochange) {
					autochange = false;
					setLabels(country);
				}
				// Keeps the current objects and appends the file's objects. A Settings line in the
				// file still overwrites precision, time step and gx, gy, gz.
				loadScene(dialog.getDirectory() + dialog.getFile(), false);
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("loadOption")) {
			// Rereading options goes through setOptionToStandard, so it also restores the ten
			// built-in scene slots and the camera, then pushes the values to every window.
			loadOption();
			applyAllOption();
		} else if (ae.getActionCommand().equalsIgnoreCase("clearOption")) {
			// Restores defaults without reading the file, with the same side effects on slots and
			// camera.
			setOptionToStandard();
			applyAllOption();
		} else if (ae.getActionCommand().equalsIgnoreCase("Pause")) {
			// The menu and the time window both show pause state, so both are relabelled.
			pause = !pause;
			efeldmenu.setPauseLabel(country);
			timeframe.setPauseLabel(country);
		} else if (ae.getActionCommand().equalsIgnoreCase("Reset")) {
			// Only time_nano is reset; charges and electrons keep their state.
			time_nano = 0;
			timeframe.refresh();
		} else if (ae.getActionCommand().equalsIgnoreCase("BoundsIncrease")) {
			// No upper limit applies. Static charges get their scale reapplied as in applyOption,
			// then the box and field lines are rebuilt, since line length and the stop test depend
			// on computingarea.
			computingarea *= 2;
			for (int i = 0; i < ladungst.size(); i++) {
				ladungst.elementAt(i)
						.setScale(new Vector3d(
								ladungst.elementAt(i).breite,
								ladungst.elementAt(i).hohe,
								ladungst.elementAt(i).tiefe));
			}
			applyBoundingBox();
			applyFieldlines();
		} else if (ae.getActionCommand().equalsIgnoreCase("BoundsDecrease")) {
			// No lower limit applies; for example, halving 10 three times gives 1.25.
			computingarea /= 2;
			for (int i = 0; i < ladungst.size(); i++) {
				ladungst.elementAt(i)
						.setScale(new Vector3d(
								ladungst.elementAt(i).breite,
								ladungst.elementAt(i).hohe,
								ladungst.elementAt(i).tiefe));
			}
			applyBoundingBox(); //Rechenbereich anzeigen
			applyFieldlines();
		} else if (ae.getActionCommand().equalsIgnoreCase("About")) {
			showAbout();
		} else if (ae.getActionCommand().equalsIgnoreCase("Help")) {
			showHelp();
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Info zu diesem Programm anzeigen
	// /////////////////////////////////////////////////////////////////////////////
	private void showAbout() {
		// Picks German or English pages by country; both variants go to the same dialog class with
		// the same layout arguments.
		if (country != null && country.equalsIgnoreCase("DE")) { // Aktuelle
																	// Sprache
																	// absuchen
			String text[][] = {
					{
							"EFeld",
							"",
							"Dieses Programm dient zur dreidimensionalen Simulation elektrischer Felder.",
							"Es können unterschiedliche statische Ladungsverteilungen eingestellt werden und",
							"die Bewegung von Elektronen in diesen Feldern simuliert werden.",
							"",
							"Verfügbare Objekte: Punktladung, geladene endliche Linie, geladene Platte unendlicher Länge, Elektronenemitter",
							"",
							"Jan Muster - Version 1.01 - 2009",
							"" // Inhalt: Memo
					},
					{
							"Features:",
							"",
							"Eigenständige Rotation um x- und y-Achse; Darstellung von Feldlinien; automatischer Szenenwechsel;",
							"manuelle Rotation im Pausenmodus; Speichern und Laden von Ladungsverteilungen inklusive Elektronen;",
							"Zeitverlaufsanzeige; Geschwindigkeitsregulierung; 3D-Ortsfaktor; einstellbare Genauigkeit;",
							"einstellbarer Rechenbereich; Deutsch-Englisch-Umschaltung; Optionspeicherung; Additives Laden;",
							"Berücksichtigung der Zunahme der Trägheit bei hohen Geschwindigkeiten; Änderung von Position, Ausrichtung,",
							"Ladung und Größe bei allen Objekten möglich; Emittieren von Elektronen von geladenen Objekten;",
							"Elektronenemitter mit einstellbarer Austrittsgeschwindigkeit der Elektronen; Verschieben der Kammera;",
							"temporöres Speichern und Laden mit Schnelltasten 1-0; Additives Speichern auf Schnelltasten;",
							"Anpassen der Kammera- bzw. Objektposition auf Objekt- bzw. Kammeraposition; Laden per Drag and Drop",
							"" // Inhalt: Memo
					},
					{
							"Hinweis zu Rechenfehlern",
							"",
							"Dieses Programm verwendet die Methode der kleinen Schritte.",
							"Das heißt es betrachtet alle Wert für kleine Zeit- bzw. Längenintervalle als konstant.",
							"Dies kann besonders in Grenzfällen (z.B. wenn ein Wert gegen Null läuft) zu Fehlern, wie eckigen Feldlinien,",
							"Kreuzen von Feldlinien und Ähnlichem führen. Diese Fehler sind, wenn sie auftreten, im Normalfall so gravierend,",
							"dass sie als solche leicht zu erkennen sind. Oft können sie durch eine Erhöhung der Präzision minimiert werden.",
							"Es sollten besonders kleine Objekte (< 0.2) vermieden werden. Bei sehr vielen Feldlinien und einem großen Rechen-",
							"bereich wird die CPU und der Speicher stark belastet, wodurch es zu Grafikabstürzen kommen kann.",
							"" // Inhalt: Memo
					} };
			new About(this, "Info", true, text, 640, 28, 1, true); // Msg-Fenster
																	// anzeigen
		} else {
			String text[][] = {
					{
							"EFeld",
							"",
							"This program simulates three dimensional elektric fields.",
							"Different distributions of static electric charges can be used and",
							"the movement of elektrons in these fields can be simulated.",
							"",
							"Available objects: point charge, charged finite line, charged plate with infinity length, electron emitter",
							"",
							"Jan Muster - version 1.01 - 2009",
							"" // Inhalt: Memo
					} };
			new About(this, "About", true, text, 640, 28, 1, true); // Msg-Fenster
																			// anzeigen
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Info zum Verwenden dieses Programm anzeigen
	// /////////////////////////////////////////////////////////////////////////////
	private void showHelp() {
		// The German text has several pages describing the key and mouse bindings handled in
		// keyPressed and mouseDragged; the English variant has a single short page.
		if (country != null && country.equalsIgnoreCase("DE")) { // Aktuelle
																	// Sprache
																	// absuchen
			String text[][] = {
					{
							"Tastatursteuerung",
							"F1:",
							"  Diese Hilfe anzeigen",
							"F2:",
							"  Ein-/Ausschalten des automatischen Szenenwechsels",
							"      zwischen den auf den Tasten 1-0 gespeicherten Szenarien nach einer zufälligen Zeit (ca. 1 min)",
							"F5:",
							"  Alles aktualisieren",
							"*:",
							"  Heranzoomen",
							"/:",
							"  Wegzoomen",
							"x:",
							"  nächstes Objekt auswählen",
							"y:",
							"  voriges Objekt auswählen",
							"Strg + Q:",
							"  Programm beenden",
							"Szenarios können per Drag&Drop der entsprechenden Datei auf dieses Programm geladen werden.",
							"Eine Szenariodatei kann als Parameter beim Starten des Programms übergeben werden.",
							"" },
					{
							"Objektverschiebung:", "Alt + Hauptfenster aktiv:",
							"  + Numpad 0:",
							"      Verschieben des ausgewählten Objekts in den Ursprung (0/0/0)",
							"  + Numpad 2:",
							"      Verschieben des ausgewählten Objekts um 1 nach unten (neg. y-Richtung)",
							"  + Numpad 3:",
							"      Verschieben des ausgewählten Objekts um 1 nach vorne (pos. z-Richtung)",
							"  + Numpad 4:",
							"      Verschieben des ausgewählten Objekts um 1 nach links (neg. x-Richtung)",
							"  + Numpad 5:",
							"      Verschieben des ausgewählten Objekts an den Kameramittelpunkt",
							"  + Numpad 6:",
							"      Verschieben des ausgewählten Objekts um 1 nach rechts (pos. x-Richtung)",
							"  + Numpad 7:",
							"      Verschieben des ausgewählten Objekts um 1 nach hinten (neg. z-Richtung)",
							"  + Numpad 8:",
							"      Verschieben des ausgewählten Objekts um 1 nach oben (pos. y-Richtung)",
							"" },
					{
							"Objektdrehung:",
							"Strg:",
							"  + Numpad 0:",
							"      Drehung des ausgewählten Objekts zurücksetzen",
							"  + Numpad 2:",
							"      Drehung des ausgewählten Objekts um die x-Achse um +PI/8",
							"  + Numpad 4:",
							"      Drehung des ausgewählten Objekts um die y-Achse um -PI/8",
							"  + Numpad 5:",
							"      Drehung des ausgewählten Objekts an die Kameradrehung anpassen",
							"  + Numpad 6:",
							"      Drehung des ausgewählten Objekts um die y-Achse um +PI/8",
							"  + Numpad 7:",
							"      Drehung des ausgewählten Objekts um die z-Achse um +PI/8",
							"  + Numpad 8:",
							"      Drehung des ausgewählten Objekts um die x-Achse um -PI/8",
							"  + Numpad 9:",
							"      Drehung des ausgewählten Objekts um die z-Achse um -PI/8",
							"" },
					{
							"Kameraverschiebung:", "Alt + Strg:",
							"  + Numpad 0:",
							"      Verschieben der Kamera in den Ursprung (0/0/0)",
							"  + Numpad 2:",
							"      Verschieben der Kamera um 1 nach unten (neg. y-Richtung)",
							"  + Numpad 3:",
							"      Verschieben der Kamera um 1 nach vorne (pos. z-Richtung)",
							"  + Numpad 4:",
							"      Verschieben der Kamera um 1 nach links (neg. x-Richtung)",
							"  + Numpad 5:",
							"      Verschieben der Kamera an die Koordinaten des ausgewählten Objekts",
							"  + Numpad 6:",
							"      Verschieben der Kamera um 1 nach rechts (pos. x-Richtung)",
							"  + Numpad 7:",
							"      Verschieben der Kamera um 1 nach hinten (neg. z-Richtung)",
							"  + Numpad 8:",
							"      Verschieben der Kamera um 1 nach oben (pos. y-Richtung)",
							"" },
					{
							"Kameradrehung:",
							"Hauptfenster aktiv:",
							"  + Numpad 0:",
							"      Drehung der Kamera zurücksetzen",
							"  + Numpad 2:",
							"      Drehung der Kamera um die x-Achse um -PI/8",
							"  + Numpad 4:",
							"      Drehung der Kamera um die y-Achse um +PI/8",
							"  + Numpad 5:",
							"      Drehung der Kamera an die Drehung des ausgewählten Objekts anpassen",
							"  + Numpad 6:",
							"      Drehung der Kamera um die y-Achse um -PI/8",
							"  + Numpad 7:",
							"      Drehung der Kamera um die z-Achse um -PI/8",
							"  + Numpad 8:",
							"      Drehung der Kamera um die x-Achse um +PI/8",
							"  + Numpad 9:",
							"      Drehung der Kamera um die z-Achse um +PI/8",
							"" },
					{
							"Automatische Kameradrehung:",
							"Automatische Drehung erfolgt nur dann, wenn der Pausenmodus deaktiviert ist!",
							"Hauptfenster aktiv:",
							"  + Pfeiltaste links:",
							"      automatische Drehung der Kamera um die y-Achse um +PI/512 erhöhen",
							"  + Pfeiltaste rechts:",
							"      automatische Drehung der Kamera um die y-Achse um -PI/512 erhöhen",
							"  + Pfeiltaste oben:",
							"      automatische Drehung der Kamera um die x-Achse um +PI/512 erhöhen",
							"  + Pfeiltaste unten:",
							"      automatische Drehung der Kamera um die x-Achse um -PI/512 erhöhen",
							"  + Pfeiltaste links + Pfeiltaste rechts:",
							"      automatische Drehung der Kamera um die y-Achse stoppen",
							"  + Pfeiltaste oben + Pfeiltaste unten:",
							"      automatische Drehung der Kamera um die x-Achse stoppen",
							"" },
					{
							"Laden vordefinierter oder vorübergehend gespeicherter Szenarien:",
							"Tasten 1-0:",
							"  Laden des Szenarios, welches auf entsprechender Taste gespeichert ist",
							"Alt + Tasten 1-0:",
							"  additives Laden des entsprechenden Szenarios",
							"Strg + Tasten 1-0:",
							"  Speichern des aktuellen Szenarios auf die entsprechende Taste",
							"Alt + Strg + Tasten 1-0:",
							"  additives Speichern des aktuellen Szenarios auf die entsprechende Taste",
							"F2:",
							"  Ein-/Ausschalten des automatischen Szenenwechsels",
							"      zwischen den auf den Tasten 1-0 gespeicherten Szenarien nach einer zufälligen Zeit (ca. 1 min)",
							"" },
					{
							"Maussteuerung:",
							"Mausrädchen:",
							"  Heran-/Wegzoomen",
							"linke Maustaste + Ziehen der Maus",
							"  Drehen der Kamera um die x- bzw. y-Achse der Kameraperspektive",
							"rechte Maustaste + Ziehen der Maus",
							"  Drehen der Kamera um die z-Achse der Kameraperspektive",
							"Alt + Strg + linke Maustaste + Ziehen der Maus",
							"  Verschiben der Kamera entlang der x- bzw. y-Achse der Kameraperspektive",
							"Alt + Strg + rechte Maustaste + Ziehen der Maus",
							"  Verschiben der Kamera entlang der z-Achse der Kameraperspektive",
							"Strg + linke Maustaste + Ziehen der Maus",
							"  Drehen des ausgewählten Objekts um die x- bzw. y-Achse der Kameraperspektive",
							"Strg + rechte Maustaste + Ziehen der Maus",
							"  Drehen des ausgewählten Objekts um die z-Achse der Kameraperspektive",
							"Alt + linke Maustaste + Ziehen der Maus",
							"  Verschieben des ausgewählten Objekts entlang der x- bzw. y-Achse der Kameraperspektive",
							"Alt + rechte Maustaste + Ziehen der Maus",
							"  Verschieben des ausgewählten Objekts entlang der z-Achse der Kameraperspektive",
							"" } };
			new About(this, "Help", true, text, 640, 28, 1, false); // Msg-Fenster
																	// anzeigen
		} else {
			String text[][] = {
					{
							"EFeld",
							"No english help available.",
							"" } };
			new About(this, "Help", true, text, 640, 28, 1, false); // Msg-Fenster
																	// anzeigen
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Auf Einstellungsänderungen reagieren
	// /////////////////////////////////////////////////////////////////////////////
	public void itemStateChanged(ItemEvent ie) {
		// Dispatches on the name of the CheckboxMenuItem that fired. The event's own selected
		// state is ignored and each flag is flipped, so a flag and its check mark agree only as
		// long as they started equal.
		if (((CheckboxMenuItem) ie.getSource()).getName().equalsIgnoreCase(
				"TimeFrameShow")) {
			// Visibility of each side window follows its flag, which saveOption later writes to
			// the option file.
			timeframevisible = !timeframevisible;
			timeframe.setVisible(timeframevisible);
		} else if (((CheckboxMenuItem) ie.getSource()).getName()
				.equalsIgnoreCase("ObjectFrameShow")) {
			objectframevisible = !objectframevisible;
			objectframe.setVisible(objectframevisible);
		} else if (((CheckboxMenuItem) ie.getSource()).getName()
				.equalsIgnoreCase("BoundsVisible")) {
			boundingvisible = !boundingvisible;
			applyBoundingBox();
		} else if (((CheckboxMenuItem) ie.getSource()).getName()
				.equalsIgnoreCase("FieldLinesVisible")) {
			fieldlinesvisible = !fieldlinesvisible;
			applyFieldlines();
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// KeyListener
	// /////////////////////////////////////////////////////////////////////////////
	public void keyTyped(KeyEvent ke) {
	} // Ausgelöst nur, wenn das Zeichen freigebene

	/**
	 * Branches are tested in order and only the first match runs, so earlier combinations win. For
	 * example, Alt+Ctrl+Q is caught before the Ctrl+Q branch, which requires Alt to be up.
	 */
	public void keyPressed(KeyEvent ke) {
		// Ends the program at once, without hiding the windows first as exit does.
		if (ke.getKeyCode() == KeyEvent.VK_Q && ke.isControlDown()
				&& ke.isAltDown()) { // Alt + Strg + Q > Programm beenden
			System.exit(0);
		} else if (ke.getKeyCode() == KeyEvent.VK_F5) {
			refreshAll();
		} else if (ke.getKeyCode() == KeyEvent.VK_MULTIPLY) { // Multiplizieren
																// >
																// heranzoomen
			distance--;
			// Zooming changes distance by one unit per key press, with no clamp.
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_DIVIDE) { // Divide >
															// herauszoomen
			distance++;
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_X) { // X
			// X selects the next static charge and wraps to 0 after the last. With an empty list,
			// Math.min(0, -1) keeps the selection at -1.
			if (selectedobject >= ladungst.size() - 1) {
				selectedobject = Math.min(0, ladungst.size() - 1); // -1 ohne Ladungen
			} else {
				selectedobject++;
			}
			objectframe.selectIndex(selectedobject);
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_Y) { // Y
			// Y selects the previous static charge; from 0 or -1 it wraps to the last index, which
			// is -1 when the list is empty.
			if (selectedobject <= 0) {
				selectedobject = ladungst.size() - 1;
			} else {
				selectedobject--;
			}
			objectframe.selectIndex(selectedobject);
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_Q && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + Q
			// Ctrl+Q without Alt goes through exit, which hides all windows first.
			exit();
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD8 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				// Alt plus a numpad digit moves the selected static charge one unit along a world
				// axis. refreshTransform pushes the new position into the scene graph, and the
				// field lines are retraced because they depend on every static charge.
				ladungst.elementAt(selectedobject).addToPosition(new Vector3d(
						0, 1, 0));
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD2 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).addToPosition(new Vector3d(
						0, -1, 0));
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD4 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).addToPosition(new Vector3d(
						-1, 0, 0));
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD6 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).addToPosition(new Vector3d(
						1, 0, 0));
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD7 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).addToPosition(new Vector3d(
						0, 0, -1));
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD3 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).addToPosition(new Vector3d(
						0, 0, 1));
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD0 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				// Adding the negated position moves the charge to the origin; for example, (2, -1,
				// 3) plus (-2, 1, -3) gives (0, 0, 0).
				ladungst.elementAt(selectedobject)
						.addToPosition(new Vector3d(
								-ladungst.elementAt(selectedobject).pos.x,
								-ladungst.elementAt(selectedobject).pos.y,
								-ladungst.elementAt(selectedobject).pos.z));
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD5 && ke.isAltDown()
				&& !ke.isControlDown() && isActive()) { // nur bei aktivem
														// Hauptfenster
			if (selectedobject >= 0) {
				// Writes the view centre straight into pos, and refreshTransform then applies it.
				ladungst.elementAt(selectedobject).pos.x = transmitte[0];
				ladungst.elementAt(selectedobject).pos.y = transmitte[1];
				ladungst.elementAt(selectedobject).pos.z = transmitte[2];
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD8 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD8
			if (selectedobject >= 0) {
				// Ctrl plus a numpad digit rotates the selected charge by pi/8 through its own
				// rotX, rotY or rotZ. The object manager is not refreshed here.
				ladungst.elementAt(selectedobject).rotX(-Math.PI / 8);
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD2 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD2
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).rotX(Math.PI / 8);
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD4 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD4
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).rotY(-Math.PI / 8);
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD6 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD6
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).rotY(Math.PI / 8);
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD7 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD7
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).rotZ(Math.PI / 8);
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD9 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD9
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).rotZ(-Math.PI / 8);
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD0 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD0
			if (selectedobject >= 0) {
				ladungst.elementAt(selectedobject).clearRotation();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD5 && ke.isControlDown()
				&& !ke.isAltDown()) { // Strg + NUMPAD5
			if (selectedobject >= 0) { // Rotation der Kammera setzen
				// Keeps the object's current scale. The scale is read from transformrot, the
				// camera rotation is copied into a new Transform3D so later camera moves do not
				// turn the object, and the scale is written back.
				Vector3d scale = new Vector3d();
				ladungst.elementAt(selectedobject).transformrot
						.getScale(scale);
				ladungst.elementAt(selectedobject).transformrot = new Transform3D(
						viewrot);
				ladungst.elementAt(selectedobject).transformrot
						.setScale(scale);
				ladungst.elementAt(selectedobject).refreshTransform();
				applyFieldlines();
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD8 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD8
			// Alt+Ctrl plus a numpad digit shifts the view centre by one world unit;
			// applyViewCenter also moves the centre mark.
			transmitte[1] += 1;
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD2 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD2
			transmitte[1] -= 1;
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD4 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD4
			transmitte[0] -= 1;
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD6 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD6
			transmitte[0] += 1;
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD7 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD7
			transmitte[2] -= 1;
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD3 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD3
			transmitte[2] += 1;
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD0 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD0
			// Returns the view centre to the world origin; rotation and distance are unchanged.
			transmitte[0] = 0;
			transmitte[1] = 0;
			transmitte[2] = 0;
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD5 && ke.isControlDown()
				&& ke.isAltDown()) { // Strg + ALT + NUMPAD5
			if (selectedobject >= 0) { // Kammera auf die Objektposition setzen
				// Without a selection, the centre stays where it is but is still reapplied.
				transmitte[0] = ladungst.elementAt(selectedobject).pos.x;
				transmitte[1] = ladungst.elementAt(selectedobject).pos.y;
				transmitte[2] = ladungst.elementAt(selectedobject).pos.z;
			}
			applyViewCenter();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD5 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) { // nur bei aktivem
													// Hauptfenster
			if (selectedobject >= 0) { // Rotation des Objekts übernehmen
				// Copies the object's rotation rather than sharing it, and forces the scale to 1
				// so the camera transform stays a pure rotation even for scaled objects.
				Transform3D trans = new Transform3D(
						ladungst.elementAt(selectedobject).transformrot);
				trans.setScale(1.0);
				viewrot = trans;
			}
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD0 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			viewrot = new Transform3D();
			// Numpad 0 alone resets the camera rotation to identity; distance and centre are
			// unchanged.
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD8 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			Transform3D trans = new Transform3D();
			// Post-multiplying turns the camera about its own current axes rather than the world
			// axes.
			trans.rotX(Math.PI / 8);
			viewrot.mul(trans);
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD2 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			Transform3D trans = new Transform3D();
			trans.rotX(-Math.PI / 8);
			viewrot.mul(trans);
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD4 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			Transform3D trans = new Transform3D();
			trans.rotY(Math.PI / 8);
			viewrot.mul(trans);
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD6 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			Transform3D trans = new Transform3D();
			trans.rotY(-Math.PI / 8);
			viewrot.mul(trans);
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD7 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			Transform3D trans = new Transform3D();
			trans.rotZ(-Math.PI / 8);
			viewrot.mul(trans);
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_NUMPAD9 && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			Transform3D trans = new Transform3D();
			trans.rotZ(Math.PI / 8);
			viewrot.mul(trans);
			applyView();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_LEFT && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			arrowdown[1] = true;
			// If the opposite arrow is held, automatic rotation about this axis stops. Otherwise
			// each key event, including auto-repeat, adds pi/512 radians per loop iteration to the
			// rate.
			if (arrowdown[3] == true) {
				roty = 0;
			} else {
				// Pressing an arrow changes only the rate; run applies it on each iteration while
				// not paused.
				roty += Math.PI / 512;
				// Keeps the rate within one full turn; for example, 2 * pi plus pi/512 becomes
				// pi/512.
				if (roty > 2 * Math.PI) {
					roty -= 2 * Math.PI; // Zurückführen in die Grenzen
				}
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_RIGHT && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			arrowdown[3] = true;
			if (arrowdown[1] == true) {
				roty = 0;
			} else {
				roty -= Math.PI / 512;
				if (roty < -2 * Math.PI) {
					roty += 2 * Math.PI; // Zurückführen in die Grenzen
				}
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_UP && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			arrowdown[0] = true;
			if (arrowdown[2] == true) {
				rotx = 0;
			} else {
				rotx += Math.PI / 512;
				if (rotx > 2 * Math.PI) {
					rotx -= 2 * Math.PI; // Zurückführen in die Grenzen
				}
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_DOWN && !ke.isControlDown()
				&& !ke.isAltDown() && isActive()) {
			// nur bei aktivem Hauptfenster
			arrowdown[2] = true;
			if (arrowdown[0] == true) {
				rotx = 0;
			} else {
				rotx -= Math.PI / 512;
				if (rotx < -2 * Math.PI) {
					rotx += 2 * Math.PI; // Zurückführen in die Grenzen
				}
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_1) { // 1
			// Number keys pass the modifier state to shortcutKey. Afterwards, automatic scene
			// change is switched off so it does not replace the result.
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 1);
			// The title is refreshed only when the mode actually changes.
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_2) { // 2
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 2);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_3) { // 3
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 3);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_4) { // 4
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 4);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_5) { // 5
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 5);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_6) { // 6
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 6);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_7) { // 7
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 7);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_8) { // 8
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 8);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_9) { // 9
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 9);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_0) { // 0
			shortcutKey(ke.isAltDown(), ke.isControlDown(), 0);
			if(autochange) {
				autochange = false;
				setLabels(country);
			}
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_F1) { // F1
			showHelp();
			ke.consume(); // Event wird als verbraucht vermerkt
		} else if (ke.getKeyCode() == KeyEvent.VK_F2) { // F2
			// Toggling re-seeds the countdown to 800 to 1399 iterations, so the first automatic
			// change comes that many loop passes after switching on. The title then shows the
			// mode.
			wait = (int) (800+Math.random()*600);
			autochange = !autochange;
			setLabels(country);
			ke.consume(); // Event wird als verbraucht vermerkt
		}
	}

	/**
	 * Plain loads the slot in place of all objects, Alt adds the slot's objects to the current
	 * ones, Ctrl stores the current scene in the slot, and Alt+Ctrl appends the current objects to
	 * the slot.
	 */
	private void shortcutKey(boolean alt, boolean control, int number) {
		// Loading from a slot goes through loadScene, so the slot's Settings line also replaces
		// precision, time step and gx, gy, gz.
		if (!alt && !control) { // nur Zahl
			loadScene(scenes[number], true);
		} else if (alt && !control) { // Alt + Zahl
			loadScene(scenes[number], false);
		} else if (!alt && control) { // Strg + Zahl
			// The slot now holds a new array; later edits to the scene do not change it.
			scenes[number] = saveScene();
		} else if (alt && control) { // Alt + Strg + Zahl
			// The merged slot takes the current Settings line as its first entry, drops the slot's
			// own Settings lines, keeps the slot's objects and appends the current objects.
			String[] scene = saveScene();
			int settingscount = 0;
			// Counts Settings lines so the new array can be sized without them.
			for(int i = 0; i < scenes[number].length; i++) {
				if(scenes[number][i].startsWith("Settings:")) {
					settingscount++;
				}
			}
			// For example, a slot of [Settings, A, B] and a current scene of [Settings', C] give 3
			// - 1 + 2 = 4 entries: [Settings', A, B, C].
			String newscene[] = new String[scenes[number].length - settingscount + scene.length];
			newscene[0] = scene[0];
			int index = 1;
			for(int i = 0; i < scenes[number].length; i++) {
				if(!scenes[number][i].startsWith("Settings:")) {
					newscene[index] = scenes[number][i];
					index++;
				}
			}
			// The current objects start right after the slot's objects; in the example, C lands at
			// index 3 - 1 + 1 = 3.
			for(int i = 1; i < scene.length; i++) {
				newscene[scenes[number].length - settingscount + i] = scene[i];
			}
			scenes[number] = newscene;
		}
	}

	/**
	 * Clears the held flags, so pressing the opposite arrow afterwards changes the rate again
	 * instead of zeroing it. Each key is checked by its own if, so one event clears only its own
	 * flag.
	 */
	public void keyReleased(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_UP) { // Pfeil nach oben losgelassen
			arrowdown[0] = false;
			ke.consume(); // Event wird als verbraucht vermerkt
		}
		if (ke.getKeyCode() == KeyEvent.VK_LEFT) { // Pfeil nach links
													// losgelassen
			arrowdown[1] = false;
			ke.consume(); // Event wird als verbraucht vermerkt
		}
		if (ke.getKeyCode() == KeyEvent.VK_DOWN) { // Pfeil nach unten
													// losgelassen
			arrowdown[2] = false;
			ke.consume(); // Event wird als verbraucht vermerkt
		}
		if (ke.getKeyCode() == KeyEvent.VK_RIGHT) { // Pfeil nach rechts
													// losgelassen
			arrowdown[3] = false;
			ke.consume(); // Event wird als verbraucht vermerkt
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Beenden
	// /////////////////////////////////////////////////////////////////////////////
	public void exit() {
		// Hides the main window and both side windows before ending the process.
		setVisible(false);

		timeframe.setVisible(false);
		objectframe.setVisible(false);

		// System.exit ends the whole JVM, including the calculation thread started in the
		// constructor.
		System.exit(0); // Alle Threads von diesem Programm beenden
	}

	// /////////////////////////////////////////////////////////////////////////////
	// MouseWheelListener
	// /////////////////////////////////////////////////////////////////////////////
	public void mouseWheelMoved(MouseWheelEvent me) {
		// Each wheel notch changes distance by one unit; rolling toward the user gives a positive
		// rotation and moves the camera farther away. There is no clamp.
		distance += me.getWheelRotation(); // bei einem Rucken -1 oder +1
		applyView();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// MouveMotionListener
	// /////////////////////////////////////////////////////////////////////////////
	public void mouseDragged(MouseEvent me) {
		// Each drag event turns the pixel movement since the last event into a delta and applies
		// it according to the exact modifier mask. Any other mask, such as one with Shift or both
		// buttons, leaves move at zero, so only dragpos is updated.
		Vector3d move = new Vector3d();
		// The left-button masks, with or without Alt and Ctrl, share one way of reading the delta.
		if (me.getModifiersEx() == InputEvent.BUTTON1_DOWN_MASK
				|| me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK
						| InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)) {
			// Horizontal movement becomes rotation about y and vertical movement about x, at 100
			// pixels per radian; dragging 50 pixels left gives move.y = 0.5.
			move.y = (dragpos[0] - me.getX()) / 100.0;
			move.x = (dragpos[1] - me.getY()) / 100.0;
		} else if (me.getModifiersEx() == InputEvent.BUTTON3_DOWN_MASK
				|| me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK
						| InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) {
			// With the right button, the x and y pixel deltas combine into a single z component at
			// 200 pixels per radian.
			int x = dragpos[0] - me.getX();
			int y = dragpos[1] - me.getY();
			// There will be a transformation about the x and
			// y axis. If the mouse is in a corner of the
			// canvas there's a lever effect. When there is
			// a drag from top to bottom it will move to the
			// other direction.
			if (me.getX() > ((Component) me.getSource()).getSize().width / 2) {
				// For example, dragging 20 pixels down on the right half gives y = -20, flipped to
				// 20, so move.z = 0.1.
				y = -y;
			}
			if (me.getY() < ((Component) me.getSource()).getSize().height / 2) {
				x = -x;
			}
			// The sum means a drag along either axis contributes to the z turn.
			move.z = (x + y) / 200.0;
		}

		// Ctrl modes act on the selected object. The delta is negated and rotated by viewrot, so
		// the rotation axes are the camera's axes expressed in world coordinates.
		if (me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) {
			move.negate();
			viewrot.transform(move);
		}
		// Alt modes translate. The negated delta is rearranged to (y, -x, z), turning
		// rotation-style components into movement in the screen plane plus depth, then rotated
		// into world coordinates. For example, dragging 50 pixels left gives (-0.5, 0, 0) in
		// camera coordinates.
		if (me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK
						| InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK
						| InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) {
			move.negate();
			move = new Vector3d(move.y, -move.x, move.z);
			viewrot.transform(move);
		}

		// Composes Rx * Ry * Rz from the delta, for use by the camera and object rotation modes
		// below.
		Transform3D transformtmpx = new Transform3D();
		transformtmpx.rotX(move.x);
		Transform3D transformtmpy = new Transform3D();
		transformtmpy.rotY(move.y);
		Transform3D transformtmpz = new Transform3D();
		transformtmpz.rotZ(move.z);
		Transform3D transformtmp = new Transform3D();
		transformtmp.mul(transformtmpx);
		transformtmp.mul(transformtmpy);
		transformtmp.mul(transformtmpz);
		// A plain drag post-multiplies the camera rotation so it turns about its own axes. Errors
		// from setTransform are ignored, while viewrot keeps the new value.
		if (me.getModifiersEx() == InputEvent.BUTTON1_DOWN_MASK
				|| me.getModifiersEx() == InputEvent.BUTTON3_DOWN_MASK) {
			viewrot.mul(transformtmp);
			try {
				viewtransrot.setTransform(viewrot);
			} catch (Exception exc) {
			}
		} else if (me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) {
			if (selectedobject >= 0) {
				// Applies the camera-aligned rotation to the selected charge, then retraces the
				// field lines as the key commands do.
				ladungst.elementAt(selectedobject).mulTransform(transformtmp);
				applyFieldlines();
			}
		} else if (me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) {
			if (selectedobject >= 0) {
				// The world-space delta moves the selected charge, and the object manager shows
				// its new position.
				ladungst.elementAt(selectedobject).addToPosition(move);
				ladungst.elementAt(selectedobject).refreshTransform();
				objectframe.refreshPositionValues();
				applyFieldlines();
			}
		} else if (me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK
				| InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)
				|| me.getModifiersEx() == (InputEvent.ALT_DOWN_MASK
						| InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) {
			// Panning speed grows with zoom distance: distance 40 gives a factor of 2 and distance
			// 20 gives 1, while distance 0 gives the floor of 0.05.
			double faktor = Math.max(0.05, Math.abs(distance) / 20.0);
			move.x *= faktor;
			move.y *= faktor;
			move.z *= faktor;
			// The scaled delta is subtracted from the view centre, and applyViewCenter moves the
			// mark with it.
			transmitte[0] -= move.x;
			transmitte[1] -= move.y;
			transmitte[2] -= move.z;
			applyViewCenter();
		}
		// Storing the current position makes each event measure only the movement since the
		// previous one.
		dragpos[0] = me.getX();
		dragpos[1] = me.getY();
	}

	public void mouseMoved(MouseEvent me) {
	}

	// /////////////////////////////////////////////////////////////////////////////
	// MouseListener
	// /////////////////////////////////////////////////////////////////////////////
	public void mousePressed(MouseEvent me) {
		// Seeds the reference point at the press position, so the first drag event does not jump
		// by the distance from an older position.
		dragpos[0] = me.getX();
		dragpos[1] = me.getY();
	}

	public void mouseClicked(MouseEvent me) { // Zusammenfassung aus dem
												// Pressen und Loslassen
	}

	public void mouseEntered(MouseEvent me) { // Wird ausgeführt, wenn die Maus
												// über die Komponente kommt
	}

	public void mouseExited(MouseEvent me) { // Wird ausgeführt, wenn die Maus
												// die Komponente verlässt
	}

	public void mouseReleased(MouseEvent me) {
	}

	// /////////////////////////////////////////////////////////////////////////////
	// WindowListner
	// /////////////////////////////////////////////////////////////////////////////
	public void windowActivated(WindowEvent we) { // Wird ausgeführt, wenn das
													// Fenster aktiviert wurde
	}

	public void windowClosed(WindowEvent we) { // Wird ausgeführt, wenn das
												// Fenster geschlossen wurde
	}

	/**
	 * Closing the main window ends the whole program through exit, not just this frame.
	 */
	public void windowClosing(WindowEvent we) { // Wird ausgeführt, wenn das
												// Fenster geschlossen werden soll
		exit();
	}

	public void windowDeactivated(WindowEvent we) { // Wird ausgeführt, wenn das
													// Fenster deaktiviert wurde
	}

	public void windowDeiconified(WindowEvent we) { // Wird ausgeführt, wenn das
													// Fenster aus dem
													// Iconifiedeten
													// zurückgekehrt ist
	}

	public void windowIconified(WindowEvent we) { // Wird ausgeführt, wenn das
													// Fenster iconified wurde
	}

	public void windowOpened(WindowEvent we) { // Wird ausgeführt, nachdeme das
												// Fenster geöffnet wurde
	}
}
