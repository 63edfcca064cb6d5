/*
 * Test helpers that drive Main through Swing as a user would. start and close bracket a test:
 * start points Main at a temporary data folder and builds it on the Swing thread, and close
 * disposes the windows and releases the database. open clicks from outside the Swing thread and
 * polls for the modal dialog it opens. all and find walk component trees to locate what to click.
 */
package brisara;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Test helpers: start Main on the Swing thread and find what a user would click. */
class Gui {
	static Main start(File dir) throws Exception {
		// Main reads this property only at construction, so it is set first.
		System.setProperty("brisara.dir", dir.getPath());
		// A one-element array lets the lambda hand the new Main back.
		Main[] main = new Main[1];
		SwingUtilities.invokeAndWait(() -> main[0] = new Main());
		return main[0];
	}

	static void close(Main main) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
		// Closing the connection releases the database file in the temporary folder.
		main.data.con.close();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks a button that opens a modal dialog and waits for the dialog titled title. */
	static JDialog open(AbstractButton button, String title) throws Exception {
		// invokeLater, not invokeAndWait: the click opens a modal dialog, which would block until
		// the dialog closed.
		SwingUtilities.invokeLater(button::doClick);
		// Polls up to 100 times at 50 ms, about five seconds in all.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle())) return (JDialog)w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> ret = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) ret.add(type.cast(c));
			// Depth-first, so a container's components come before the next sibling's.
			if (c instanceof Container) ret.addAll(all((Container)c, type));
		}
		return ret;
	}

	/** The button or label showing text. */
	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (T c : all(root, type)) {
			// A component that is neither a button nor a label gives null, which never matches.
			String t = c instanceof AbstractButton ? ((AbstractButton)c).getText() : c instanceof JLabel ? ((JLabel)c).getText() : null;
			if (text.equals(t)) return c;
		}
		throw new AssertionError("no " + text);
	}

	static AbstractButton menu(Main main, String text) {
		// The popup menu holds the items even when the menu isn't open.
		return find(main.fileMenu.getPopupMenu(), AbstractButton.class, text);
	}
}
