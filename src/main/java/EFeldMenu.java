/*
 * Builds the AWT menu bar for the simulation window and wires it to one EFeld, which receives
 * action events from the menus, identified by the items' action command strings, and item events
 * from the checkbox items, identified by component name. The constructor creates every menu and
 * item without text, nests the bounds and language submenus inside the option menu, and then calls
 * applyOption. applyOption copies EFeld's visibility flags into the checkboxes and labels
 * everything for EFeld's language. Nothing updates by itself, so EFeld must call applyOption,
 * setLabels or setPauseLabel again after it changes its flags, language or pause state.
 */
import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

public class EFeldMenu extends MenuBar{
    /**
     * Owner of this menu bar and its event listener. It also supplies the flags, the country code
     * and the pause state read by applyOption and setPauseLabel, so it must be non-null and have
     * those fields set before the constructor ends.
     */
    private EFeld efeld;
    
    /**
     * Menus and items start without labels; setLabels gives all of them their text.
     */
    private Menu m_program;
    private MenuItem mi_pause;
    private MenuItem mi_save;
    private MenuItem mi_load;
    private MenuItem mi_addload;
    private MenuItem mi_exit;
    private Menu m_option;
    /**
     * Checkbox items carry a component name instead of an action command, and EFeld is added to
     * each one as an item listener.
     */
    private CheckboxMenuItem mi_fieldlinesvisible;
    private Menu m_bounds;
    private CheckboxMenuItem mi_boundsvisible;
    private MenuItem mi_increasebounds;
    private MenuItem mi_decreasebounds;
    private Menu m_sprache;
    private MenuItem mi_deutsch;
    private MenuItem mi_englisch;
    private MenuItem mi_saveoption;
    private MenuItem mi_loadoption;
    private MenuItem mi_clearoption;
    private Menu m_window;
    private CheckboxMenuItem mi_objectframeshow;
    private CheckboxMenuItem mi_timeframeshow;
    private Menu m_help;
    private MenuItem mi_help;
    private MenuItem mi_about;
        
    public EFeldMenu(EFeld e){
        efeld = e;
        
        m_program = new Menu();
        // EFeld is registered as the action listener on each menu, and each plain item carries an
        // action command string.
        m_program.addActionListener(efeld);
        mi_pause = new MenuItem();
        mi_pause.setActionCommand("Pause");
        m_program.add(mi_pause);
        mi_save = new MenuItem();
        mi_save.setActionCommand("SaveScene");
        m_program.add(mi_save);
        mi_load = new MenuItem();
        mi_load.setActionCommand("LoadScene");
        m_program.add(mi_load);
        mi_addload = new MenuItem();
        mi_addload.setActionCommand("AddLoadScene");
        m_program.add(mi_addload);
        mi_exit = new MenuItem();
        mi_exit.setActionCommand("Exit");
        m_program.add(mi_exit);
        add(m_program);
        
        m_option = new Menu();
        m_option.addActionListener(efeld);
        mi_fieldlinesvisible = new CheckboxMenuItem();
        mi_fieldlinesvisible.setName("FieldLinesVisible");
        mi_fieldlinesvisible.addItemListener(efeld);
        // Computing-bounds submenu; it is nested inside the option menu further down.
        m_bounds = new Menu();
        m_bounds.addActionListener(efeld);
        mi_boundsvisible = new CheckboxMenuItem();
        mi_boundsvisible.setName("BoundsVisible");
        mi_boundsvisible.addItemListener(efeld);
        mi_increasebounds = new MenuItem();
        mi_increasebounds.setActionCommand("BoundsIncrease");
        mi_decreasebounds = new MenuItem();
        mi_decreasebounds.setActionCommand("BoundsDecrease");
        m_sprache = new Menu();
        m_sprache.addActionListener(efeld);
        mi_deutsch = new MenuItem();
        mi_deutsch.setActionCommand("Deutsch");
        mi_englisch = new MenuItem();
        mi_englisch.setActionCommand("Englisch");
        mi_saveoption = new MenuItem();
        mi_saveoption.setActionCommand("saveOption");
        mi_loadoption = new MenuItem();
        mi_loadoption.setActionCommand("loadOption");
        mi_clearoption = new MenuItem();
        mi_clearoption.setActionCommand("clearOption");
        // The add order sets the layout of the option menu: field lines, bounds submenu,
        // separator, language submenu, separator, then save, load and restore options.
        m_option.add(mi_fieldlinesvisible);
        m_bounds.add(mi_boundsvisible);
        m_bounds.add(mi_increasebounds);
        m_bounds.add(mi_decreasebounds);
        m_option.add(m_bounds);
        m_option.addSeparator();  
        m_sprache.add(mi_deutsch);
        m_sprache.add(mi_englisch);
        m_option.add(m_sprache);
        m_option.addSeparator();    
        m_option.add(mi_saveoption);
        m_option.add(mi_loadoption);
        m_option.add(mi_clearoption);
        add(m_option);
        
        m_window = new Menu();
        m_window.addActionListener(efeld);
        // The time window item is created first, but the object manager item is added first, so it
        // appears above it in the window menu.
        mi_timeframeshow = new CheckboxMenuItem();
        mi_timeframeshow.addItemListener(efeld);
        mi_timeframeshow.setName("TimeFrameShow");
        mi_objectframeshow = new CheckboxMenuItem();
        mi_objectframeshow.addItemListener(efeld);
        mi_objectframeshow.setName("ObjectFrameShow");
        m_window.add(mi_objectframeshow);
        m_window.add(mi_timeframeshow);
        add(m_window);
        
        m_help = new Menu();
        m_help.addActionListener(efeld);
        mi_help = new MenuItem();
        mi_help.setActionCommand("Help");
        m_help.add(mi_help);
        mi_about = new MenuItem();
        mi_about.setActionCommand("About");
        m_help.add(mi_about);
        add(m_help);
        
        // Runs last because setLabels touches every item, so all of them must already exist;
        // without this call the menus would have no text.
        applyOption();
    }
    
