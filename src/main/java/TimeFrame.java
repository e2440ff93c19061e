/*
 * Shows the simulation time of the owning EFeld split into seconds, milliseconds, microseconds and
 * nanoseconds, along with its picture count. It also lets the user edit precision, time step and
 * the three g components, writing each parsed value straight back into EFeld fields. The
 * constructor builds five panel rows and then calls applyOption, which sizes, places and labels
 * the dialog and shows or hides it through the overridden setVisible. That override saves the
 * screen position, syncs the main menu and calls refresh and refreshValues. refreshValues writes
 * EFeld values into the fields through setText, which counts these self-caused text events so
 * textValueChanged skips them instead of parsing them back.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/** <h1>Fenster fuer Zeit</h1>
*
*  Hier werden Zeitbezogene Daten angezeigt bzw. kann man sie regulieren 
* 
* ** */
public class TimeFrame extends Dialog implements WindowListener, TextListener, ItemListener{
	// DATEN
	private EFeld efeld;
	
	// ELEMENTE
	private Button pause, reset;
	private Label sekunden,
				  msekunden,
				  mikrosekunden, 
				  nanosekunden,
				  bildrate, bildrate_label,
			 	 precision_label, timestep_label;
	private TextField precision;
	private List timestep_list;
	/**
	 * The names given to these fields below are what textValueChanged compares to tell which field
	 * fired.
	 */
	private TextField timestep, gx, gy, gz;
	
	// ZAEHLT, WIE VIELE SELBST AUSGELOESTE TEXT-EVENTS NOCH IGNORIERT WERDEN
	private int selfcausedevents;
	
	// KONSTRUKTOR
	public TimeFrame(EFeld efeld){
		super(efeld);
		this.efeld = efeld;
		
		selfcausedevents = 0;
		
		addWindowListener(this);
		// EFeld is registered as key listener on the dialog and on every focusable child, so key
		// presses reach it whichever component has focus.
		addKeyListener(this.efeld);
		// Zero rows and one column stack the five panels added below vertically, one per row.
		setLayout(new GridLayout(0,1,0,10));
		setBackground(SystemColor.control);

		// Zeit
		Panel zeit = new Panel(new GridLayout(1,0,0,0));{
			// Sekunden
			sekunden = new Label("-");
			sekunden.setAlignment(Label.RIGHT);
			zeit.add(sekunden);
			zeit.add(new Label("s"));
			
			// Millisekunden
			msekunden = new Label("-");
			msekunden.setAlignment(Label.RIGHT);
			zeit.add(msekunden);
			zeit.add(new Label("ms"));
			
			// Mikrosekunden
			mikrosekunden = new Label("-");
			mikrosekunden.setAlignment(Label.RIGHT);
			zeit.add(mikrosekunden);
			zeit.add(new Label("\u00B5s"));
			
			// Nanosekunden
			nanosekunden = new Label("-");
			nanosekunden.setAlignment(Label.RIGHT);
			zeit.add(nanosekunden);
			zeit.add(new Label("ns"));
		}add(zeit);
		
		// Bildrate & Precision
		Panel bildrate_p = new Panel(new GridLayout(1,0,5,0));{
			bildrate_label = new Label();
			bildrate_p.add(bildrate_label);
			bildrate = new Label("-");
			bildrate_p.add(bildrate);
			
			precision_label = new Label();
			bildrate_p.add(precision_label);
			precision = new TextField("-");{
				precision.setName("Precision");
				precision.addTextListener(this);
				precision.addKeyListener(this.efeld);
			}bildrate_p.add(precision);
		}add(bildrate_p);
		
		// Timestep
		Panel timestep_p = new Panel(new GridLayout(1,0,5,0));{
			timestep_label = new Label();
			timestep_p.add(timestep_label);
			timestep = new TextField("-");{
				timestep.setName("TimeStep");
				timestep.addTextListener(this);
				timestep.addKeyListener(this.efeld);
			}timestep_p.add(timestep);
			timestep_list = new List();{
				timestep_list.add("ns");
				timestep_list.add("\u00B5s");
				timestep_list.add("ms");
				timestep_list.add("s");
				// The list index i stands for a unit factor of 1000^i nanoseconds, so index 0 (ns)
				// is 1 and index 2 (ms) is 1,000,000.
				timestep_list.select(0);
				timestep_list.addItemListener(this);
				timestep_list.addKeyListener(this.efeld);
			}timestep_p.add(timestep_list);
			
		}add(timestep_p);
		
		// Ortsfaktor
		Panel ort = new Panel(new GridLayout(1,0,0,0));{
			ort.add(new Label("g (x,y,z)"));
			
			gx = new TextField();
			gx.setName("gx");
			gx.addTextListener(this);
			gx.addKeyListener(efeld);
			ort.add(gx);
	
			gy = new TextField();{
				gy.setName("gy");
				gy.addTextListener(this);
				gy.addKeyListener(efeld);
			}ort.add(gy);
			
			gz = new TextField();{
				gz.setName("gz");
				gz.addTextListener(this);
				gz.addKeyListener(efeld);
			}ort.add(gz);
		}add(ort);
		
		// Buttons
		Panel buttons = new Panel(new GridLayout(1,0,5,0));{
			pause = new Button();{
				// Only the action command is fixed here; the visible label is set later by
				// setLabels and setPauseLabel according to language and pause state.
				pause.setActionCommand("Pause");
				pause.addActionListener(this.efeld);
				pause.addKeyListener(this.efeld);
			}buttons.add(pause);
			reset = new Button();{
				reset.setActionCommand("Reset");
				reset.addActionListener(this.efeld);
				reset.addKeyListener(this.efeld);
			}buttons.add(reset);
			
		}add(buttons);
		
		// OPTIONEN
		applyOption();
	}
	
