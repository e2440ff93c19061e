/*
 * A dialog owned by efeld that lists the charged objects in efeld.ladungst and edits the selected
 * one: its position, charge and three sizes, and whether it emits. It can also delete objects and
 * add new point, line, plate or emitter objects. The selected row of objectliste is used directly
 * as an index into efeld.ladungst, so refresh rebuilds the rows in list order and then reselects
 * efeld.selectedobject. refreshValues copies the object's values into the fields. User edits come
 * back through textValueChanged and itemStateChanged, which write into the object, call
 * refreshTransform where the shape changes, and call efeld.applyFieldlines. Values the code writes
 * itself go through setText, which counts the text events it causes so the listener can skip them.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * Serves as its own listener for window, item, text and button events, so each handler tells its
 * sources apart by component name or action command.
 */
public class ObjectManager extends Dialog implements WindowListener, ItemListener, TextListener, ActionListener {
	
	/**
	 * Shared application object: the charge list, selected index, language code, autochange flag,
	 * dialog geometry and visibility are read and written through it.
	 */
	private EFeld efeld;
	
	/**
	 * Row i shows ladungst element i, which holds only as long as refresh has run since the last
	 * change to ladungst.
	 */
	private List objectliste;
	
	/**
	 * Position fields, shown and parsed as the x, y and z of the selected object's pos.
	 */
	private TextField posx;
	private TextField posy;
	private TextField posz;
	
	/**
	 * Size fields, mapped in that order to breite, hohe and tiefe of the selected object.
	 */
	private TextField asize;
	private TextField bsize;
	private TextField csize;
	
	/**
	 * Charge field, read and written through Q_As and setCharge.
	 */
	private TextField QinAs;
	
	/**
	 * Shows originalemitting and, when toggled, calls setEmitting on the selected object.
	 */
	private Checkbox emitting;
	
	/**
	 * These buttons get their labels in setLabels, and their action commands are matched in
	 * actionPerformed.
	 */
	private Button delete;
	private Button deleteallobj;
	private Button deleteel;
	private Button point;
	private Button line;
	private Button plate;
	private Button emitter;
	
	// number of pending text events caused by setText calls, which are ignored
	private int selfcausedevents;
	
