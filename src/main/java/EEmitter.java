/*
 * Emitter object that draws as a cone, has no charge and no field, and only adds and absorbs
 * electrons. Both constructors end in Charge's constructor, which calls the overridden setScale
 * and createVisibleObjekt, so size a scales the cone evenly while b is kept as a speed. On each
 * call addElectrons may place an electron at the tip, moving along the rotated up axis.
 * prepareMove reports electrons touching the body, and getSaveString writes the same keys the
 * loading constructor reads back.
 */
import com.sun.j3d.utils.geometry.Cone;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

// Elektronenemitter: schießt Elektronen entlang seiner Oberseite (lokal +y).
// a ist seine Größe, b die Austrittsgeschwindigkeit als Anteil der Lichtgeschwindigkeit.
public class EEmitter extends Charge {
	public EEmitter(EFeld efeld, double x, double y, double z, double a, double b,
			Color3f color, boolean emitting, Vector3d drehung, Vector3d drehungoben) {
		// a goes in as width and depth and b as height, but the setScale override then keeps b
		// only as the speed.
		super(efeld, 0, x, y, z, a, b, a, color, emitting, drehung, drehungoben);
		specification = "Electron emitter";
	}

	public EEmitter(EFeld efeld, String loadString) {
		// Keys missing from the line fall back to the defaults given here, so a line holding only
		// " x = 2" gives an unrotated yellow emitter at (2,0,0) with size 0.5 and speed 0.1 c that
		// is not emitting.
		this(efeld, Converter.parseDouble(loadString, 0, "x = ", " ", 0.0),
				Converter.parseDouble(loadString, 0, "y = ", " ", 0.0),
				Converter.parseDouble(loadString, 0, "z = ", " ", 0.0),
				Converter.parseDouble(loadString, 0, "a = ", " ", 0.5),
				Converter.parseDouble(loadString, 0, "b = ", " ", 0.1),
				new Color3f(Converter.parseFloat(loadString, 0, "R = ", " ", 1.0f),
						Converter.parseFloat(loadString, 0, "G = ", " ", 1.0f),
						Converter.parseFloat(loadString, 0, "B = ", " ", 0.0f)),
				Converter.parseBoolean(loadString, 0, "emit = ", " ", false),
				new Vector3d(Converter.parseDouble(loadString, 0, "fx = ", " ", 0.0),
						Converter.parseDouble(loadString, 0, "fy = ", " ", 0.0),
						Converter.parseDouble(loadString, 0, "fz = ", " ", -1.0)),
				new Vector3d(Converter.parseDouble(loadString, 0, "ux = ", " ", 0.0),
						Converter.parseDouble(loadString, 0, "uy = ", " ", 1.0),
						Converter.parseDouble(loadString, 0, "uz = ", " ", 0.0)));
	}

	// Der Emitter hat keine Ladung
	@Override
	public boolean setCharge(double QinAs) {
		return false;
	}

	// Dargestellt wird er mit der Größe a, b (hohe) ist die Geschwindigkeit
	@Override
	public boolean[] setScale(Vector3d scale) {
		// The cone is scaled evenly by a, and hohe is overwritten only after super.setScale, so
		// refreshTransform never sees b.
		boolean[] suc = super.setScale(new Vector3d(scale.x, scale.x, scale.x));
		hohe = scale.y;
		// a and b stay editable, c does not; Q is already refused by setCharge.
		suc[2] = false;
		return suc;
	}

	// Pro Zeitschritt ein Elektron an der Spitze, Geschwindigkeit b * c entlang der Oberseite
	@Override
	public void addElectrons() {
		// Emits with probability timestep_nano / 20 per call, so from 20 ns upward every call
		// emits.
		if (emitting && Math.random() * 20 < efeld.timestep_nano) {
			Transform3D trans = new Transform3D(transformrot);
			trans.setScale(1);
			Vector3d richtung = new Vector3d(0, 1, 0);
			trans.transform(richtung);
			// The extra 1e-10 puts the new electron just outside the bound used by collided, so
			// prepareMove does not report it at once.
			double abstand = breite / 2 + Elektron.radius + 1e-10;
			// For example b = 0.1 gives about 2.998e7 m/s.
			double v = hohe * 299792458.0;
			efeld.addCharge(new Elektron(efeld, pos.x + richtung.x * abstand,
					pos.y + richtung.y * abstand, pos.z + richtung.z * abstand,
					richtung.x * v, richtung.y * v, richtung.z * v));
		}
	}

	// Der Emitter erzeugt kein Feld
	@Override
	public Vektor3D getField(Vektor3D position) {
		return new Vektor3D();
	}

	@Override
	public Vector prepareMove(Vector elektrons, double timestep) {
		// Stays null when no electron touches the body; the given vector is not changed.
		Vector delete = null;
		for (int i = 0; i < elektrons.size(); i++) {
			if (collided(((Charge) elektrons.elementAt(i)).pos, Elektron.radius, 0)) {
				if (delete == null) {
					delete = new Vector();
				}
				delete.add(elektrons.elementAt(i));
			}
		}
		return delete;
	}

	@Override
	public BranchGroup createVisibleObjekt() {
		setColor(color);
		// Unit-sized cone around the origin along local y; the TransformGroup scales it to a.
		Cone cone = new Cone(0.5f, 1f, appearance);
		BranchGroup group = new BranchGroup();
		group.addChild(cone);
		return group;
	}

	// Keine Feldlinien
	@Override
	public double[][] getFieldlineStartingPoints(int count) {
		return null;
	}

	// Kollision mit dem Körper (Zylinder der Größe a um die Achse)
	@Override
	public boolean collided(Vektor3D position, double radius, int precision) {
		// Inverse rotation without scale takes the point into the emitter's own frame.
		Point3d point = new Point3d(position.x - pos.x, position.y - pos.y, position.z - pos.z);
		Transform3D trans = new Transform3D(transformrot);
		trans.setScale(1);
		trans.invert();
		trans.transform(point);
		// Tests against a cylinder of radius a/2 and half-height a/2 around the cone, widened by
		// the other object's radius.
		return Math.abs(point.y) <= breite / 2 + radius
				&& Math.sqrt(point.x * point.x + point.z * point.z) <= breite / 2 + radius;
	}

	@Override
	public String getSaveString() {
		// Each key follows a space, so Converter finds whole keys and " fx = " is never read as "x
		// = "; the original colour and emitting state are the ones written.
		return specification
				+ " x = " + pos.x + " y = " + pos.y + " z = " + pos.z
				+ " a = " + breite + " b = " + hohe
				+ " R = " + originalcolor.x + " G = " + originalcolor.y + " B = " + originalcolor.z
				+ " emit = " + originalemitting
				+ " fx = " + drehung.x + " fy = " + drehung.y + " fz = " + drehung.z
				+ " ux = " + drehungoben.x + " uy = " + drehungoben.y + " uz = " + drehungoben.z;
	}
}
