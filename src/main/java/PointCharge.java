/*
 * Models a spherical charge of diameter breite whose field follows Coulomb's law from its centre.
 * setCharge keeps q4PiE in step with the charge for getField. collided is used by prepareMove to
 * absorb electrons that enter the sphere, and addElectrons places new electrons just beyond its
 * reach. Instances are saved as key = value text and rebuilt by the String constructor.
 */
import com.sun.j3d.utils.geometry.Sphere;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.vecmath.Vector3d;

public class PointCharge extends Charge {
	/**
	 * Helper variable
	 */
	private double q4PiE;
	/**
	 * Constructor of point charge ellement
	 * @param efeld EFeld the objekt is created for
	 * @param QinAs Charge of objekt in As
	 * @param x x-Postion
	 * @param y y-Position 
	 * @param z z-Position 
	 * @param breite Diameter of the objekt
	 * @param color Visible color
	 * @param emitting Should it emit electrons
	 */
	public PointCharge(EFeld efeld, double QinAs, double x, double y ,double z, double breite, javax.vecmath.Color3f color, boolean emitting){
		// Passes breite for all three sizes and null orientation vectors.
		super(efeld, QinAs, x,y,z, breite, breite,breite, color, emitting, null, null);
		specification = "Static PointCharge";
	}
	/**
	 * Constructor of point charge ellement
	 * @param efeld EFeld the objekt is created for
	 * @param loadString Save String of a Charge object
	 */
	public PointCharge(EFeld efeld, String loadString){
		// Reads the keys written by getSaveString; no orientation keys are read.
		this(efeld, //efeld
				Converter.parseDouble(loadString, 0, "Q = ", " ", 0), 	//qinas
				Converter.parseDouble(loadString, 0, "x = ", " ", 0), 	//x
				Converter.parseDouble(loadString, 0, "y = ", " ", 0), 	//y
				Converter.parseDouble(loadString, 0, "z = ", " ", 0), 	//z
				Converter.parseDouble(loadString, 0, "a = ", " ", 1), 	//breite
				new javax.vecmath.Color3f(
						Converter.parseFloat(loadString, 0, "R = ", " ", 1), 
						Converter.parseFloat(loadString, 0, "G = ", " ", 1), 
						Converter.parseFloat(loadString, 0, "B = ", " ", 0)), //color
				Converter.parseBoolean(loadString, 0, "emit = ", " ", false)			//emitting
		);
	}
	
	@Override
	public boolean setCharge(double QinAs){
		boolean suc = super.setCharge(QinAs);
		// Q / (4 * pi * epsilon0)
		q4PiE = Q_As/1.1126515869365898e-10;
		return suc;
	}

	/**
	 * Spawns at most one electron per call, with chance timestep_nano * breite² / 5; for example,
	 * timestep 0.5 and breite 1 give 0.1.
	 */
	@Override
	public void addElectrons() {
		//for each timestep create electrons
		if(emitting && (Math.random()*20<(efeld.timestep_nano * breite * breite * 4))){
			double winkela = Math.random() * 2 * Math.PI;
			// Because winkelb spans only 0 to π, sinb is never negative, so the coin flip below
			// picks the sign of the y offset.
			double winkelb = Math.random() * Math.PI;
			double cosa = Math.cos(winkela);
			double cosb = Math.cos(winkelb);
			double sina = Math.sin(winkela);
			double sinb = Math.sin(winkelb);
			if(Math.random()>0.5){
				// The distance breite/2 + radius + 1e-10 is just past the strict limit in
				// collided, so the new electron is not absorbed at once.
				efeld.addCharge(new Elektron(efeld, (pos.x+cosa*cosb*(breite/2+Elektron.radius+1e-10)), (pos.y+sinb*(breite/2+Elektron.radius+1e-10)), (pos.z + sina*cosb*(breite/2+Elektron.radius+1e-10))));
			}else{
				efeld.addCharge(new Elektron(efeld, (pos.x+cosa*cosb*(breite/2+Elektron.radius+1e-10)), (pos.y-sinb*(breite/2+Elektron.radius+1e-10)), (pos.z + sina*cosb*(breite/2+Elektron.radius+1e-10))));
			}
		}
	}

