package brisara;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.api.ErrorCode;

/**
 * The program's database: an embedded H2 database kept in one file. Opening it creates every
 * table that is missing.
 */
public class DataBase
{
    // The tables without 年月, one setting for every month.
    static final String[] TABLES = {
        "事業所住所テーブル(住所 VARCHAR(150), 電話番号 VARCHAR(50), 氏名 VARCHAR(50))",
        "家賃テーブル(家賃 INT DEFAULT 0)",
        "包括テーブル(包括型 INT DEFAULT 0)",
        "処遇改善テーブル(処遇改善 INT DEFAULT 0)",
        "キャリアパス要件テーブル(要件 INT DEFAULT 2)",
        "事業運営安定化テーブル(保障単位数 INT DEFAULT 0)",
        "移行時運営安定化テーブル(保障単位数 INT DEFAULT 0)",
        "送迎加算２テーブル(送迎加算２あり INT DEFAULT 0)",
        "短時間定着テーブル(短時間 INT DEFAULT 0, 定着 INT DEFAULT 0)",
        "事業所H27テーブル(福祉専門職員H27 INT DEFAULT 0, 送迎加算H27 INT DEFAULT 0, 平均利用時間H27 INT DEFAULT 0, 就労定着実績H27 INT DEFAULT 0, 特定事業所 INT DEFAULT 0)",
        "児童事業所テーブル(有資格者 INT DEFAULT 0, 管理責任者専任加算 INT DEFAULT 0, 指導員加配加算 INT DEFAULT 0)",
        "おやつテーブル(おやつ有 INT DEFAULT 0, おやつ単価 INT DEFAULT 0)",
        "重症心身テーブル(主たる障害種別 INT DEFAULT 1)",
        "重症心身定員テーブル(定員 INT DEFAULT 5)",
        "基準該当テーブル(基準該当 INT DEFAULT 0)",
        "共生型テーブル(共生型 INT DEFAULT 0)",
    };

    Connection con;
    Statement s;

    /**
     * Opens the database kept in file (H2 adds .mv.db to its name).
     */
    DataBase(File file) throws SQLException {
        con = DriverManager.getConnection("jdbc:h2:" + file.getAbsolutePath());
        s = con.createStatement();
        for (String table : TABLES) {
            s.execute("CREATE TABLE IF NOT EXISTS " + table);
        }
        // The tables with 年月, as OfficeYM's CREATE_ statements write them.
        for (Field f : OfficeYM.class.getDeclaredFields()) {
            if (!f.getName().startsWith("CREATE_")) continue;
            try {
                s.execute((String)f.get(null));
            } catch (SQLException e) {
                if (e.getErrorCode() != ErrorCode.TABLE_OR_VIEW_ALREADY_EXISTS_1) throw e;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