	// Text & Zahlen werden aktualisiert
	public void refresh(){
		// Zeit
		// Sekunden
		sekunden.setText(""+(int)(efeld.time_nano / 1000000000));
		// Millisekunden
		msekunden.setText(""+(int) ((efeld.time_nano%1000000000) / 1000000.) );
		// Mikrosekunden
		mikrosekunden.setText(""+(int) ((efeld.time_nano%1000000) / 1000.) );
		// Nanosekunden
		nanosekunden.setText(""+(int) (efeld.time_nano%1000));
		
		// Bildrate (die Bilderzahl)
		String bildzahl = ""+(int)efeld.bildzahl;
		// A count longer than four characters shows "---", so 12345 or "-1234" are not displayed.
		if(bildzahl.length()>4) bildzahl = "---";
		bildrate.setText(bildzahl+"/s");
	}
	
	// Werte werden aktualisiert (synchronisiert mit EFeld)
	public void refreshValues(){
		int prepos;
		// Precision
		prepos = precision.getCaretPosition();
		// The caret position is saved before each write and restored after it.
		setText(precision, ""+this.efeld.precision);
		precision.setCaretPosition(prepos);
		// TimeStep
		prepos = timestep.getCaretPosition();
		// The stored nanosecond step is divided by the selected unit factor, so 2500 ns with µs
		// selected shows "2.5".
		setText(timestep, ""+this.efeld.timestep_nano / Math.pow(1000, this.timestep_list.getSelectedIndex()) );	
		timestep.setCaretPosition(prepos);
		
		// gx
		prepos = gx.getCaretPosition();
		setText(gx, ""+this.efeld.ortsfaktor.x);
		gx.setCaretPosition(prepos);
		// gy
		prepos = gy.getCaretPosition();
		setText(gy, ""+this.efeld.ortsfaktor.y);
		gy.setCaretPosition(prepos);	
		// gz
		prepos = gz.getCaretPosition();
		setText(gz, ""+this.efeld.ortsfaktor.z);
		gz.setCaretPosition(prepos);		
	}
		
	// Nur ein geänderter Text eines sichtbaren Felds löst ein Text-Event aus
	private void setText(TextField field, String text){
		if(field.isDisplayable() && !field.getText().equals(text)) selfcausedevents++;
		field.setText(text);
	}
	
	// Einstellungen werden angewandt
	public void applyOption(){
		// Size and position come from EFeld fields, which setVisible updates with the on-screen
		// location whenever the dialog is showing.
		setSize(efeld.timeframebreite,efeld.timeframehohe);
		setLocation(efeld.timeframexpos,efeld.timeframeypos);
		setLabels(efeld.country);
		// This goes through the overridden setVisible, so values are refreshed on every call to
		// applyOption.
		setVisible(efeld.timeframevisible);
	}
	
	// Labels setzen
	public void setLabels(String country){
		// DEFAULT = englisch
		String	title = "Time",
				bildrate = "Picturecount",
				precision = "Precision",
				timestep = "Time step",
				reset = "Clear time";
		// Deutsch
		if(country!=null && country.equalsIgnoreCase("DE")){
			title = "Zeit";
			bildrate = "Bildrate";
			precision= "Pr\u00E4zision";
			timestep = "Schrittgr\u00F6\u00DFe";
			reset = "Zeit auf 0 setzen";
		}
		
		// SETZEN
		setTitle(title);
		bildrate_label.setText(bildrate);
		precision_label.setText(precision);
		timestep_label.setText(timestep);
		this.reset.setLabel(reset);
		
		// The pause button text depends on efeld.pause as well as on the language.
		setPauseLabel(country);
	}
	
