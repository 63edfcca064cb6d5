/*
 * End-to-end tests of Main on a fresh data folder. The first checks that startup shows the current
 * month with the default office and creates the database file. The second stores offices in
 * February and June, then checks nearest-month loading, saving under the shown month, and reset
 * through the menu.
 */
package brisara;

import static brisara.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	@TempDir File dir;

	@Test
	void startsOnTheCurrentMonthWithTheDefaultOffice() throws Exception {
		Main main = start(dir);
		Calendar now = Calendar.getInstance();
		String month = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH)+1) + "月";
		assertTrue(main.frame.isShowing());
		assertTrue(main.frame.getTitle().endsWith(month));
		assertEquals(month, main.calBox.monthLabel.getText());
		assertEquals("", main.office.name);
		assertEquals(now.get(Calendar.MONTH)+1, main.office.month);
		// H2 adds .mv.db to the name Main gives.
		assertTrue(new File(dir, "brisara.mv.db").exists());
		close(main);
	}

	@Test
	void showsTheNearestMonthAndSavesAndResetsTheShownOne() throws Exception {
		DataBase data = new DataBase(new File(dir, "brisara"));
		for (int month : new int[] {2, 6}) {
			Office o = new Office();
			o.name = "事業所" + month;
			o.year = 2026;
			o.month = month;
			OfficeYM.setOffice(data, o);
		}
		// Closed first so that Main can open the same file.
		data.con.close();

		Main main = start(dir);
		edt(() -> main.calBox.setCalendar(2026, 3));
		// From March, next shows April, whose nearest earlier stored month is February.
		edt(() -> main.calBox.nextButton.doClick());
		assertEquals("事業所: 事業所2  2026年4月", main.frame.getTitle());
		edt(() -> main.calBox.setCalendar(2026, 1));
		// January has no earlier month, so the later search finds February.
		assertEquals("事業所: 事業所2  2026年1月", main.frame.getTitle());

		edt(() -> main.calBox.setCalendar(2026, 4));
		edt(() -> main.office.name = "四月から");
		edt(() -> menu(main, "事業所設定をこの月に保存").doClick());
		edt(() -> main.calBox.nextButton.doClick());
		// May now loads the office saved under April.
		assertEquals("事業所: 四月から  2026年5月", main.frame.getTitle());

		edt(() -> main.calBox.prevButton.doClick());
		// The confirmation is modal, so it has to be opened through open rather than edt.
		JDialog ask = open(menu(main, "この月の事業所設定をリセット"), "この月の事業所設定をリセット");
		// The first button of the yes/no question is taken as Yes.
		edt(() -> all(ask.getContentPane(), AbstractButton.class).get(0).doClick());
		edt(() -> {}); // the menu's action goes on once the question has closed
		// With April's row gone, April again falls back to February.
		assertEquals("事業所: 事業所2  2026年4月", main.frame.getTitle());
		close(main);
	}
}
