/** <h1>Raumvektoren</h1>
* Mithilfe dieser Klasse sind dreidim. Vektoren handhabbar
* 
* ** */
public class Vektor3D {
	// VARIABLEN
	// KOORDINATEN
	public double x,y,z;
	
	// KONSTRUKTOR (alle = 0)
	public Vektor3D(){
		this.x = 0;
		this.y = 0;
		this.z = 0;
	}
	// Mit Startkoordinaten
	public Vektor3D(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
	// Mit Koordinaten-Vektor
	public Vektor3D(double[] point){
		// Needs at least three entries. Any further entries are ignored.
		this.x = point[0];
		this.y = point[1];
		this.z = point[2];
	}
	
	// METHODEN
	// Betrag (ohne Veraenderung)
	public double getAbs(){return Math.sqrt(x*x+y*y+z*z);}
	
	// Ausgabe als String
	public String toString(){
		return "Vektor ["+x+"/"+y+"/"+z+"]";
	}
	
	
	// VEKTORIELLES RECHNEN
	// Addiere Vektor darein (kein Rueckgabewert)
	public void addintern(Vektor3D v){
		// Changes this vector itself. add returns a new one instead.
		x += v.x;
		y += v.y;
		z += v.z;
	}
	
	// Vektorsumme (als Rueckgabewert, kein Aendern)
	public Vektor3D add(Vektor3D v){
		return new Vektor3D(x + v.x, 
							y + v.y, 
							z + v.z );
	}
	
	// Skaliere intern (verwandelt selber in einen neuen mit dem skalierungsfaktor, kein Rueckgabewert)
	public void scaleintern(double k){
		// Changes this vector itself. scale returns a new one instead.
		x *= k;
		y *= k;
		z *= k;
	}
	
	// Skaliere, neuer Vektor als Rueckgabewert
	public Vektor3D scale(double k){
		return (new Vektor3D(	this.x * k,
								this.y * k,
								this.z * k));
	}
	
	// Auf Null setzen
	public void clear(){
		this.x = 0;
		this.y = 0;
		this.z = 0;
	}

}
