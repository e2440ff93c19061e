/*
 * Test helpers around one shared EFeld: they create it paused, read private fields by reflection,
 * fire menu, key and button events, and wait until the AWT event queue has handled them. Tests
 * change the shared field's state and are expected to put back whatever later tests rely on.
 */
import static org.junit.Assert.fail;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

// Gemeinsames für die Tests: ein EFeld, das pausiert startet (break = true)
public class Hilfe {
	/**
	 * Created once and then shared by every test that calls efeld().
	 */
	private static EFeld efeld;

	public static EFeld efeld() throws Exception {
		if (efeld == null) {
			efeld = neu(null);
		}
		return efeld;
	}

	public static EFeld neu(String pfad) throws Exception {
		// The option file is written before construction so the new EFeld reads break = true and
		// starts paused; PrintWriter throws FileNotFoundException if the file cannot be created.
		schreibe("Option\\" + System.getProperty("user.name") + ".ini", "break = true");
		EFeld e = new EFeld(pfad);
		warte();
		return e;
	}

	public static void schreibe(String pfad, String... zeilen) throws Exception {
		// CRLF follows every line, the last one included.
		try (PrintWriter w = new PrintWriter(pfad, "ISO-8859-1")) {
			for (String zeile : zeilen) {
				w.print(zeile + "\r\n");
			}
		}
	}

	public static List<String> lies(String pfad) throws Exception {
		return Files.readAllLines(Paths.get(pfad), StandardCharsets.ISO_8859_1);
	}

	// privates Feld lesen
	public static Object feld(Object objekt, String name) {
		// Walks up the superclasses so inherited private fields are found too; the match nearest
		// the subclass wins, and if none matches the name is thrown as an
		// IllegalArgumentException.
		for (Class<?> c = objekt.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(objekt);
			} catch (ReflectiveOperationException exc) {
			}
		}
		throw new IllegalArgumentException(name);
	}

	public static void warte() throws Exception {
		// invokeAndWait returns once every event queued before it has run; it must not be called
		// on the event thread, where it throws.
		Thread.sleep(50);
		EventQueue.invokeAndWait(() -> {
		});
	}

	public static void taste(EFeld e, int code, int modifiers) {
		// Calls keyPressed directly on the caller's thread, without the event queue.
		e.keyPressed(new KeyEvent(e, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	// Menüpunkt wählen wie ein Klick (das Ereignis geht an sein Menü)
	public static void menu(EFeld e, String name) {
		MenuItem mi = (MenuItem) feld(e.efeldmenu, name);
		if (mi instanceof CheckboxMenuItem) {
			// Always sends SELECTED, whatever state the item is in.
			mi.dispatchEvent(new ItemEvent((CheckboxMenuItem) mi, ItemEvent.ITEM_STATE_CHANGED, mi, ItemEvent.SELECTED));
		} else {
			mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
		}
	}

	// Text eingeben wie ein Benutzer
	public static void tippe(TextField feld, String text) throws Exception {
		feld.setText(text);
		warte();
	}

	// Ein Aufruf, der ein modales Fenster öffnet, läuft nebenher
	public static Thread nebenher(Runnable aufruf) {
		// The modal dialog blocks this new thread, which leaves the test thread free to find and
		// close it.
		Thread thread = new Thread(aufruf);
		thread.start();
		return thread;
	}

	public static <T extends Window> T fenster(Class<T> art) throws Exception {
		// Polls 100 times every 100 ms, about 10 s in all.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (art.isInstance(w) && w.isShowing()) {
					return art.cast(w);
				}
			}
			Thread.sleep(100);
		}
		fail("no window " + art.getName());
		// Not reached, as fail throws.
		return null;
	}

	public static <T extends Component> List<T> teile(Container c, Class<T> art) {
		List<T> liste = new ArrayList<T>();
		// Depth-first in component order; the parts of a nested container follow the container
		// itself.
		for (Component k : c.getComponents()) {
			if (art.isInstance(k)) {
				liste.add(art.cast(k));
			}
			if (k instanceof Container) {
				liste.addAll(teile((Container) k, art));
			}
		}
		return liste;
	}
}
