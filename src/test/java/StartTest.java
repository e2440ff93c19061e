/*
 * Starts separate EFeld windows instead of the shared one: once without a scene file, once with a
 * start file, and once to check every way of quitting. Each test disposes its window at the end.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.security.Permission;

import javax.vecmath.Color3f;

import org.junit.Test;

// Jobs 1, 2 und 6: Start ohne und mit Szenendatei, Beenden
public class StartTest {
	@Test
	public void startOhneSzene() throws Exception {
		EFeld e = Hilfe.neu(null);
		assertTrue(e.isShowing());
		assertTrue(((Dialog) Hilfe.feld(e, "timeframe")).isShowing());
		// Default scene: one negative, emitting, green point charge.
		assertEquals(1, e.ladungst.size());
		Charge c = e.ladungst.get(0);
		assertTrue(c instanceof PointCharge);
		assertTrue(c.Q_As < 0 && c.emitting);
		assertEquals(new Color3f(0, 1, 0), c.originalcolor);

		e.pause = false; // die Rechnung läuft: Elektronen, Zeit, Bildrate
		// Waits up to 150 × 100 ms = 15 s for an electron and at least one counted frame.
		for (int i = 0; i < 150 && (e.ladungel.isEmpty() || e.bildzahl < 1); i++) {
			Thread.sleep(100);
		}
		e.pause = true;
		assertFalse(e.ladungel.isEmpty());
		assertTrue(e.time_nano > 0);
		assertTrue(e.bildzahl >= 1);
		e.dispose();
	}

	@Test
	public void startMitSzene() throws Exception {
		// Start file with a settings line and one line charge; precision 7 can only come from this
		// file.
		Hilfe.schreibe("start.txt", "Settings: precision = 7 timestep = 10.0 gx = 0.0 gy = 0.0 gz = 0.0",
				"Static LineCharge Q = 1.0E-7 x = 1.0 y = 0.0 z = 0.0 a = 0.2 b = 5.0");
		EFeld e = Hilfe.neu("start.txt");
		assertEquals(1, e.ladungst.size());
		assertTrue(e.ladungst.get(0) instanceof LineCharge);
		assertEquals(7, e.precision);
		e.dispose();
	}

	@Test
	public void beenden() throws Exception {
		EFeld e = Hilfe.neu(null);
		// Allows everything except exit, which throws with the status, so System.exit can be
		// observed without ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		Runnable[] wege = { () -> Hilfe.menu(e, "mi_exit"),
				() -> Hilfe.taste(e, KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK),
				() -> Hilfe.taste(e, KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK),
				() -> {
					for (WindowListener l : e.getWindowListeners()) {
						l.windowClosing(new WindowEvent(e, WindowEvent.WINDOW_CLOSING));
					}
				} };
		try {
			for (Runnable weg : wege) {
				try {
					weg.run();
					// AssertionError is not a SecurityException, so it passes through when no exit
					// was attempted.
					fail("no exit");
				} catch (SecurityException exc) {
					assertEquals("exit 0", exc.getMessage());
				}
			}
		} finally {
			// Removed even on failure so later tests run without it.
			System.setSecurityManager(null);
		}
		// Quitting is expected to hide the window before asking to exit.
		assertFalse(e.isVisible());
		e.dispose();
	}
}
