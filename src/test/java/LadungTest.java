/*
 * Checks charge objects directly against the shared EFeld: field values against textbook formulas,
 * electron motion and removal through EFeld.calculate, emission just outside each surface, and how
 * rotation and size combine in transformrot. A scene loaded with loadScene replaces the previous
 * objects, and deleteAllElectrons empties ladungel before each emission check so the new electron
 * is at index 0.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

import org.junit.Test;

// Job 14 und die Regeln darunter: Felder, Elektronenbewegung, Drehung und Größe der Objekte
public class LadungTest {
	static final Color3f GELB = new Color3f(1, 1, 0);

	/**
	 * Vector built for the prepareMove calls.
	 */
	static Vector<Charge> liste(Charge... ladungen) {
		Vector<Charge> v = new Vector<Charge>();
		for (Charge c : ladungen) {
			v.add(c);
		}
		return v;
	}

	@Test
	public void felder() throws Exception {
		EFeld e = Hilfe.efeld();
		// Coulomb: Q / (4 pi eps0 r^2)
		Vektor3D f = new PointCharge(e, 1e-9, 0, 0, 0, 1, GELB, false).getField(new Vektor3D(0, 2, 0));
		// 8.98755e9 * 1e-9 / 2² ≈ 2.247 V/m, along +y.
		assertEquals(8.98755e9 * 1e-9 / 4, f.y, 1e-4);
		assertEquals(0, Math.abs(f.x) + Math.abs(f.z), 0);
		// Linie der Länge 10 entlang x: senkrecht in der Mitte, Q / (4 pi eps0 d sqrt(d^2 + (L/2)^2))
		LineCharge linie = new LineCharge(e, 1e-9, 0, 0, 0, 0.2, 10, GELB, false,
				new Vector3d(0, 0, -1), new Vector3d(1, 0, 0));
		// Up (1,0,0) turns local y onto x, so the line of length 10 lies along x; at d = 1 this
		// gives 8.98755 / sqrt(1 + 25) ≈ 1.763.
		f = linie.getField(new Vektor3D(0, 1, 0));
		assertEquals(8.98755 / Math.sqrt(26), f.y, 1e-4);
		assertEquals(0, Math.abs(f.x) + Math.abs(f.z), 1e-9);
		// Platte in der x-y-Ebene: senkrecht, auf beiden Seiten entgegengesetzt
		PlateCharge platte = new PlateCharge(e, 1e-9, 0, 0, 0, 10, GELB, false, null, null);
		Vektor3D vorne = platte.getField(new Vektor3D(0, 0, 0.5));
		Vektor3D hinten = platte.getField(new Vektor3D(0, 0, -0.5));
		// Points away from the positive plate on both sides.
		assertTrue(vorne.z > 0 && hinten.z < 0);
		assertEquals(vorne.z, -hinten.z, 1e-9);
		assertEquals(0, Math.abs(vorne.x) + Math.abs(vorne.y), 1e-9);
	}

	@Test
	public void elektronenBewegung() throws Exception {
		EFeld e = Hilfe.efeld();
		PointCharge plus = new PointCharge(e, 1e-9, 0, 0, 0, 1, GELB, false);
		Elektron el = new Elektron(e, 2, 0, 0);
		// The positive charge at the origin pulls the electron towards -x; on the axis y stays
		// exactly 0.
		assertNull(el.prepareMove(liste(plus), 1e-9));
		el.move(1e-9);
		el.move(1e-9);
		assertTrue(el.pos.x < 2 && el.pos.y == 0);

		// Expected: the electron at 0.52 touches the point charge of size 1, the one at 10.5 lies
		// outside the default bounds of 10, and only the one at 3 remains, moving less than 1e-3
		// in 1e-12 s.
		e.loadScene(new String[] { "Static PointCharge Q = 1.0E-9 x = 0.0 y = 0.0 z = 0.0 a = 1.0",
				"Electron x = 0.52 y = 0.0 z = 0.0", "Electron x = 10.5 y = 0.0 z = 0.0",
				"Electron x = 3.0 y = 0.0 z = 0.0" }, true);
		e.calculate(1e-12, 1);
		assertEquals(1, e.ladungel.size());
		assertEquals(3, ((Charge) e.ladungel.get(0)).pos.x, 1e-3);
	}

	// Schneller als Licht: das Elektron verlässt die Szene, die Rechnung läuft weiter
	@Test
	public void schnellerAlsLicht() throws Exception {
		EFeld e = Hilfe.efeld();
		// 3 C speeds the electron past c; it is expected to be removed without an exception ending
		// the calculation.
		e.loadScene(new String[] { "Static PointCharge Q = 3.0 x = 0.0 y = 0.0 z = 0.0 a = 1.0",
				"Electron x = 5.0 y = 0.0 z = 0.0" }, true);
		for (int i = 0; i < 3; i++) {
			e.calculate(1e-12, 1); // im Rechenbereich über c
		}
		assertEquals(0, e.ladungel.size());
	}

	// Punkt, Linie und Platte emittieren knapp außerhalb ihrer Oberfläche
	@Test
	public void emittieren() throws Exception {
		EFeld e = Hilfe.efeld();
		Charge[] ladungen = { new PointCharge(e, -1e-9, 0, 0, 0, 1, GELB, true),
				new LineCharge(e, -1e-9, 0, 0, 0, 0.2, 10, GELB, true, null, null),
				new PlateCharge(e, -1e-9, 0, 0, 0, 10, GELB, false, null, null) };
		// Built as not emitting, then switched on through setEmitting.
		ladungen[2].setEmitting(true);
		e.timestep_nano = 25;
		for (Charge c : ladungen) {
			e.deleteAllElectrons();
			c.addElectrons();
			assertEquals(1, e.ladungel.size());
			Charge el = (Charge) e.ladungel.get(0);
			// The emitter's own prepareMove must not report the new electron, yet the electron
			// lies within 0.1 of the surface.
			assertNull(c.prepareMove(e.ladungel, 1e-9));
			assertTrue(c.collided(el.pos, 0.1, 0));
		}
	}

	@Test
	public void emitter() throws Exception {
		EFeld e = Hilfe.efeld();
		// Up (1,0,0) points the tip along +x, and a = 0.5 puts the electron at x = 1 + 0.25 +
		// radius; the 1e-10 gap is inside the tolerance.
		EEmitter em = new EEmitter(e, 1, 2, 3, 0.5, 0.1, GELB, true, new Vector3d(0, 0, -1), new Vector3d(1, 0, 0));
		assertFalse(em.setCharge(1e-9));
		assertEquals(0, em.getField(new Vektor3D(2, 2, 3)).getAbs(), 0);
		assertNull(em.getFieldlineStartingPoints(30));
		// 25 ≥ 20, so addElectrons emits for sure.
		e.timestep_nano = 25;
		e.deleteAllElectrons();
		em.addElectrons();
		String el = ((Charge) e.ladungel.get(0)).getSaveString();
		assertEquals(1 + 0.25 + Elektron.radius, Converter.parseDouble(el, 0, "x = ", " ", 0), 1e-9);
		assertEquals(2, Converter.parseDouble(el, 0, "y = ", " ", 0), 1e-9);
		assertEquals(0.1 * 299792458.0, Converter.parseDouble(el, 0, "vx = ", " ", 0), 1e-3);
		assertEquals(0, Converter.parseDouble(el, 0, "vy = ", " ", 1), 1e-6);
		assertNull(em.prepareMove(e.ladungel, 1e-9));
		// The offset (0,0.2,0) is 0.2 from the emitter's axis, within 0.25, so that electron
		// counts as collided.
		assertNotNull(em.prepareMove(liste(new Elektron(e, 1, 2.2, 3)), 1e-9));
	}

	// Größe und Drehung bleiben einander erhalten; die Ausrichtung wird gespeichert und geladen
	@Test
	public void drehungUndGroesse() throws Exception {
		EFeld e = Hilfe.efeld();
		LineCharge linie = new LineCharge(e, 1e-9, 0, 0, 0, 0.2, 10, GELB, false, null, null);
		// rotX(π/2) turns up (0,1,0) into (0,0,1).
		linie.rotX(Math.PI / 2);
		assertTrue(linie.drehungoben.epsilonEquals(new Vector3d(0, 0, 1), 1e-9));
		linie.setScale(new Vector3d(0.4, 5, 1));
		assertTrue(linie.drehungoben.epsilonEquals(new Vector3d(0, 0, 1), 1e-9));
		Vector3d groesse = new Vector3d();
		linie.transformrot.getScale(groesse);
		// The expected third entry follows a, not the 1 that was passed.
		assertTrue(groesse.epsilonEquals(new Vector3d(0.4, 5, 0.4), 1e-9));
		linie.rotZ(Math.PI / 4);
		linie.transformrot.getScale(groesse);
		assertTrue(groesse.epsilonEquals(new Vector3d(0.4, 5, 0.4), 1e-9));
		// rotZ turns about the line's own axis, so it still lies along z; with half-length 2.5,
		// (0,0,2.4) is inside.
		assertTrue(linie.collided(new Vektor3D(0, 0, 2.4), 0, 0)); // Achse entlang z

		// Orientation makes the round trip through the fx to uz keys.
		LineCharge geladen = new LineCharge(e, linie.getSaveString());
		assertTrue(geladen.drehung.epsilonEquals(linie.drehung, 1e-9));
		assertTrue(geladen.drehungoben.epsilonEquals(linie.drehungoben, 1e-9));
		linie.clearRotation();
		assertTrue(linie.drehungoben.epsilonEquals(new Vector3d(0, 1, 0), 1e-9));
		linie.transformrot.getScale(groesse);
		assertTrue(groesse.epsilonEquals(new Vector3d(0.4, 5, 0.4), 1e-9));
	}
}
