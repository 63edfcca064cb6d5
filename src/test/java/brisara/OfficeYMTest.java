/*
 * Tests OfficeYM's loading and saving rules on a fresh database file for each test. They cover the
 * direction of the nearest-month search, saving under the asked month, reset, fallback to the
 * tables without 年月, mid-month changes, per-service-type values, empty 加算 lists and the 地域区分 round
 * trip. Some tests write rows with SQL directly, to build states that setOffice would not.
 */
package brisara;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfficeYMTest {
	@TempDir File dir;
	DataBase data;

	@BeforeEach
	void open() throws Exception {
		// TempDir gives each test its own folder, so every test starts with freshly created, empty
		// tables.
		data = new DataBase(new File(dir, "test"));
	}

	@AfterEach
	void close() throws Exception {
		data.con.close();
	}

	/** Saves an office named name under year/month, with service types 22 and 32. */
	Office save(String name, int year, int month) {
		Office o = new Office();
		o.name = name;
		o.year = year;
		o.month = month;
		o.syuruis.add(22);
		o.syuruis.add(32);
		OfficeYM.setOffice(data, o);
		return o;
	}

	/** An office row alone, as an older version of the program left it. */
	void officeRow(String yearMonth, int chiikiKubun, int ketuin) throws Exception {
		// Fills only some columns; the rest take their defaults.
		data.s.executeUpdate("INSERT INTO 事業所テーブル年月(年月, 事業所番号, 名称, 都道府県, 市町村, 地域区分, 生活指導員等欠員)"
				+ " VALUES ('" + yearMonth + "', 1310000001, 'はなみずき', '東京都', '千代田区', " + chiikiKubun + ", " + ketuin + ")");
		data.s.executeUpdate("INSERT INTO サービス種類テーブル年月 VALUES ('" + yearMonth + "', 22), ('" + yearMonth + "', 32)");
	}

	@Test
	void loadsTheNearestEarlierMonth() {
		save("二月", 2026, 2);
		save("六月", 2026, 6);
		// With rows in February and June, asking for April searching earlier gives February.
		Office o = OfficeYM.getOffice(data, 2026, 4, false);
		assertEquals("二月", o.name);
		assertEquals(4, o.month);
		// month is the month asked for and loadMonth the month the row came from.
		assertEquals(2, o.loadMonth);
		assertEquals(List.of(22, 32), o.syuruis);
	}

	@Test
	void savesUnderTheShownMonth() {
		save("二月", 2026, 2);
		Office o = OfficeYM.getOffice(data, 2026, 4, false);
		o.name = "四月";
		// Stored under April, not under February, where it was loaded from.
		OfficeYM.setOffice(data, o);
		// March still lies between February and April, so it keeps February.
		assertEquals("二月", OfficeYM.getOffice(data, 2026, 3, false).name);
		Office may = OfficeYM.getOffice(data, 2026, 5, false);
		assertEquals("四月", may.name);
		assertEquals(4, may.loadMonth);
	}

	@Test
	void resetGivesTheEarlierMonthAgain() {
		save("二月", 2026, 2);
		Office april = save("四月", 2026, 4);
		OfficeYM.reset(data, april);
		assertEquals("二月", OfficeYM.getOffice(data, 2026, 4, false).name);
		// After reset April has no row of its own, and a later search from April finds nothing.
		assertNull(OfficeYM.getOffice(data, 2026, 4, true));
	}

	@Test
	void flagChoosesTheDirectionAndNoRowGivesNull() {
		// An empty database gives null in either direction.
		assertNull(OfficeYM.getOffice(data, 2026, 4, false));
		save("二月", 2026, 2);
		save("六月", 2026, 6);
		assertEquals("六月", OfficeYM.getOffice(data, 2026, 4, true).name);
		// The later search includes the asked month itself.
		assertEquals("六月", OfficeYM.getOffice(data, 2026, 6, true).name);
		assertNull(OfficeYM.getOffice(data, 2026, 1, false));
		assertNull(OfficeYM.getOffice(data, 2026, 7, true));
		// The earlier search crosses into the year before.
		assertEquals("六月", OfficeYM.getOffice(data, 2027, 1, false).name);
	}

	@Test
	void tablesWithoutYearMonthAreTheFallback() throws Exception {
		officeRow("2026-4-1", 1, 0);
		data.s.executeUpdate("INSERT INTO 事業所住所テーブル VALUES ('千代田区1-1', '03-0000-0000', '山田太郎')");
		data.s.executeUpdate("INSERT INTO 家賃テーブル VALUES (30000)");
		data.s.executeUpdate("INSERT INTO 包括テーブル VALUES (1)");
		data.s.executeUpdate("INSERT INTO 短時間定着テーブル VALUES (2, 3)");
		data.s.executeUpdate("INSERT INTO 共生型テーブル VALUES (1)");
		Office o = OfficeYM.getOffice(data, 2026, 4, false);
		assertEquals("山田太郎", o.simei);
		assertEquals(30000, o.yachin);
		// The fallback rent also fills the list with one entry.
		assertEquals(List.of(30000), o.yachins);
		assertEquals(1, o.houkatu);
		assertEquals(2, o.tanjikan);
		assertEquals(3, o.teichaku);
		assertEquals(1, o.kyouseigata);

		// A dated row of the month wins over the fallback.
		data.s.executeUpdate("INSERT INTO 家賃テーブル年月 VALUES ('2026-4-1', 40000)");
		// Setting a row for the month itself makes it win over the table without 年月.
		assertEquals(40000, OfficeYM.getOffice(data, 2026, 4, false).yachin);
	}

	@Test
	void changeIsPendingInItsMonthAndAppliedLater() throws Exception {
		officeRow("2026-4-1", 1, 0);
		// Only one office row exists, so this sets the April row.
		data.s.executeUpdate("UPDATE 事業所テーブル年月 SET 職員配置基準=2");
		data.s.executeUpdate("INSERT INTO 職員配置変更テーブル年月 VALUES ('2026-4-1', 15, 3)");
		data.s.executeUpdate("INSERT INTO 事業所加算テーブル年月 VALUES ('2026-4-1', 12), ('2026-4-1', 455291)");
		data.s.executeUpdate("INSERT INTO 賃金A変更テーブル年月 VALUES ('2026-4-1', 10, 455293)");

		Office april = OfficeYM.getOffice(data, 2026, 4, false);
		assertTrue(april.shokuinhaitiHenkouAri);
		assertEquals(3, april.shokuinhaitiHenkouGo);
		assertEquals(15, april.shokuinhaitiHenkouDate.get(Calendar.DATE));
		// In April the change is still pending: the setting keeps 2 and the new value 3 waits in
		// HenkouGo.
		assertEquals(2, april.shokuinhaiti);
		assertTrue(april.chinginAHenkouAri);
		assertEquals(List.of(12, 455291), april.kasans);

		Office may = OfficeYM.getOffice(data, 2026, 5, false);
		assertFalse(may.shokuinhaitiHenkouAri);
		// A later month applies the change and has nothing pending.
		assertEquals(3, may.shokuinhaiti);
		assertFalse(may.chinginAHenkouAri);
		// The code from the 賃金A change row replaces the April code in the list.
		assertEquals(List.of(12, 455293), may.kasans);
	}

	@Test
	void tokuteiSyoguuAndKetuinFallBackToEveryServiceType() throws Exception {
		officeRow("2026-4-1", 1, 1);
		data.s.executeUpdate("INSERT INTO 特定処遇改善テーブル年月 VALUES ('2026-4-1', 2)");
		Office o = OfficeYM.getOffice(data, 2026, 4, false);
		// One value with no service types listed applies to every service type of the month.
		assertEquals(Map.of(22, 2, 32, 2), o.syoguuR01s);
		assertEquals(Map.of(22, 1, 32, 1), o.ketuins);
		// The office row's 欠員 moves into the per-service map, and the plain field stays 0.
		assertEquals(0, o.ketuin);

		// The listed service types take the value instead, and per-service rows win over both.
		data.s.executeUpdate("INSERT INTO 特定処遇改善サービス種類テーブル年月 VALUES ('2026-4-1', 22)");
		data.s.executeUpdate("INSERT INTO 欠員sテーブル年月 VALUES ('2026-4-1', 32, 0)");
		o = OfficeYM.getOffice(data, 2026, 4, false);
		assertEquals(Map.of(22, 2), o.syoguuR01s);
		// A per-service 欠員 row replaces the spread value.
		assertEquals(Map.of(32, 0), o.ketuins);
		data.s.executeUpdate("INSERT INTO 特定処遇改善sテーブル年月 VALUES ('2026-4-1', 32, 1)");
		// A per-service row wins over the listed types.
		assertEquals(Map.of(32, 1), OfficeYM.getOffice(data, 2026, 4, false).syoguuR01s);
	}

	@Test
	void emptyKasanListIsKeptAndCodeZeroDropped() {
		Office feb = save("二月", 2026, 2);
		feb.kasans.add(12);
		// Saved again, now with code 12.
		OfficeYM.setOffice(data, feb);
		save("四月", 2026, 4);
		assertEquals(List.of(12), OfficeYM.getOffice(data, 2026, 3, false).kasans);
		// April was saved with an empty list and loads it empty, rather than taking February's 12.
		assertEquals(List.of(), OfficeYM.getOffice(data, 2026, 4, false).kasans);
	}

	@Test
	void saveThenLoadKeepsChiikiKubun() throws Exception {
		officeRow("2026-4-1", 5, 0);
		// June has no row of its own and loads April's grade 5.
		Office o = OfficeYM.getOffice(data, 2026, 6, false);
		assertEquals(5, o.chiikiKubun23);
		OfficeYM.setOffice(data, o);
		// The save is written under June and keeps the same grade.
		ResultSet rs = data.s.executeQuery("SELECT 地域区分 FROM 事業所テーブル年月 WHERE 年月='2026-6-1'");
		assertTrue(rs.next());
		assertEquals(5, rs.getInt(1));
		assertEquals(5, OfficeYM.getOffice(data, 2026, 6, false).chiikiKubun23);
	}
}
