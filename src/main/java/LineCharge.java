/*
 * Models a finite line charge shaped as a cylinder. getField and collided both shift a point to be
 * relative to the center and undo the rotation of transformrot, so that the axis runs along local
 * y. getField evaluates the field there in closed form and rotates the result back. prepareMove
 * collects every electron whose center lies inside the cylinder grown by the electron radius. The
 * load constructor reads the same key/value text that getSaveString writes, so the keys in both
 * must stay in step.
 */
import com.sun.j3d.utils.geometry.Cylinder;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class LineCharge extends Charge{
    public LineCharge(EFeld efeld, double charge, double x, double y, double z, 
            double breite, double hohe, Color3f color, boolean emitting,
            Vector3d drehung, Vector3d drehungoben){
        // Depth is passed as breite again, so width and depth always match and the cross-section
        // stays round.
        super(efeld, charge, x, y, z, breite, hohe, breite, color, emitting, drehung, drehungoben);
        specification = "Static LineCharge";
    }
    
    // Es wird ein speziell formatiertes Zeichenketten-Protokoll
    // verwendet, um alle Daten, die zum Erzeugen dieses Objekt notwendig
    // sind, zu übertragen
    public LineCharge(EFeld efeld, String loadString){
        // Any key missing from loadString falls back to its default: Q, x, y, z are 0; a and b are
        // 1; the color is R=1, G=1, B=0; the front vector is (0,0,-1); the up vector is (0,1,0).
        this(efeld, Converter.parseDouble(loadString, 0, "Q = ", " ", 0.),
                Converter.parseDouble(loadString, 0, "x = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "y = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "z = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "a = ", " ", 1.0),
                Converter.parseDouble(loadString, 0, "b = ", " ", 1.0),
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
    
    // Erzeugt bei emittierender Ladung zufällig ein Elektron an einer
    // zufälligen Stelle knapp außerhalb der Mantelfläche
    public void addElectrons(){
        // The chance per call is timestep_nano*hohe/200 while that is below 1. For example,
        // timestep_nano=1 and hohe=2 give 0.01. From a product of 200 upward, every call emits.
        if (emitting && Math.random()*20 < efeld.timestep_nano*hohe/10){
            double winkel = Math.random()*2*Math.PI;
            double anteil = Math.random();
            // The extra Elektron.radius+1e-10 puts the new electron's center just past the
            // collided limit radius+breite/2, so prepareMove does not remove it at once.
            Vector3d pos_vector = new Vector3d(Math.cos(winkel)*(breite/2+Elektron.radius+1e-10),
                    hohe*(anteil-0.5), Math.sin(winkel)*(breite/2+Elektron.radius+1e-10));
            Transform3D trans = new Transform3D(transformrot);
            // setScale(1) keeps only the rotation, so the offset is not stretched by a scale held
            // in transformrot.
            trans.setScale(1);
            trans.transform(pos_vector);
            efeld.addCharge(new Elektron(efeld, pos.x+pos_vector.x,
                    pos.y+pos_vector.y, pos.z+pos_vector.z));
        }
    }
    
    // Feld einer endlich langen Linienladung, berechnet im lokalen
    // Koordinatensystem (Achse entlang y) und zurücktransformiert
    public Vektor3D getField(Vektor3D position){
        // Relative position, rotated into the local frame where the charge runs from y=-hohe/2 to
        // y=+hohe/2.
        Point3d posnew = new Point3d(position.x-pos.x, position.y-pos.y, position.z-pos.z);
        Transform3D trans = new Transform3D(transformrot);
        trans.setScale(1);
        trans.invert();
        trans.transform(posnew);
        // cona is twice the distance to the end at y=+hohe/2, and conb is twice the distance to
        // the end at y=-hohe/2.
        double cona = Math.sqrt(4*posnew.x*posnew.x +4*posnew.z*posnew.z
                +(2*posnew.y-hohe)*(2*posnew.y-hohe));
        double conb = Math.sqrt(4*posnew.x*posnew.x +4*posnew.z*posnew.z
                + 4*posnew.y*posnew.y+4*hohe*posnew.y + hohe*hohe);
        // Radial factor per unit of local x and z; 8.8542e-12 is the vacuum permittivity.
        double conxz = Q_As
                * ((2*posnew.y+hohe)*cona + (hohe-2*posnew.y)*conb)
                / (4*Math.PI*hohe * 8.8542e-12
                * (posnew.x*posnew.x +posnew.z*posnew.z) * cona * conb);
        if (posnew.x == 0 && posnew.z == 0) conxz = 0; // auf der Achse kein Radialfeld (sonst 0/0)
        // Equals Q/(4·π·ε0·hohe)·(1/r_top − 1/r_bottom). On the axis above the top end, r_top is
        // smaller, so a positive Q pushes toward +y.
        double cony = Q_As * (conb -cona)
                / (2*Math.PI*hohe * 8.8542e-12 * cona * conb);
        posnew = new Point3d(conxz*posnew.x, cony, conxz*posnew.z);
        trans =new Transform3D(transformrot);
        trans.setScale(1);
        trans.transform(posnew);
        return new Vektor3D(posnew.x, posnew.y, posnew.z);
    }
    
    // Gibt alle Elektronen zurück, die mit der Linienladung kollidiert sind
    public Vector prepareMove(Vector elektrons, double timestep){
        // Stays null when no electron hit, so callers receive null rather than an empty Vector.
        Vector delete = null;
        for (int i = 0; i < elektrons.size(); i++)
            if (collided(((Charge) elektrons.elementAt(i)).pos, Elektron.radius, 0)){
                if (delete == null)
                    delete = new Vector();
                delete.add(elektrons.elementAt(i));
            }
        return delete;
    }
    
    // Breite und Tiefe werden gleich skaliert
    @Override
    public boolean[] setScale(Vector3d value){
        // The x scale is reused for z, keeping the cylinder round, and the z result is reported as
        // false.
        boolean[] suc = super.setScale(new Vector3d(value.x, value.y, value.x));
        suc[2] = false;
        return suc;
    }
    
    public BranchGroup createVisibleObjekt(){
        setColor(color);

        // Java3D cylinders stand along local y, the same axis used by getField and collided.
        Cylinder cyl = new Cylinder(0.5f, 1f, appearance);
        BranchGroup tempgroup = new BranchGroup();
        tempgroup.addChild(cyl);
        return tempgroup;
    }
    
    public double[][] getFieldlineStartingPoints(int amount){
        double[][] positions;
        // Short or wide charges get points on a sphere of radius max(breite,hohe)/2. For
        // amount=50, rings=10 and count=5, giving 100 points.
        if (hohe < breite || hohe <= 1)
        {
            int rings = (int)Math.sqrt(2*amount);
            int count = (int)Math.sqrt(amount/2);
            // Punkte auf einer Kugel um den Mittelpunkt, je eine obere und eine untere Hälfte
            positions = new double[2*rings*count][3];
            
            for (int i = 0; i < rings; i++){
                for (int i2 = 0; i2 < count; i2++){
                    double cosa = Math.cos(2*Math.PI*i /rings);
                    // The angle i2·π/(2·count) stays below π/2, so no pole is reached. i2=0 gives
                    // equator points that both halves share.
                    double cosb = Math.cos(Math.PI*i2 / (2*count));
                    double sina = Math.sin(2*Math.PI*i /rings);
                    double sinb = Math.sin(Math.PI*i2 / (2*count));
                    positions[i2 +i*count][0] = pos.x + cosa*cosb*Math.max(breite, hohe)/2;
                    positions[i2 +i*count][1] = pos.y +         sinb*Math.max(breite, hohe)/2;
                    positions[i2 +i*count][2] = pos.z + sina*cosb*Math.max(breite, hohe)/2;
                    // The second half mirrors the first below the center in y.
                    positions[i*count +i2 +rings*count][0] = positions[i2 +i*count][0];
                    positions[i*count +i2 +rings*count][1] = pos.y - sinb*Math.max(breite, hohe)/2;
                    positions[i*count +i2 +rings*count][2] = positions[i2 +i*count][2];
                }
            }
        }
        else
        {
            // Long charges get a helix with step angle i radians, running from local y=-0.5 to
            // y=+0.5.
            positions = new double[amount][3];
            Point3d point = new Point3d();
            for (int i = 0; i < positions.length; i++)
            {
                point.set(Math.cos(i)/2,
                        i/(double)(positions.length-1)-0.5,
                        Math.sin(i)/2);
                // transformrot is applied here without setScale(1), unlike getField, so any scale
                // it holds also applies to these unit coordinates.
                transformrot.transform(point);
                positions[i][0] = pos.x + point.x;
                positions[i][1] = pos.y + point.y;
                positions[i][2] = pos.z + point.z;
            }
        }
        return positions;
    }
    
    public boolean collided(Vektor3D position, double radius, int stage){
        Point3d posnew = new Point3d(position.x-pos.x, position.y-pos.y, position.z-pos.z);
        Transform3D trans = new Transform3D(transformrot);
        trans.setScale(1);
        trans.invert();
        trans.transform(posnew);

        // Both the length and the radius are enlarged by radius. For hohe=2, breite=0.2 and
        // radius=0.05, a hit needs |y|≤1.05 and an axis distance ≤0.15.
        if (Math.abs(posnew.y) <= hohe/2+radius
                && Math.sqrt(posnew.x*posnew.x + posnew.z*posnew.z) <= radius+breite/2)
            return true;
        else
            return false;
    }
    
    /**
     * Writes originalcolor and originalemitting rather than the current color and emitting flag,
     * under the keys the load constructor reads.
     */
    public String getSaveString(){
        return specification
                + " Q = " + Q_As
                + " x = " + pos.x
                + " y = " + pos.y
                + " z = " + pos.z
                + " a = " + breite
                + " b = " + hohe
                + " R = " + originalcolor.x
                + " G = " + originalcolor.y
                + " B = " + originalcolor.z
                + " emit = " + originalemitting
                + " fx = " + drehung.x
                + " fy = " + drehung.y
                + " fz = " + drehung.z
                + " ux = " + drehungoben.x
                + " uy = " + drehungoben.y
                + " uz = " + drehungoben.z;
    }
}
