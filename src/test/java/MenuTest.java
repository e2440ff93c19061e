/*
 * Exercises the menu bar of the shared EFeld through Hilfe.menu and reads back model state, labels
 * and the Java 3D groups the menus fill. Several tests change state shared with later tests and
 * end by undoing it: bounds come back through matching increases, the language goes back to
 * English and the country is reset. Modal About dialogs are opened on a second thread so this
 * thread can find and close them.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;

import org.junit.Test;

// Jobs 5, 7 bis 11 und 17: die Menüs und das Zeitfenster
public class MenuTest {
	@Test
	public void pauseUndZeit() throws Exception {
		EFeld e = Hilfe.efeld();
		Dialog zeit = (Dialog) Hilfe.feld(e, "timeframe");
		// Button 0 is pause/resume and button 1 is reset, in layout order.
		Button knopf = Hilfe.teile(zeit, Button.class).get(0);
		// The shared field starts paused, so this resumes it.
		Hilfe.menu(e, "mi_pause");
		assertFalse(e.pause);
		assertEquals("Break", knopf.getLabel());
		knopf.dispatchEvent(new ActionEvent(knopf, ActionEvent.ACTION_PERFORMED, "Pause"));
		assertTrue(e.pause);
		assertEquals("Resume", ((java.awt.MenuItem) Hilfe.feld(e.efeldmenu, "mi_pause")).getLabel());
		e.time_nano = 5000;
		Button reset = Hilfe.teile(zeit, Button.class).get(1);
		reset.dispatchEvent(new ActionEvent(reset, ActionEvent.ACTION_PERFORMED, "Reset"));
		assertEquals(0, e.time_nano, 0);
	}

	@Test
	public void feldlinien() throws Exception {
		EFeld e = Hilfe.efeld();
		e.loadScene(new String[] {
				"Static PointCharge Q = 2.0E-7 x = 3.0 y = 0.0 z = 0.0 a = 1.0",
				"Static PointCharge Q = -1.0E-6 x = -3.0 y = 0.0 z = 0.0 a = 1.0" }, true);
		Hilfe.menu(e, "mi_fieldlinesvisible");
		// One group per line, built from 42 start points per charge.
		assertEquals(84, e.objectgroupfl.numChildren()); // je 42 Startpunkte
		int anladung = 0, hinaus = 0;
		for (int i = 0; i < e.objectgroupfl.numChildren(); i++) {
			LineArray linie = (LineArray) ((Shape3D) ((BranchGroup) e.objectgroupfl.getChild(i)).getChild(0)).getGeometry();
			Point3d p = new Point3d();
			// Each segment stores two vertices, so odd indices are the segment ends.
			for (int k = 1; k < linie.getVertexCount(); k += 2) {
				linie.getCoordinate(k, p);
				// Within 0.6 of the negative charge (size 1, so radius 0.5 plus a margin) counts
				// as a line ending on it.
				anladung += p.distance(new Point3d(-3, 0, 0)) < 0.6 ? 1 : 0;
				// Max-norm of 10 or more counts as a line reaching the bounds.
				hinaus += Math.max(Math.abs(p.x), Math.max(Math.abs(p.y), Math.abs(p.z))) >= 10 ? 1 : 0;
			}
		}
		assertTrue(anladung > 0 && hinaus > 0);
		// Deleting the positive charge redraws the lines for the remaining one only.
		e.deleteCharge(e.ladungst.get(0));
		assertEquals(42, e.objectgroupfl.numChildren());
		Hilfe.menu(e, "mi_fieldlinesvisible");
		assertEquals(0, e.objectgroupfl.numChildren());
	}

	@Test
	public void rechenbereich() throws Exception {
		EFeld e = Hilfe.efeld();
		e.loadScene(new String[] { "Static PlateCharge Q = 1.0E-9 x = 0.0 y = 0.0 z = 0.0 a = 10.0" }, true);
		Point3d ecke = new Point3d();
		Hilfe.menu(e, "mi_boundsvisible");
		e.boundingbox.getCoordinate(1, ecke);
		// Vertex 1 holds the corner, 10 by default.
		assertEquals(new Point3d(10, 10, 10), ecke);
		Hilfe.menu(e, "mi_increasebounds");
		e.boundingbox.getCoordinate(1, ecke);
		assertEquals(new Point3d(20, 20, 20), ecke);
		// The test expects the plate's b to follow the bounds: 100 at 20 and 50 at 10.
		assertEquals(100, e.ladungst.get(0).hohe, 0);
		// Inside bounds of 20; after the decrease it is outside, and calculate removes it.
		e.addCharge(new Elektron(e, 15, 0, 0));
		Hilfe.menu(e, "mi_decreasebounds");
		assertEquals(50, e.ladungst.get(0).hohe, 0);
		e.calculate(1e-12, 1);
		assertTrue(e.ladungel.isEmpty());
		Hilfe.menu(e, "mi_boundsvisible");
		e.boundingbox.getCoordinate(1, ecke);
		// With the bounds hidden, their coordinates are reset to the origin.
		assertEquals(new Point3d(), ecke);
		Hilfe.menu(e, "mi_fieldlinesvisible");
		for (int i = 0; i < 4; i++) {
			Hilfe.menu(e, "mi_decreasebounds"); // bis unter 1
		}
		// Field lines are still drawn after the bounds shrink below 1.
		assertTrue(e.objectgroupfl.numChildren() > 0);
		// Four increases bring the bounds back to 10 for later tests.
		for (int i = 0; i < 4; i++) {
			Hilfe.menu(e, "mi_increasebounds");
		}
		Hilfe.menu(e, "mi_fieldlinesvisible");
	}

	@Test
	public void sprache() throws Exception {
		EFeld e = Hilfe.efeld();
		Dialog zeit = (Dialog) Hilfe.feld(e, "timeframe");
		Dialog objekte = (Dialog) Hilfe.feld(e, "objectframe");
		Menu programm = (Menu) Hilfe.feld(e.efeldmenu, "m_program");
		// Ends back in English so the label checks of later tests hold.
		Hilfe.menu(e, "mi_deutsch");
		assertEquals("Programm", programm.getLabel());
		assertEquals("Zeit", zeit.getTitle());
		assertEquals("Objektmanager", objekte.getTitle());
		Hilfe.menu(e, "mi_englisch");
		assertEquals("Program", programm.getLabel());
		assertEquals("Time", zeit.getTitle());
		assertEquals("Object manager", objekte.getTitle());
	}

	@Test
	public void optionen() throws Exception {
		EFeld e = Hilfe.efeld();
		String datei = "Option\\" + System.getProperty("user.name") + ".ini";
		// Deleted first so the file read back holds only this save.
		new File(datei).delete();
		e.country = "DE";
		Hilfe.menu(e, "mi_boundsvisible");
		Hilfe.menu(e, "mi_saveoption");
		// The bounds were visible when saving.
		assertTrue(Hilfe.lies(datei).contains("display bounds = true"));
		e.country = "US";
		Hilfe.menu(e, "mi_boundsvisible");
		// Country and bounds are changed after the save, so loading must restore both.
		Hilfe.menu(e, "mi_loadoption");
		assertTrue(e.boundingvisible && e.pause);
		assertEquals("DE", e.country);
		Hilfe.menu(e, "mi_clearoption");
		// Puts the shared field back into pause, the state the other tests start from.
		e.pause = true;
		assertFalse(e.boundingvisible);
		// Loading set the country to DE, so the language is switched back.
		Hilfe.menu(e, "mi_englisch");
	}

	@Test
	public void fenster() throws Exception {
		EFeld e = Hilfe.efeld();
		Dialog zeit = (Dialog) Hilfe.feld(e, "timeframe");
		Dialog objekte = (Dialog) Hilfe.feld(e, "objectframe");
		// Toggles against the current state, since earlier tests may have left a window shown.
		boolean sichtbar = zeit.isVisible();
		Hilfe.menu(e, "mi_timeframeshow");
		assertEquals(!sichtbar, zeit.isVisible());
		Hilfe.menu(e, "mi_timeframeshow");
		assertEquals(sichtbar, zeit.isVisible());
		sichtbar = objekte.isVisible();
		Hilfe.menu(e, "mi_objectframeshow");
		assertEquals(!sichtbar, objekte.isVisible());
	}

	// Hilfe und Info: Seiten blättern, schließen
	@Test
	public void hilfeUndInfo() throws Exception {
		EFeld e = Hilfe.efeld();
		// About is modal, so the call blocks this second thread until the dialog closes.
		Thread t = Hilfe.nebenher(() -> Hilfe.menu(e, "mi_about"));
		About info = Hilfe.fenster(About.class);
		assertEquals("EFeld", Hilfe.teile(info, Label.class).get(0).getText());
		// WINDOW_CLOSING must end the modal call, so the thread has to finish within 5 s.
		info.dispatchEvent(new WindowEvent(info, WindowEvent.WINDOW_CLOSING));
		t.join(5000);
		assertFalse(t.isAlive() || info.isShowing());

		// DE selects the German help pages.
		e.country = "DE";
		t = Hilfe.nebenher(() -> Hilfe.menu(e, "mi_help"));
		About hilfe = Hilfe.fenster(About.class);
		List<Button> knoepfe = Hilfe.teile(hilfe, Button.class);
		// The back button is disabled on the first page.
		assertFalse(knoepfe.get(0).isEnabled());
		knoepfe.get(1).dispatchEvent(new ActionEvent(knoepfe.get(1), ActionEvent.ACTION_PERFORMED, "Next"));
		assertEquals("Objektverschiebung:", Hilfe.teile(hilfe, Label.class).get(0).getText());
		knoepfe.get(2).dispatchEvent(new ActionEvent(knoepfe.get(2), ActionEvent.ACTION_PERFORMED, "Close"));
		t.join(5000);
		// Reset before the assertion so a failed check does not leave DE behind.
		e.country = "US";
		assertFalse(t.isAlive() || hilfe.isShowing());
	}
}