	// Button PAUSE hat jeder nach Sprache seinen eigenen
	public void setPauseLabel(String country){
		// DEFAULT = englisch
		String[] pause = new String[]{"Break","Resume"};
		// Deutsch
		if(country!=null && country.equalsIgnoreCase("DE")){
			// Index 0 is shown while running and index 1 while paused.
			pause[0] = "Pause";
			pause[1] = "Weiter";
		}
		// SETZEN
		if(!efeld.pause)
			this.pause.setLabel(pause[0]);
		else
			this.pause.setLabel(pause[1]);		
	}
	
	// Override methode fuer auto-refresh
	public void setVisible(boolean visible){
		// The location is read only while visible, because getLocationOnScreen throws when the
		// component is not showing; it is read again after showing, since the window may have been
		// placed by then.
		if(isVisible()){
			efeld.timeframexpos = this.getLocationOnScreen().x;
			efeld.timeframeypos = this.getLocationOnScreen().y;
		}
		// Hauptmenue-Button wird synchronisiert
		efeld.efeldmenu.applyOption();
		
		// Refreshing before super.setVisible lets the dialog appear with current numbers instead
		// of the "-" placeholders.
		refresh();
		refreshValues();
		super.setVisible(visible);
		if(isVisible()){
			efeld.timeframexpos = this.getLocationOnScreen().x;
			efeld.timeframeypos = this.getLocationOnScreen().y;
		}
	}
	
	
	// METHODEN ALS LISTENER
	// Text usw
	public void textValueChanged(TextEvent te){
		// Listener weisen nur auf Events hin, welche nicht selber verursacht wurden
		if(selfcausedevents<=0){
			if (((TextField)te.getSource()).getName().equalsIgnoreCase("Precision")){
				int newpre = 1;
				try{
					// The background is reset first, so a valid entry clears an earlier red mark.
					precision.setBackground(SystemColor.text);
					
					newpre = Integer.parseInt(precision.getText());
					// Zero or negative precision is handled like a parse error: the field turns
					// red and efeld.precision keeps its old value.
					if(newpre<=0) throw new Exception();
					efeld.precision = newpre;
					
					// Das Liniebild muss neu gezeichnet werden
					efeld.applyFieldlines();
				}catch(Exception e){
					precision.setBackground(Color.RED);
				}
			}else if (((TextField)te.getSource()).getName().equalsIgnoreCase("TimeStep")){
				// In Nanosekunden
				double newtimestep = 1;
				try{
					timestep.setBackground(SystemColor.text);
					
					newtimestep = Double.parseDouble(timestep.getText());
					// The entered number is in the selected unit, so "2.5" with µs selected stores
					// 2500 ns.
					this.efeld.timestep_nano = newtimestep * Math.pow(1000,this.timestep_list.getSelectedIndex());
				}catch(Exception e){
					timestep.setBackground(Color.RED);
				}
			}else if (((TextField)te.getSource()).getName().equalsIgnoreCase("gx")){
				try{
					gx.setBackground(SystemColor.text);
					this.efeld.ortsfaktor.x = Double.parseDouble(gx.getText());
				}catch(Exception e){
					gx.setBackground(Color.RED);
				}
			}else if (((TextField)te.getSource()).getName().equalsIgnoreCase("gy")){
				try{
					gy.setBackground(SystemColor.text);
					this.efeld.ortsfaktor.y = Double.parseDouble(gy.getText());
				}catch(Exception e){
					gy.setBackground(Color.RED);
				}
			}else if (((TextField)te.getSource()).getName().equalsIgnoreCase("gz")){
				try{
					gz.setBackground(SystemColor.text);
					this.efeld.ortsfaktor.z = Double.parseDouble(gz.getText());
				}catch(Exception e){
					gz.setBackground(Color.RED);
				}
			}
		} else {
			// A skipped event uses up one count from setText, so the next event caused by the user
			// is handled again.
			selfcausedevents--;
		}
	}
	
	// Timestep_List
	public void itemStateChanged(ItemEvent ie){
		// This call bypasses the counting helper, so textValueChanged parses the new text back
		// with the new unit, which yields the same nanosecond value up to rounding.
		timestep.setText(""+this.efeld.timestep_nano / Math.pow(1000,this.timestep_list.getSelectedIndex()) );	
	}
	
	// Fenster geklappt
	public void windowClosing(WindowEvent we){
		// The flag is cleared before setVisible, so the efeldmenu.applyOption call inside
		// setVisible runs after it is already false.
		efeld.timeframevisible = false;
		setVisible(false);
	}
	// else
	public void windowDeactivated(WindowEvent we){}
	public void windowActivated(WindowEvent we){}
	public void windowDeiconified(WindowEvent we){}
	public void windowIconified(WindowEvent we){}
	public void windowClosed(WindowEvent we){}
	public void windowOpened(WindowEvent we){}	
}