    /**
     * Resyncs the checkmarks and the language with EFeld's current fields, for example after its
     * options are loaded or reset.
     */
    public void applyOption(){
        mi_timeframeshow.setState(efeld.timeframevisible);
        mi_boundsvisible.setState(efeld.boundingvisible);
        mi_fieldlinesvisible.setState(efeld.fieldlinesvisible);
        mi_objectframeshow.setState(efeld.objectframevisible);
        setLabels(efeld.country);
    }
    
    /**
     * Starts from English text and switches to German only when lang equals "DE" in any case; null
     * or any other code gives English. The two language entries keep their own names in both
     * languages.
     */
    public void setLabels(String lang){
        String program = "Program";
        String exit = "Exit";
        String save = "Save as ...";
        String load = "Load ...";
        String addload = "Add ...";
        String option = "Option";
        String sprache = "Language";
        String deutsch = "Deutsch";
        String englisch = "English";
        String saveoption = "Save option";
        String loadoption = "Load option";
        String clearoption = "Restore default option";
        String window = "Window";
        String timeframeshow = "Show Time Window";
        String bounds = "Computing bounds";
        String boundsvisible = "Bounds visible";
        String boundsincrease = "Increase bounds";
        String boundsdecrease = "Decrease bounds";
        String objectframeshow = "Show object manager";
        String fieldlinesvisible = "Field lines visible";
        String help = "Help";
        String about = "About";
        
        if (lang != null && lang.equalsIgnoreCase("DE")){
            program = "Programm";
            exit = "Ende";
            save = "Speichern unter ...";
            load = "Laden ...";
            addload = "Hinzufügen ...";
            option = "Einstellungen";
            sprache = "Sprache";
            saveoption = "Einstellungen speichern";
            loadoption = "Einstellungen laden";
            clearoption = "Standardeinstellungen wiederherstellen";
            window = "Fenster";
            timeframeshow = "Zeitfenster anzeigen";
            bounds = "Rechenbereich";
            boundsvisible = "Bereich anzeigen";
            boundsincrease = "Bereich vergrößern";
            boundsdecrease = "Bereich verkleinern";
            objectframeshow = "Objektmanager anzeigen";
            fieldlinesvisible = "Feldlinien anzeigen";
            help = "Hilfe";
            about = "Info";
        }
        
        m_program.setLabel(program);
        mi_exit.setLabel(exit);
        mi_save.setLabel(save);
        mi_load.setLabel(load);
        mi_addload.setLabel(addload);
        m_option.setLabel(option);
        m_sprache.setLabel(sprache);
        mi_deutsch.setLabel(deutsch);
        mi_englisch.setLabel(englisch);
        mi_saveoption.setLabel(saveoption);
        mi_loadoption.setLabel(loadoption);
        mi_clearoption.setLabel(clearoption);
        m_window.setLabel(window);
        mi_timeframeshow.setLabel(timeframeshow);
        // The pause item's text depends on the current pause state, so it is set by a separate
        // method that can also be called alone.
        setPauseLabel(lang);
        m_bounds.setLabel(bounds);
        mi_boundsvisible.setLabel(boundsvisible);
        mi_fieldlinesvisible.setLabel(fieldlinesvisible);
        mi_increasebounds.setLabel(boundsincrease);
        mi_decreasebounds.setLabel(boundsdecrease);
        mi_objectframeshow.setLabel(objectframeshow);
        
        // The help menu and its help item share one label.
        m_help.setLabel(help);
        mi_about.setLabel(about);
        mi_help.setLabel(help);
    }
    
    /**
     * Shows the action the item will perform. It shows "Break"/"Pause" while running and
     * "Resume"/"Weiter" while efeld.pause is true. For example, lang "de" with pause true gives
     * "Weiter". It must be called again whenever the pause state flips.
     */
    public void setPauseLabel(String lang){
        String[] pause = { "Break", "Resume" };
        if (lang != null && lang.equalsIgnoreCase("DE")){
            pause[0] = "Pause";
            pause[1] = "Weiter";
        }
        if (efeld.pause)
            mi_pause.setLabel(pause[1]);
        else
            mi_pause.setLabel(pause[0]);
    }
}
