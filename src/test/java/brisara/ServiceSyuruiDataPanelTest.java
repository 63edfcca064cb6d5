/*
 * Tests the panel that shows and edits one service type's start date, optional end date and end
 * flag. The first test reaches the panels through the main window's menu after registering two
 * service types for the calendar month, picks dates through the date dialog, and checks that
 * reopening shows the same data object. The second test builds a panel directly on a data object
 * and toggles the end check.
 */
package brisara;

import static brisara.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceSyuruiDataPanelTest {
	@TempDir File dir;

	/**
	 * clear zeroes the time fields, so two calls with the same day compare equal through getTime;
	 * m is 1-based and turned into Calendar's 0-based month, so date(2026, 4, 10) sets month 3.
	 */
	static Calendar date(int y, int m, int d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m-1, d);
		return c;
	}

	/** Picks date in the date dialog opened by button. */
	static void pick(AbstractButton button, Calendar date) throws Exception {
		JDialog select = open(button, "日付の選択");
		edt(() -> {
			// The dialog's first spinner takes the date and OK confirms it.
			all(select.getContentPane(), JSpinner.class).get(0).setValue(date.getTime());
			find(select.getContentPane(), AbstractButton.class, "OK").doClick();
		});
	}

	@Test
	void thePanelWritesItsDatesAndEndFlag() throws Exception {
		Main main = start(dir);
		edt(() -> {
			main.calBox.setCalendar(2026, 4);
			main.office.syuruis.add(22);
			main.office.syuruis.add(61);
		});
		JDialog dialog = open(menu(main, "サービス種類の期間…"), "サービス種類の期間");
		// One panel exists for each service type added above, here 22 and 61.
		List<ServiceSyuruiDataPanel> panels = all(dialog.getContentPane(), ServiceSyuruiDataPanel.class);
		assertEquals(2, panels.size());
		ServiceSyuruiDataPanel p = panels.get(1);
		assertEquals("サービス開始年月日(児童発達)：", p.serviceStartLabel0.getText());
		// The start date defaults to the first day of the calendar month set above, and the end
		// button stays disabled until the end check is selected.
		assertEquals("2026-04-01", p.serviceStartLabel.getText());
		assertFalse(p.serviceEndButton.isEnabled());

		pick(p.serviceStartButton, date(2026, 4, 10));
		edt(() -> p.serviceEndCheck.doClick());
		assertTrue(p.serviceEndButton.isEnabled());
		pick(p.serviceEndButton, date(2026, 9, 30));

		ServiceSyuruiData d = p.getData();
		assertEquals(date(2026, 4, 10).getTime(), d.startDate.getTime());
		assertEquals(date(2026, 9, 30).getTime(), d.endDate.getTime());
		// A selected end check is stored as end 1, and clearing it stores 0, as the second test
		// shows.
		assertEquals(1, d.end);
		assertEquals("2026-04-10", p.serviceStartLabel.getText());
		assertEquals("2026-09-30", p.serviceEndLabel.getText());

		edt(() -> find(dialog.getContentPane(), AbstractButton.class, "閉じる").doClick());
		JDialog again = open(menu(main, "サービス種類の期間…"), "サービス種類の期間");
		ServiceSyuruiDataPanel q = all(again.getContentPane(), ServiceSyuruiDataPanel.class).get(1);
		// The panel edits the data object itself, so reopening the dialog finds the same instance
		// with the picked dates.
		assertSame(d, q.getData());
		assertEquals("2026-04-10", q.serviceStartLabel.getText());
		assertEquals("2026-09-30", q.serviceEndLabel.getText());
		assertTrue(q.serviceEndCheck.isSelected());
		close(main);
	}

	@Test
	void theEndCheckTurnsTheEndDateOnAndOff() throws Exception {
		// An unnamed code such as 99 is shown as its number in the label.
		ServiceSyuruiData d = new ServiceSyuruiData(99, 2026, 4);
		d.end = 1;
		d.endDate = date(2026, 5, 31);
		ServiceSyuruiDataPanel[] p = new ServiceSyuruiDataPanel[1];
		edt(() -> p[0] = new ServiceSyuruiDataPanel(d));
		assertEquals("サービス開始年月日(99)：", p[0].serviceStartLabel0.getText());
		assertTrue(p[0].serviceEndCheck.isSelected());
		assertEquals("2026-05-31", p[0].serviceEndLabel.getText());
		assertTrue(p[0].serviceEndButton.isEnabled());

		edt(() -> p[0].serviceEndCheck.doClick());
		assertEquals(0, d.end);
		assertEquals("", p[0].serviceEndLabel.getText());
		assertFalse(p[0].serviceEndButton.isEnabled());
		// Clearing the check changes only the flag, the label and the button; endDate keeps the
		// earlier date.
		assertEquals(date(2026, 5, 31).getTime(), d.endDate.getTime());
	}
}
