/*
 * Models a flat rectangular charged plate that is turned in space by transformrot. getField and
 * collided move world points into the plate's own frame by subtracting pos and applying the
 * inverse rotation, while addElectrons and getFieldlineStartingPoints map local offsets back out
 * with the forward rotation. setCharge keeps qcon in step with the charge, and getField reads
 * qcon. Instances are saved as key = value text by getSaveString and rebuilt by the String
 * constructor.
 */
import com.sun.j3d.utils.geometry.Box;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class PlateCharge extends Charge {
	/**
	 * Helper variable
	 */
	private double qcon;
	/**
	 * Constructor of a Plate charged object
	 * @param efeld EFeld the Charge is placed in
	 * @param QinAs Charge given in As
	 * @param x x-Position
	 * @param y y-Position
	 * @param z z-Position
	 * @param breite The Edge size of the object
	 * @param color The color of the object
	 * @param emitting True if the Charge emit Electrons
	 * @param ausrichtung vector that specifies the frontside of the plate
	 * @param ausrichtungoben vector that specifies the topside of the plate
	 */
	public PlateCharge(EFeld efeld, double QinAs, double x,double y,double z, double breite, javax.vecmath.Color3f color, boolean emitting, Vector3d ausrichtung, Vector3d ausrichtungoben){
		super(efeld, QinAs, x, y , z, breite, 20, 0.001, color, emitting, ausrichtung, ausrichtungoben);
		specification = "Static PlateCharge";
	}
	/**
	 * Constructor of a Plate charged object
	 * @param efeld EFeld the Charge is placed in
	 * @param loadString Save String of a Charge object
	 */
	public PlateCharge(EFeld efeld, String loadString){
		// Reads each value by the same key that getSaveString writes, so a saved plate keeps its
		// charge, place, width, colour, emission flag and both orientation vectors.
		this(efeld, //efeld
				Converter.parseDouble(loadString, 0, "Q = ", " ", 0), 	//qinas
				Converter.parseDouble(loadString, 0, "x = ", " ", 0), 	//x
				Converter.parseDouble(loadString, 0, "y = ", " ", 0), 	//y
				Converter.parseDouble(loadString, 0, "z = ", " ", 0), 	//z
				Converter.parseDouble(loadString, 0, "a = ", " ", 1), 	//breite
				new javax.vecmath.Color3f(Converter.parseFloat(loadString, 0, "R = ", " ", 1), Converter.parseFloat(loadString, 0, "G = ", " ", 1), Converter.parseFloat(loadString, 0, "B = ", " ", 0)), //color
				Converter.parseBoolean(loadString, 0, "emit = ", " ", false),				//emitting
				new Vector3d(						//ausrichtung
						Converter.parseDouble(loadString, 0, "fx = ", " ", 0),
						Converter.parseDouble(loadString, 0, "fy = ", " ", 0),
						Converter.parseDouble(loadString, 0, "fz = ", " ", -1)),
				new Vector3d(						//ausrichtungoben
						Converter.parseDouble(loadString, 0, "ux = ", " ", 0),
						Converter.parseDouble(loadString, 0, "uy = ", " ", 1),
						Converter.parseDouble(loadString, 0, "uz = ", " ", 0))
		);
	}

	/**
	 * Spawns at most one electron per call, with chance timestep_nano * breite; for example,
	 * timestep 0.1 and breite 2 give 0.2. The electron starts at a random point on the front or
	 * back face in local coordinates, which is then rotated into world space.
	 */
	@Override
	public void addElectrons() {
		//for each timestep create electrons
		if(emitting && (Math.random() < (efeld.timestep_nano * breite))){
			Vector3d pos_vector = new Vector3d();
			if(Math.random()>0.5){
				// The extra Elektron.radius + 1e-10 beyond the face puts the electron just outside
				// the distance that collided accepts at precision 0, so prepareMove does not
				// remove it at once.
				pos_vector.set(Math.random()*breite-breite/2, Math.random()*hohe-hohe/2, tiefe/2+Elektron.radius+1e-10);
			}else{
				pos_vector.set(Math.random()*breite-breite/2, Math.random()*hohe-hohe/2, -(tiefe/2+Elektron.radius+1e-10));
			}
			Transform3D trans = new Transform3D(transformrot);
			// A scale of 1 keeps only the rotation, so the face offset is not stretched.
			trans.setScale(1.0);
			trans.transform(pos_vector);
			efeld.addCharge(new Elektron(efeld, (pos.x+pos_vector.x), (pos.y+pos_vector.y), (pos.z + pos_vector.z)));
		}
	}
	
	/**
	 * Q_As is read after the parent call, so qcon follows the charge just set.
	 */
	@Override
	public boolean setCharge(double QinAs){
		boolean suc = super.setCharge(QinAs);
		// Q / (4 * pi * epsilon0)
		qcon = Q_As/1.1126515869365898e-10;
		return suc;
	}

	/**
	 * Gives the field of a strip of width breite along the local x axis, with no y component,
	 * evaluated in the plate frame and rotated back to world axes.
	 */
	@Override
	public Vektor3D getField(Vektor3D position) {
		Point3d point = new Point3d((position.x-pos.x), (position.y-pos.y), (position.z-pos.z));
		Transform3D trans;
		//Transformation of Point
		trans = new Transform3D(transformrot);
		trans.setScale(1.0);
		trans.invert();
		trans.transform(point);
		//Calculation of Field
		point = new Point3d(-(qcon/breite) * Math.log((4*(point.z*point.z+point.x*point.x-breite*point.x)+breite*breite) / (4*(point.z*point.z+point.x*point.x+breite*point.x)+breite*breite)), 
				0, qcon * 2/breite * (Math.atan(((2*point.x+breite)/(2*point.z))) - Math.atan(((2*point.x-breite)/(2*point.z)))) );
		//Transformation of Field
		trans = new Transform3D(transformrot);
		trans.setScale(1.0);
		trans.transform(point);
		return new Vektor3D(point.x, point.y,  point.z);
	}

	/**
	 * Returns null when no electron touches the plate, otherwise a new Vector of the touching
	 * electrons; timestep is not used.
	 */
	@Override
	public Vector prepareMove(Vector elektrons, double timestep) {
		Vector delete = null;
			for(int i=0; i<elektrons.size(); i++){
				if(collided(((Charge)elektrons.elementAt(i)).pos, Elektron.radius, 0)){
					if(delete == null){
						delete = new Vector();
					}
					delete.add(elektrons.elementAt(i));
				}
			}
		return delete;
	}

	/**
	 * Only scale.x is used: height is forced to 5 * computingarea and thickness to 0.001, and
	 * entries 1 and 2 of the result are set false.
	 */
	@Override
	public boolean[] setScale(Vector3d scale) {
		boolean[] suc = super.setScale(new Vector3d(scale.x, 5*efeld.computingarea, 0.001));
		suc[1] = false;
		suc[2] = false;
		return suc;
	}
    
	@Override
	public BranchGroup createVisibleObjekt() {
		setColor(color);
		Box box = new Box(0.5f, 0.5f, 0.5f, appearance);
		BranchGroup group = new BranchGroup();
		group.addChild(box);
		return group;
	}
	
	/**
	 * Chooses the layout by breite: a grid on both faces from 1.0 up, a ring of count points from
	 * 0.01, and a ring of radius 1/200 below that.
	 */
	@Override
	public double[][] getFieldlineStartingPoints(int count) {
		double[][] points = null;
		if(breite >= 1.0){
			// The grid holds 2a² points. For example, count 10 gives a = 3 and 18 points; a = 1 is
			// raised to 2 so that a - 1 is never 0.
			int a = (int)Math.sqrt(count);
			if(a == 1) a = 2; // sonst 0/0: dann die Ecken
			points = new double[2*a*a][3];
			Transform3D trans;
			Vector3d pos_vector = new Vector3d();
			trans = new Transform3D(transformrot);
			trans.setScale(1.0);
			for(int i=0; i<a; i++){
				for(int ii=0; ii<a; ii++){
					// i/(a-1) - 0.5 runs from -0.5 to 0.5, so |x| stays within breite/2.2 and y
					// spreads over a third of hohe, skewed per column; this layer sits at z =
					// 0.05.
					pos_vector.set(((double)i/(a-1)-0.5)/1.1*breite,((double)ii/(a-1)-0.5)/3*hohe + ((double)i/(a-1)-0.5)/3*hohe/a, 0.05);
					trans.transform(pos_vector);
					points[ii + a*i][0] = pos.x + pos_vector.x; 
					points[ii + a*i][1] = pos.y + pos_vector.y; 
					points[ii + a*i][2] = pos.z + pos_vector.z; 
					// The back layer at z = -0.05 skews the other way and fills the indices from
					// a² upward.
					pos_vector.set(((double)i/(a-1)-0.5)/1.1*breite,((double)ii/(a-1)-0.5)/3*hohe - ((double)i/(a-1)-0.5)/3*hohe/a, -0.05);
					trans.transform(pos_vector);
					points[a*a + ii + a*i][0] = pos.x + pos_vector.x; 
					points[a*a + ii + a*i][1] = pos.y + pos_vector.y; 
					points[a*a + ii + a*i][2] = pos.z + pos_vector.z; 
				}
			}
		}else if(breite >= 0.01){
			points = new double[count][3];
			Point3d point = new Point3d();
			
			// transformrot is applied here with its own scale; the other points lie on a circle of
			// radius 0.5 in the local x-z plane.
			point.set(0.5, -1/6.0, 0.0001);
			transformrot.transform(point);
			points[0][0] = pos.x + point.x; 
			points[0][1] = pos.y + point.y; 
			points[0][2] = pos.z + point.z; 
			//edge entry
			for(int i=1; i<points.length; i++){
				point.set(Math.cos(i)/2, ((double)i/(points.length-1)-0.5)/3, Math.sin(i)/2);
				transformrot.transform(point);
				points[i][0] = pos.x+point.x; 
				points[i][1] = pos.y+point.y; 
				points[i][2] = pos.z+point.z; 
			} 
		}else{
			points = new double[count][3];
			Point3d point = new Point3d();

			for(int i=0; i<points.length; i++){
				// Math.max keeps the divisor at least 1 when count is 1.
				point.set(Math.cos(i)/200, ((double)i/Math.max(1, points.length-1)-0.5)/3, Math.sin(i)/200);
				Transform3D trans = new Transform3D(transformrot);
				// x and z get scale 1 so the ring radius stays 1/200, while y keeps the
				// transform's scale.
				trans.setScale(new Vector3d(1, trans.getScale(), 1));
				trans.transform(point); 
				points[i][0] = pos.x+point.x; 
				points[i][1] = pos.y+point.y; 
				points[i][2] = pos.z+point.z; 
			} 
		}
		return points;
	}

	/**
	 * Tests only local x and z against half the width and half the thickness plus radius, so y is
	 * unbounded. A precision above 0 widens both limits by 0.5/precision, for example 0.05 at
	 * precision 10.
	 */
	@Override
	public boolean collided(Vektor3D position, double radius, int precision) {
		Point3d point = new Point3d(position.x-pos.x,position.y-pos.y,position.z-pos.z);
		//Transformation of Point
		Transform3D trans = new Transform3D(transformrot);
		trans.setScale(1);
		trans.invert();
		trans.transform(point);
		double add = 0;
		if(precision > 0){
			add = 0.5/precision;
		}
		if( (Math.abs(point.z) <= tiefe/2+radius+add) && (Math.abs(point.x) <= breite/2+radius+add)){
			return true;
		}
		return false;
	}

	/**
	 * Writes the originalcolor, originalemitting, drehung and drehungoben values. The plain x, y
	 * and z keys come before fx and ux, whose labels end in the same text.
	 */
	@Override
	public String getSaveString() {
		return specification+
		" Q = "+Q_As+" x = "+pos.x+" y = "+pos.y+" z = "+pos.z+			//Charge, x y z
		" a = "+breite+
		" R = "+originalcolor.x+" G = "+originalcolor.y+" B = "+originalcolor.z+ //Color
		" emit = "+originalemitting+										//emitting
		" fx = "+drehung.x+" fy = "+drehung.y+" fz = "+drehung.z+			//ausrichtung
		" ux = "+drehungoben.x+" uy = "+drehungoben.y+" uz = "+drehungoben.z;//ausrichtungoben
	}
}
