/*
 * Shows help or info text in an AWT dialog, one page at a time: each outer entry of the array is a
 * page, and each inner entry fills one label of a rows×cols grid. The constructor builds the
 * labels and buttons, shows page 0, then sizes and displays the dialog. actionPerformed sends
 * button commands to showPage or dispose.
 */
import java.awt.Button;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Fenster für Hilfe und Info: zeigt den Text Seite für Seite
public class About extends Dialog implements ActionListener {
	private String text[][]; // Seiten, je ein Feld von Zeilen
	private int seite = 0;
	private Label zeilen[];
	private Button zurueck, weiter;

	public About(Frame owner, String title, boolean modal, String text[][],
			int breite, int rows, int cols, boolean centered) {
		super(owner, title, modal);
		this.text = text;
		setBackground(SystemColor.control);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				dispose();
			}
		});

		Panel textpanel = new Panel(new GridLayout(rows, cols));
		// The grid holds exactly rows*cols labels; extra lines on a page are not shown, and short
		// pages blank the remaining labels.
		zeilen = new Label[rows * cols];
		for (int i = 0; i < zeilen.length; i++) {
			zeilen[i] = new Label("", centered ? Label.CENTER : Label.LEFT);
			textpanel.add(zeilen[i]);
		}
		add(textpanel, BorderLayout.CENTER);

		Panel buttons = new Panel();
		zurueck = new Button("<<");
		zurueck.setActionCommand("Back");
		weiter = new Button(">>");
		weiter.setActionCommand("Next");
		// With one page the arrow buttons exist but are never added, so showPage can still enable
		// or disable them.
		if (text.length > 1) {
			zurueck.addActionListener(this);
			buttons.add(zurueck);
			weiter.addActionListener(this);
			buttons.add(weiter);
		}
		Button ok = new Button("OK");
		ok.setActionCommand("Close");
		ok.addActionListener(this);
		buttons.add(ok);
		add(buttons, BorderLayout.SOUTH);

		showPage(0);
		pack();
		// The width is at least breite, e.g. packed 180 with breite 300 gives 300.
		setSize(Math.max(breite, getWidth()), getHeight());
		setLocationRelativeTo(owner);
		// If modal, this call blocks until the dialog closes.
		setVisible(true);
	}

	private void showPage(int nummer) {
		seite = nummer;
		for (int i = 0; i < zeilen.length; i++) {
			zeilen[i].setText(i < text[seite].length ? text[seite][i] : "");
		}
		// Disabling at the ends keeps seite in range, e.g. with 3 pages, page 2 disables ">>".
		zurueck.setEnabled(seite > 0);
		weiter.setEnabled(seite < text.length - 1);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getActionCommand().equals("Next")) {
			showPage(seite + 1);
		} else if (ae.getActionCommand().equals("Back")) {
			showPage(seite - 1);
		} else {
			dispose();
		}
	}
}
