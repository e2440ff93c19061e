import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

// Grundklasse aller Objekte der Szene (Ladungsverteilungen, Emitter, Elektronen).
// Als BranchGroup kann sie der laufenden Szene hinzugefügt und wieder entfernt werden.
public abstract class Charge extends BranchGroup {
	protected EFeld efeld;
	protected double Q_As; // Ladung in As
	protected Vektor3D pos; // Position
	protected double breite, hohe, tiefe; // Größe a / b / c
	protected String specification = ""; // Anfang der Speicherzeile
	protected Color3f color, originalcolor;
	protected boolean emitting, originalemitting;
	protected Vector3d drehung; // Vorderseite: lokal (0,0,-1)
	protected Vector3d drehungoben; // Oberseite: lokal (0,1,0)
	protected Transform3D transformrot; // Drehung mal Skalierung
	protected Appearance appearance;

	private TransformGroup transformgroup;

	public Charge(EFeld efeld, double Q, double x, double y, double z,
			double breite, double hohe, double tiefe, Color3f color,
			boolean emitting, Vector3d drehung, Vector3d drehungoben) {
		this.efeld = efeld;
		pos = new Vektor3D(x, y, z);
		this.color = color;
		originalcolor = new Color3f(color);
		this.emitting = emitting;
		originalemitting = emitting;

		// Drehung aus Vorder- und Oberseite aufbauen (null = nicht gedreht)
		transformrot = new Transform3D();
		if (drehung != null && drehungoben != null) {
			Vector3d achsez = new Vector3d(drehung);
			achsez.negate();
			Vector3d achsey = new Vector3d(drehungoben);
			Vector3d achsex = new Vector3d();
			achsex.cross(achsey, achsez);
			achsez.cross(achsex, achsey);
			achsex.normalize();
			achsey.normalize();
			achsez.normalize();
			Matrix3d rot = new Matrix3d();
			rot.setColumn(0, achsex);
			rot.setColumn(1, achsey);
			rot.setColumn(2, achsez);
			transformrot.setRotation(rot);
		}

		setCapability(BranchGroup.ALLOW_DETACH);
		transformgroup = new TransformGroup();
		transformgroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		addChild(transformgroup);

		setCharge(Q);
		setScale(new Vector3d(breite, hohe, tiefe));
		transformgroup.addChild(createVisibleObjekt());
	}

	// Setzt die Ladung; false, wenn das Objekt keine einstellbare Ladung hat
	public boolean setCharge(double QinAs) {
		Q_As = QinAs;
		return true;
	}

	// Setzt die Größe; Rückgabe: welche von a / b / c einstellbar sind
	public boolean[] setScale(Vector3d scale) {
		breite = scale.x;
		hohe = scale.y;
		tiefe = scale.z;
		transformrot.setScale(scale);
		refreshTransform();
		boolean[] suc = { true, true, true };
		return suc;
	}

	// Beleuchtetes Aussehen für createVisibleObjekt
	public void setColor(Color3f color) {
		this.color = color;
		appearance = new Appearance();
		Material material = new Material();
		material.setAmbientColor(color);
		material.setDiffuseColor(color);
		appearance.setMaterial(material);
	}

	public void setEmitting(boolean emitting) {
		this.emitting = emitting;
		originalemitting = emitting;
	}

	public void addElectrons() {
	}

	public void move(double timestep) {
	}

	public abstract Vektor3D getField(Vektor3D position);

	public abstract Vector prepareMove(Vector charges, double timestep);

	public abstract BranchGroup createVisibleObjekt();

	public abstract double[][] getFieldlineStartingPoints(int count);

	public abstract boolean collided(Vektor3D position, double radius, int precision);

	public abstract String getSaveString();

	// Position und Drehung auf die Darstellung übertragen, Ausrichtung nachführen
	public void refreshTransform() {
		Transform3D trans = new Transform3D(transformrot);
		trans.setTranslation(new Vector3d(pos.x, pos.y, pos.z));
		transformgroup.setTransform(trans);

		trans = new Transform3D(transformrot);
		trans.setScale(1);
		Vector3d vorne = new Vector3d(0, 0, -1);
		trans.transform(vorne);
		Vector3d oben = new Vector3d(0, 1, 0);
		trans.transform(oben);
		drehung = vorne;
		drehungoben = oben;
	}

	public void addToPosition(Vector3d move) {
		pos.x += move.x;
		pos.y += move.y;
		pos.z += move.z;
	}

	// Drehungen um die Achsen des Raums, die Größe bleibt erhalten
	public void rotX(double angle) {
		Transform3D trans = new Transform3D();
		trans.rotX(angle);
		mulTransform(trans);
	}

	public void rotY(double angle) {
		Transform3D trans = new Transform3D();
		trans.rotY(angle);
		mulTransform(trans);
	}

	public void rotZ(double angle) {
		Transform3D trans = new Transform3D();
		trans.rotZ(angle);
		mulTransform(trans);
	}

	public void clearRotation() {
		Vector3d scale = new Vector3d();
		transformrot.getScale(scale);
		transformrot = new Transform3D();
		transformrot.setScale(scale);
		refreshTransform();
	}

	public void mulTransform(Transform3D trans) {
		transformrot.mul(trans, transformrot);
		refreshTransform();
	}
}
