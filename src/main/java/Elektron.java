import com.sun.j3d.utils.geometry.Sphere;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

// Ein Elektron ist eine Punktladung,
// die sich aufgrund der Kraft eines vorhanden elektrischen Felds bewegt.

public class Elektron extends Charge{
    public final static double radius = 0.05;
    private double masse; // Masse in kg
    
    // Geschwindigkeitsvektor des Elektrons
    private Vektor3D v;
    // Beschleunigungsvektor auf das Elektron
    private Vektor3D a;
    
    // Ein neues ruhendes Elektron an der gegebenen Position wird erzeugt
    public Elektron(EFeld efeld, double x, double y, double z){
        super(efeld, -1.6022e-19, x, y, z,
                0.1, 0.1, 0.1, new Color3f(0.2f, 0.2f, 1f), false, null, null);
        v = new Vektor3D();
        masse = 9.1094e-31;
        specification = "Electron";
    }
    
    // Ein neues Elektron an der gegebenen Position mit der angegebenen
    // Anfangsgeschwindigkeit wird erzeugt
    public Elektron(EFeld efeld, double x, double y, double z,
            double vx, double vy, double vz){
        super(efeld, -1.6022e-19, x, y, z,
                0.1, 0.1, 0.1, new Color3f(0.2f, 0.2f, 1f), false, null, null);
        v = new Vektor3D(vx,vy,vz);
        masse = 9.1094e-31;
        specification = "Electron";
    }
    
    // Ein neues Elektron wird mit den gegebenen Daten aus einem Zeichenketten-
    // Protokoll erzeugt
    public Elektron(EFeld efeld, String loadString){
        // Missing keys default to 0.0, which gives an electron at rest at the origin. The keys
        // must match those written by getSaveString.
        this(efeld, Converter.parseDouble(loadString, 0, "x = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "y = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "z = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "vx = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "vy = ", " ", 0.0),
                Converter.parseDouble(loadString, 0, "vz = ", " ", 0.0));
    }
    
    /*
     * Ein Elektron erzeugt in dieser Simulation kein elektrisches Feld,
     * alle Abfragen der Feldstärke beim Elektron liefern den Nullvektor.
     * Es muss deshalb die Methode zur Ermittlung der Feldstärke überschrieben
     * und durch eine "Leermethode" ersetzt werden.
     */
    @Override
    public Vektor3D getField(Vektor3D pos){
        return new Vektor3D();
    }
    
    // Ermittelt die neue Beschleunigung a des Elektrons (relativistisch korrigiert).
    // Liegt das Elektron außerhalb des Rechenbereichs, wird es zum Entfernen zurückgegeben
    @Override
    public Vector prepareMove(Vector charges, double timestep){
        Vektor3D feld = new Vektor3D();
        // The own entry in charges may be included, because this class's getField returns the null
        // vector and adds nothing.
        for (int i = 0; i < charges.size(); i++)
            feld.addintern(((Charge)charges.elementAt(i)).getField(pos));
        // The Lorentz factor follows from the speed. At 0.6c it is 1/sqrt(1-0.36) = 1.25. Above
        // the speed of light the root is of a negative number and gives NaN, which the check below
        // treats as a removal.
        double gamma = 1d/Math.sqrt(1-Math.pow(v.getAbs(),2)/(299792458.0*299792458.0));
        // The acceleration is (Q_As·feld − masse·ortsfaktor)/(gamma·masse), so a faster electron
        // reacts less. Field a is first set here, so prepareMove must run before move.
        a = feld.scale(Q_As).add(efeld.ortsfaktor.scale(-masse))
            .scale(1d/(gamma*masse));
        // schneller als Licht (gamma NaN): wird ebenfalls entfernt
        if (Double.isNaN(gamma) || Math.abs(pos.x) > efeld.computingarea ||
                Math.abs(pos.y) > efeld.computingarea ||
                Math.abs(pos.z) > efeld.computingarea){
            // A one-element Vector holding this electron asks the caller to remove it. Null means
            // it stays.
            Vector temp = new Vector(1);
            temp.add(this);
            return temp;
        }
        else
            return null;
    }
    
    // Bewegt das Elektron
    @Override
    public void move(double timestep){
    // The position uses the old velocity plus ½·a·t². The velocity is updated only afterwards, so
    // swapping the two lines would change the step.
    pos.addintern(v.scale(timestep).add(a.scale(0.5*timestep*timestep)));
    v.addintern(a.scale(timestep));
    }
    
    @Override
    public String toString(){
        return super.toString()
                + "; m = " + masse + "kg ; v = [" + v.x + "/" + v.y
                + "/" + v.z + "] m/s";
    }
    
    // Das Elektron soll gleichmäßig auf allen Seiten skaliert werden
    @Override
    public boolean[] setScale(Vector3d value){
        // Only value.x is used for all three axes. The y and z flags are reported as false.
        boolean[] suc = super.setScale(new Vector3d(value.x, value.x, value.x));
        suc[1] = false;
        suc[2] = false;
        return suc;
    }
    
    // Erzeugt das Haupt-Aussehen
    @Override
    public BranchGroup createVisibleObjekt(){
        setColor(color);
        Sphere sphere = new Sphere(0.5f, appearance);
        sphere.setUserData(this);
        BranchGroup tempgroup = new BranchGroup();
        tempgroup.addChild(sphere);
        return tempgroup;
    }
    
    // Gibt keine Startpunkte zurück, da das Elektron kein Feld erzeugt
    public double[][] getFieldlineStartingPoints(int amount){
        return null;
    }
    
    // Mit einem Elektron findet nie eine Kollision statt
    @Override
    public boolean collided(Vektor3D pos, double radius, int stage){
        return false;
    }
    
    // Es wird das Protokoll zum Abspeichern erzeugt
    public String getSaveString(){
        // The charge and mass are not written, because both constructors fix them.
        return specification
                + " x = " + pos.x
                + " y = " + pos.y
                + " z = " + pos.z
                + " vx = " + v.x
                + " vy = " + v.y
                + " vz = " + v.z;
    }
}