	/**
	 * Builds one labelled row per group of controls and registers efeld as key listener on every
	 * component, so keys pressed in this dialog reach efeld.
	 */
	public ObjectManager(EFeld efeld) {
		super(efeld);
		
		this.efeld = efeld;
		
		selfcausedevents = 0;
		
		addWindowListener(this);
		addKeyListener(efeld);
		// One column with any number of rows and a 10-pixel vertical gap, so each panel added
		// below becomes one full-width row.
		setLayout(new GridLayout(0,1,0,10));
		setBackground(SystemColor.control);
		
		objectliste = new List();
		objectliste.setName("ObjektListe");
		objectliste.addItemListener(this);
		objectliste.addKeyListener(efeld);
		add(objectliste);
		
		// One row with as many equal cells as are added, here the label and three fields.
		Panel position = new Panel(new GridLayout(1,0,0,0));
		position.add(new Label("x / y / z") );
			posx = new TextField();
			posx.setName("X");
			posx.addTextListener(this);
			posx.addKeyListener(efeld);
			position.add(posx);
			posy = new TextField();
			posy.setName("Y");
			posy.addTextListener(this);
			posy.addKeyListener(efeld);
			position.add(posy);
			posz = new TextField();
			posz.setName("Z");
			posz.addTextListener(this);
			posz.addKeyListener(efeld);
			position.add(posz);
		add(position);
		
		Panel Q_p = new Panel(new GridLayout(1,0,0,0));
		Q_p.add(new Label("Q in As") );
			QinAs = new TextField();
			QinAs.setName("QinAs");
			QinAs.addTextListener(this);
			QinAs.addKeyListener(efeld);
			Q_p.add(QinAs);
		add(Q_p);
		
		Panel size = new Panel(new GridLayout(1,0,0,0));
		size.add(new Label("a / b / c") );
			asize = new TextField();
			asize.setName("aSize");
			asize.addTextListener(this);
			asize.addKeyListener(efeld);
			size.add(asize);
			bsize = new TextField();
			bsize.setName("bSize");
			bsize.addTextListener(this);
			bsize.addKeyListener(efeld);
			size.add(bsize);
			csize = new TextField();
			csize.setName("cSize");
			csize.addTextListener(this);
			csize.addKeyListener(efeld);
			size.add(csize);
		add(size);
		
		Panel delete_p = new Panel(new GridLayout(1,0,0,0));
		emitting = new Checkbox();
		emitting.setName("Emitting");
		emitting.addItemListener(this);
		emitting.addKeyListener(efeld);
		delete_p.add(emitting);
		delete = new Button();
		delete.setActionCommand("Delete");
		delete.addActionListener(this);
		delete.addKeyListener(efeld);
		delete_p.add(delete);
		add(delete_p);
		
		Panel delete2_p = new Panel(new GridLayout(1,0,0,0));
		deleteallobj = new Button();
		deleteallobj.setActionCommand("DeleteAllObjects");
		deleteallobj.addActionListener(this);
		deleteallobj.addKeyListener(efeld);
		deleteel = new Button();
		deleteel.setActionCommand("DeleteElectrons");
		deleteel.addActionListener(this);
		deleteel.addKeyListener(efeld);
		delete2_p.add(deleteallobj);
		delete2_p.add(deleteel);
		add(delete2_p);
		
		Panel add_p = new Panel(new GridLayout(1,0,0,0));
		point = new Button();
		point.setActionCommand("AddPointCharge");
		point.addActionListener(this);
		point.addKeyListener(efeld);
		add_p.add(point);
		emitter = new Button();
		emitter.setActionCommand("AddEmitter");
		emitter.addActionListener(this);
		emitter.addKeyListener(efeld);
		add_p.add(emitter);
		add(add_p);
		
		Panel add2_p = new Panel(new GridLayout(1,0,0,0));
		line = new Button();
		line.setActionCommand("AddLineCharge");
		line.addActionListener(this);
		line.addKeyListener(efeld);
		add2_p.add(line);
		plate = new Button();
		plate.setActionCommand("AddPlateCharge");
		plate.addActionListener(this);
		plate.addKeyListener(efeld);
		add2_p.add(plate);
		add(add2_p);
		
		// Runs last because setLabels needs the buttons, and setVisible calls refresh, which needs
		// the list and fields.
		applyOption();
	}
	
	/**
	 * Copies the selected object's charge, sizes and emitting state into the fields, keeping each
	 * caret where it was so the user's typing position survives the rewrite.
	 */
	public void refreshValues() {
		int index = objectliste.getSelectedIndex();
		if(index>=0) {
			int prepos = QinAs.getCaretPosition();
			setText(QinAs, ""+efeld.ladungst.elementAt(index).Q_As);
			QinAs.setCaretPosition(prepos);
			QinAs.setEnabled(true);
			// Writes the object's own charge back to it unchanged; only the boolean that setCharge
			// returns is used, and false leaves the charge field disabled.
			if(!efeld.ladungst.elementAt(objectliste.getSelectedIndex()).setCharge(efeld.ladungst.elementAt(objectliste.getSelectedIndex()).Q_As)) {
				QinAs.setEnabled(false);
			}
			
			// Calls setScale with the object's current sizes, so nothing changes; the three
			// returned flags decide, one per axis, whether a, b and c stay editable.
			boolean[] suc = efeld.ladungst.elementAt(objectliste.getSelectedIndex()).setScale(new Vector3d(efeld.ladungst.elementAt(objectliste.getSelectedIndex()).breite,efeld.ladungst.elementAt(objectliste.getSelectedIndex()).hohe,efeld.ladungst.elementAt(objectliste.getSelectedIndex()).tiefe));
			
			prepos = asize.getCaretPosition();
			setText(asize, ""+efeld.ladungst.elementAt(index).breite);
			asize.setCaretPosition(prepos);
			if(!suc[0]) {
				asize.setEnabled(false);
			}
			else {
				asize.setEnabled(true);
			}
			
			prepos = bsize.getCaretPosition();
			setText(bsize, ""+efeld.ladungst.elementAt(index).hohe);
			bsize.setCaretPosition(prepos);
			if(!suc[1]) {
				bsize.setEnabled(false);
			}
			else {
				bsize.setEnabled(true);
			}
			
			prepos = csize.getCaretPosition();
			setText(csize, ""+efeld.ladungst.elementAt(index).tiefe);
			csize.setCaretPosition(prepos);
			
			// Shows originalemitting, the value setEmitting is expected to store, rather than any
			// live emission state.
			emitting.setState(efeld.ladungst.elementAt(index).originalemitting);
			
			if(!suc[2]) {
				csize.setEnabled(false);
			}
			else {
				csize.setEnabled(true);
			}
		}
		
		// Called even with no selection, because refreshPositionValues does its own index check.
		refreshPositionValues();
	}
	
