/*
 * Drives the time window and the object manager of the shared EFeld through their AWT parts,
 * reading private fields by reflection and typing through Hilfe.tippe. Each check types a value,
 * then reads both the field's background and the model value: a red background means the entry was
 * rejected and the model kept its previous value. zeitfenster loads the same settings at the start
 * and at the end, so later tests see precision 5 and timestep 25 again.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.List;

import org.junit.Test;

// Jobs 12 und 13: Zeitfenster und Objektmanager, mit ihren Prüfungen falscher Eingaben
public class FensterTest {
	/**
	 * Background the windows give a rejected entry.
	 */
	static final Color ROT = new Color(255, 0, 0);

	@Test
	public void zeitfenster() throws Exception {
		EFeld e = Hilfe.efeld();
		TimeFrame zeit = (TimeFrame) Hilfe.feld(e, "timeframe");
		e.loadScene(new String[] { "Settings: precision = 5 timestep = 25.0" }, true);
		e.time_nano = 1234567891;
		zeit.refresh();
		// 1234567891 ns splits into 1 s, 234 ms, 567 µs and 891 ns, one label each.
		assertEquals("1 234 567 891", ((Label) Hilfe.feld(zeit, "sekunden")).getText() + " "
				+ ((Label) Hilfe.feld(zeit, "msekunden")).getText() + " "
				+ ((Label) Hilfe.feld(zeit, "mikrosekunden")).getText() + " "
				+ ((Label) Hilfe.feld(zeit, "nanosekunden")).getText());

		TextField precision = (TextField) Hilfe.feld(zeit, "precision");
		// Precision 0 is rejected; the 5 kept comes from the loaded settings.
		Hilfe.tippe(precision, "0");
		assertEquals(ROT, precision.getBackground());
		assertEquals(5, e.precision);
		Hilfe.tippe(precision, "8");
		assertNotEquals(ROT, precision.getBackground());
		assertEquals(8, e.precision);

		java.awt.List einheit = (java.awt.List) Hilfe.feld(zeit, "timestep_list");
		einheit.select(1); // µs
		// With µs selected, 0.5 is stored as 500 ns.
		Hilfe.tippe((TextField) Hilfe.feld(zeit, "timestep"), "0.5");
		assertEquals(500, e.timestep_nano, 1e-9);
		// Unit back to ns so later tests type nanoseconds.
		einheit.select(0);

		TextField gy = (TextField) Hilfe.feld(zeit, "gy");
		Hilfe.tippe(gy, "-9.81");
		assertEquals(-9.81, e.ortsfaktor.y, 0);
		Hilfe.tippe(gy, "g");
		assertEquals(ROT, gy.getBackground());
		assertEquals(-9.81, e.ortsfaktor.y, 0);
		e.loadScene(new String[] { "Settings: precision = 5 timestep = 25.0" }, true);
	}

	/**
	 * Sends the action to every button with this command; an unknown command does nothing and
	 * raises no error.
	 */
	static void druecke(Dialog fenster, String befehl) {
		for (Button b : Hilfe.teile(fenster, Button.class)) {
			if (b.getActionCommand().equals(befehl)) {
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, befehl));
			}
		}
	}

	@Test
	public void objektmanager() throws Exception {
		EFeld e = Hilfe.efeld();
		ObjectManager om = (ObjectManager) Hilfe.feld(e, "objectframe");
		e.loadScene(new String[0], true);
		if (!om.isVisible()) {
			Hilfe.menu(e, "mi_objectframeshow");
		}
		// Fields are found depth-first in layout order, so indices 3 to 6 are Q, a, b and c.
		List<TextField> felder = Hilfe.teile(om, TextField.class); // x y z Q a b c
		java.awt.List liste = (java.awt.List) Hilfe.feld(om, "objectliste");
		String[] knoepfe = { "AddPointCharge", "AddEmitter", "AddLineCharge", "AddPlateCharge" };
		// For the emitter only a and b are enabled, matching the result of its setScale.
		String[] frei = { "1100", "0110", "1110", "1100" }; // Q a b c einstellbar
		for (int i = 0; i < knoepfe.length; i++) {
			druecke(om, knoepfe[i]);
			Hilfe.warte();
			// Each add selects the new object and places it at x = 0.
			assertEquals(i + 1, e.ladungst.size());
			assertEquals(i, liste.getSelectedIndex());
			assertEquals(0, e.ladungst.get(i).pos.x, 0);
			for (int k = 0; k < 4; k++) {
				assertEquals(frei[i].charAt(k) == '1', felder.get(3 + k).isEnabled());
			}
		}
		assertEquals("Electron emitter", liste.getItem(1));

		// The plate was added last and stays selected, so the field edits go to it.
		Charge platte = e.ladungst.get(3);
		Hilfe.tippe(felder.get(0), "2.5");
		assertEquals(2.5, platte.pos.x, 0);
		Hilfe.tippe(felder.get(3), "1e-9");
		assertEquals(1e-9, platte.Q_As, 0);
		Hilfe.tippe(felder.get(3), "1e-9x");
		assertEquals(ROT, felder.get(3).getBackground());
		// A negative size is rejected.
		Hilfe.tippe(felder.get(4), "-4");
		assertEquals(ROT, felder.get(4).getBackground());
		Hilfe.tippe(felder.get(4), "4");
		assertEquals(4, platte.breite, 0);

		Checkbox emit = Hilfe.teile(om, Checkbox.class).get(0);
		// setState on its own sends no item event, so the ItemEvent is dispatched by hand.
		emit.setState(true);
		emit.dispatchEvent(new ItemEvent(emit, ItemEvent.ITEM_STATE_CHANGED, emit, ItemEvent.SELECTED));
		assertTrue(platte.emitting && platte.originalemitting);

		// Delete removes the selected plate, leaving three objects.
		druecke(om, "Delete");
		assertEquals(3, e.ladungst.size());
		e.addCharge(new Elektron(e, 1, 1, 1));
		druecke(om, "DeleteElectrons");
		assertTrue(e.ladungel.isEmpty());
		druecke(om, "DeleteAllObjects");
		assertTrue(e.ladungst.isEmpty());
		assertEquals(0, liste.getItemCount());
	}
}
