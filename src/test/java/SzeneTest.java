/*
 * Exercises scene persistence for the EFeld window: saving through the "mi_save" menu, replacing
 * and appending through "mi_load" and "mi_addload", dropping a scene file, and a save, load and
 * save round trip that must be stable. Each test first fills the window with the same lines
 * through loadScene(SZENE, true). File dialogs are answered on the event thread while the menu
 * action waits on another thread. A final test checks that Converter reads "key = value" fields
 * and falls back to the default when a key is missing or its value is unreadable.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

// Jobs 3 und 4: Speichern, Laden, Hinzufügen, Drag and Drop; das Szenenformat
public class SzeneTest {
	/**
	 * One settings line, three static charges, an electron emitter and one free electron;
	 * szenenformat expects exactly one entry in ladungel after loading them.
	 */
	static final String[] SZENE = {
			"Settings: precision = 6 timestep = 20.0 gx = 0.0 gy = -9.81 gz = 0.0",
			"Static PointCharge Q = 2.0E-7 x = 3.0 y = 0.0 z = 0.0 a = 1.0 R = 1.0 G = 1.0 B = 0.0 emit = false",
			"Static LineCharge Q = -1.0E-7 x = 0.0 y = 0.0 z = 4.0 a = 0.2 b = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = 0.0 fz = -1.0 ux = -1.0 uy = 0.0 uz = 0.0",
			"Static PlateCharge Q = 4.0E-9 x = 0.0 y = 0.0 z = -3.0 a = 10.0 R = 0.0 G = 1.0 B = 0.0 emit = false fx = 0.0 fy = 0.7071067811865476 fz = -0.7071067811865475 ux = 0.0 uy = 0.7071067811865475 uz = 0.7071067811865476",
			"Electron emitter x = -9.0 y = 0.0 z = -2.0 a = 0.5 b = 0.1 R = 1.0 G = 1.0 B = 0.0 emit = true fx = 0.0 fy = 0.0 fz = -1.0 ux = 1.0 uy = 0.0 uz = 0.0",
			"Electron x = 1.0 y = 2.0 z = 0.5 vx = 100.0 vy = 0.0 vz = -5.0" };

	// Wählt im Dateidialog einer Menüaktion die Datei, wie ein Benutzer
	static void dialog(EFeld e, String menu, String datei) throws Exception {
		// The menu action runs on its own thread because a FileDialog is modal and would block
		// this method until it closes.
		Thread t = Hilfe.nebenher(() -> Hilfe.menu(e, menu));
		FileDialog d = Hilfe.fenster(FileDialog.class);
		// Setting directory and file and then hiding the dialog lets the waiting action read the
		// chosen name as if a user had confirmed it.
		EventQueue.invokeAndWait(() -> {
			d.setDirectory(new File("Scenes").getAbsolutePath() + File.separator);
			d.setFile(datei);
			d.setVisible(false);
		});
		// The 10 s limit keeps a hung action from stopping the test, and the test goes on either
		// way.
		t.join(10000);
	}

	// Zahlen gerundet, damit Drehungen ohne Rundungsrest verglichen werden
	static String gerundet(String zeile) {
		// Every token that parses as a double is rounded to 9 decimals, e.g. 0.7071067811865476
		// becomes 0.707106781, and adding 0.0 turns -0.0 into 0.0; words, "=" and "true" stay as
		// they are. Both sides gain the same trailing space.
		StringBuilder b = new StringBuilder();
		for (String teil : zeile.split(" ")) {
			try {
				teil = "" + (Math.round(Double.parseDouble(teil) * 1e9) / 1e9 + 0.0);
			} catch (NumberFormatException exc) {
			}
			b.append(teil).append(' ');
		}
		return b.toString();
	}

	@Test
	public void speichernUnter() throws Exception {
		EFeld e = Hilfe.efeld();
		e.loadScene(SZENE, true);
		// The old file is deleted so the assertions can only see what this save wrote.
		new File("Scenes/job3.txt").delete();
		dialog(e, "mi_save", "job3.txt");
		assertTrue(new File("Scenes").isDirectory());
		List<String> zeilen = Hilfe.lies("Scenes/job3.txt");
		assertTrue(zeilen.get(0).startsWith("This file contains a scene for the program EFeld."));
		// Only the first line of the three-line header is checked; scene lines start at index 3.
		List<String> szene = zeilen.subList(3, zeilen.size());
		assertEquals(SZENE.length, szene.size());
		for (int i = 0; i < SZENE.length; i++) {
			assertEquals(gerundet(SZENE[i]), gerundet(szene.get(i)));
		}
	}

	@Test
	public void ladenHinzufuegenZiehen() throws Exception {
		EFeld e = Hilfe.efeld();
		// Needed before writing; it does nothing if the directory already exists.
		new File("Scenes").mkdir();
		// The file holds only the settings and two static charges.
		Hilfe.schreibe("Scenes/job4.txt", SZENE[0], SZENE[1], SZENE[2]);
		// Loading the full scene first makes it visible that mi_load replaces it: 2 static charges
		// and no electrons.
		e.loadScene(SZENE, true);
		dialog(e, "mi_load", "job4.txt");
		assertEquals(2, e.ladungst.size());
		assertTrue(e.ladungel.isEmpty());
		assertEquals(-9.81, e.ortsfaktor.y, 0);
		// Appending the same file gives 2 + 2 = 4.
		dialog(e, "mi_addload", "job4.txt");
		assertEquals(4, e.ladungst.size());

		e.loadScene(SZENE, true);
		File datei = new File("Scenes/job4.txt");
		DropTarget ziel = e.getDropTarget();
		// A fake drop event whose Transferable offers job4.txt as a Java file list; the action
		// values 1 are DnDConstants.ACTION_COPY.
		e.drop(new DropTargetDropEvent(ziel.getDropTargetContext(), new java.awt.Point(), 1, 1) {
			public Transferable getTransferable() {
				return new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] { DataFlavor.javaFileListFlavor };
					}

					public boolean isDataFlavorSupported(DataFlavor f) {
						return true;
					}

					public Object getTransferData(DataFlavor f) {
						return Arrays.asList(datei);
					}
				};
			}
		});
		// A drop replaces the scene just as mi_load does, so 2 remain.
		assertEquals(2, e.ladungst.size());
	}

	// Gespeichert und wieder geladen ergibt dieselben Zeilen
	@Test
	public void szenenformat() throws Exception {
		EFeld e = Hilfe.efeld();
		e.loadScene(SZENE, true);
		// Relative names put these files in the working directory, not in Scenes.
		e.saveScene("runde1.txt");
		e.loadScene("runde1.txt", true);
		e.saveScene("runde2.txt");
		// Equal files show that one load and save pass changes nothing.
		assertEquals(Hilfe.lies("runde1.txt"), Hilfe.lies("runde2.txt"));
		assertEquals(1, e.ladungel.size());
		// Three header lines plus one line per SZENE entry.
		assertEquals(SZENE.length + 3, Hilfe.lies("runde1.txt").size());
	}

	@Test
	public void converterStandardwerte() {
		// Built so "x = " also occurs inside "fx = ", "b = " differs only in case from "B = ", z
		// is last with no trailing space, y is not a number and Q is missing.
		String zeile = "Electron emitter fx = 5.0 b = 0.2 B = 0.5 x = 1.5 emit = yes n = 3 y = abc z = 2";
		assertEquals(1.5, Converter.parseDouble(zeile, 0, "x = ", " ", 0), 0); // nicht fx
		assertEquals(0.2, Converter.parseDouble(zeile, 0, "b = ", " ", 0), 0); // nicht B
		assertEquals(0.5f, Converter.parseFloat(zeile, 0, "B = ", " ", 1), 0);
		assertEquals(2.0, Converter.parseDouble(zeile, 0, "z = ", " ", 0), 0); // am Ende
		assertEquals(7.0, Converter.parseDouble(zeile, 0, "y = ", " ", 7), 0); // unlesbar
		assertEquals(9.0, Converter.parseDouble(zeile, 0, "Q = ", " ", 9), 0); // fehlt
		assertEquals(3, Converter.parseInt(zeile, 0, "n = ", " ", 5));
		// "0.2" is not an int, so the default 5 comes back.
		assertEquals(5, Converter.parseInt(zeile, 0, "b = ", " ", 5));
		// With default true this passes whether "yes" is read as true or falls back to the
		// default.
		assertTrue(Converter.parseBoolean(zeile, 0, "emit = ", " ", true));
		assertFalse(Converter.parseBoolean(zeile + " on = false", 0, "on = ", " ", true));
	}
}
