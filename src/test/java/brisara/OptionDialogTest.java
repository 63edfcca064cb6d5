/*
 * Tests drive the option dialog opened from the main window's menu: they click its buttons by
 * their labels, set the two hour combo boxes and edit the rows of the free-text cost list, then
 * check Main's fields after OK or cancel. Each test starts a Main on its own temporary directory
 * and closeAll closes it afterwards. The first test also starts a second Main on the same
 * directory to check that the saved options are read back.
 */
package brisara;

import static brisara.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptionDialogTest {
	/**
	 * Each test gets a fresh directory, so no options are saved at the start; the cancel test
	 * relies on this when it checks that option.properties was never written.
	 */
	@TempDir File dir;
	Main main;
	JDialog dialog;
	OptionDialog options;

	@BeforeEach
	void openOptions() throws Exception {
		main = start(dir);
		dialog = open(menu(main, "オプション…"), "オプション");
		// The first OptionDialog inside the dialog is kept, and click, rows and hours search only
		// within it.
		options = all(dialog.getContentPane(), OptionDialog.class).get(0);
	}

	@AfterEach
	void closeAll() throws Exception {
		close(main);
	}

	void click(String text) throws Exception {
		edt(() -> find(options, AbstractButton.class, text).doClick());
	}

	List<JippiPanel> rows() {
		return all(options, JippiPanel.class);
	}

	List<String> texts() {
		return rows().stream().map(p -> p.naiyouField.getText()).collect(Collectors.toList());
	}

	/**
	 * The raw JComboBox list makes the unchecked warning unavoidable here.
	 */
	@SuppressWarnings("unchecked")
	void hours(int start, int end) throws Exception {
		// The first combo is the start hour and the second the end hour; the index is the hour
		// itself, so hours(8, 18) leads to comboHourMin 8 and comboHourMax 18 in the asserts
		// below.
		List<JComboBox> combos = all(options, JComboBox.class);
		edt(() -> {
			combos.get(0).setSelectedIndex(start);
			combos.get(1).setSelectedIndex(end);
		});
	}

	@Test
	void okSavesTheOptionsAndARestartReadsThem() throws Exception {
		click("1分間隔");
		hours(8, 18);
		click("施設利用料請求書に実費負担分を自由記述する");
		edt(() -> rows().get(0).naiyouField.setText("おむつ代"));
		// A row's first button adds an empty row right after that row, and its second button
		// deletes the row.
		edt(() -> all(rows().get(0), AbstractButton.class).get(0).doClick());
		edt(() -> rows().get(1).naiyouField.setText("教養娯楽費"));
		click("請求額が0円でもPDF出力をする");
		click("自事業所が管理事業所で、管理結果番号が1でも他事業所の金額を入力する");
		click("JIS90");
		click("OK");

		// The font changed, so the program started again in a new window.
		assertFalse(main.frame.isDisplayable());
		assertFalse(dialog.isDisplayable());
		assertTrue(MetaMain.changed);
		// Both statics are reset before the restart, so the true values asserted below can only
		// come from reading the saved options.
		Main.zeroenPdf = false;
		Main.jougenJiKanri1 = false;
		Main again = start(dir);
		assertTrue(again.minute1);
		assertEquals(8, again.comboHourMin);
		assertEquals(18, again.comboHourMax);
		assertTrue(again.jippiAri);
		assertEquals(List.of("おむつ代", "教養娯楽費"), again.jippiList.stream().map(j -> j.naiyou).collect(Collectors.toList()));
		assertTrue(Main.zeroenPdf);
		assertTrue(Main.jougenJiKanri1);
		assertTrue(again.jis90);
		JDialog reopened = open(menu(again, "オプション…"), "オプション");
		assertTrue(find(reopened.getContentPane(), AbstractButton.class, "JIS90").isSelected());
		assertTrue(find(reopened.getContentPane(), AbstractButton.class, "1分間隔").isSelected());
		// The restarted Main is not the one closeAll passes to close, so its data.con is closed
		// here.
		again.data.con.close();
	}

	@Test
	void anEndHourBeforeTheStartIsSavedAsTheStart() throws Exception {
		// The end hour 9 is before the start hour 18, so OK stores 18 for both; the frame stays
		// open because no font option changed.
		hours(18, 9);
		click("OK");
		assertEquals(18, main.comboHourMin);
		assertEquals(18, main.comboHourMax);
		assertTrue(main.frame.isDisplayable());
	}

	@Test
	void addGoesAfterThePressedRowAndDeletingTheLastRowTurnsJippiOff() throws Exception {
		click("施設利用料請求書に実費負担分を自由記述する");
		edt(() -> rows().get(0).naiyouField.setText("A"));
		edt(() -> all(rows().get(0), AbstractButton.class).get(0).doClick());
		edt(() -> rows().get(1).naiyouField.setText("B"));
		edt(() -> all(rows().get(0), AbstractButton.class).get(0).doClick());
		assertEquals(List.of("A", "", "B"), texts());

		edt(() -> all(rows().get(1), AbstractButton.class).get(1).doClick());
		edt(() -> all(rows().get(0), AbstractButton.class).get(1).doClick());
		assertEquals(List.of("B"), texts());
		AbstractButton jippiCheck = find(options, AbstractButton.class, "施設利用料請求書に実費負担分を自由記述する");
		assertTrue(jippiCheck.isSelected());

		// Deleting the only row keeps its text but clears the check, so OK stores jippiAri as
		// false.
		edt(() -> all(rows().get(0), AbstractButton.class).get(1).doClick());
		assertEquals(List.of("B"), texts());
		assertFalse(jippiCheck.isSelected());
		click("OK");
		assertFalse(main.jippiAri);
	}

	@Test
	void emptyRowsAreDroppedOnOk() throws Exception {
		click("施設利用料請求書に実費負担分を自由記述する");
		// Two adds make three rows, and only the third gets text, so OK keeps just one entry.
		edt(() -> all(rows().get(0), AbstractButton.class).get(0).doClick());
		edt(() -> all(rows().get(1), AbstractButton.class).get(0).doClick());
		edt(() -> rows().get(2).naiyouField.setText("おやつ代"));
		click("OK");
		assertTrue(main.jippiAri);
		assertEquals(1, main.jippiList.size());
		assertEquals("おやつ代", main.jippiList.get(0).naiyou);
	}

	@Test
	void cancelChangesNothing() throws Exception {
		click("1分間隔");
		hours(8, 18);
		click("施設利用料請求書に実費負担分を自由記述する");
		click("JIS90");
		click("キャンセル");
		assertFalse(dialog.isDisplayable());
		assertTrue(main.frame.isDisplayable());
		// These are the values with nothing saved: minute1 off, hours 0 to 23, jippiAri and jis90
		// off.
		assertFalse(main.minute1);
		assertEquals(0, main.comboHourMin);
		assertEquals(23, main.comboHourMax);
		assertFalse(main.jippiAri);
		assertFalse(main.jis90);
		assertFalse(new File(dir, "option.properties").exists());
	}
}