	/**
	 * Updates only the three position fields, so callers that move an object need not rewrite the
	 * charge and size fields.
	 */
	public void refreshPositionValues() {
		int index = objectliste.getSelectedIndex();
		if(index>=0) {
			int prepos = posx.getCaretPosition();
			setText(posx, ""+efeld.ladungst.elementAt(index).pos.x);
			posx.setCaretPosition(prepos);
			
			prepos = posy.getCaretPosition();
			setText(posy, ""+efeld.ladungst.elementAt(index).pos.y);
			posy.setCaretPosition(prepos);
			
			prepos = posz.getCaretPosition();
			setText(posz, ""+efeld.ladungst.elementAt(index).pos.z);
			posz.setCaretPosition(prepos);
		}
	}
	
	// only a changed text of a displayed field causes a text event
	private void setText(TextField field, String text) {
		// The count rises only when an event will follow, so each increment meets exactly one
		// decrement. Example: the field shows "1.0" and setText writes "2.0", so the count goes to
		// 1; the resulting event finds 1, lowers it to 0 and changes nothing. Writing "1.0" again
		// adds nothing.
		if(field.isDisplayable() && !field.getText().equals(text)) {
			selfcausedevents++;
		}
		field.setText(text);
	}
	
	/**
	 * Rebuilds every row from ladungst in order. The four known specification strings get an
	 * English or, when country is "DE", a German name; any other specification is shown as it is.
	 * It then reselects efeld.selectedobject.
	 */
	public void refresh() {
		objectliste.removeAll();
		for(int i=0;i<efeld.ladungst.size();i++) {
			if(efeld.ladungst.elementAt(i).specification.equalsIgnoreCase("Static PointCharge")) {
				if(efeld.country.equalsIgnoreCase("DE")) {
					objectliste.add("Statische Punktladung");
				}
				else {
					objectliste.add("Static point charge");
				}
			}
			else if(efeld.ladungst.elementAt(i).specification.equalsIgnoreCase("Electron emitter")) {
				if(efeld.country.equalsIgnoreCase("DE")) {
					objectliste.add("Elektronenemitter");
				}
				else {
					objectliste.add("Electron emitter");
				}
			}
			else if(efeld.ladungst.elementAt(i).specification.equalsIgnoreCase("Static LineCharge")) {
				if(efeld.country.equalsIgnoreCase("DE")) {
					objectliste.add("Statische geladene Linie");
				}
				else {
					objectliste.add("Static charged line");
				}
			}
			else if(efeld.ladungst.elementAt(i).specification.equalsIgnoreCase("Static PlateCharge")) {
				if(efeld.country.equalsIgnoreCase("DE")) {
					objectliste.add("Statische geladene Platte");
				}
				else {
					objectliste.add("Static charged plate");
				}
			}
			else {
				objectliste.add(efeld.ladungst.elementAt(i).specification);
			}
		}
		selectIndex(efeld.selectedobject);
	}
	/**
	 * An index outside the list leaves the selection as it was, for example -1 after a deletion.
	 * refreshValues is called directly either way, so the fields follow the current selection.
	 */
	public void selectIndex(int index) {
		if(index>=0 && index<objectliste.getItemCount()) {
			objectliste.select(index);
		}
		refreshValues();
	}
	
