/*
 * Drives EFeld's keyboard shortcuts and mouse gestures and checks their effects on the charge
 * lists, the selection, charge orientation and position, and view fields read through Hilfe.feld.
 * The keyboard test builds its charge counts step by step, loading, saving, appending, clearing
 * and adding. Some movement keys work only while the main window is active, so that test first
 * clicks into the window with a Robot. The mouse test sends synthetic wheel and drag events to the
 * window's first child component.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.Test;

// Jobs 15 und 16: Tastatur und Maus
public class TastenTest {
	static final int ALT = InputEvent.ALT_DOWN_MASK, STRG = InputEvent.CTRL_DOWN_MASK;

	/**
	 * Copies the vector so the snapshot does not follow later rotations.
	 */
	static Vector3d oben(Charge c) {
		return new Vector3d(c.drehungoben);
	}

	@Test
	public void tasten() throws Exception {
		EFeld e = Hilfe.efeld();
		Hilfe.taste(e, KeyEvent.VK_1, 0);
		assertEquals(2, e.ladungst.size());
		Hilfe.taste(e, KeyEvent.VK_1, ALT);
		assertEquals(4, e.ladungst.size());
		// Ctrl+9 saves the 4 charges and Alt+Ctrl+9 appends them again, so 9 after clearing with 0
		// loads 8, and 7 adds one more.
		Hilfe.taste(e, KeyEvent.VK_9, STRG); // speichern
		Hilfe.taste(e, KeyEvent.VK_9, ALT | STRG); // anhängen
		Hilfe.taste(e, KeyEvent.VK_0, 0);
		assertEquals(0, e.ladungst.size());
		Hilfe.taste(e, KeyEvent.VK_9, 0);
		assertEquals(8, e.ladungst.size());
		Hilfe.taste(e, KeyEvent.VK_7, 0);
		assertEquals(9, e.ladungst.size());

		Hilfe.taste(e, KeyEvent.VK_F2, 0);
		assertTrue(e.autochange && e.getTitle().contains("(auto change)"));
		Hilfe.taste(e, KeyEvent.VK_F2, 0);
		assertFalse(e.autochange);
		// F5 is only expected to build field lines while this flag is set; clearing it and calling
		// applyFieldlines leaves the lines switched off.
		e.fieldlinesvisible = true;
		Hilfe.taste(e, KeyEvent.VK_F5, 0);
		assertTrue(e.objectgroupfl.numChildren() > 0);
		e.fieldlinesvisible = false;
		e.applyFieldlines();

		int abstand = (Integer) Hilfe.feld(e, "distance");
		Hilfe.taste(e, KeyEvent.VK_MULTIPLY, 0);
		assertEquals(abstand - 1, Hilfe.feld(e, "distance"));
		Hilfe.taste(e, KeyEvent.VK_DIVIDE, 0);
		assertEquals(abstand, Hilfe.feld(e, "distance"));

		// From -1, two X presses give 1, so X steps forward and Y steps back.
		e.selectedobject = -1;
		Hilfe.taste(e, KeyEvent.VK_X, 0);
		Hilfe.taste(e, KeyEvent.VK_X, 0);
		assertEquals(1, e.selectedobject);
		Hilfe.taste(e, KeyEvent.VK_Y, 0);
		assertEquals(0, e.selectedobject);
		Charge linie = e.ladungst.get(0);
		// Ctrl+Numpad2 tilts the up vector by π/8 about the x axis, giving (0, cos π/8, sin π/8);
		// Ctrl+Numpad0 resets it.
		Hilfe.taste(e, KeyEvent.VK_NUMPAD2, STRG);
		assertTrue(oben(linie).epsilonEquals(new Vector3d(0, Math.cos(Math.PI / 8), Math.sin(Math.PI / 8)), 1e-9));
		Hilfe.taste(e, KeyEvent.VK_NUMPAD0, STRG);
		assertTrue(oben(linie).epsilonEquals(new Vector3d(0, 1, 0), 1e-9));
		// The array is read once and keeps reflecting later changes, so Alt+Ctrl+Numpad6 shifts x
		// to 1 and Alt+Ctrl+Numpad0 returns it to 0.
		double[] mitte = (double[]) Hilfe.feld(e, "transmitte");
		Hilfe.taste(e, KeyEvent.VK_NUMPAD6, ALT | STRG);
		assertEquals(1, mitte[0], 0);
		Hilfe.taste(e, KeyEvent.VK_NUMPAD0, ALT | STRG);
		assertEquals(0, mitte[0], 0);

		// nur bei aktivem Hauptfenster: hineinklicken
		Robot robot = new Robot();
		Point p = e.getLocationOnScreen();
		robot.mouseMove(p.x + e.getWidth() / 2, p.y + e.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Waits at most 50 × 100 ms = 5 s for activation.
		for (int i = 0; i < 50 && !e.isActive(); i++) {
			Thread.sleep(100);
		}
		assertTrue(e.isActive());
		double y = linie.pos.y;
		// Alt+Numpad8 moves the selected charge up by exactly 1.
		Hilfe.taste(e, KeyEvent.VK_NUMPAD8, ALT);
		assertEquals(y + 1, linie.pos.y, 0);
		Transform3D kamera = new Transform3D((Transform3D) Hilfe.feld(e, "viewrot"));
		Hilfe.taste(e, KeyEvent.VK_NUMPAD8, 0);
		assertNotEquals(kamera, Hilfe.feld(e, "viewrot"));
		// The camera's up direction, (0,1,0) rotated by viewrot, which Ctrl+Numpad5 must copy into
		// the charge.
		Vector3d kameraoben = new Vector3d(0, 1, 0);
		((Transform3D) Hilfe.feld(e, "viewrot")).transform(kameraoben);
		Hilfe.taste(e, KeyEvent.VK_NUMPAD5, STRG); // Drehung der Kamera übernehmen
		assertTrue(oben(linie).epsilonEquals(kameraoben, 1e-9));
		Hilfe.taste(e, KeyEvent.VK_NUMPAD0, 0);
		Hilfe.taste(e, KeyEvent.VK_LEFT, 0);
		// Left alone starts a turn of π/512 about y.
		assertEquals(Math.PI / 512, (Double) Hilfe.feld(e, "roty"), 0);
		Hilfe.taste(e, KeyEvent.VK_RIGHT, 0); // beide Pfeile: Drehung stoppen
		assertEquals(0, (Double) Hilfe.feld(e, "roty"), 0);

		// F1 opens the About window and blocks, so the key runs on another thread; after dispose
		// that thread must finish within 5 s.
		Thread t = Hilfe.nebenher(() -> Hilfe.taste(e, KeyEvent.VK_F1, 0));
		Hilfe.fenster(About.class).dispose();
		t.join(5000);
		assertFalse(t.isAlive());
	}

	static void ziehe(Component c, int modifiers) {
		// Press at (100,100), then drag to (130,150), a move of 30 by 50 pixels.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, modifiers, 100, 100, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, modifiers, 130, 150, 0, false));
	}

	@Test
	public void maus() throws Exception {
		EFeld e = Hilfe.efeld();
		Component canvas = e.getComponent(0);
		// Key 8 loads a scene that has a charge at index 2.
		Hilfe.taste(e, KeyEvent.VK_8, 0);
		e.selectedobject = 2;
		Charge linie = e.ladungst.get(2);

		int abstand = (Integer) Hilfe.feld(e, "distance");
		// A wheel rotation of 2 (the last argument) adds 2 to distance.
		canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2));
		assertEquals(abstand + 2, Hilfe.feld(e, "distance"));

		Transform3D kamera = new Transform3D((Transform3D) Hilfe.feld(e, "viewrot"));
		ziehe(canvas, InputEvent.BUTTON1_DOWN_MASK);
		assertNotEquals(kamera, Hilfe.feld(e, "viewrot"));

		Vector3d oben = oben(linie);
		// Ctrl-drag turns the selected charge, Alt-drag moves it and Alt+Ctrl-drag shifts
		// transmitte.
		ziehe(canvas, STRG | InputEvent.BUTTON1_DOWN_MASK);
		assertFalse(oben.epsilonEquals(oben(linie), 1e-3));

		double x = linie.pos.x, y = linie.pos.y;
		ziehe(canvas, ALT | InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(linie.pos.x != x || linie.pos.y != y);

		double[] mitte = (double[]) Hilfe.feld(e, "transmitte");
		ziehe(canvas, ALT | STRG | InputEvent.BUTTON1_DOWN_MASK);
		assertNotEquals(0, Math.abs(mitte[0]) + Math.abs(mitte[1]), 0);
	}
}
