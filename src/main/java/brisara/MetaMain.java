package brisara;

import javax.swing.SwingUtilities;

/**
 * The start: opens the main window on the Swing thread.
 */
public class MetaMain {
	/** オプションが変更された */
	static boolean changed = false;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				restart();
			}
		});
	}

	/**
	 * Opens a new main window, which reads the saved options again. The caller disposes the old
	 * one.
	 */
	static void restart() {
		new Main();
	}
}