	/**
	 * Takes size, position, language and visibility from efeld. setVisible runs last, so it
	 * refreshes after the labels are set.
	 */
	public void applyOption() {
		setSize(efeld.objectframebreite, efeld.objectframehohe);
		setLocation(efeld.objectframexpos, efeld.objectframeypos);
		setLabels(efeld.country);
		setVisible(efeld.objectframevisible);
	}
	/**
	 * English is the default; only a non-null code equal to "DE" in any case switches to German.
	 * The locals share names with the fields, hence the this. prefix on each setLabel.
	 */
	public void setLabels(String language) {
		String title = "Object manager";
		String delete = "Delete object";
		String deleteallobj = "Delete all charges";
		String deleteel = "Delete all electrons";
		String emitting = "Emit electrons";
		String punkt = "Point";
		String linie = "Line";
		String plate = "Plate";
		String emitter = "Emitter";
		if(language!=null && language.equalsIgnoreCase("DE")) {
			title = "Objektmanager";
			delete = "Objekt löschen";
			deleteallobj = "Alle Ladungen löschen";
			deleteel = "Alle Elektronen löschen";
			emitting = "Elektronen emittieren";
			punkt = "Punkt";
			linie = "Linie";
			plate = "Platte";
			emitter = "Emitter";
		}
		setTitle(title);
		this.delete.setLabel(delete);
		this.deleteallobj.setLabel(deleteallobj);
		this.deleteel.setLabel(deleteel);
		this.emitting.setLabel(emitting);
		this.point.setLabel(punkt);
		this.line.setLabel(linie);
		this.plate.setLabel(plate);
		this.emitter.setLabel(emitter);
	}
	/**
	 * Records the on-screen position before and after the change. getLocationOnScreen needs a
	 * showing window, hence the isVisible guards. The menu and the list are refreshed even when
	 * hiding.
	 */
	public void setVisible(boolean visible) {
		if(this.isVisible()) {
			efeld.objectframexpos = getLocationOnScreen().x;
			efeld.objectframeypos = getLocationOnScreen().y;
		}
		
		efeld.efeldmenu.applyOption();
		
		refresh();
		super.setVisible(visible);
		
		if(this.isVisible()) {
			efeld.objectframexpos = getLocationOnScreen().x;
			efeld.objectframeypos = getLocationOnScreen().y;
		}
	}
	/**
	 * Each command first clears efeld.autochange and relabels efeld if it was set. Add commands
	 * create an object at the origin, make its index the last one in ladungst, which assumes
	 * addCharge appends, then rebuild the list and select that row.
	 */
	public void actionPerformed(ActionEvent ae) {
		if(ae.getActionCommand().equalsIgnoreCase("Delete")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			int index = objectliste.getSelectedIndex();
			// Checked against both bounds because the list can be out of step with ladungst.
			if(index>=0 && index<efeld.ladungst.size()) {
				efeld.deleteCharge(efeld.ladungst.elementAt(index));
			}
		}
		else if(ae.getActionCommand().equalsIgnoreCase("DeleteAllObjects")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			efeld.deleteAllStaticCharges();
		}
		else if(ae.getActionCommand().equalsIgnoreCase("DeleteElectrons")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			efeld.deleteAllElectrons();
		}
		else if(ae.getActionCommand().equalsIgnoreCase("AddPointCharge")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			efeld.addCharge(new PointCharge(efeld,0.0,0.0,0.0,0.0,0.5,new Color3f(1.0f,1.0f,0.0f),false));
			efeld.selectedobject = efeld.ladungst.size()-1;
			refresh();
			selectIndex(efeld.selectedobject);
		}
		else if(ae.getActionCommand().equalsIgnoreCase("AddEmitter")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			efeld.addCharge(new EEmitter(efeld,0.0,0.0,0.0,0.5,0.1,new Color3f(1.0f,1.0f,0.0f),false,null,null));
			efeld.selectedobject = efeld.ladungst.size()-1;
			refresh();
			selectIndex(efeld.selectedobject);
		}
		else if(ae.getActionCommand().equalsIgnoreCase("AddLineCharge")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			efeld.addCharge(new LineCharge(efeld,0.0,0.0,0.0,0.0,0.2,10.0,new Color3f(0.0f,1.0f,0.0f),false,null,null));
			efeld.selectedobject = efeld.ladungst.size()-1;
			refresh();
			selectIndex(efeld.selectedobject);
		}
		else if(ae.getActionCommand().equalsIgnoreCase("AddPlateCharge")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			efeld.addCharge(new PlateCharge(efeld,0.0,0.0,0.0,0.0,10.0,new Color3f(0.0f,1.0f,0.0f),false,null,null));
			efeld.selectedobject = efeld.ladungst.size()-1;
			refresh();
			selectIndex(efeld.selectedobject);
		}
	}
	/**
	 * While the counter is positive, the event is taken as one caused by setText and only the
	 * counter is lowered. Otherwise the source field's name picks the property to update.
	 */
	public void textValueChanged(TextEvent te) {
		if(selfcausedevents<=0) {
			if(((TextField)te.getSource()).getName().equalsIgnoreCase("X")) {
				if(efeld.autochange) {
					efeld.autochange = false;
					efeld.setLabels(efeld.country);
				}
				double newx = 0;
				try {
					// The colour is reset before parsing, so a corrected entry loses its red
					// background; text that fails to parse, such as "" or "1e", turns it red and
					// leaves the object unchanged.
					posx.setBackground(SystemColor.text);
					newx = Double.parseDouble(posx.getText());
					if(objectliste.getSelectedIndex()>=0) {
						// pos is changed in place, then refreshTransform and then the field line
						// recomputation run, so the display and field lines follow the new
						// position.
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).pos.x = newx;
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).refreshTransform();
						efeld.applyFieldlines();
					}
				}
				catch(Exception e) {
					posx.setBackground(Color.RED);
				}
			}
			else if(((TextField)te.getSource()).getName().equalsIgnoreCase("Y")) {
				if(efeld.autochange) {
					efeld.autochange = false;
					efeld.setLabels(efeld.country);
				}
				double newy = 0;
				try {
					posy.setBackground(SystemColor.text);
					newy = Double.parseDouble(posy.getText());
					if(objectliste.getSelectedIndex()>=0) {
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).pos.y = newy;
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).refreshTransform();
						efeld.applyFieldlines();
					}
				}
				catch(Exception e) {
					posy.setBackground(Color.RED);
				}
			}
			else if(((TextField)te.getSource()).getName().equalsIgnoreCase("Z")) {
				if(efeld.autochange) {
					efeld.autochange = false;
					efeld.setLabels(efeld.country);
				}
				double newz = 0;
				try {
					posz.setBackground(SystemColor.text);
					newz = Double.parseDouble(posz.getText());
					if(objectliste.getSelectedIndex()>=0) {
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).pos.z = newz;
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).refreshTransform();
						efeld.applyFieldlines();
					}
				}
				catch(Exception e) {
					posz.setBackground(Color.RED);
				}
			}
			else if(((TextField)te.getSource()).getName().equalsIgnoreCase("QinAs")) {
				if(efeld.autochange) {
					efeld.autochange = false;
					efeld.setLabels(efeld.country);
				}
				double newq = 0;
				try {
					QinAs.setBackground(SystemColor.text);
					newq = Double.parseDouble(QinAs.getText());
					if(objectliste.getSelectedIndex()>=0) {
						// The boolean that setCharge returns is ignored here; refreshValues is
						// what uses it, to enable the field.
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).setCharge(newq);
						efeld.applyFieldlines();
					}
				}
				catch(Exception e) {
					QinAs.setBackground(Color.RED);
				}
			}
			else if(((TextField)te.getSource()).getName().equalsIgnoreCase("aSize")) {
				if(efeld.autochange) {
					efeld.autochange = false;
					efeld.setLabels(efeld.country);
				}
				double newa = 0;
				try {
					asize.setBackground(SystemColor.text);
					newa = Double.parseDouble(asize.getText());
					// Sizes must be strictly positive; throwing sends zero or negative input, for
					// example "-2", to the same red-background path as text that fails to parse.
					if(newa<=0) {
						throw new Exception();
					}
					if(objectliste.getSelectedIndex()>=0) {
						// The other two sizes are taken from the object's current values, so only
						// a changes.
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).setScale(new Vector3d(newa, efeld.ladungst.elementAt(objectliste.getSelectedIndex()).hohe, efeld.ladungst.elementAt(objectliste.getSelectedIndex()).tiefe));
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).refreshTransform();
						efeld.applyFieldlines();
					}
				}
				catch(Exception e) {
					asize.setBackground(Color.RED);
				}
			}
			else if(((TextField)te.getSource()).getName().equalsIgnoreCase("bSize")) {
				if(efeld.autochange) {
					efeld.autochange = false;
					efeld.setLabels(efeld.country);
				}
				double newb = 0;
				try {
					bsize.setBackground(SystemColor.text);
					newb = Double.parseDouble(bsize.getText());
					if(newb<=0) {
						throw new Exception();
					}
					if(objectliste.getSelectedIndex()>=0) {
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).setScale(new Vector3d(efeld.ladungst.elementAt(objectliste.getSelectedIndex()).breite, newb, efeld.ladungst.elementAt(objectliste.getSelectedIndex()).tiefe));
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).refreshTransform();
						efeld.applyFieldlines();
					}
				}
				catch(Exception e) {
					bsize.setBackground(Color.RED);
				}
			}
			else if(((TextField)te.getSource()).getName().equalsIgnoreCase("cSize")) {
				if(efeld.autochange) {
					efeld.autochange = false;
					efeld.setLabels(efeld.country);
				}
				double newc = 0;
				try {
					csize.setBackground(SystemColor.text);
					newc = Double.parseDouble(csize.getText());
					if(newc<=0) {
						throw new Exception();
					}
					if(objectliste.getSelectedIndex()>=0) {
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).setScale(new Vector3d(efeld.ladungst.elementAt(objectliste.getSelectedIndex()).breite, efeld.ladungst.elementAt(objectliste.getSelectedIndex()).hohe, newc));
						efeld.ladungst.elementAt(objectliste.getSelectedIndex()).refreshTransform();
						efeld.applyFieldlines();
					}
				}
				catch(Exception e) {
					csize.setBackground(Color.RED);
				}
			}
		}
		else {
			// Swallows one self-caused event; the user's next edit is handled normally once the
			// count reaches zero.
			selfcausedevents--;
		}
	}
	/**
	 * A list click stores the new row in efeld.selectedobject, which is -1 if nothing is selected,
	 * and reloads the fields. A checkbox click changes only the selected object, if there is one.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if(((Component)ie.getSource()).getName().equalsIgnoreCase("ObjektListe")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			efeld.selectedobject = objectliste.getSelectedIndex();
			refreshValues();
		}
		else if(((Component)ie.getSource()).getName().equalsIgnoreCase("Emitting")) {
			if(efeld.autochange) {
				efeld.autochange = false;
				efeld.setLabels(efeld.country);
			}
			if(objectliste.getSelectedIndex()>=0) {
				efeld.ladungst.elementAt(objectliste.getSelectedIndex()).setEmitting(emitting.getState());
			}
		}
	}
	/**
	 * The visibility flag is cleared before setVisible, so everything setVisible triggers, such as
	 * the menu update and refresh, runs after it has changed.
	 */
	public void windowClosing(WindowEvent we) {
		efeld.objectframevisible = false;
		setVisible(false);
	}
	/**
	 * The remaining window events need no handling; the empty bodies only satisfy WindowListener.
	 */
	public void windowDeactivated(WindowEvent we) {}
	public void windowActivated(WindowEvent we) {}
	public void windowDeiconified(WindowEvent we) {}
	public void windowIconified(WindowEvent we) {}
	public void windowClosed(WindowEvent we) {}
	public void windowOpened(WindowEvent we) {}
}