	@Override
	public Vektor3D getField(Vektor3D position) {
		double xdif = position.x-pos.x;
		double ydif = position.y-pos.y;
		double zdif = position.z-pos.z;
		double r = Math.sqrt(xdif*xdif + ydif*ydif + zdif*zdif);
		// Example: q4PiE 1 and offset (2,0,0) give r 2, con 1/8 and a field of (0.25,0,0). At r 0
		// with a non-zero charge, con is infinite and is set to 0, which yields the zero vector
		// instead of NaN.
		double con = q4PiE / (r*r*r);
		if(Double.isInfinite(con)){con = 0;}
		return new Vektor3D(con*xdif, con*ydif, con*zdif);
	}

	/**
	 * Returns null when no electron is inside, otherwise a new Vector of those that are; timestep
	 * is not used.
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
    
	@Override
	public boolean[] setScale(Vector3d scale) {
		// Uses scale.x on every axis so the sphere stays round.
		boolean[] suc = super.setScale(new Vector3d(scale.x, scale.x, scale.x));
		suc[1] = false;
		suc[2] = false;
		return suc;
	}

	@Override
	public BranchGroup createVisibleObjekt() {
		setColor(color);
		Sphere sphere = new Sphere(0.5f, appearance);
		BranchGroup group = new BranchGroup();
		group.addChild(sphere);
		return group;
	}
	
	@Override
	public double[][] getFieldlineStartingPoints(int count) {
		// a = floor(sqrt(2 * count)) azimuth steps and b = floor(sqrt(count/2)) elevation steps,
		// using integer division. For example, count 8 gives 4 × 2 × 2 = 16 points, and count 1
		// gives none.
		double[][] points = new double[2*(((int) Math.sqrt(2*count))*((int) Math.sqrt(count/2)))][3];
		int a = (int)Math.sqrt(2*count);
		int b = (int)Math.sqrt(count/2);
		//edge entry
		for(int i=0; i<a; i++){
			for(int ii=0; ii<b; ii++){
				double cosa = Math.cos(2 * Math.PI * i / a);
				// Elevation runs from 0 up to, but not reaching, π/2; the ii = 0 points lie on the
				// equator and appear in both halves.
				double cosb = Math.cos(Math.PI * ii / (2*b));
				double sina = Math.sin(2 * Math.PI * i / a);
				double sinb = Math.sin(Math.PI * ii / (2*b));
				points[ii + i*b][0] = pos.x+cosa*cosb*breite/2; 
				points[ii + i*b][1] = pos.y+sinb*breite/2; 
				points[ii + i*b][2] = pos.z+sina*cosb*breite/2; 
				// The second half mirrors the first in y about the centre.
				points[a*b + ii + i*b][0] = points[ii + i*b][0]; 
				points[a*b + ii + i*b][1] = pos.y-sinb*breite/2; 
				points[a*b + ii + i*b][2] = points[ii + i*b][2]; 
			}
		}
		return points;
	}

	/**
	 * Strict < means a point exactly at radius + breite/2 does not count; precision is ignored.
	 */
	@Override
	public boolean collided(Vektor3D position, double radius, int precision) {
		double xdif = position.x-pos.x;
		double ydif = position.y-pos.y;
		double zdif = position.z-pos.z;
		double r = Math.sqrt(xdif*xdif + ydif*ydif + zdif*zdif);
		if( r < radius+breite/2){
			return true;
		}
		return false;
	}
	
	/**
	 * Writes originalcolor and originalemitting, matching the keys that the loading constructor
	 * reads.
	 */
	@Override
	public String getSaveString() {
		return specification+
		" Q = "+Q_As+" x = "+pos.x+" y = "+pos.y+" z = "+pos.z+			//Charge, x y z
		" a = "+breite+
		" R = "+originalcolor.x+" G = "+originalcolor.y+" B = "+originalcolor.z+ //Color
		" emit = "+originalemitting;										//emitting
	}
}
