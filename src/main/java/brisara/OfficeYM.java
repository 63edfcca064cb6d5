/*
 * Saves and restores an office's settings month by month. Each setting has its own table keyed by
 * 年月, the first day of a month, and the CREATE strings define those tables with columns in the
 * order the INSERTs depend on. getOffice rebuilds an Office for a requested month: it runs
 * getQueryString against each table to find the nearest stored month, and falls back to tables
 * without 年月 when a dated table has no row. setOffice writes an Office back by deleting and
 * reinserting that month's rows table by table, and reset deletes all of them. All three methods
 * use the DataBase's shared connection and statement, and they turn auto-commit back on when they
 * finish.
 */
package brisara;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Holds only static members. Its methods work on Office objects that are passed in or built with
 * new Office, never on this. Each table-name constant pairs with a CREATE_ string of the same
 * stem, and getOffice, setOffice and reset name the same tables through those constants.
 */
public class OfficeYM extends Office
{
    // 事業所テーブル年月(事業所番号, 名称 , 都道府県, 市町村, 地域区分, 定員,
    //              職員配置基準, 福祉専門職員, 地方公共団体,
    //              生活指導員等欠員,
    //              開始時間, 終了時間, 休日開始時間, 休日終了時間)
    static final String OFFICE_TABLE_YM = "事業所テーブル年月";
    // 事業所住所テーブル(住所, 電話番号, 氏名)
    static final String OFFICE_JUUSYO_TABLE_YM = "事業所住所テーブル年月";
    // サービス種類テーブル(サービス種類コード)
    static final String SYURUI_TABLE_YM = "サービス種類テーブル年月";
    // 事業所加算テーブル(コード)
    static final String KASAN_TABLE_YM = "事業所加算テーブル年月";
    // 職員配置テーブル(職員配置)
    static final String SHOKUINHAITI_TABLE_YM = "職員配置テーブル年月";
    // 職員配置Bテーブル(職員配置B)
    static final String SHOKUINHAITIB_TABLE_YM = "職員配置Bテーブル年月";
    // 期間超過テーブル(期間超過)
    static final String KIKANTYOUKA_TABLE_YM = "期間超過テーブル年月";
    // 地域区分テーブル(地域区分)
    static final String CHIIKIKUBUN_TABLE_YM = "地域区分テーブル年月";
    // 家賃テーブル(家賃)
    static final String YACHIN_TABLE_YM = "家賃テーブル年月";
    // 家賃sテーブル(家賃)
    static final String YACHINS_TABLE_YM = "家賃sテーブル年月";
    // 包括テーブル(包括型)
    static final String HOUKATU_TABLE_YM = "包括テーブル年月";
    // 地域移行テーブル(サービス費)
    static final String CHIIKI53_TABLE_YM = "地域移行テーブル年月";
    // 地域R03テーブル(地域生活, ピアサポート, 居住支援)
    static final String CHIIKIR03_TABLE_YM = "地域R03テーブル年月";
    // 処遇改善テーブル(処遇改善)
    static final String SYOGUUKAIZEN_TABLE_YM = "処遇改善テーブル年月";
    // キャリアパス要件テーブル(要件)
    static final String SYOGUUYOUKEN_TABLE_YM = "キャリアパス要件テーブル年月";
    // 処遇改善サービス種類テーブル(サービス種類コード)
    static final String SYOGUU_SYURUI_TABLE_YM = "処遇改善サービス種類テーブル年月";
    // 特定処遇改善テーブル(特定処遇改善)
    static final String SYOGUUR01_TABLE_YM = "特定処遇改善テーブル年月";
    // 特定処遇改善サービス種類テーブル(サービス種類コード)
    static final String SYOGUUR01_SYURUI_TABLE_YM = "特定処遇改善サービス種類テーブル年月";
    // 特定処遇改善sテーブル(サービス種類コード, 特定処遇改善)
    static final String SYOGUUR01S_TABLE_YM = "特定処遇改善sテーブル年月";
    // 欠員sテーブル(サービス種類コード, 欠員)
    static final String KETUINS_TABLE_YM = "欠員sテーブル年月";
    // 送迎加算２テーブル(送迎加算２あり)
    static final String SOUGEI2_TABLE_YM = "送迎加算２テーブル年月";
    // 送迎加算Dテーブル(同一敷地内送迎あり)
    static final String SOUGEID_TABLE_YM = "送迎加算Dテーブル年月";
    // 短時間定着テーブル(短時間, 定着)
    static final String TANTEI_TABLE_YM = "短時間定着テーブル年月";
    // 事業所H27テーブル(福祉専門職員H27, 送迎加算H27,
    //   平均利用時間H27, 就労定着実績H27, 特定事業所)
    static final String OFFICEH27_TABLE_YM = "事業所H27テーブル年月";
    // 特別地域テーブル()
    static final String TOKUBETUCHIIKI_TABLE_YM = "特別地域テーブル年月";
    // 事業所H30_22テーブル(就労定員, 就労人数)
    static final String OFFICEH30_22_TABLE_YM = "事業所H30_22テーブル年月";
    // 事業所H30_41テーブル(就労定員, 就労人数)
    static final String OFFICEH30_41_TABLE_YM = "事業所H30_41テーブル年月";
    // 事業所H30_42テーブル(就労定員, 就労人数)
    static final String OFFICEH30_42_TABLE_YM = "事業所H30_42テーブル年月";
    // 事業所H30_43テーブル(就労定着実績)
    static final String OFFICEH30_43_TABLE_YM = "事業所H30_43テーブル年月";
    // 事業所H30_45テーブル(平均労働時間, 就労定員, 就労人数)
    static final String OFFICEH30_45_TABLE_YM = "事業所H30_45テーブル年月";
    // 事業所H30_46テーブル(平均工賃月額, 就労定員, 就労人数)
    static final String OFFICEH30_46_TABLE_YM = "事業所H30_46テーブル年月";
    // 事業所H30_47テーブル(就労定着率)
    static final String OFFICEH30_47_TABLE_YM = "事業所H30_47テーブル年月";
    // 事業所H30_47テーブル2(利用者数)
    static final String OFFICEH30_47_TABLE2_YM = "事業所H30_47テーブル2年月";
    // 福祉専門変更テーブル(日, 福祉専門職員)
    static final String FUKUSISENMONHENKOU_TABLE_YM = "福祉専門変更テーブル年月";
    // 福祉専門613テーブル(福祉専門職員61, 福祉専門職員63)
    static final String FUKUSISENMON613_TABLE_YM = "福祉専門613テーブル年月";
    // 福祉専門sテーブル(サービス種類コード, 福祉専門職員)
    static final String FUKUSISENMONS_TABLE_YM = "福祉専門sテーブル年月";
    // 職員配置変更テーブル(日, 職員配置)
    static final String SHOKUINHAITIHENKOU_TABLE_YM = "職員配置変更テーブル年月";
    // 定員変更テーブル(日, 定員)
    static final String TEIINHENKOU_TABLE_YM = "定員変更テーブル年月";
    // 賃金A変更テーブル(日, コード)
    static final String CHINGINAHENKOU_TABLE_YM = "賃金A変更テーブル年月";
    // 目標B変更テーブル(日, コード)
    static final String MOKUHYOUBHENKOU_TABLE_YM = "目標B変更テーブル年月";
    // 看護22_1変更テーブル(日, コード)
    static final String KANGO22_1HENKOU_TABLE_YM = "看護22_1変更テーブル年月";
    // 児童事業所テーブル(有資格者, 管理責任者専任加算, 指導員加配加算)
    static final String OFFICEJ_TABLE_YM = "児童事業所テーブル年月";
    // 児童事業所H30テーブル(未就学, 区分, 平日時間, 看護職員加配加算)
    static final String OFFICEJ30_TABLE_YM = "児童事業所H30テーブル年月";
    // 児童事業所H30テーブル2(指導員加配加算2)
    static final String OFFICEJ30_TABLE2_YM = "児童事業所H30テーブル2年月";
    // 児童事業所H30テーブル3(指導員加配加算1, 指導員加配加算2)
    static final String OFFICEJ30_TABLE3_YM = "児童事業所H30テーブル3年月";
    // 児童事業所H30テーブル4(看護職員加配加算61, 看護職員加配加算63)
    static final String OFFICEJ30_TABLE4_YM = "児童事業所H30テーブル4年月";
    // 児童事業所H30テーブル5(特別支援加算61, 特別支援加算63)
    static final String OFFICEJ30_TABLE5_YM = "児童事業所H30テーブル5年月";
    // 保訪専門テーブル(保訪専門)
    static final String HOHOUSENMON_TABLE_YM = "保訪専門テーブル年月";
    // 共生型事業所テーブル(共生型加算)
    static final String OFFICE_KYOUSEI_TABLE_YM = "共生型事業所テーブル年月";
    // 重症心身定員テーブル(定員)
    static final String JUUSYOUSINSINTEIIN_TABLE_YM = "重症心身定員テーブル年月";
    // 重症心身テーブル(主たる障害種別)
    static final String JUUSYOUSINSIN_TABLE_YM = "重症心身テーブル年月";
    // おやつテーブル(おやつ有, おやつ単価)
    static final String OYATU_TABLE_YM = "おやつテーブル年月";
    // 食費テーブル(朝食有, 朝食単価 , 昼食有, 昼食単価 , 夕食有, 夕食単価 )
    static final String SYOKUHI_TABLE_YM = "食費テーブル";
    // 医師未配置テーブル(医師未配置)
    static final String ISIMIHAITI_TABLE_YM = "医師未配置テーブル年月";
    // 拘束減テーブル(減算)
    static final String KOUSOKUGEN_TABLE_YM = "拘束減テーブル年月";
    // 居宅11事業所テーブル(同一建物減算, 初任者計画)
    static final String OFFICE_KYOTAKU11_TABLE_YM = "居宅11事業所テーブル年月";
    // 未公表テーブル(減算)
    static final String MIKOUHYOU_TABLE_YM = "未公表テーブル年月";
    // 夜間R30テーブル(加算, 人数)
    static final String YAKAN_R03_TABLE_YM = "夜間R30テーブル年月";
    // 夜間34テーブル(加算, 人数)
    static final String YAKAN_34_TABLE_YM = "夜間34テーブル年月";
    // 非延長支援加算全テーブル(加算なし)
    static final String NO_ENCHO_ALL_TABLE_YM = "非延長支援加算全テーブル年月";

    /**
     * The main office row, one per month. setOffice inserts into this table with a bare VALUES
     * list, so the column order here must match the order of the values it builds: 年月, number,
     * name, prefecture, city, the six INT settings ending with 生活指導員等欠員, then the four times.
     * Reordering or adding a column here without changing that INSERT would shift every value.
     */
    static final String CREATE_OFFICE_TABLE_YM = "CREATE TABLE " + OFFICE_TABLE_YM
                             +   "(年月             DATE NOT NULL PRIMARY KEY"
                             +   ", 事業所番号       BIGINT"
                             +   ", 名称             VARCHAR(50)"
                             +   ", 都道府県         VARCHAR(50)"
                             +   ", 市町村           VARCHAR(50)"
                             +   ", 地域区分         INT DEFAULT 1"
                             +   ", 定員             INT DEFAULT 1"
                             +   ", 職員配置基準     INT DEFAULT 1"
                             +   ", 福祉専門職員     INT DEFAULT 0"
                             +   ", 地方公共団体     INT DEFAULT 0"
                             +   ", 生活指導員等欠員 INT DEFAULT 0"
                             +   ", 開始時間         TIME DEFAULT '8:30'"
                             +   ", 終了時間         TIME DEFAULT '17:00'"
                             +   ", 休日開始時間     TIME DEFAULT '8:30'"
                             +   ", 休日終了時間     TIME DEFAULT '17:00')";

    /**
     * Holds address, phone and name, one row per month. When getQueryString finds no row,
     * getOffice reads the undated 事業所住所テーブル instead. setOffice binds all four values as
     * parameters, and 年月 is passed as a 'year-month-1' string.
     */
    static final String CREATE_OFFICE_JUUSYO_TABLE_YM = "CREATE TABLE " + OFFICE_JUUSYO_TABLE_YM
                               +   "(年月 DATE NOT NULL PRIMARY KEY"
                               +   ", 住所 VARCHAR(150)"
                               +   ", 電話番号 VARCHAR(50)"
                               +   ", 氏名 VARCHAR(50))";

    /**
     * Set-valued tables like this one are keyed on (年月, code), so a month can hold several service
     * type codes but never the same code twice. setOffice inserts one row for each element of
     * office.syuruis, so a repeated element would violate the key and send setOffice to its
     * rollback path.
     */
    static final String CREATE_SYURUI_TABLE_YM = "CREATE TABLE " + SYURUI_TABLE_YM
                             +   "(年月 DATE NOT NULL"
                             +   ", サービス種類コード INT DEFAULT 0"
                             +   ", PRIMARY KEY (年月, サービス種類コード))";

    /**
     * Holds add-on codes, several per month. setOffice always inserts a code 0 row after the real
     * codes, so the month has at least one row even when kasans is empty. Without that row,
     * getQueryString would skip the month and return an earlier month's codes. getOffice drops 0
     * and 6880 when reading.
     */
    static final String CREATE_KASAN_TABLE_YM = "CREATE TABLE " + KASAN_TABLE_YM
                             +   "(年月 DATE NOT NULL"
                             +   ", コード INT DEFAULT 0"
                             +   ", PRIMARY KEY (年月, コード))";

    /**
     * Holds staff placement values, several per month. getOffice reads them into shokuinhaitis in
     * the order the result returns them. This table never sets the single shokuinhaiti value,
     * which comes from the main row and the change table.
     */
    static final String CREATE_SHOKUINHAITI_TABLE_YM = "CREATE TABLE " + SHOKUINHAITI_TABLE_YM
                                 +   "(年月 DATE NOT NULL"
                                 +   ", 職員配置 INT DEFAULT 0"
                                 +   ", PRIMARY KEY (年月, 職員配置))";

    /**
     * A single-value table keyed by 年月 alone. getOffice reads it only when ret.after(2021) is
     * true, and setOffice inserts into it only under the same test. A stored 0 makes getOffice
     * fall back to the main row's staffing value.
     */
    static final String CREATE_SHOKUINHAITIB_TABLE_YM = "CREATE TABLE " + SHOKUINHAITIB_TABLE_YM
                                  +   "(年月 DATE NOT NULL"
                                  +   ", 職員配置B INT DEFAULT 0"
                                  +   ", PRIMARY KEY (年月))";

    /**
     * The default 2 matches getOffice's automatic case. A value of 0 clears the three kikantyouka
     * flags, 1 sets all three, and 2 or any other value leaves kikantyoukaAuto true. setOffice
     * inserts a row only for a non-automatic office, and stores 1 only when kikantyouka43 is set.
     */
    static final String CREATE_KIKANTYOUKA_TABLE_YM = "CREATE TABLE " + KIKANTYOUKA_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 期間超過 INT DEFAULT 2)";

    /**
     * Holds several region categories per month, which getOffice reads into chiikiKubuns. These
     * are separate from the main table's single 地域区分 column, which getOffice passes to the Office
     * constructor.
     */
    static final String CREATE_CHIIKIKUBUN_TABLE_YM = "CREATE TABLE " + CHIIKIKUBUN_TABLE_YM
                                  +   "(年月 DATE NOT NULL"
                                  +   ", 地域区分 INT DEFAULT 0"
                                  +   ", PRIMARY KEY (年月, 地域区分))";

    /**
     * Holds one rent per month. When no dated row is found, getOffice reads the undated 家賃テーブル and
     * keeps the value from its last row, because it loops through every row and overwrites yachin
     * each time.
     */
    static final String CREATE_YACHIN_TABLE_YM = "CREATE TABLE " + YACHIN_TABLE_YM
                               +   "(年月 DATE NOT NULL PRIMARY KEY"
                               +   ", 家賃 INT DEFAULT 0)";

    /**
     * Holds the list of rent values. After loading it, getOffice adds the single yachin from
     * 家賃テーブル年月 at the front if the list doesn't already contain it. setOffice then writes that
     * extended list back.
     */
    static final String CREATE_YACHINS_TABLE_YM = "CREATE TABLE " + YACHINS_TABLE_YM
                               +   "(年月 DATE NOT NULL"
                               +   ", 家賃 INT DEFAULT 0"
                               +   ", PRIMARY KEY (年月, 家賃))";

    /**
     * Holds one 包括型 value per month. When no dated row is found, getOffice uses the first row of
     * the undated 包括テーブル.
     */
    static final String CREATE_HOUKATU_TABLE_YM = "CREATE TABLE " + HOUKATU_TABLE_YM
                              +   "(年月 DATE NOT NULL PRIMARY KEY"
                              +   ", 包括型 INT DEFAULT 0)";

    /**
     * The default 1 applies only when a row is inserted without the column. setOffice always
     * supplies it. When no row is found, getOffice leaves chiiki53 at whatever value the Office
     * already holds.
     */
    static final String CREATE_CHIIKI53_TABLE_YM = "CREATE TABLE " + CHIIKI53_TABLE_YM
                               +   "(年月 DATE NOT NULL PRIMARY KEY"
                               +   ", サービス費 INT DEFAULT 1)";

    /**
     * Stores three values that getOffice reads into chiikiSeikatu, peerSupport and kyojuuSien
     * together from a single row. It has no undated fallback.
     */
    static final String CREATE_CHIIKIR03_TABLE_YM = "CREATE TABLE " + CHIIKIR03_TABLE_YM
                               +   "(年月 DATE NOT NULL PRIMARY KEY"
                               +   ", 地域生活     INT DEFAULT 0"
                               +   ", ピアサポート INT DEFAULT 0"
                               +   ", 居住支援     INT DEFAULT 0)";

    /**
     * Holds one 処遇改善 value per month, with a fallback to the undated 処遇改善テーブル. Only a value above
     * 0 makes getOffice load the service types in 処遇改善サービス種類テーブル年月.
     */
    static final String CREATE_SYOGUUKAIZEN_TABLE_YM = "CREATE TABLE " + SYOGUUKAIZEN_TABLE_YM
                                 +   "(年月 DATE NOT NULL PRIMARY KEY"
                                 +   ", 処遇改善 INT DEFAULT 0)";

    /**
     * The default 2 applies to rows inserted without 要件. When no dated row is found, getOffice
     * falls back to the undated キャリアパス要件テーブル.
     */
    static final String CREATE_SYOGUUYOUKEN_TABLE_YM = "CREATE TABLE " + SYOGUUYOUKEN_TABLE_YM
                                 +   "(年月 DATE NOT NULL PRIMARY KEY"
                                 +   ", 要件 INT DEFAULT 2)";

    /**
     * Lists the service types that 処遇改善 applies to. setOffice writes every element of
     * syoguuSyuruis, but getOffice reads these rows back only when syoguuKaizen is above 0.
     */
    static final String CREATE_SYOGUU_SYURUI_TABLE_YM = "CREATE TABLE " + SYOGUU_SYURUI_TABLE_YM
                                  +   "(年月 DATE NOT NULL"
                                  +   ", サービス種類コード INT DEFAULT 0"
                                  +   ", PRIMARY KEY (年月, サービス種類コード))";

    /**
     * Holds one 特定処遇改善 value, which getOffice uses only when the per-service table 特定処遇改善sテーブル年月
     * has no rows. setOffice deletes this month's row here and never inserts a new one.
     */
    static final String CREATE_SYOGUUR01_TABLE_YM = "CREATE TABLE " + SYOGUUR01_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 特定処遇改善 INT DEFAULT 0)";

    /**
     * Lists the service types that receive the single 特定処遇改善 value above. Like that table,
     * setOffice only clears it for the month and never inserts into it.
     */
    static final String CREATE_SYOGUUR01_SYURUI_TABLE_YM = "CREATE TABLE " + SYOGUUR01_SYURUI_TABLE_YM
                                  +   "(年月 DATE NOT NULL"
                                  +   ", サービス種類コード INT DEFAULT 0"
                                  +   ", PRIMARY KEY (年月, サービス種類コード))";

    /**
     * A per-service map from service type code to 特定処遇改善. It is the only 特定処遇改善 table that
     * setOffice fills, with one row per entry of syoguuR01s.
     */
    static final String CREATE_SYOGUUR01S_TABLE_YM = "CREATE TABLE " + SYOGUUR01S_TABLE_YM
                                  +   "(年月 DATE NOT NULL"
                                  +   ", サービス種類コード INT DEFAULT 0"
                                  +   ", 特定処遇改善 INT DEFAULT 0"
                                  +   ", PRIMARY KEY (年月, サービス種類コード))";

    /**
     * A per-service map from service type code to 欠員. When no row is found, getOffice builds the
     * map from the main row's 生活指導員等欠員 column.
     */
    static final String CREATE_KETUINS_TABLE_YM = "CREATE TABLE " + KETUINS_TABLE_YM
                                  +   "(年月 DATE NOT NULL"
                                  +   ", サービス種類コード INT DEFAULT 0"
                                  +   ", 欠員 INT DEFAULT 0"
                                  +   ", PRIMARY KEY (年月, サービス種類コード))";

    /**
     * Holds one 送迎加算２ value per month. When no dated row is found, getOffice falls back to the
     * undated 送迎加算２テーブル.
     */
    static final String CREATE_SOUGEI2_TABLE_YM = "CREATE TABLE " + SOUGEI2_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 送迎加算２あり INT DEFAULT 0)";

    /**
     * Holds one 同一敷地内送迎 value per month. It has no undated fallback, so sougeiD keeps whatever
     * value the Office already holds when no row is found.
     */
    static final String CREATE_SOUGEID_TABLE_YM = "CREATE TABLE " + SOUGEID_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 同一敷地内送迎あり INT DEFAULT 0)";

    /**
     * Stores 短時間 and 定着 together. getOffice falls back to the undated 短時間定着テーブル, and sets both
     * values to 0 when that table is empty too.
     */
    static final String CREATE_TANTEI_TABLE_YM = "CREATE TABLE " + TANTEI_TABLE_YM
                               +   "(年月 DATE NOT NULL PRIMARY KEY"
                               +   ", 短時間 INT DEFAULT 0"
                               +   ", 定着   INT DEFAULT 0)";

    /**
     * Holds five H27 settings in one row. Only when a dated row exists does getOffice go on to
     * read the welfare-specialist change table, 福祉専門613テーブル年月 and the per-service welfare table.
     * The undated fallback fills just these five fields.
     */
    static final String CREATE_OFFICEH27_TABLE_YM = "CREATE TABLE " + OFFICEH27_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 福祉専門職員H27  INT DEFAULT 0"
                                  +   ", 送迎加算H27      INT DEFAULT 0"
                                  +   ", 平均利用時間H27  INT DEFAULT 0"
                                  +   ", 就労定着実績H27  INT DEFAULT 0"
                                  +   ", 特定事業所       INT DEFAULT 0)";

    /**
     * This table and the next two each hold a 就労定員/就労人数 pair. getOffice copies the pair into the
     * matching syuurou22, syuurou41 or syuurou42 fields, and leaves those fields as they are when
     * no row exists.
     */
    static final String CREATE_OFFICEH30_22_TABLE_YM = "CREATE TABLE " + OFFICEH30_22_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 就労定員      INT DEFAULT 0"
                                    +   ", 就労人数      INT DEFAULT 0)";

    /**
     * Read into syuurou41Teiin and syuurou41Ninzuu.
     */
    static final String CREATE_OFFICEH30_41_TABLE_YM = "CREATE TABLE " + OFFICEH30_41_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 就労定員      INT DEFAULT 0"
                                    +   ", 就労人数      INT DEFAULT 0)";

    /**
     * Read into syuurou42Teiin and syuurou42Ninzuu.
     */
    static final String CREATE_OFFICEH30_42_TABLE_YM = "CREATE TABLE " + OFFICEH30_42_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 就労定員      INT DEFAULT 0"
                                    +   ", 就労人数      INT DEFAULT 0)";

    /**
     * Read into teichakuH30. The default 1 applies only to rows inserted without the column.
     */
    static final String CREATE_OFFICEH30_43_TABLE_YM = "CREATE TABLE " + OFFICEH30_43_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 就労定着実績  INT DEFAULT 1)";

    /**
     * Holds 平均労働時間 plus a 就労定員/就労人数 pair. getOffice reads them into roudouJikan, syuurouATeiin and
     * syuurouANinzuu.
     */
    static final String CREATE_OFFICEH30_45_TABLE_YM = "CREATE TABLE " + OFFICEH30_45_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 平均労働時間  INT DEFAULT 1"
                                    +   ", 就労定員      INT DEFAULT 0"
                                    +   ", 就労人数      INT DEFAULT 0)";

    /**
     * Holds 平均工賃月額 plus a 就労定員/就労人数 pair. getOffice reads them into koutin, syuurouBTeiin and
     * syuurouBNinzuu.
     */
    static final String CREATE_OFFICEH30_46_TABLE_YM = "CREATE TABLE " + OFFICEH30_46_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 平均工賃月額  INT DEFAULT 1"
                                    +   ", 就労定員      INT DEFAULT 0"
                                    +   ", 就労人数      INT DEFAULT 0)";

    /**
     * Read into teichaku47.
     */
    static final String CREATE_OFFICEH30_47_TABLE_YM = "CREATE TABLE " + OFFICEH30_47_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 就労定着率  INT DEFAULT 1)";


    /**
     * Read into riyousya47.
     */
    static final String CREATE_OFFICEH30_47_TABLE2_YM = "CREATE TABLE " + OFFICEH30_47_TABLE2_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 利用者数  INT DEFAULT 1)";

    /**
     * Change tables like this one hold at most one change per month: the day of the month it takes
     * effect and the value that applies from then on. getOffice looks them up with an exact match
     * on the loaded month instead of getQueryString. It then decides from the requested month
     * whether the change is still pending or already in force.
     */
    static final String CREATE_FUKUSISENMONHENKOU_TABLE_YM = "CREATE TABLE " + FUKUSISENMONHENKOU_TABLE_YM
                                       +   "(年月 DATE NOT NULL PRIMARY KEY"
                                       +   ", 日           INT DEFAULT 0"
                                       +   ", 福祉専門職員 INT DEFAULT 0)";

    /**
     * Holds separate 福祉専門職員 values for service types 61 and 63. setOffice writes this row only
     * when Main.fukusisenmon613Option is on. getOffice puts the values into fukusisenmons only
     * when the per-service table is empty and the same option is on.
     */
    static final String CREATE_FUKUSISENMON613_TABLE_YM = "CREATE TABLE " + FUKUSISENMON613_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 福祉専門職員61 INT DEFAULT 0"
                                    +   ", 福祉専門職員63 INT DEFAULT 0)";

    /**
     * A per-service map from service type code to 福祉専門職員. It overrides the single H27 value per
     * service.
     */
    static final String CREATE_FUKUSISENMONS_TABLE_YM = "CREATE TABLE " + FUKUSISENMONS_TABLE_YM
                                    +   "(年月               DATE NOT NULL"
                                    +   ", サービス種類コード INT DEFAULT 0"
                                    +   ", 福祉専門職員       INT DEFAULT 0"
                                    +   ", PRIMARY KEY (年月, サービス種類コード))";

    /**
     * The staffing change table. Its 職員配置 value either becomes shokuinhaitiHenkouGo or replaces
     * shokuinhaiti, depending on the requested month.
     */
    static final String CREATE_SHOKUINHAITIHENKOU_TABLE_YM = "CREATE TABLE " + SHOKUINHAITIHENKOU_TABLE_YM
                                       +   "(年月 DATE NOT NULL PRIMARY KEY"
                                       +   ", 日       INT DEFAULT 0"
                                       +   ", 職員配置 INT DEFAULT 0)";

    /**
     * The capacity change table. It works the same way for teiin.
     */
    static final String CREATE_TEIINHENKOU_TABLE_YM = "CREATE TABLE " + TEIINHENKOU_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 日   INT DEFAULT 0"
                                    +   ", 定員 INT DEFAULT 0)";

    /**
     * The change table for one group of add-on codes. Once the change month has passed, its コード
     * replaces any of codes 455290 through 455294 in kasans.
     */
    static final String CREATE_CHINGINAHENKOU_TABLE_YM = "CREATE TABLE " + CHINGINAHENKOU_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 日     INT DEFAULT 0"
                                    +   ", コード INT DEFAULT 0)";

    /**
     * The same as the table above, for codes 465255 through 465259.
     */
    static final String CREATE_MOKUHYOUBHENKOU_TABLE_YM = "CREATE TABLE " + MOKUHYOUBHENKOU_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 日     INT DEFAULT 0"
                                    +   ", コード INT DEFAULT 0)";

    /**
     * The same as the tables above, for codes 226725 through 226729.
     */
    static final String CREATE_KANGO22_1HENKOU_TABLE_YM = "CREATE TABLE " + KANGO22_1HENKOU_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 日     INT DEFAULT 0"
                                    +   ", コード INT DEFAULT 0)";

    /**
     * Holds the child office settings. The two flags are stored as 1/0 ints, and the single
     * 指導員加配加算 value is copied into both the 61 and 63 first-tier fields on load.
     */
    static final String CREATE_OFFICEJ_TABLE_YM = "CREATE TABLE " + OFFICEJ_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 有資格者           INT DEFAULT 0"
                                    +   ", 管理責任者専任加算 INT DEFAULT 0"
                                    +   ", 指導員加配加算     INT DEFAULT 0)";

    /**
     * getOffice takes 未就学, 区分 and 平日時間 from this table, and after 2021 it forces 区分 to 1.
     * setOffice writes the constant 0 into the fourth column.
     */
    static final String CREATE_OFFICEJ30_TABLE_YM = "CREATE TABLE " + OFFICEJ30_TABLE_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 未就学           INT DEFAULT 1"
                                    +   ", 区分             INT DEFAULT 1"
                                    +   ", 平日時間         INT DEFAULT 1"
                                    +   ", 看護職員加配加算 INT DEFAULT 0)";

    /**
     * Holds the second-tier instructor add-on. When it is 0, getOffice may instead split it out of
     * a two-digit first-tier value.
     */
    static final String CREATE_OFFICEJ30_TABLE2_YM = "CREATE TABLE " + OFFICEJ30_TABLE2_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 指導員加配加算2 INT DEFAULT 0)";

    /**
     * The defaults of -1 mean "not set". getOffice replaces the 63 instructor values only with
     * entries of 0 or more. A row still holding -1 therefore leaves the values derived from the
     * two tables above unchanged.
     */
    static final String CREATE_OFFICEJ30_TABLE3_YM = "CREATE TABLE " + OFFICEJ30_TABLE3_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 指導員加配加算1 INT DEFAULT -1"
                                    +   ", 指導員加配加算2 INT DEFAULT -1)";

    /**
     * Holds the nursing staff add-ons for 61 and 63. After 2021, getOffice lowers a stored 3 to 2
     * in each.
     */
    static final String CREATE_OFFICEJ30_TABLE4_YM = "CREATE TABLE " + OFFICEJ30_TABLE4_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 看護職員加配加算61 INT DEFAULT 0"
                                    +   ", 看護職員加配加算63 INT DEFAULT 0)";

    /**
     * Holds the special support add-ons for 61 and 63, copied straight into tokubetusien61 and
     * tokubetusien63.
     */
    static final String CREATE_OFFICEJ30_TABLE5_YM = "CREATE TABLE " + OFFICEJ30_TABLE5_YM
                                    +   "(年月 DATE NOT NULL PRIMARY KEY"
                                    +   ", 特別支援加算61 INT DEFAULT 0"
                                    +   ", 特別支援加算63 INT DEFAULT 0)";

    /**
     * Read into hohousenmon.
     */
    static final String CREATE_HOHOUSENMON_TABLE_YM = "CREATE TABLE " + HOHOUSENMON_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 保訪専門 INT DEFAULT 0)";

    /**
     * Read into kyouseikasan.
     */
    static final String CREATE_OFFICE_KYOUSEI_TABLE_YM = "CREATE TABLE " + OFFICE_KYOUSEI_TABLE_YM
                                      +   "(年月 DATE NOT NULL PRIMARY KEY"
                                      +   ", 共生型加算 INT DEFAULT 0)";

    /**
     * The default 5 applies only to rows inserted without 定員. When no dated row is found,
     * getOffice falls back to the undated 重症心身定員テーブル.
     */
    static final String CREATE_JUUSYOUSINSINTEIIN_TABLE_YM = "CREATE TABLE " + JUUSYOUSINSINTEIIN_TABLE_YM
                                       + "(年月 DATE NOT NULL PRIMARY KEY"
                                       + ", 定員 INT DEFAULT 5)";

    /**
     * When no dated row is found, getOffice falls back to the undated 重症心身テーブル.
     */
    static final String CREATE_JUUSYOUSINSIN_TABLE_YM = "CREATE TABLE " + JUUSYOUSINSIN_TABLE_YM
                                      + "(年月 DATE NOT NULL PRIMARY KEY"
                                      + ", 主たる障害種別 INT DEFAULT 1)";

    /**
     * Stores the snack flag as 1/0 together with its unit price. getOffice turns any value above 0
     * into true and falls back to the undated おやつテーブル.
     */
    static final String CREATE_OYATU_TABLE_YM = "CREATE TABLE " + OYATU_TABLE_YM
                                + "(年月 DATE NOT NULL PRIMARY KEY"
                                + ", おやつ有   INT DEFAULT 0"
                                + ", おやつ単価 INT DEFAULT 0)";

    /**
     * The name, 食費テーブル, carries no 年月 suffix, yet the table is keyed by 年月 and read through
     * getQueryString like the dated tables. getOffice has no separate undated fallback for meals.
     */
    static final String CREATE_SYOKUHI_TABLE_YM = "CREATE TABLE " + SYOKUHI_TABLE_YM
                                + "(年月 DATE NOT NULL PRIMARY KEY"
                                + ", 朝食有   INT DEFAULT 0"
                                + ", 朝食単価 INT DEFAULT 0"
                                + ", 昼食有   INT DEFAULT 0"
                                + ", 昼食単価 INT DEFAULT 0"
                                + ", 夕食有   INT DEFAULT 0"
                                + ", 夕食単価 INT DEFAULT 0)";

    /**
     * When the query finds no row, getOffice sets isiMihaiti to 0 rather than leaving it as it
     * was.
     */
    static final String CREATE_ISIMIHAITI_TABLE_YM = "CREATE TABLE " + ISIMIHAITI_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 医師未配置 INT DEFAULT 0)";

    /**
     * When no row is found, getOffice sets kousokugen to 0.
     */
    static final String CREATE_KOUSOKUGEN_TABLE_YM = "CREATE TABLE " + KOUSOKUGEN_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 減算 INT DEFAULT 0)";

    /**
     * Holds two values read together. When no row is found, getOffice sets both to 0.
     */
    static final String CREATE_OFFICE_KYOTAKU11_TABLE_YM = "CREATE TABLE " + OFFICE_KYOTAKU11_TABLE_YM
                                       +   "(年月 DATE NOT NULL PRIMARY KEY"
                                       +   ", 同一建物減算 INT DEFAULT 0"
                                       +   ",  初任者計画   INT DEFAULT 0)";

    /**
     * When no row is found, getOffice sets mikouhyou to 0.
     */
    static final String CREATE_MIKOUHYOU_TABLE_YM = "CREATE TABLE " + MIKOUHYOU_TABLE_YM
                                  +   "(年月 DATE NOT NULL PRIMARY KEY"
                                  +   ", 減算 INT DEFAULT 0)";

    /**
     * Stored as 1/0. getOffice sets noEnchoAll only when the value is exactly 1.
     */
    static final String CREATE_NO_ENCHO_ALL_TABLE_YM = "CREATE TABLE " + NO_ENCHO_ALL_TABLE_YM
                                     + "(年月 DATE NOT NULL PRIMARY KEY"
                                     + ", 加算なし INT DEFAULT 0)";

    /**
     * The key covers all three columns, so a month can hold several (加算, 人数) pairs but not the
     * same pair twice. Both reading and writing of this table happen only after 2021.
     */
    static final String CREATE_YAKAN_R03_TABLE_YM = "CREATE TABLE " + YAKAN_R03_TABLE_YM
                                  +   "(年月 DATE NOT NULL, 加算 INT DEFAULT 0, 人数 INT DEFAULT 0, PRIMARY KEY (年月, 加算, 人数))";

    /**
     * The same layout as the R03 night table, but read and written without any year test.
     */
    static final String CREATE_YAKAN_34_TABLE_YM = "CREATE TABLE " + YAKAN_34_TABLE_YM
                                +   "(年月 DATE NOT NULL, 加算 INT DEFAULT 0, 人数 INT DEFAULT 0, PRIMARY KEY (年月, 加算, 人数))";


    /**
     * Builds the Office for a month by reading every dated table through getQueryString. With flag
     * false, each table gives its latest stored month on or before the requested one; with flag
     * true, its earliest on or after. Each table is resolved on its own, so settings can come from
     * different stored months. The method returns null when the main table yields no row and ends
     * the process on any exception.
     */
    static Office getOffice(DataBase data, int year, int month, boolean flag) {
        try {
            // The main row decides everything: if it is absent, no other table is read.
            ResultSet rs = data.s.executeQuery(getQueryString(OFFICE_TABLE_YM, year, month, flag));

            if (rs.next()) {
                long no=rs.getLong("事業所番号");
                String name=rs.getString("名称");
                String ken=rs.getString("都道府県");
                String city=rs.getString("市町村");
                // Replaces one city spelling with its other form before the city is passed to the
                // constructor and matched against the City region tables below.
                if (city.equals("四条畷市")) city="四條畷市";
                int chiikiKubun=rs.getInt("地域区分");
                int teiin=rs.getInt("定員");
                int shokuinhaiti=rs.getInt("職員配置基準");
                int fukusisenmon=rs.getInt("福祉専門職員");
                int chikoutai=rs.getInt("地方公共団体");
                int ketuin=rs.getInt("生活指導員等欠員");
                Time st=rs.getTime("開始時間");
                Time et=rs.getTime("終了時間");
                Time st2=rs.getTime("休日開始時間");
                Time et2=rs.getTime("休日終了時間");
                // The 年月 of the row actually found may differ from the requested month. It becomes
                // loadYear and loadMonth, which the change tables are matched against.
                Date yearMonth = rs.getDate("年月");
                Calendar yearMonthCal = Calendar.getInstance();
                yearMonthCal.setTime(yearMonth);
                // setTime replaces the current date with the stored time. A java.sql.Time from
                // getTime carries the epoch date, so only the time of day in these Calendars
                // matters.
                Calendar startTime=Calendar.getInstance();
                Calendar endTime=Calendar.getInstance();
                startTime.setTime(st);
                endTime.setTime(et);
                Calendar startTime2=Calendar.getInstance();
                Calendar endTime2=Calendar.getInstance();
                startTime2.setTime(st2);
                endTime2.setTime(et2);

                // Every query runs on the shared statement data.s, and executing a new query on a
                // JDBC Statement closes its open ResultSet. That is why each result is copied into
                // locals or fields before the next query runs.
                rs.close();

                // These fallbacks stay in place unless the service types below switch to the child
                // tables or a city match overrides them.
                String chiikiKubun24 = "20";
                String chiikiKubun30 = "20";
                String chiikiKubunR03 = "20";

                // The constructor receives the row's 地域区分 and two literal values. The remaining
                // region fields are assigned separately below.
                Office ret = new Office(no , name , ken , city , chiikiKubun , 21 , 20 , teiin , shokuinhaiti , fukusisenmon , chikoutai , ketuin , startTime , endTime , data);
                ret.startTime2=startTime2;
                ret.endTime2=endTime2;
                // year and month keep the requested month, while loadYear and loadMonth hold the
                // month of the main row found. MONTH is zero-based in Calendar, hence the +1. For
                // example, a request for 2023-6 served by a row dated 2023-4-1 gives month 6 and
                // loadMonth 4.
                ret.year=year;
                ret.month=month;


                ret.chiikiKubun30=20;
                ret.chiikiKubunR03=20;
                ret.loadYear=yearMonthCal.get(Calendar.YEAR);
                ret.loadMonth=yearMonthCal.get(Calendar.MONTH)+1;

                // The address comes from its own dated table. Only when that query is empty does
                // getOffice read the first row of the undated address table.
                ResultSet rsJuusyo = data.s.executeQuery(getQueryString(OFFICE_JUUSYO_TABLE_YM, year, month, flag));
                if (rsJuusyo.next()) {
                    String juusyo = rsJuusyo.getString("住所");
                    String tel = rsJuusyo.getString("電話番号");
                    String simei = rsJuusyo.getString("氏名");
                    ret.juusyo = juusyo;
                    ret.tel = tel;
                    ret.simei = simei;

                    rsJuusyo.close();
                }
                else {
                    rsJuusyo.close();
                    rsJuusyo = data.s.executeQuery("SELECT * FROM 事業所住所テーブル");

                    if ( rsJuusyo.next() ) {
                        String juusyo = rsJuusyo.getString("住所");
                        String tel = rsJuusyo.getString("電話番号");
                        String simei = rsJuusyo.getString("氏名");

                        ret.juusyo = juusyo;
                        ret.tel = tel;
                        ret.simei = simei;
                    }

                    rsJuusyo.close();
                }

                // Service types are loaded before anything that tests syuruis: the region lookup,
                // the per-service default maps and the last two undated lookups all depend on
                // them.
                ResultSet rsSyurui = data.s.executeQuery(getQueryString(SYURUI_TABLE_YM, year, month, flag));
                while (rsSyurui.next() ) {
                    int syurui = rsSyurui.getInt("サービス種類コード");
                    ret.syuruis.add(syurui);
                }
                rsSyurui.close();

                City c = new City();
                // If any of codes 61, 63, 64 or 55 is present, the lookups use CityJ instead of
                // City and the region defaults become 88, 8 and 8. These apply when the city isn't
                // found in the tables.
                if ( ret.syuruis.contains(61) || ret.syuruis.contains(63) || ret.syuruis.contains(64) || ret.syuruis.contains(55) ) {
                    c = new CityJ();
                    chiikiKubun24 = "88";
                    ret.chiikiKubun24 = 88;
                    chiikiKubun30 = "8";
                    ret.chiikiKubun30 = 8;
                    chiikiKubunR03 = "8";
                    ret.chiikiKubunR03 = 8;
                }
                // kenNum is the index of the prefecture in City.kens. An unknown prefecture leaves
                // 0, so the city lists of the first prefecture are searched instead.
                int kenNum = 0;
                for (int i = 0; i < City.kens.length; i++) {
                    if (City.kens[i].equals(ret.ken)) {
                        kenNum = i;
                        break;
                    }
                }

                // Each region table is indexed as [prefecture][entry], and each entry holds a city
                // and its category as a string. The first entry whose city matches sets both the
                // string and the parsed int; with no match, the default above stands. For example,
                // an entry {ret.city, "3"} gives chiikiKubun24 = 3.
                for (int i = 0; i < c.chiikiKubun24[kenNum].length; i++) {
                    if (c.chiikiKubun24[kenNum][i][0].equals(ret.city)) {
                        chiikiKubun24 = c.chiikiKubun24[kenNum][i][1];
                        ret.chiikiKubun24 = Integer.parseInt(chiikiKubun24);
                        break;
                    }
                }

                // The 27 category is derived from the 24 one, using the same City or CityJ object
                // as the lookups.
                ret.chiikiKubun27 = c.getChiikiKubun27(ret.chiikiKubun24);

                // The same first-match search against the 30 table. It overrides the default 20,
                // or 8 for child service types.
                for (int i = 0; i < c.chiikiKubun30[kenNum].length; i++) {
                    if (c.chiikiKubun30[kenNum][i][0].equals(ret.city)) {
                        chiikiKubun30 = c.chiikiKubun30[kenNum][i][1];
                        ret.chiikiKubun30 = Integer.parseInt(chiikiKubun30);
                        break;
                    }
                }
                // The same search once more, against the R03 table.
                for (int i = 0; i < c.chiikiKubunR03[kenNum].length; i++) {
                    if (c.chiikiKubunR03[kenNum][i][0].equals(ret.city)) {
                        chiikiKubunR03 = c.chiikiKubunR03[kenNum][i][1];
                        ret.chiikiKubunR03 = Integer.parseInt(chiikiKubunR03);
                        break;
                    }
                }

                // The codes come from the nearest month that has any kasan row. Along with the
                // dummy 0, code 6880 is dropped on load, so it never reaches kasans and setOffice
                // never writes it back.
                ResultSet rsKasan = data.s.executeQuery(getQueryString(KASAN_TABLE_YM, year, month, flag));
                while (rsKasan.next() ) {
                    int kasan = rsKasan.getInt("コード");
                    if (kasan != 0 && kasan != 6880) // 0 は setOffice が書き込むダミー
                        ret.kasans.add(kasan);
                }
                rsKasan.close();

                // Every row is added, so kasans-style filtering doesn't apply here; shokuinhaitis
                // gets exactly what is stored.
                ResultSet rsShokuinhaiti = data.s.executeQuery(getQueryString(SHOKUINHAITI_TABLE_YM, year, month, flag));
                while (rsShokuinhaiti.next() ) {
                    int shokuinhaiti2 = rsShokuinhaiti.getInt("職員配置");
                    ret.shokuinhaitis.add(shokuinhaiti2);
                }
                rsShokuinhaiti.close();

                // If several rows come back, the last one wins. A 0 falls back to ret.shokuinhaiti
                // as it stands here. That is before the staffing change below can replace
                // shokuinhaiti, so shokuinhaitiB takes the value from before the change.
                if (ret.after(2021)) {
                    ResultSet rsShokuinhaitiB = data.s.executeQuery(getQueryString(SHOKUINHAITIB_TABLE_YM, year, month, flag));
                    while (rsShokuinhaitiB.next() ) {
                        ret.shokuinhaitiB = rsShokuinhaitiB.getInt("職員配置B");
                    }
                    if (ret.shokuinhaitiB == 0)
                        ret.shokuinhaitiB = ret.shokuinhaiti;
                    rsShokuinhaitiB.close();
                }

                // Starting from true means that an empty result reads as automatic. A stored 0 or
                // 1 sets all three period flags alike and turns the automatic mode off.
                ret.kikantyoukaAuto = true;
                ResultSet rsKikantyouka = data.s.executeQuery(getQueryString(KIKANTYOUKA_TABLE_YM, year, month, flag));
                while (rsKikantyouka.next() ) {
                    switch(rsKikantyouka.getInt("期間超過")) {
                        case 0:
                            ret.kikantyouka41 = false;
                            ret.kikantyouka42 = false;
                            ret.kikantyouka43 = false;
                            ret.kikantyoukaAuto = false;
                            break;
                        case 1:
                            ret.kikantyouka41 = true;
                            ret.kikantyouka42 = true;
                            ret.kikantyouka43 = true;
                            ret.kikantyoukaAuto = false;
                            break;
                        case 2:
                            ret.kikantyoukaAuto = true;
                            break;
                        default:
                            ret.kikantyoukaAuto = true;
                            break;
                    }
                }
                rsKikantyouka.close();

                // The category values are copied as stored; nothing is added or dropped.
                ResultSet rsChiikiKubun = data.s.executeQuery(getQueryString(CHIIKIKUBUN_TABLE_YM, year, month, flag));
                while (rsChiikiKubun.next() ) {
                    int cK = rsChiikiKubun.getInt("地域区分");
                    ret.chiikiKubuns.add(cK);

                }
                rsChiikiKubun.close();

                // Unlike the set tables, rent has a fallback: when no dated row is found, the last
                // row of the undated 家賃テーブル is kept.
                ResultSet rsYachin = data.s.executeQuery(getQueryString(YACHIN_TABLE_YM, year, month, flag));

                if (rsYachin.next()) {
                    ret.yachin = rsYachin.getInt("家賃");
                    rsYachin.close();
                }
                else {
                    rsYachin.close();
                    rsYachin = data.s.executeQuery("SELECT * FROM 家賃テーブル");
                    while (rsYachin.next() ) {
                        ret.yachin = rsYachin.getInt("家賃");
                    }
                    rsYachin.close();
                }

                // For example, with yachin 30000 and stored yachins [10000, 20000], the list
                // becomes [30000, 10000, 20000]. If 30000 is already present, the list is left
                // unchanged.
                ResultSet rsYachins = data.s.executeQuery(getQueryString(YACHINS_TABLE_YM, year, month, flag));

                while (rsYachins.next() ) {
                    int yachin2 = rsYachins.getInt("家賃");
                    ret.yachins.add(yachin2);
                }
                rsYachins.close();
                if (!ret.yachins.contains(ret.yachin))
                    ret.yachins.add(0, ret.yachin);

                // When no dated row is found, houkatu takes the first row of the undated 包括テーブル,
                // or keeps its current value if that table is empty too.
                ResultSet rsHoukatu = data.s.executeQuery(getQueryString(HOUKATU_TABLE_YM, year, month, flag));

                if (rsHoukatu.next()) {
                    ret.houkatu = rsHoukatu.getInt("包括型");
                    rsHoukatu.close();
                }
                else {
                    rsHoukatu.close();
                    rsHoukatu = data.s.executeQuery("SELECT * FROM 包括テーブル");
                    if (rsHoukatu.next())
                        ret.houkatu = rsHoukatu.getInt("包括型");
                    rsHoukatu.close();
                }

                // This query has no fallback, so chiiki53 keeps the Office's value when no row is
                // found.
                ResultSet rsChiiki53 = data.s.executeQuery(getQueryString(CHIIKI53_TABLE_YM, year, month, flag));
                if (rsChiiki53.next())
                {
                    ret.chiiki53 = rsChiiki53.getInt("サービス費");
                    rsChiiki53.close();
                }

                // The three values are read together from one row, and there is no fallback.
                ResultSet rsChiikiR03 = data.s.executeQuery(getQueryString(CHIIKIR03_TABLE_YM, year, month, flag));
                if (rsChiikiR03.next())
                {
                    ret.chiikiSeikatu = rsChiikiR03.getInt("地域生活");
                    ret.peerSupport = rsChiikiR03.getInt("ピアサポート");
                    ret.kyojuuSien = rsChiikiR03.getInt("居住支援");
                    rsChiikiR03.close();
                }

                // syoguuKaizen must be settled before the block that tests it for service types.
                ResultSet rsSyoguu = data.s.executeQuery(getQueryString(SYOGUUKAIZEN_TABLE_YM, year, month, flag));
                if (rsSyoguu.next()) {
                    ret.syoguuKaizen = rsSyoguu.getInt("処遇改善");
                    rsSyoguu.close();
                } else {
                    rsSyoguu.close();
                    rsSyoguu = data.s.executeQuery("SELECT * FROM 処遇改善テーブル");

                    if ( rsSyoguu.next() )
                        ret.syoguuKaizen = rsSyoguu.getInt("処遇改善");

                    rsSyoguu.close();
                }

                // When no dated row is found, the first row of the undated キャリアパス要件テーブル is used.
                ResultSet rsSyoguuYouken = data.s.executeQuery(getQueryString(SYOGUUYOUKEN_TABLE_YM, year, month, flag));

                if (rsSyoguuYouken.next()) {
                    ret.syoguuYouken = rsSyoguuYouken.getInt("要件");
                    rsSyoguuYouken.close();
                } else {
                    rsSyoguuYouken.close();
                    rsSyoguuYouken = data.s.executeQuery("SELECT * FROM キャリアパス要件テーブル");

                    if ( rsSyoguuYouken.next() )
                        ret.syoguuYouken = rsSyoguuYouken.getInt("要件");

                    rsSyoguuYouken.close();
                }

                // The service types are read only when syoguuKaizen is above 0. With 0,
                // syoguuSyuruis stays as the Office holds it, even if rows exist.
                if (ret.syoguuKaizen > 0) {
                    ResultSet rsSyogu = data.s.executeQuery(getQueryString(SYOGUU_SYURUI_TABLE_YM, year, month, flag));
                    while (rsSyogu.next()) {
                        int syogu = rsSyogu.getInt("サービス種類コード");
                        ret.syoguuSyuruis.add(syogu);
                    }
                    rsSyogu.close();
                }

                // 特定処遇改善 is resolved in three stages: the per-service table first; then the single
                // value applied to the listed service types; then, if that list is empty, the
                // single value applied to every service type in syuruis.
                ResultSet rsSyoguuR01s = data.s.executeQuery(getQueryString(SYOGUUR01S_TABLE_YM, year, month, flag));
                while (rsSyoguuR01s.next()) {
                    int syuruiCode = rsSyoguuR01s.getInt("サービス種類コード");
                    int syogu = rsSyoguuR01s.getInt("特定処遇改善");
                    ret.syoguuR01s.put(syuruiCode, syogu);
                }
                rsSyoguuR01s.close();

                // The single-value path runs only when the per-service table returned nothing.
                if (ret.syoguuR01s.size()==0) {
                    ResultSet rsSyoguuR01 = data.s.executeQuery(getQueryString(SYOGUUR01_TABLE_YM, year, month, flag));

                    int syogu = 0;
                    if (rsSyoguuR01.next()) {
                        syogu = rsSyoguuR01.getInt("特定処遇改善");
                        rsSyoguuR01.close();
                    }

                    // A single value of 0 or less stops the chain, leaving syoguuR01s empty.
                    if (syogu > 0) {
                        ResultSet rsSyoguuR01Syurui = data.s.executeQuery(getQueryString(SYOGUUR01_SYURUI_TABLE_YM, year, month, flag));

                        while (rsSyoguuR01Syurui.next()) {
                            int syuruiCode = rsSyoguuR01Syurui.getInt("サービス種類コード");
                            ret.syoguuR01s.put(syuruiCode, syogu);

                        }
                        rsSyoguuR01Syurui.close();

                        // For example, with a single value of 2, no listed types, and syuruis {22,
                        // 24}, syoguuR01s becomes {22: 2, 24: 2}.
                        if (ret.syoguuR01s.size()==0) {
                            for (int syuruiCode:ret.syuruis) {
                                ret.syoguuR01s.put(syuruiCode, syogu);
                            }
                        }
                    }
                }

                // 欠員 per service, with the main row's 生活指導員等欠員 as a default for each service type.
                // For example, with no rows, ketuin 1 and syuruis {41, 42}, the map becomes {41:
                // 1, 42: 1}.
                ResultSet rsKetuins = data.s.executeQuery(getQueryString(KETUINS_TABLE_YM, year, month, flag));

                while (rsKetuins.next()) {
                    int syuruiCode = rsKetuins.getInt("サービス種類コード");
                    int ketu = rsKetuins.getInt("欠員");
                    ret.ketuins.put(syuruiCode, ketu);
                }
                rsKetuins.close();

                if (ret.ketuins.size()==0) {
                    for (int syuruiCode:ret.syuruis)
                        ret.ketuins.put(syuruiCode, ketuin);
                }
                // ketuin is cleared after being copied into ketuins, so from here the per-service
                // map is the only place the main row's value remains. setOffice writes this 0 into
                // the main table.
                ret.ketuin=0;

                // This undated table and the next are read regardless of month. The presence of
                // any row sets the flag to 1 and supplies its 保障単位数; an empty table leaves both
                // fields unchanged.
                ResultSet rsJigyouAntei = data.s.executeQuery("SELECT * FROM 事業運営安定化テーブル");
                if (rsJigyouAntei.next()) {
                    ret.jigyouAntei = 1;
                    ret.jigyouAnteiHosyouTani = rsJigyouAntei.getInt("保障単位数");
                }
                rsJigyouAntei.close();

                ResultSet rsIkoujiAntei = data.s.executeQuery("SELECT * FROM 移行時運営安定化テーブル");
                if (rsIkoujiAntei.next()) {
                    ret.ikoujiAntei = 1;
                    ret.ikoujiAnteiHosyouTani = rsIkoujiAntei.getInt("保障単位数");
                }
                rsIkoujiAntei.close();

                // When no dated row is found, the first row of the undated 送迎加算２テーブル is used.
                ResultSet rsSougei2 = data.s.executeQuery(getQueryString(SOUGEI2_TABLE_YM, year, month, flag));

                if (rsSougei2.next()) {
                    ret.sougei2 = rsSougei2.getInt("送迎加算２あり");
                    rsSougei2.close();
                }
                else {
                    rsSougei2.close();
                    rsSougei2 = data.s.executeQuery("SELECT * FROM 送迎加算２テーブル");
                    if ( rsSougei2.next() )
                        ret.sougei2 = rsSougei2.getInt("送迎加算２あり");
                    rsSougei2.close();
                }

                // sougeiD has no fallback and keeps its value when no row is found.
                ResultSet rsSougeiD = data.s.executeQuery(getQueryString(SOUGEID_TABLE_YM, year, month, flag));
                if (rsSougeiD.next()) {
                    ret.sougeiD = rsSougeiD.getInt("同一敷地内送迎あり");
                    rsSougeiD.close();
                }

                // When neither the dated nor the undated table has a row, tanjikan and teichaku
                // are set to 0, not left unchanged.
                ResultSet rsTantei = data.s.executeQuery(getQueryString(TANTEI_TABLE_YM, year, month, flag));

                if (rsTantei.next()) {
                    int tan = rsTantei.getInt("短時間");
                    int tei = rsTantei.getInt("定着");

                    ret.tanjikan = tan;
                    ret.teichaku = tei;

                    rsTantei.close();
                }
                else {
                    rsTantei.close();
                    rsTantei = data.s.executeQuery("SELECT * FROM 短時間定着テーブル");
                    if ( rsTantei.next() ) {
                        int tan = rsTantei.getInt("短時間");
                        int tei = rsTantei.getInt("定着");
                        ret.tanjikan = tan;
                        ret.teichaku = tei;
                    }
                    else {
                        ret.tanjikan = 0;
                        ret.teichaku = 0;
                    }
                    rsTantei.close();
                }

                // The change row is matched exactly on the loaded month, formatted like
                // '2023-4-1'. For example, if the change row for 2023-4 holds day 15 and 職員配置 2, a
                // request for 2023-4 marks the change as pending from 2023-04-15. A request for
                // 2023-6, still served by April's data, sets shokuinhaiti to 2 outright.
                ResultSet rsShokuinhaitiHenkou = data.s.executeQuery("SELECT * FROM " + SHOKUINHAITIHENKOU_TABLE_YM
                                + " WHERE 年月='" + ret.loadYear + "-" + ret.loadMonth + "-1'");

                if (rsShokuinhaitiHenkou.next()) {
                    int go= rsShokuinhaitiHenkou.getInt("職員配置");
                    // Same month: the base value stays, and the change is recorded as pending from
                    // the given day. Later month: the new value replaces the base. With flag true
                    // the loaded month can be after the requested one, and then neither branch
                    // applies.
                    if ( year==ret.loadYear && month==ret.loadMonth ) {
                        ret.shokuinhaitiHenkouAri=true;
                        ret.shokuinhaitiHenkouGo=go;
                        int day = rsShokuinhaitiHenkou.getInt("日");
                        // The day is set on a fresh Calendar, so its time of day is the current
                        // time. setOffice reads back only Calendar.DATE.
                        ret.shokuinhaitiHenkouDate=Calendar.getInstance();
                        ret.shokuinhaitiHenkouDate.set(Calendar.YEAR, year);
                        ret.shokuinhaitiHenkouDate.set(Calendar.MONTH, month-1);
                        ret.shokuinhaitiHenkouDate.set(Calendar.DATE, day);
                    }
                    else if (year==ret.loadYear && month>ret.loadMonth || year>ret.loadYear ) {
                        ret.shokuinhaiti=go;
                    }
                }
                rsShokuinhaitiHenkou.close();

                // The same pending-or-applied logic as the staffing change, applied to teiin.
                ResultSet rsTeiinHenkou = data.s.executeQuery("SELECT * FROM " + TEIINHENKOU_TABLE_YM
                                + " WHERE 年月='" + ret.loadYear + "-" + ret.loadMonth + "-1'");

                if (rsTeiinHenkou.next()) {
                    int go= rsTeiinHenkou.getInt("定員");
                    if ( year==ret.loadYear && month==ret.loadMonth ) {
                        ret.teiinHenkouAri=true;
                        ret.teiinHenkouGo=go;
                        int day = rsTeiinHenkou.getInt("日");
                        ret.teiinHenkouDate=Calendar.getInstance();
                        ret.teiinHenkouDate.set(Calendar.YEAR, year);
                        ret.teiinHenkouDate.set(Calendar.MONTH, month-1);
                        ret.teiinHenkouDate.set(Calendar.DATE, day);
                    }
                    else if (year==ret.loadYear && month>ret.loadMonth || year>ret.loadYear ) {
                        ret.teiin=go;
                    }
                }
                rsTeiinHenkou.close();

                // Once the change month has passed, codes 455290 through 455294 are all removed
                // from kasans and only the stored code is added back. A stored code of 0 therefore
                // simply removes them.
                ResultSet rsChinginAHenkou = data.s.executeQuery("SELECT * FROM " + CHINGINAHENKOU_TABLE_YM
                                + " WHERE 年月='" + ret.loadYear + "-" + ret.loadMonth + "-1'");
                if ( rsChinginAHenkou.next() ) {
                    int kasanCode = rsChinginAHenkou.getInt("コード");
                    // In the change month itself, kasans keeps the codes loaded above; the change
                    // is held in chinginAHenkouAri, chinginAHenkouGo and chinginAHenkouDate
                    // instead.
                    if (year==ret.loadYear && month==ret.loadMonth) {
                        ret.chinginAHenkouAri = true;
                        ret.chinginAHenkouGo = kasanCode;
                        int day = rsChinginAHenkou.getInt("日");
                        ret.chinginAHenkouDate = Calendar.getInstance();
                        ret.chinginAHenkouDate.set(Calendar.YEAR, year);
                        ret.chinginAHenkouDate.set(Calendar.MONTH, month - 1);
                        ret.chinginAHenkouDate.set(Calendar.DATE, day);
                    }
                    else if (year==ret.loadYear && month>ret.loadMonth || year>ret.loadYear ) {
                        for (int i = 455290; i <= 455294; i++) {
                            ret.kasans.removeElement(i);
                        }
                        if (kasanCode > 0) {
                            ret.kasans.add(kasanCode);
                        }
                    }
                }
                rsChinginAHenkou.close();

                // The same replacement for codes 465255 through 465259 in kasans.
                ResultSet rsMokuhyouBHenkou = data.s.executeQuery("SELECT * FROM " + MOKUHYOUBHENKOU_TABLE_YM
                        + " WHERE 年月='" + ret.loadYear + "-" + ret.loadMonth + "-1'");
                if ( rsMokuhyouBHenkou.next() ) {
                    int kasanCode = rsMokuhyouBHenkou.getInt("コード");
                    if (year==ret.loadYear && month==ret.loadMonth) {
                        ret.mokuhyouBHenkouAri = true;
                        ret.mokuhyouBHenkouGo = kasanCode;
                        int day = rsMokuhyouBHenkou.getInt("日");
                        ret.mokuhyouBHenkouDate = Calendar.getInstance();
                        ret.mokuhyouBHenkouDate.set(Calendar.YEAR, year);
                        ret.mokuhyouBHenkouDate.set(Calendar.MONTH, month - 1);
                        ret.mokuhyouBHenkouDate.set(Calendar.DATE, day);
                    }
                    else if (year==ret.loadYear && month>ret.loadMonth || year>ret.loadYear ) {
                        for (int i = 465255; i <= 465259; i++) {
                            ret.kasans.removeElement(i);
                        }
                        if (kasanCode > 0) {
                            ret.kasans.add(kasanCode);
                        }
                    }
                }
                rsMokuhyouBHenkou.close();

                // The same replacement for codes 226725 through 226729 in kasans.
                ResultSet rsKango22_1Henkou = data.s.executeQuery("SELECT * FROM " + KANGO22_1HENKOU_TABLE_YM
                        + " WHERE 年月='" + ret.loadYear + "-" + ret.loadMonth + "-1'");
                if ( rsKango22_1Henkou.next() ) {
                    int kasanCode = rsKango22_1Henkou.getInt("コード");
                    if (year==ret.loadYear && month==ret.loadMonth) {
                        ret.kango22_1HenkouAri = true;
                        ret.kango22_1HenkouGo = kasanCode;
                        int day = rsKango22_1Henkou.getInt("日");
                        ret.kango22_1HenkouDate = Calendar.getInstance();
                        ret.kango22_1HenkouDate.set(Calendar.YEAR, year);
                        ret.kango22_1HenkouDate.set(Calendar.MONTH, month - 1);
                        ret.kango22_1HenkouDate.set(Calendar.DATE, day);
                    }
                    else if (year==ret.loadYear && month>ret.loadMonth || year>ret.loadYear ) {
                        for (int i = 226725; i <= 226729; i++) {
                            ret.kasans.removeElement(i);
                        }
                        if (kasanCode > 0) {
                            ret.kasans.add(kasanCode);
                        }
                    }
                }
                rsKango22_1Henkou.close();

                // Only when a dated H27 row exists are the welfare-specialist change, the 61/63
                // values and the per-service welfare map read. The undated branch fills only the
                // five H27 fields.
                ResultSet rsOfficeH27 = data.s.executeQuery(getQueryString(OFFICEH27_TABLE_YM, year, month, flag));
                if (rsOfficeH27.next()) {
                    int fukusi=rsOfficeH27.getInt("福祉専門職員H27");
                    int sougei=rsOfficeH27.getInt("送迎加算H27");
                    int tan=rsOfficeH27.getInt("平均利用時間H27");
                    int teichaku=rsOfficeH27.getInt("就労定着実績H27");
                    int tokutei=rsOfficeH27.getInt("特定事業所");
                    ret.fukusisenmonH27=fukusi;
                    ret.sougeiH27=sougei;
                    ret.tanjikanH27=tan;
                    ret.teichakuH27=teichaku;
                    ret.tokutei=tokutei;
                    rsOfficeH27.close();

                    // Matched exactly on the loaded month, like the other change tables. Once the
                    // month has passed, the new value replaces fukusisenmonH27. The defaults built
                    // below then use that replaced value.
                    ResultSet chFukushi = data.s.executeQuery("SELECT * FROM " + FUKUSISENMONHENKOU_TABLE_YM
                            + " WHERE 年月='" + ret.loadYear + "-" + ret.loadMonth + "-1'");

                    if (chFukushi.next()) {
                        int fukushi2= chFukushi.getInt("福祉専門職員");
                        if ( year==ret.loadYear && month==ret.loadMonth ) {
                            ret.fukusisenmonHenkouAri=true;
                            ret.fukusisenmonHenkouGo=fukushi2;
                            int day = chFukushi.getInt("日");
                            ret.fukusisenmonHenkouDate=Calendar.getInstance();
                            ret.fukusisenmonHenkouDate.set(Calendar.YEAR, year);
                            ret.fukusisenmonHenkouDate.set(Calendar.MONTH, month-1);
                            ret.fukusisenmonHenkouDate.set(Calendar.DATE, day);
                        }
                        else if (year==ret.loadYear && month>ret.loadMonth || year>ret.loadYear ) {
                            ret.fukusisenmonH27=fukushi2;
                        }
                    }
                    chFukushi.close();

                    // This read doesn't depend on Main.fukusisenmon613Option. The option only
                    // decides below whether the values go into fukusisenmons.
                    ResultSet rsFukushi613 = data.s.executeQuery(getQueryString(FUKUSISENMON613_TABLE_YM, year, month, flag));
                    if (rsFukushi613.next()) {
                        ret.fukusisenmon61 = rsFukushi613.getInt("福祉専門職員61");
                        ret.fukusisenmon63 = rsFukushi613.getInt("福祉専門職員63");
                    }
                    rsFukushi613.close();

                    // Stored per-service values take precedence over the defaults below.
                    ResultSet rsFukushis = data.s.executeQuery(getQueryString(FUKUSISENMONS_TABLE_YM, year, month, flag));
                    while (rsFukushis.next()) {
                        int syuruiCode = rsFukushis.getInt("サービス種類コード");
                        int fukushi3 = rsFukushis.getInt("福祉専門職員");
                        ret.fukusisenmons.put(syuruiCode, fukushi3);
                    }
                    rsFukushis.close();

                    // With no stored entries, each service type gets fukusisenmonH27. If the
                    // option is on, 61 and 63 get their own values. For example, with H27 1,
                    // syuruis {61, 63} and 61/63 values 2 and 0, the map becomes {61: 2, 63: 0}.
                    if (ret.fukusisenmons.size()==0) {
                        for (int syuruiCode:ret.syuruis) {
                            ret.fukusisenmons.put(syuruiCode, ret.fukusisenmonH27);
                        }
                        if (Main.fukusisenmon613Option) {
                            if (ret.syuruis.contains(61))
                                ret.fukusisenmons.put(61, ret.fukusisenmon61);
                            if (ret.syuruis.contains(63))
                                ret.fukusisenmons.put(63, ret.fukusisenmon63);
                        }
                    }
                }
                else {
                    // The undated H27 table fills only the five fields. The change, 61/63 and
                    // per-service welfare data are not read in this branch.
                    rsOfficeH27.close();
                    rsOfficeH27 = data.s.executeQuery("SELECT * FROM 事業所H27テーブル");
                    if (rsOfficeH27.next()) {
                        int fukusi=rsOfficeH27.getInt("福祉専門職員H27");
                        int sougei=rsOfficeH27.getInt("送迎加算H27");
                        int tan=rsOfficeH27.getInt("平均利用時間H27");
                        int teichaku=rsOfficeH27.getInt("就労定着実績H27");
                        int tokutei=rsOfficeH27.getInt("特定事業所");
                        ret.fukusisenmonH27=fukusi;
                        ret.sougeiH27=sougei;
                        ret.tanjikanH27=tan;
                        ret.teichakuH27=teichaku;
                        ret.tokutei=tokutei;
                    }
                    rsOfficeH27.close();
                }

                // This table and the following ones up to the child tables each hold one row per
                // month. When a row is found its values are copied into fields; when not, the
                // fields keep what the Office holds.
                ResultSet rsTeichaku = data.s.executeQuery(getQueryString(OFFICEH30_43_TABLE_YM, year, month, flag));
                if (rsTeichaku.next()) {
                    ret.teichakuH30=rsTeichaku.getInt("就労定着実績");
                    rsTeichaku.close();
                }

                ResultSet rsSyuurou22 = data.s.executeQuery(getQueryString(OFFICEH30_22_TABLE_YM, year, month, flag));
                if (rsSyuurou22.next()) {
                    int syuurouTeiin=rsSyuurou22.getInt("就労定員");
                    int ninzu=rsSyuurou22.getInt("就労人数");
                    ret.syuurou22Teiin=syuurouTeiin;
                    ret.syuurou22Ninzuu=ninzu;
                    rsSyuurou22.close();
                }

                ResultSet rsSyuurou41 = data.s.executeQuery(getQueryString(OFFICEH30_41_TABLE_YM, year, month, flag));
                if (rsSyuurou41.next()) {
                    int syuurouTeiin=rsSyuurou41.getInt("就労定員");
                    int ninzu=rsSyuurou41.getInt("就労人数");
                    ret.syuurou41Teiin=syuurouTeiin;
                    ret.syuurou41Ninzuu=ninzu;
                    rsSyuurou41.close();
                }

                ResultSet rsSyuurou42 = data.s.executeQuery(getQueryString(OFFICEH30_42_TABLE_YM, year, month, flag));
                if (rsSyuurou42.next()) {
                    int syuurouTeiin=rsSyuurou42.getInt("就労定員");
                    int ninzu=rsSyuurou42.getInt("就労人数");
                    ret.syuurou42Teiin=syuurouTeiin;
                    ret.syuurou42Ninzuu=ninzu;
                    rsSyuurou42.close();
                }

                // Sets roudouJikan, syuurouATeiin and syuurouANinzuu.
                ResultSet rsSyuurou45 = data.s.executeQuery(getQueryString(OFFICEH30_45_TABLE_YM, year, month, flag));
                if (rsSyuurou45.next()) {
                    int jikan=rsSyuurou45.getInt("平均労働時間");
                    int syuurouTeiin=rsSyuurou45.getInt("就労定員");
                    int ninzu=rsSyuurou45.getInt("就労人数");
                    ret.roudouJikan=jikan;
                    ret.syuurouATeiin=syuurouTeiin;
                    ret.syuurouANinzuu=ninzu;
                    rsSyuurou45.close();
                }

                // Sets koutin, syuurouBTeiin and syuurouBNinzuu.
                ResultSet rsSyuurou46 = data.s.executeQuery(getQueryString(OFFICEH30_46_TABLE_YM, year, month, flag));
                if (rsSyuurou46.next()) {
                    int koutin=rsSyuurou46.getInt("平均工賃月額");
                    int syuurouTeiin=rsSyuurou46.getInt("就労定員");
                    int ninzu=rsSyuurou46.getInt("就労人数");
                    ret.koutin=koutin;
                    ret.syuurouBTeiin=syuurouTeiin;
                    ret.syuurouBNinzuu=ninzu;
                    rsSyuurou46.close();
                }

                ResultSet rsTeichaku47 = data.s.executeQuery(getQueryString(OFFICEH30_47_TABLE_YM, year, month, flag));
                if (rsTeichaku47.next()) {
                    ret.teichaku47=rsTeichaku47.getInt("就労定着率");
                    rsTeichaku47.close();
                }

                ResultSet rsRiyousya47 = data.s.executeQuery(getQueryString(OFFICEH30_47_TABLE2_YM, year, month, flag));
                if (rsRiyousya47.next()) {
                    ret.riyousya47=rsRiyousya47.getInt("利用者数");
                    rsRiyousya47.close();
                }

                // 有資格者 is taken from the dated table only when ret.before(2021) is true, whereas
                // the undated fallback sets it unconditionally. The one 指導員加配加算 value fills both
                // the 61 and 63 first tiers; the tables below may split or override it.
                ResultSet rsJidou = data.s.executeQuery(getQueryString(OFFICEJ_TABLE_YM, year, month, flag));
                if (rsJidou.next()) {
                    int yuusikaku=rsJidou.getInt("有資格者");
                    int kanri=rsJidou.getInt("管理責任者専任加算");
                    int sidou=rsJidou.getInt("指導員加配加算");
                    if (ret.before(2021)) {
                        if (yuusikaku > 0)
                            ret.yuusikaku = true;
                        else
                            ret.yuusikaku = false;
                    }
                    if (kanri > 0)
                        ret.kanrisennin = true;
                    else
                        ret.kanrisennin = false;
                    ret.sidouinkahai61_1=sidou;
                    ret.sidouinkahai63_1=sidou;
                    rsJidou.close();
                }
                else {
                    rsJidou.close();
                    rsJidou = data.s.executeQuery("SELECT * FROM 児童事業所テーブル");
                    if (rsJidou.next()) {
                        int yuusikaku=rsJidou.getInt("有資格者");
                        int kanri=rsJidou.getInt("管理責任者専任加算");
                        int sidou=rsJidou.getInt("指導員加配加算");
                        if (yuusikaku > 0)
                            ret.yuusikaku = true;
                        else
                            ret.yuusikaku = false;
                        if (kanri > 0)
                            ret.kanrisennin = true;
                        else
                            ret.kanrisennin = false;
                        ret.sidouinkahai61_1=sidou;
                        ret.sidouinkahai63_1=sidou;
                    }
                    rsJidou.close();
                }

                // After 2021, 区分 is forced to 1 whatever value is stored.
                ResultSet rsJidou30 = data.s.executeQuery(getQueryString(OFFICEJ30_TABLE_YM, year, month, flag));
                if (rsJidou30.next()) {
                    ret.misyuugaku=rsJidou30.getInt("未就学");
                    ret.kubun63=rsJidou30.getInt("区分");
                    if (ret.after(2021))
                        ret.kubun63=1;
                    ret.jikan63=rsJidou30.getInt("平日時間");
                    rsJidou30.close();
                }

                // All of the splitting below happens only when a row exists in this table. Without
                // one, the first tiers keep the value from the child office table.
                ResultSet rsSidouinkahai2 = data.s.executeQuery(getQueryString(OFFICEJ30_TABLE2_YM, year, month, flag));
                if (rsSidouinkahai2.next()) {
                    ret.sidouinkahai61_2=rsSidouinkahai2.getInt("指導員加配加算2");
                    ret.sidouinkahai63_2=rsSidouinkahai2.getInt("指導員加配加算2");
                    rsSidouinkahai2.close();

                    // A first-tier value above 20 can carry both tiers in two digits. If the
                    // second tier is 0, the units digit becomes the second tier when the tens
                    // digit is 2 or 3. For example, 23 gives second tiers of 3, and 34 gives 4.
                    if (ret.sidouinkahai61_2==0 && ret.sidouinkahai61_1>20) {
                        switch(ret.sidouinkahai61_1/10){
                            case 2:
                                ret.sidouinkahai61_2 = ret.sidouinkahai61_1 % 10;
                                ret.sidouinkahai63_2 = ret.sidouinkahai61_1 % 10;
                                break;
                            case 3:
                                ret.sidouinkahai61_2 = ret.sidouinkahai61_1 % 10;
                                ret.sidouinkahai63_2 = ret.sidouinkahai61_1 % 10;
                                break;
                            default:
                                break;
                        }
                    }

                    // Tens digit 2: both first tiers are cleared, so 23 becomes first 0 and second
                    // 3. Tens digit 3: the first tiers keep the units digit, so 34 becomes first 4
                    // and second 4. Values of 20 or less, and tens digits above 3, pass unchanged.
                    if (ret.sidouinkahai61_1>20) {
                        switch(ret.sidouinkahai61_1/10){
                            case 2:
                                ret.sidouinkahai61_1 = 0;
                                ret.sidouinkahai63_1 = 0;
                                break;
                            case 3:
                                ret.sidouinkahai61_1 = ret.sidouinkahai61_1 % 10;
                                ret.sidouinkahai63_1 = ret.sidouinkahai61_1 % 10;
                                break;
                            default:
                                break;
                        }
                    }
                }

                // t61 and t63 start at -1, the same "not set" value as this table's column
                // defaults. Only values of 0 or more replace the 63 tiers derived above.
                ResultSet rsSidouinkahai63 = data.s.executeQuery(getQueryString(OFFICEJ30_TABLE3_YM, year, month, flag));
                int t61=-1;
                int t63=-1;
                if (rsSidouinkahai63.next()) {
                    t61=rsSidouinkahai63.getInt("指導員加配加算1");
                    t63=rsSidouinkahai63.getInt("指導員加配加算2");
                    rsSidouinkahai63.close();
                }
                if (t61>=0)
                    ret.sidouinkahai63_1=t61;
                if (t63>=0)
                    ret.sidouinkahai63_2=t63;
                // For a single-unit office, a 63 first tier of 4, 8 or 16 maps to 1, 2 or 3.
                // setOffice applies the same mapping to every office before writing the third
                // child table.
                if (!ret.isMultiUnit()) {
                    if (ret.sidouinkahai63_1==4)
                        ret.sidouinkahai63_1=1;
                    if (ret.sidouinkahai63_1==8)
                        ret.sidouinkahai63_1=2;
                    if (ret.sidouinkahai63_1==16)
                        ret.sidouinkahai63_1=3;
                }

                // After 2021, a stored nursing level of 3 is lowered to 2 for each of 61 and 63
                // independently.
                ResultSet rsKangosyokuin = data.s.executeQuery(getQueryString(OFFICEJ30_TABLE4_YM, year, month, flag));
                if (rsKangosyokuin.next()) {
                    int kango61=rsKangosyokuin.getInt("看護職員加配加算61");
                    int kango63=rsKangosyokuin.getInt("看護職員加配加算63");

                    ret.kangosyokuin61=kango61;
                    ret.kangosyokuin63=kango63;
                    if (ret.after(2021)) {
                        if (ret.kangosyokuin61==3)
                            ret.kangosyokuin61 = 2;
                        if (ret.kangosyokuin63==3)
                            ret.kangosyokuin63 = 2;
                    }
                    rsKangosyokuin.close();
                }

                // Both values are copied as stored; there is no fallback.
                ResultSet rsTokubetusien = data.s.executeQuery(getQueryString(OFFICEJ30_TABLE5_YM, year, month, flag));
                if (rsTokubetusien.next()) {
                    int tokubetusien61=rsTokubetusien.getInt("特別支援加算61");
                    int tokubetusien63=rsTokubetusien.getInt("特別支援加算63");
                    ret.tokubetusien61=tokubetusien61;
                    ret.tokubetusien63=tokubetusien63;
                    rsTokubetusien.close();
                }

                // hohousenmon keeps its value when no row is found.
                ResultSet rsHohousenmon = data.s.executeQuery(getQueryString(HOHOUSENMON_TABLE_YM, year, month, flag));
                if (rsHohousenmon.next()) {
                    int hohousenmon=rsHohousenmon.getInt("保訪専門");
                    ret.hohousenmon=hohousenmon;
                    rsHohousenmon.close();
                }

                // kyouseikasan keeps its value when no row is found.
                ResultSet rsKyousei = data.s.executeQuery(getQueryString(OFFICE_KYOUSEI_TABLE_YM, year, month, flag));
                if (rsKyousei.next()) {
                    int kyouseiKasan=rsKyousei.getInt("共生型加算");
                    ret.kyouseikasan=kyouseiKasan;
                    rsKyousei.close();
                }

                // When no dated row is found, the first row of the undated おやつテーブル is used. Any
                // flag value above 0 means true.
                ResultSet rsOyatu = data.s.executeQuery(getQueryString(OYATU_TABLE_YM, year, month, flag));

                if (rsOyatu.next()) {
                    int u = rsOyatu.getInt("おやつ有");
                    int t = rsOyatu.getInt("おやつ単価");
                    if (u > 0)
                        ret.oyatu = true;
                    else
                        ret.oyatu = false;
                    ret.oyatuTanka = t;
                    rsOyatu.close();
                }
                else {
                    rsOyatu.close();
                    rsOyatu = data.s.executeQuery("SELECT * FROM おやつテーブル");
                    if ( rsOyatu.next() ) {
                        int u = rsOyatu.getInt("おやつ有");
                        int t = rsOyatu.getInt("おやつ単価");
                        if (u > 0)
                            ret.oyatu = true;
                        else
                            ret.oyatu = false;
                        ret.oyatuTanka = t;
                    }
                    rsOyatu.close();
                }

                // The three meal flags follow the same rule: a value above 0 means true, and each
                // unit price is copied as stored. There is no undated fallback.
                ResultSet rsSyokuhi = data.s.executeQuery(getQueryString(SYOKUHI_TABLE_YM, year, month, flag));
                if ( rsSyokuhi.next() ) {
                    int yCho = rsSyokuhi.getInt("朝食有"); int kCho = rsSyokuhi.getInt("朝食単価");
                    int yChu = rsSyokuhi.getInt("昼食有"); int kChu = rsSyokuhi.getInt("昼食単価");
                    int yYu = rsSyokuhi.getInt("夕食有"); int kYu = rsSyokuhi.getInt("夕食単価");

                    if (yCho > 0)
                        ret.tyousyoku = true;
                    else
                        ret.tyousyoku = false;
                    ret.tyousyokuTanka = kCho;

                    if (yChu > 0)
                        ret.tyuusyoku = true;
                    else
                        ret.tyuusyoku = false;
                    ret.tyuusyokuTanka = kChu;

                    if (yYu > 0)
                        ret.yuusyoku = true;
                    else
                        ret.yuusyoku = false;
                    ret.yuusyokuTanka = kYu;
                    rsSyokuhi.close();
                }

                // When no dated row is found, the first row of the undated 重症心身テーブル is used.
                ResultSet rsJuusyouSinsin = data.s.executeQuery(getQueryString(JUUSYOUSINSIN_TABLE_YM, year, month, flag));
                if (rsJuusyouSinsin.next()) {
                    int sinsin = rsJuusyouSinsin.getInt("主たる障害種別");
                    ret.juusyouSinsin = sinsin;
                    rsJuusyouSinsin.close();
                }
                else {
                    rsJuusyouSinsin.close();
                    rsJuusyouSinsin = data.s.executeQuery("SELECT * FROM 重症心身テーブル");
                    if (rsJuusyouSinsin.next()) {
                        int sin = rsJuusyouSinsin.getInt("主たる障害種別");
                        ret.juusyouSinsin = sin;
                    }
                    rsJuusyouSinsin.close();
                }

                // When no dated row is found, the first row of the undated 重症心身定員テーブル is used.
                ResultSet rsJuusyouSinsinTeiin = data.s.executeQuery(getQueryString(JUUSYOUSINSINTEIIN_TABLE_YM, year, month, flag));
                if (rsJuusyouSinsinTeiin.next()) {
                    int sinsinTeiin = rsJuusyouSinsinTeiin.getInt("定員");
                    ret.juusyouSinsinTeiin = sinsinTeiin;
                    rsJuusyouSinsinTeiin.close();
                }
                else {
                    rsJuusyouSinsinTeiin.close();
                    rsJuusyouSinsinTeiin = data.s.executeQuery("SELECT * FROM 重症心身定員テーブル");
                    if (rsJuusyouSinsinTeiin.next()) {
                        int sinsinTeiin = rsJuusyouSinsinTeiin.getInt("定員");
                        ret.juusyouSinsinTeiin = sinsinTeiin;
                    }
                    rsJuusyouSinsinTeiin.close();
                }

                // From here to the night tables, an empty result resets the field to 0 or false
                // instead of leaving the Office's value.
                ResultSet rsIsiMihaiti = data.s.executeQuery(getQueryString(ISIMIHAITI_TABLE_YM, year, month, flag));
                if (rsIsiMihaiti.next()) {
                    ret.isiMihaiti = rsIsiMihaiti.getInt("医師未配置");
                }
                else {
                    ret.isiMihaiti = 0;
                }
                rsIsiMihaiti.close();

                ResultSet rsKousokugen = data.s.executeQuery(getQueryString(KOUSOKUGEN_TABLE_YM, year, month, flag));
                if (rsKousokugen.next()) {
                    ret.kousokugen = rsKousokugen.getInt("減算");
                }
                else {
                    ret.kousokugen = 0;
                }
                rsKousokugen.close();

                // Both values come from one row, and both become 0 when there is none.
                ResultSet rsDouituSyori = data.s.executeQuery(getQueryString(OFFICE_KYOTAKU11_TABLE_YM, year, month, flag));
                if (rsDouituSyori.next()) {
                    ret.douituTatemonoGen = rsDouituSyori.getInt("同一建物減算");
                    ret.syoninsyaKeikaku = rsDouituSyori.getInt("初任者計画");
                }
                else {
                    ret.douituTatemonoGen = 0;
                    ret.syoninsyaKeikaku = 0;
                }
                rsDouituSyori.close();

                ResultSet rsMikouhyou = data.s.executeQuery(getQueryString(MIKOUHYOU_TABLE_YM, year, month, flag));
                if (rsMikouhyou.next()) {
                    ret.mikouhyou = rsMikouhyou.getInt("減算");
                }
                else {
                    ret.mikouhyou = 0;
                }
                rsMikouhyou.close();

                // Only a stored 1 gives true, so any other number reads as false.
                ResultSet rsNoEnchoAll = data.s.executeQuery(getQueryString(NO_ENCHO_ALL_TABLE_YM, year, month, flag));
                if (rsNoEnchoAll.next()) {
                    ret.noEnchoAll = rsNoEnchoAll.getInt("加算なし") == 1;
                }
                else {
                    ret.noEnchoAll = false;
                }
                rsNoEnchoAll.close();

                // Each row becomes a two-element array [加算, 人数], appended to yakanR03s in the
                // order the result returns them.
                if (ret.after(2021)) {
                    ResultSet rsYakanR03 = data.s.executeQuery(getQueryString(YAKAN_R03_TABLE_YM, year, month, flag));
                    while (rsYakanR03.next()) {
                        Integer[] ias = new Integer[2];
                        ias[0] = rsYakanR03.getInt("加算");
                        ias[1] = rsYakanR03.getInt("人数");
                        ret.yakanR03s.add(ias);
                    }
                    rsYakanR03.close();
                }

                // Read regardless of year, in the same [加算, 人数] form.
                ResultSet rsYakan34 = data.s.executeQuery(getQueryString(YAKAN_34_TABLE_YM, year, month, flag));
                while (rsYakan34.next()) {
                    Integer[] ias = new Integer[2];
                    ias[0] = rsYakan34.getInt("加算");
                    ias[1] = rsYakan34.getInt("人数");
                    ret.yakan34s.add(ias);
                }
                rsYakan34.close();

                // The undated 基準該当テーブル is read only when the service types include 24, 61 or 63.
                // Otherwise kijungaitou keeps the Office's value.
                if (ret.syuruis.contains(24) || ret.syuruis.contains(61) || ret.syuruis.contains(63) ) {
                    ResultSet rsKijunGaitou = data.s.executeQuery("SELECT * FROM 基準該当テーブル");
                    if (rsKijunGaitou.next()) {
                        ret.kijungaitou = rsKijunGaitou.getInt("基準該当");
                    }
                    else {
                        ret.kijungaitou = 0;
                    }
                    rsKijunGaitou.close();
                }

                // The undated 共生型テーブル is read only when the service types include 22, 24, 41, 42,
                // 61 or 63. An empty table sets kyouseigata to 0.
                if (ret.syuruis.contains(22) || ret.syuruis.contains(24) || ret.syuruis.contains(41) || ret.syuruis.contains(42) || ret.syuruis.contains(61) || ret.syuruis.contains(63) ) {
                    ResultSet rsKyouseigata = data.s.executeQuery("SELECT * FROM 共生型テーブル");
                    if (rsKyouseigata.next()) {
                        ret.kyouseigata = rsKyouseigata.getInt("共生型");
                    } else {
                        ret.kyouseigata = 0;
                    }
                    rsKyouseigata.close();
                }

                return ret;
            }
            else {
                // A null result means no stored month qualifies for the main table: none on or
                // before the request with flag false, or none on or after with flag true. Callers
                // must handle null.
                rs.close();
                return null;
            }
        }
        catch( Exception e) {
            // Any failure, including a missing column or table, prints the stack trace and ends
            // the process with status 1.
            e.printStackTrace();
            System.exit(1);
        }
        // Java's definite-return rule doesn't treat System.exit as ending the method, so a return
        // is still required here.
        return null;
    }

    /**
     * Builds a query that returns the rows of table for a single stored month. For example, year
     * 2023, month 4, flag false gives SELECT * FROM T AS T1 INNER JOIN ( SELECT MAX(年月) AS MAX年月
     * FROM T WHERE 年月 <= '2023-4-1') AS T2 ON T2.MAX年月=T1.年月. That returns every row of the latest
     * stored month up to April 2023.
     */
    static String getQueryString(String table, int year, int month, boolean flag) {
        String ret = "SELECT * FROM " + table;
        ret += " AS T1";

        // With flag true the subquery takes MIN over months on or after the requested one instead.
        // If no month qualifies, the MIN or MAX is NULL, the join matches nothing, and the caller
        // sees an empty result.
        if (flag) {
            ret += " INNER JOIN (";
            ret += "   SELECT MIN(年月) AS MIN年月";
            ret += "   FROM " + table;
            ret += "   WHERE 年月 >= '" + year + "-" + month + "-1') AS T2 ON T2.MIN年月=T1.年月";
        }
        else {
            ret += " INNER JOIN (";
            ret += "   SELECT MAX(年月) AS MAX年月";
            ret += "   FROM " + table;
            ret += "   WHERE 年月 <= '" + year + "-" + month + "-1') AS T2 ON T2.MAX年月=T1.年月";
        }

        return ret;
    }

    /**
     * Replaces every stored setting of office for office.year and office.month, deleting that
     * month's rows from each table and inserting rows built from the Office. Auto-commit is off,
     * and commits come after each group of tables, so an error rolls back only the group in
     * progress. Groups already committed stay written.
     */
    static void setOffice(DataBase data , Office office)
    {
        // Uses the same unpadded 'year-month-1' form that getOffice uses in its change queries,
        // for example '2023-4-1'.
        String yearMonth = office.year + "-" + office.month + "-1";
        String where = " WHERE 年月='" + yearMonth + "'";

        try {
            // Turning auto-commit off lets each delete-and-insert pair be committed together, so a
            // failed insert doesn't leave a month's table emptied.
            data.con.setAutoCommit(false);

            // Delete-then-insert makes each save a full replacement of the month's row, not an
            // update.
            String delOffice = "DELETE FROM "+ OFFICE_TABLE_YM + where;
            data.s.executeUpdate(delOffice);

            // Numbers and the four times are concatenated into the SQL text, and the three name
            // fields are bound as parameters below. Time.toString gives HH:MM:SS from each
            // Calendar's millis. The 地域区分 column receives office.chiikiKubun23.
            String query = "INSERT INTO "+OFFICE_TABLE_YM+" VALUES ('" +
                    yearMonth + "', "+
                    office.no+" , ?,?,?, "+
                    office.chiikiKubun23+" , "+
                    office.teiin+" , "+
                    office.shokuinhaiti+" , "+
                    office.fukusisenmon+" , "+
                    office.chikoutai+" , "+
                    office.ketuin+" ,'"+
                    new Time(office.startTime.getTimeInMillis()).toString()+"','"+
                    new Time(office.endTime.getTimeInMillis()).toString()+"','"+
                    new Time(office.startTime2.getTimeInMillis()).toString()+"','"+
                    new Time(office.endTime2.getTimeInMillis()).toString()+"')";

            // The three ? placeholders are bound in the order name, prefecture, city, matching the
            // column order in CREATE_OFFICE_TABLE_YM.
            PreparedStatement pStmt = data.con.prepareStatement(query);
            pStmt.setString(1,office.name);
            pStmt.setString(2,office.ken);
            pStmt.setString(3,office.city);
            pStmt.execute();
            pStmt.close();
            data.con.commit();

            String delStmt = "DELETE FROM "+ OFFICE_JUUSYO_TABLE_YM + where;
            data.s.executeUpdate(delStmt);

            // All four address values, including the 年月 string, are bound as parameters.
            pStmt = data.con.prepareStatement("INSERT INTO "+ OFFICE_JUUSYO_TABLE_YM +" VALUES (?,?,?,?)");
            pStmt.setString(1,yearMonth);
            pStmt.setString(2,office.juusyo);
            pStmt.setString(3,office.tel);
            pStmt.setString(4,office.simei);
            pStmt.execute();
            pStmt.close();
            data.con.commit();

            String delSyurui = "DELETE FROM "+ SYURUI_TABLE_YM + where;
            data.s.executeUpdate(delSyurui);
            // One INSERT per service type. The table's key rejects a repeated code within the
            // month.
            Iterator<Integer> ite = office.syuruis.iterator();
            while(ite.hasNext()) {
                String syuruiQuery = "INSERT INTO "+ SYURUI_TABLE_YM +" VALUES ('"+yearMonth+"', "+ite.next()+")";
                data.s.executeUpdate(syuruiQuery);
            }
            data.con.commit();

            // The real codes go in first, then the dummy 0 row.
            String delKasan = "DELETE FROM "+ KASAN_TABLE_YM + where;
            data.s.executeUpdate(delKasan);
            ite = office.kasans.iterator();
            while(ite.hasNext()) {
                String kasanQuery = "INSERT INTO "+ KASAN_TABLE_YM +" VALUES ('"+yearMonth+"', "+ite.next() + ")";
                data.s.executeUpdate(kasanQuery);
            }
            // This row gives the month a kasan row even when kasans is empty. getQueryString then
            // still selects this month rather than an earlier one, and getOffice discards the 0 on
            // load.
            String kasanQuery = "INSERT INTO "+ KASAN_TABLE_YM +" VALUES ('"+yearMonth+"', 0)";
            data.s.executeUpdate(kasanQuery);
            data.con.commit();

            String delShokuinhaiti = "DELETE FROM "+ SHOKUINHAITI_TABLE_YM + where;
            data.s.executeUpdate(delShokuinhaiti);
            ite = office.shokuinhaitis.iterator();
            while (ite.hasNext()) {
                String shokuinhaitiQuery = "INSERT INTO "+ SHOKUINHAITI_TABLE_YM +" VALUES ('"+yearMonth+"', "+ite.next() + ")";
                data.s.executeUpdate(shokuinhaitiQuery);
            }
            data.con.commit();

            // The delete always runs, but the insert happens only after 2021, matching the year
            // test in getOffice.
            String delShokuinhaitiB = "DELETE FROM "+ SHOKUINHAITIB_TABLE_YM + where;
            data.s.executeUpdate(delShokuinhaitiB);
            if (office.after(2021)) {
                String shokuinhaitiBQuery = "INSERT INTO "+ SHOKUINHAITIB_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.shokuinhaitiB + ")";
                data.s.executeUpdate(shokuinhaitiBQuery);
            }
            data.con.commit();

            // An automatic office gets no row for the month. A non-automatic one gets 1 when
            // kikantyouka43 is set and 0 otherwise, so on load kikantyouka41 and kikantyouka42
            // take the same value as kikantyouka43.
            String delKikantyouka = "DELETE FROM "+ KIKANTYOUKA_TABLE_YM + where;
            data.s.executeUpdate(delKikantyouka);
            if (!office.kikantyoukaAuto) {
                int kikantyouka = 0;
                if (office.kikantyouka43) {
                    kikantyouka = 1;
                }
                String kikantyoukaQuery = "INSERT INTO "+ KIKANTYOUKA_TABLE_YM +" VALUES ('"+yearMonth+"', "+kikantyouka+")";
                data.s.executeUpdate(kikantyoukaQuery);
            }
            data.con.commit();

            // Each category value becomes a row keyed by (年月, 地域区分).
            String delChiikiKubun = "DELETE FROM "+ CHIIKIKUBUN_TABLE_YM + where;
            data.s.executeUpdate(delChiikiKubun);
            ite = office.chiikiKubuns.iterator();
            while (ite.hasNext()) {
                String chiikiKubunQuery = "INSERT INTO "+ CHIIKIKUBUN_TABLE_YM +" VALUES ('"+yearMonth+"', "+ite.next() + ")";
                data.s.executeUpdate(chiikiKubunQuery);
            }
            data.con.commit();

            // Because getOffice puts yachin into yachins on load, a loaded and saved office stores
            // yachin in both rent tables.
            String delYachins = "DELETE FROM "+ YACHINS_TABLE_YM + where;
            data.s.executeUpdate(delYachins);
            ite = office.yachins.iterator();
            while (ite.hasNext()) {
                String yachinsQuery = "INSERT INTO "+ YACHINS_TABLE_YM +" VALUES ('"+yearMonth+"', "+ite.next() + ")";
                data.s.executeUpdate(yachinsQuery);
            }
            data.con.commit();

            // Always written, so this month's rent will be found by getQueryString next time
            // instead of the undated fallback.
            String delYachin = "DELETE FROM "+ YACHIN_TABLE_YM + where;
            data.s.executeUpdate(delYachin);
            String yachinQuery = "INSERT INTO "+ YACHIN_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.yachin + ")";
            data.s.executeUpdate(yachinQuery);
            data.con.commit();

            // Each of the single-value tables from here on gets exactly one row for the month,
            // always inserted.
            String delHoukatu = "DELETE FROM "+ HOUKATU_TABLE_YM + where;
            data.s.executeUpdate(delHoukatu);
            String houkatuQuery = "INSERT INTO "+ HOUKATU_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.houkatu + ")";
            data.s.executeUpdate(houkatuQuery);
            data.con.commit();

            String delChiiki53 = "DELETE FROM "+ CHIIKI53_TABLE_YM + where;
            data.s.executeUpdate(delChiiki53);
            String chiiki53Query = "INSERT INTO "+ CHIIKI53_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.chiiki53 + ")";
            data.s.executeUpdate(chiiki53Query);
            data.con.commit();

            String delChiikiR03 = "DELETE FROM "+ CHIIKIR03_TABLE_YM + where;
            data.s.executeUpdate(delChiikiR03);
            String chiikiR03Query = "INSERT INTO "+ CHIIKIR03_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.chiikiSeikatu+","+office.peerSupport+","+office.kyojuuSien + ")";
            data.s.executeUpdate(chiikiR03Query);
            data.con.commit();

            String delSyogu = "DELETE FROM "+ SYOGUUKAIZEN_TABLE_YM + where;
            data.s.executeUpdate(delSyogu);
            String syoguQuery = "INSERT INTO "+ SYOGUUKAIZEN_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.syoguuKaizen + ")";
            data.s.executeUpdate(syoguQuery);
            data.con.commit();

            String delSyoguyouken = "DELETE FROM "+ SYOGUUYOUKEN_TABLE_YM + where;
            data.s.executeUpdate(delSyoguyouken);
            String syoguyoukenQuery = "INSERT INTO "+ SYOGUUYOUKEN_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.syoguuYouken + ")";
            data.s.executeUpdate(syoguyoukenQuery);
            data.con.commit();

            // Written whatever syoguuKaizen holds, though getOffice reads these rows back only
            // when syoguuKaizen is above 0.
            String delSyogu_syurui = "DELETE FROM "+ SYOGUU_SYURUI_TABLE_YM + where;
            data.s.executeUpdate(delSyogu_syurui);

            ite = office.syoguuSyuruis.iterator();
            while (ite.hasNext()) {
                String syogu_syuruiQuery = "INSERT INTO "+ SYOGUU_SYURUI_TABLE_YM + " VALUES ('"+yearMonth+"', "+ite.next() + ")";
                data.s.executeUpdate(syogu_syuruiQuery);
            }
            data.con.commit();

            // Both single-value 特定処遇改善 tables are cleared for the month, and only the per-service
            // table is filled. On reload, whenever syoguuR01s has entries, getOffice takes them
            // through the per-service path.
            String delSyoguR01 = "DELETE FROM "+ SYOGUUR01_TABLE_YM + where;
            data.s.executeUpdate(delSyoguR01);
            String delSyoguR01_syurui = "DELETE FROM "+ SYOGUUR01_SYURUI_TABLE_YM + where;
            data.s.executeUpdate(delSyoguR01_syurui);

            String delSyoguR01s = "DELETE FROM "+ SYOGUUR01S_TABLE_YM + where;
            data.s.executeUpdate(delSyoguR01s);

            for (Map.Entry<Integer, Integer> e:office.syoguuR01s.entrySet()) {
                String qSyoguR01 = "INSERT INTO "+ SYOGUUR01S_TABLE_YM+" VALUES ('"+yearMonth+"', "+e.getKey()+", "+e.getValue()+")";
                data.s.executeUpdate(qSyoguR01);
            }

            // The 特定処遇改善 and 欠員 tables share one commit, so a failure in either rolls back both.
            String delKetuins = "DELETE FROM "+ KETUINS_TABLE_YM + where;
            data.s.executeUpdate(delKetuins);
            for (Map.Entry<Integer, Integer> e:office.ketuins.entrySet()) {
                String qKetu = "INSERT INTO "+ KETUINS_TABLE_YM+" VALUES ('"+yearMonth+"', "+e.getKey()+", "+e.getValue()+")";
                data.s.executeUpdate(qKetu);
            }
            data.con.commit();

            // The two operating-stability tables are undated: the delete removes all their rows,
            // not just this month's. A row is inserted only when the flag is above 0, and on load
            // the presence of that row sets the flag back to 1.
            data.s.executeUpdate("DELETE FROM 事業運営安定化テーブル");
            if (office.jigyouAntei>0) {
                String qJiAn = "INSERT INTO 事業運営安定化テーブル VALUES ("+office.jigyouAnteiHosyouTani+")";
                data.s.executeUpdate(qJiAn);
            }
            data.con.commit();

            data.s.executeUpdate("DELETE FROM 移行時運営安定化テーブル");
            if (office.ikoujiAntei>0) {
                String qIkAn = "INSERT INTO 移行時運営安定化テーブル VALUES ("+office.ikoujiAnteiHosyouTani+")";
                data.s.executeUpdate(qIkAn);
            }
            data.con.commit();

            // Always written, so this month no longer falls back to the undated 送迎加算２テーブル.
            String delSougei2 = "DELETE FROM "+ SOUGEI2_TABLE_YM + where;
            data.s.executeUpdate(delSougei2);
            String sougei2Query = "INSERT INTO "+ SOUGEI2_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.sougei2 + ")";
            data.s.executeUpdate(sougei2Query);
            data.con.commit();

            String delSougeiD = "DELETE FROM "+ SOUGEID_TABLE_YM + where;
            data.s.executeUpdate(delSougeiD);
            String sougeiDQuery = "INSERT INTO "+ SOUGEID_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.sougeiD + ")";
            data.s.executeUpdate(sougeiDQuery);
            data.con.commit();

            // tanjikan and teichaku are written in the order of the 短時間 and 定着 columns.
            String delTanjikan = "DELETE FROM "+ TANTEI_TABLE_YM + where;
            data.s.executeUpdate(delTanjikan);
            String tanteiQuery = "INSERT INTO "+ TANTEI_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.tanjikan+","+office.teichaku + ")";
            data.s.executeUpdate(tanteiQuery);
            data.con.commit();

            // The five values go in the H27 table's column order, ending with tokutei for 特定事業所.
            String delOfficeH27 = "DELETE FROM "+ OFFICEH27_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH27);
            String officeH27Query = "INSERT INTO "+ OFFICEH27_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.fukusisenmonH27+","+office.sougeiH27+","+office.tanjikanH27+","+office.teichakuH27+","+office.tokutei  +")";
            data.s.executeUpdate(officeH27Query);
            data.con.commit();

            // The H30 tables below each get one row, with values in their CREATE column order.
            String delOfficeH30_43 = "DELETE FROM "+ OFFICEH30_43_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_43);
            String officeH30_43Query = "INSERT INTO "+ OFFICEH30_43_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.teichakuH30 + ")";
            data.s.executeUpdate(officeH30_43Query);
            data.con.commit();

            String delOfficeH30_47 = "DELETE FROM "+ OFFICEH30_47_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_47);
            String officeH30_47Query = "INSERT INTO "+ OFFICEH30_47_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.teichaku47 + ")";
            data.s.executeUpdate(officeH30_47Query);
            data.con.commit();

            String delOfficeH30_47_2 = "DELETE FROM "+ OFFICEH30_47_TABLE2_YM + where;
            data.s.executeUpdate(delOfficeH30_47_2);
            String officeH30_47_2Query = "INSERT INTO "+ OFFICEH30_47_TABLE2_YM +" VALUES ('"+yearMonth+"', "+office.riyousya47 + ")";
            data.s.executeUpdate(officeH30_47_2Query);
            data.con.commit();

            String delOfficeH30_22 = "DELETE FROM "+ OFFICEH30_22_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_22);
            String officeH30_22Query = "INSERT INTO "+ OFFICEH30_22_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.syuurou22Teiin+","+office.syuurou22Ninzuu + ")";
            data.s.executeUpdate(officeH30_22Query);
            data.con.commit();

            String delOfficeH30_41 = "DELETE FROM "+ OFFICEH30_41_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_41);
            String officeH30_41Query = "INSERT INTO "+ OFFICEH30_41_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.syuurou41Teiin+","+office.syuurou41Ninzuu + ")";
            data.s.executeUpdate(officeH30_41Query);
            data.con.commit();

            String delOfficeH30_42 = "DELETE FROM "+ OFFICEH30_42_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_42);
            String officeH30_42Query = "INSERT INTO "+ OFFICEH30_42_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.syuurou42Teiin+","+office.syuurou42Ninzuu + ")";
            data.s.executeUpdate(officeH30_42Query);
            data.con.commit();

            String delOfficeH30_45 = "DELETE FROM "+ OFFICEH30_45_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_45);
            String officeH30_45Query = "INSERT INTO "+ OFFICEH30_45_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.roudouJikan+","+office.syuurouATeiin+","+office.syuurouANinzuu  + ")";
            data.s.executeUpdate(officeH30_45Query);
            data.con.commit();

            String delOfficeH30_46 = "DELETE FROM "+ OFFICEH30_46_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_46);
            String officeH30_46Query = "INSERT INTO "+ OFFICEH30_46_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.koutin+","+office.syuurouBTeiin+","+office.syuurouBNinzuu + ")";
            data.s.executeUpdate(officeH30_46Query);
            data.con.commit();

            // A change row is written only when a change is pending. Its day comes from
            // Calendar.DATE of the stored change date, so fukusisenmonHenkouDate must be set
            // whenever fukusisenmonHenkouAri is true.
            String delFukusisenmonHenkou = "DELETE FROM "+ FUKUSISENMONHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delFukusisenmonHenkou);
            if(office.fukusisenmonHenkouAri) {
                String fukusisenmonHenkouQuery = "INSERT INTO "+ FUKUSISENMONHENKOU_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.fukusisenmonHenkouDate.get(Calendar.DATE)+","+office.fukusisenmonHenkouGo + ")";
                data.s.executeUpdate(fukusisenmonHenkouQuery);
            }
            data.con.commit();

            String delFukusisenmon613 = "DELETE FROM "+ FUKUSISENMON613_TABLE_YM + where;
            data.s.executeUpdate(delFukusisenmon613);
            // The delete always runs, but the 61/63 row is written only when the option is on.
            if (Main.fukusisenmon613Option) {
                String fukusisenmon613Query = "INSERT INTO "+ FUKUSISENMON613_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.fukusisenmon61+","+office.fukusisenmon63 + ")";
                data.s.executeUpdate(fukusisenmon613Query);
            }
            data.con.commit();

            // Each map entry becomes one row keyed by (年月, サービス種類コード).
            String delFukusisenmons = "DELETE FROM "+ FUKUSISENMONS_TABLE_YM + where;
            data.s.executeUpdate(delFukusisenmons);
            for (Map.Entry<Integer, Integer> e:office.fukusisenmons.entrySet()) {
                String qFukusisenmon = "INSERT INTO "+ FUKUSISENMONS_TABLE_YM+" VALUES ('"+yearMonth+"', "+e.getKey()+", "+e.getValue()+")";
                data.s.executeUpdate(qFukusisenmon);
            }
            data.con.commit();

            // The five change tables are committed together. The same rule applies to each: a row
            // is written only when its Ari flag is set, and its date field must then be non-null.
            String delShokuinhaitiHenkou = "DELETE FROM "+ SHOKUINHAITIHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delShokuinhaitiHenkou);
            if(office.shokuinhaitiHenkouAri) {
                String shokuinhaitiHenkouQuery = "INSERT INTO "+ SHOKUINHAITIHENKOU_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.shokuinhaitiHenkouDate.get(Calendar.DATE)+","+office.shokuinhaitiHenkouGo + ")";
                data.s.executeUpdate(shokuinhaitiHenkouQuery);
            }

            String delTeiinHenkou = "DELETE FROM "+ TEIINHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delTeiinHenkou);
            if(office.teiinHenkouAri) {
                String teiinHenkouQuery = "INSERT INTO "+ TEIINHENKOU_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.teiinHenkouDate.get(Calendar.DATE)+","+office.teiinHenkouGo + ")";
                data.s.executeUpdate(teiinHenkouQuery);
            }

            String delChinginAHenkou = "DELETE FROM " + CHINGINAHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delChinginAHenkou);
            if ( office.chinginAHenkouAri ) {
                String chinginAHenkouQuery = "INSERT INTO " + CHINGINAHENKOU_TABLE_YM + " VALUES ('" + yearMonth + "', " + office.chinginAHenkouDate.get(Calendar.DATE) + "," + office.chinginAHenkouGo + ")";
                data.s.executeUpdate(chinginAHenkouQuery);
            }

            String delMokuhyouBHenkou = "DELETE FROM " + MOKUHYOUBHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delMokuhyouBHenkou);
            if ( office.mokuhyouBHenkouAri ) {
                String mokuhyouBHenkouQuery = "INSERT INTO " + MOKUHYOUBHENKOU_TABLE_YM + " VALUES ('" + yearMonth + "', " + office.mokuhyouBHenkouDate.get(Calendar.DATE) + "," + office.mokuhyouBHenkouGo + ")";
                data.s.executeUpdate(mokuhyouBHenkouQuery);
            }

            String delKango22_1Henkou = "DELETE FROM " + KANGO22_1HENKOU_TABLE_YM + where;
            data.s.executeUpdate(delKango22_1Henkou);
            if ( office.kango22_1HenkouAri ) {
                String kango22_1HenkouQuery = "INSERT INTO " + KANGO22_1HENKOU_TABLE_YM + " VALUES ('" + yearMonth + "', " + office.kango22_1HenkouDate.get(Calendar.DATE) + "," + office.kango22_1HenkouGo + ")";
                data.s.executeUpdate(kango22_1HenkouQuery);
            }
            data.con.commit();

            // The two booleans become 1/0 ints, matching getOffice's reading of any value above 0
            // as true.
            int yuushikaku = 0;
            int kanrisennin = 0;
            if(office.yuusikaku)
                yuushikaku=1;
            if(office.kanrisennin)
                kanrisennin=1;

            String delJidouOffice = "DELETE FROM "+ OFFICEJ_TABLE_YM + where;
            data.s.executeUpdate(delJidouOffice);
            // Only sidouinkahai61_1 is written to 指導員加配加算. getOffice copies it into both first
            // tiers on load, so a different 63 first tier survives only through the third child
            // table.
            String jidouOfficeQuery = "INSERT INTO "+ OFFICEJ_TABLE_YM +" VALUES ('"+yearMonth+"', "+yuushikaku+","+kanrisennin+","+office.sidouinkahai61_1 + ")";
            data.s.executeUpdate(jidouOfficeQuery);
            data.con.commit();

            String delJidouOffice2 = "DELETE FROM "+ OFFICEJ30_TABLE_YM + where;
            data.s.executeUpdate(delJidouOffice2);
            // The fourth column always gets 0; nursing values are stored in the fourth child
            // table.
            String jidouOfficeQuery2 = "INSERT INTO "+ OFFICEJ30_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.misyuugaku+","+office.kubun63+","+office.jikan63+", 0)";
            data.s.executeUpdate(jidouOfficeQuery2);
            data.con.commit();

            String delJidouOffice2_2 = "DELETE FROM "+ OFFICEJ30_TABLE2_YM + where;
            data.s.executeUpdate(delJidouOffice2_2);
            // Only the 61 second tier is written here, and getOffice copies it into both second
            // tiers. The 63 second tier is kept through the third child table.
            String jidouOfficeQuery2_2 = "INSERT INTO "+ OFFICEJ30_TABLE2_YM +" VALUES ('"+yearMonth+"', "+office.sidouinkahai61_2+")";
            data.s.executeUpdate(jidouOfficeQuery2_2);
            data.con.commit();

            String delJidouOffice2_3 = "DELETE FROM "+ OFFICEJ30_TABLE3_YM + where;
            data.s.executeUpdate(delJidouOffice2_3);
            // The mapping changes the passed office itself, not just the stored value. After a
            // save, an office holding 4, 8 or 16 holds 1, 2 or 3.
            if (office.sidouinkahai63_1==4)
                office.sidouinkahai63_1=1;
            if (office.sidouinkahai63_1==8)
                office.sidouinkahai63_1=2;
            if (office.sidouinkahai63_1==16)
                office.sidouinkahai63_1=3;
            // Both 63 tiers are always written, so they are never -1 for a saved month unless the
            // office holds -1.
            String jidouOfficeQuery2_3 = "INSERT INTO "+ OFFICEJ30_TABLE3_YM +" VALUES ('"+yearMonth+"', "+office.sidouinkahai63_1+","+office.sidouinkahai63_2+")";
            data.s.executeUpdate(jidouOfficeQuery2_3);
            data.con.commit();

            String delJidouOffice2_4 = "DELETE FROM "+ OFFICEJ30_TABLE4_YM + where;
            data.s.executeUpdate(delJidouOffice2_4);
            // Writes the 61 and 63 nursing values as held; the post-2021 lowering of 3 to 2
            // happens only on load.
            String jidouOfficeQuery2_4 = "INSERT INTO "+ OFFICEJ30_TABLE4_YM +" VALUES ('"+yearMonth+"', "+office.kangosyokuin61+","+office.kangosyokuin63+")";
            data.s.executeUpdate(jidouOfficeQuery2_4);
            data.con.commit();

            String delJidouOffice2_5 = "DELETE FROM "+ OFFICEJ30_TABLE5_YM + where;
            data.s.executeUpdate(delJidouOffice2_5);
            String jidouOfficeQuery2_5 = "INSERT INTO "+ OFFICEJ30_TABLE5_YM +" VALUES ('"+yearMonth+"', "+office.tokubetusien61+","+office.tokubetusien63+")";
            data.s.executeUpdate(jidouOfficeQuery2_5);
            data.con.commit();

            String delHohousenmon = "DELETE FROM "+ HOHOUSENMON_TABLE_YM + where;
            data.s.executeUpdate(delHohousenmon);
            String hohousenmonQuery = "INSERT INTO "+ HOHOUSENMON_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.hohousenmon + ")";
            data.s.executeUpdate(hohousenmonQuery);
            data.con.commit();

            String delKyouseiOffice = "DELETE FROM "+ OFFICE_KYOUSEI_TABLE_YM + where;
            data.s.executeUpdate(delKyouseiOffice);
            String kyouseiOfficeQuery = "INSERT INTO "+ OFFICE_KYOUSEI_TABLE_YM + " VALUES ('" + yearMonth + "', "+ office.kyouseikasan + ")";
            data.s.executeUpdate(kyouseiOfficeQuery);
            data.con.commit();

            // The boolean is stored as 1/0 together with its unit price.
            int oyatu = 0;
            if(office.oyatu)
                oyatu=1;

            String delOyatu = "DELETE FROM "+ OYATU_TABLE_YM + where;
            data.s.executeUpdate(delOyatu);
            String oyatuQuery = "INSERT INTO "+ OYATU_TABLE_YM + " VALUES ('" + yearMonth + "', " + oyatu + "," + office.oyatuTanka + ")";
            data.s.executeUpdate(oyatuQuery);
            data.con.commit();

            // Each meal flag becomes 1/0 and is inserted next to its unit price, in the column
            // order of the meal table.
            int yCho = 0; int yChu = 0; int yYu = 0;
            if (office.tyousyoku)
                yCho = 1;
            if (office.tyuusyoku)
                yChu = 1;
            if (office.yuusyoku)
                yYu = 1;

            String delSyokuhi = "DELETE FROM "+ SYOKUHI_TABLE_YM + where;
            data.s.executeUpdate(delSyokuhi);
            String syokuhiQuery = "INSERT INTO "+ SYOKUHI_TABLE_YM + " VALUES ('" + yearMonth + "', " + yCho + "," + office.tyousyokuTanka + "," + yChu + "," + office.tyuusyokuTanka + "," +yYu + "," + office.yuusyokuTanka + ")";
            data.s.executeUpdate(syokuhiQuery);
            data.con.commit();

            // This table is undated: all rows are removed, and one is inserted only when
            // kijungaitou is above 0. A 0 therefore empties the table for every month.
            data.s.executeUpdate("DELETE FROM 基準該当テーブル");
            if (office.kijungaitou > 0) {
                String kijunGaitouQuery = "INSERT INTO 基準該当テーブル VALUES (" + office.kijungaitou + ")";
                data.s.executeUpdate(kijunGaitouQuery);
            }
            data.con.commit();

            // The same all-months replacement for the undated 共生型テーブル.
            data.s.executeUpdate("DELETE FROM 共生型テーブル");
            if (office.kyouseigata > 0) {
                String kyouseigataQuery = "INSERT INTO 共生型テーブル VALUES (" + office.kyouseigata + ")";
                data.s.executeUpdate(kyouseigataQuery);
            }
            data.con.commit();

            // From here on, the dated single-value tables each get one row, always inserted.
            String delJuusyouJidouTeiin = "DELETE FROM "+ JUUSYOUSINSINTEIIN_TABLE_YM + where;
            data.s.executeUpdate(delJuusyouJidouTeiin);
            String juusyouJidouTeiinQuery = "INSERT INTO "+ JUUSYOUSINSINTEIIN_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.juusyouSinsinTeiin + ")";
            data.s.executeUpdate(juusyouJidouTeiinQuery);
            data.con.commit();

            String delJuusyouJidou = "DELETE FROM "+ JUUSYOUSINSIN_TABLE_YM + where;
            data.s.executeUpdate(delJuusyouJidou);
            String juusyouJidouQuery = "INSERT INTO "+ JUUSYOUSINSIN_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.juusyouSinsin + ")";
            data.s.executeUpdate(juusyouJidouQuery);
            data.con.commit();

            String delIsiMihaiti = "DELETE FROM "+ ISIMIHAITI_TABLE_YM + where;
            data.s.executeUpdate(delIsiMihaiti);
            String isiMihaitiQuery = "INSERT INTO "+ ISIMIHAITI_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.isiMihaiti + ")";
            data.s.executeUpdate(isiMihaitiQuery);
            data.con.commit();

            String delKousokugen = "DELETE FROM "+ KOUSOKUGEN_TABLE_YM + where;
            data.s.executeUpdate(delKousokugen);
            String kousokugenQuery = "INSERT INTO "+ KOUSOKUGEN_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.kousokugen + ")";
            data.s.executeUpdate(kousokugenQuery);
            data.con.commit();

            String delDouituSyori = "DELETE FROM "+ OFFICE_KYOTAKU11_TABLE_YM + where;
            data.s.executeUpdate(delDouituSyori);
            String douituSyoriQuery = "INSERT INTO "+ OFFICE_KYOTAKU11_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.douituTatemonoGen+","+office.syoninsyaKeikaku + ")";
            data.s.executeUpdate(douituSyoriQuery);
            data.con.commit();

            String delMikouhyou = "DELETE FROM "+ MIKOUHYOU_TABLE_YM + where;
            data.s.executeUpdate(delMikouhyou);
            String mikouhyouQuery = "INSERT INTO "+ MIKOUHYOU_TABLE_YM +" VALUES ('"+yearMonth+"', "+office.mikouhyou + ")";
            data.s.executeUpdate(mikouhyouQuery);
            data.con.commit();

            String delNoEnchoAll = "DELETE FROM "+ NO_ENCHO_ALL_TABLE_YM + where;
            data.s.executeUpdate(delNoEnchoAll);
            // The boolean is stored as 1 or 0, which getOffice turns back into true only for
            // exactly 1.
            String noEnchoAllQuery = "INSERT INTO "+ NO_ENCHO_ALL_TABLE_YM +" VALUES ('"+yearMonth+"', "+Integer.toString(office.noEnchoAll?1:0) + ")";
            data.s.executeUpdate(noEnchoAllQuery);
            data.con.commit();

            // The delete always runs; pairs are inserted only after 2021, matching the year test
            // in getOffice.
            String delYakanR03 = "DELETE FROM "+ YAKAN_R03_TABLE_YM + where;
            data.s.executeUpdate(delYakanR03);
            if(office.after(2021)) {
                for (Integer[] ias:office.yakanR03s) {
                    String yakanR03Query = "INSERT INTO "+ YAKAN_R03_TABLE_YM +" VALUES ('"+yearMonth+"', "+ias[0] + ","+ias[1] + ")";
                    data.s.executeUpdate(yakanR03Query);
                }
            }
            data.con.commit();

            // Every [加算, 人数] pair is inserted without a year test. A pair repeated in yakan34s
            // would violate the table's three-column key.
            String delYakan34 = "DELETE FROM "+ YAKAN_34_TABLE_YM + where;
            data.s.executeUpdate(delYakan34);
            for (Integer[] ias:office.yakan34s) {
                String yakan34Query = "INSERT INTO "+ YAKAN_34_TABLE_YM +" VALUES ('"+yearMonth+"', "+ias[0] + ","+ias[1] + ")";
                data.s.executeUpdate(yakan34Query);
            }
            data.con.commit();
            // Restores auto-commit for the other code that shares data.con.
            data.con.setAutoCommit(true);
        }
        catch (Exception e) {
            // Errors are reported with a dialog instead of ending the process. The caller gets no
            // signal that the save failed.
            e.printStackTrace();
            JOptionPane.showMessageDialog(new JFrame(), "データベースでエラーが発生しました。");
            try {
                // Rollback undoes only the statements since the last commit; groups committed
                // earlier stay in the database.
                data.con.rollback();
                data.con.setAutoCommit(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Deletes every dated row for office.year and office.month in one transaction. Undated tables
     * such as 事業運営安定化テーブル and 基準該当テーブル are left alone. Afterwards, getOffice for that month with
     * flag false picks up the nearest earlier stored month for each table.
     */
    static void reset(DataBase data, Office office)
    {
        // Uses the same 'year-month-1' form as setOffice, so the deletes match the rows it wrote.
        String yearMonth = office.year +"-"+office.month+"-1";
        String where = " WHERE 年月='"+yearMonth+"'";

        try {
            // Unlike setOffice, nothing is committed until every delete has run, so the reset
            // either removes the whole month or nothing.
            data.con.setAutoCommit(false);

            String delOffice = "DELETE FROM "+ OFFICE_TABLE_YM + where;
            data.s.executeUpdate(delOffice);

            String delStmt = "DELETE FROM "+ OFFICE_JUUSYO_TABLE_YM + where;
            data.s.executeUpdate(delStmt);

            String delSyurui = "DELETE FROM "+ SYURUI_TABLE_YM + where;
            data.s.executeUpdate(delSyurui);

            String delKasan = "DELETE FROM "+ KASAN_TABLE_YM + where;
            data.s.executeUpdate(delKasan);

            String delShokuinhaiti = "DELETE FROM "+ SHOKUINHAITI_TABLE_YM + where;
            data.s.executeUpdate(delShokuinhaiti);

            String delShokuinhaitiB = "DELETE FROM "+ SHOKUINHAITIB_TABLE_YM + where;
            data.s.executeUpdate(delShokuinhaitiB);

            String delKikantyouka = "DELETE FROM "+ KIKANTYOUKA_TABLE_YM + where;
            data.s.executeUpdate(delKikantyouka);

            String delChiikiKubun = "DELETE FROM "+ CHIIKIKUBUN_TABLE_YM + where;
            data.s.executeUpdate(delChiikiKubun);

            String delYachins = "DELETE FROM "+ YACHINS_TABLE_YM + where;
            data.s.executeUpdate(delYachins);

            String delYachin = "DELETE FROM "+ YACHIN_TABLE_YM + where;
            data.s.executeUpdate(delYachin);

            String delHoukatu = "DELETE FROM "+ HOUKATU_TABLE_YM + where;
            data.s.executeUpdate(delHoukatu);

            String delChiiki53 = "DELETE FROM "+ CHIIKI53_TABLE_YM + where;
            data.s.executeUpdate(delChiiki53);

            String delChiikiR03 = "DELETE FROM "+ CHIIKIR03_TABLE_YM + where;
            data.s.executeUpdate(delChiikiR03);

            String delSyoguKaizen = "DELETE FROM "+ SYOGUUKAIZEN_TABLE_YM + where;
            data.s.executeUpdate(delSyoguKaizen);

            String delSyoguYouken = "DELETE FROM "+ SYOGUUYOUKEN_TABLE_YM + where;
            data.s.executeUpdate(delSyoguYouken);

            String delSyogu_syurui = "DELETE FROM "+ SYOGUU_SYURUI_TABLE_YM + where;
            data.s.executeUpdate(delSyogu_syurui);

            String delSyoguR01 = "DELETE FROM "+ SYOGUUR01_TABLE_YM + where;
            data.s.executeUpdate(delSyoguR01);

            String delSyoguR01_syurui = "DELETE FROM "+ SYOGUUR01_SYURUI_TABLE_YM + where;
            data.s.executeUpdate(delSyoguR01_syurui);

            String delSyoguR01s = "DELETE FROM "+ SYOGUUR01S_TABLE_YM + where;
            data.s.executeUpdate(delSyoguR01s);

            String delKetuins = "DELETE FROM "+ KETUINS_TABLE_YM + where;
            data.s.executeUpdate(delKetuins);

            String delSougei2 = "DELETE FROM "+ SOUGEI2_TABLE_YM + where;
            data.s.executeUpdate(delSougei2);

            String delSougeiD = "DELETE FROM "+ SOUGEID_TABLE_YM + where;
            data.s.executeUpdate(delSougeiD);

            String delTanjikan = "DELETE FROM "+ TANTEI_TABLE_YM + where;
            data.s.executeUpdate(delTanjikan);

            String delOfficeH27 = "DELETE FROM "+ OFFICEH27_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH27);

            String delOfficeH30_43 = "DELETE FROM "+ OFFICEH30_43_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_43);

            String delOfficeH30_47 = "DELETE FROM "+ OFFICEH30_47_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_47);

            String delOfficeH30_47_2 = "DELETE FROM "+ OFFICEH30_47_TABLE2_YM + where;
            data.s.executeUpdate(delOfficeH30_47_2);

            String delOfficeH30_22 = "DELETE FROM "+ OFFICEH30_22_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_22);

            String delOfficeH30_41 = "DELETE FROM "+ OFFICEH30_41_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_41);

            String delOfficeH30_42 = "DELETE FROM "+ OFFICEH30_42_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_42);

            String delOfficeH30_45 = "DELETE FROM "+ OFFICEH30_45_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_45);

            String delOfficeH30_46 = "DELETE FROM "+ OFFICEH30_46_TABLE_YM + where;
            data.s.executeUpdate(delOfficeH30_46);

            String delFukusisenmonHenkou = "DELETE FROM "+ FUKUSISENMONHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delFukusisenmonHenkou);

            String delFukusisenmon613 = "DELETE FROM "+ FUKUSISENMON613_TABLE_YM + where;
            data.s.executeUpdate(delFukusisenmon613);

            String delFukusisenmons = "DELETE FROM "+ FUKUSISENMONS_TABLE_YM + where;
            data.s.executeUpdate(delFukusisenmons);

            String delShokuinhaitiHenkou = "DELETE FROM "+ SHOKUINHAITIHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delShokuinhaitiHenkou);

            String delTeiinHenkou = "DELETE FROM "+ TEIINHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delTeiinHenkou);

            String delChinginAHenkou = "DELETE FROM " + CHINGINAHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delChinginAHenkou);

            String delMokuhyouBHenkou = "DELETE FROM " + MOKUHYOUBHENKOU_TABLE_YM + where;
            data.s.executeUpdate(delMokuhyouBHenkou);

            String delKango22_1Henkou = "DELETE FROM " + KANGO22_1HENKOU_TABLE_YM + where;
            data.s.executeUpdate(delKango22_1Henkou);

            String delJidouOffice1 = "DELETE FROM "+ OFFICEJ_TABLE_YM + where;
            data.s.executeUpdate(delJidouOffice1);

            String delJidouOffice2 = "DELETE FROM "+ OFFICEJ30_TABLE_YM + where;
            data.s.executeUpdate(delJidouOffice2);

            String delJidouOffice2_2 = "DELETE FROM "+ OFFICEJ30_TABLE2_YM + where;
            data.s.executeUpdate(delJidouOffice2_2);

            String delJidouOffice2_3 = "DELETE FROM "+ OFFICEJ30_TABLE3_YM + where;
            data.s.executeUpdate(delJidouOffice2_3);

            String delJidouOffice2_4 = "DELETE FROM "+ OFFICEJ30_TABLE4_YM + where;
            data.s.executeUpdate(delJidouOffice2_4);

            String delJidouOffice2_5 = "DELETE FROM "+ OFFICEJ30_TABLE5_YM + where;
            data.s.executeUpdate(delJidouOffice2_5);

            String delHohousenmon = "DELETE FROM "+ HOHOUSENMON_TABLE_YM + where;
            data.s.executeUpdate(delHohousenmon);

            String delKyouseiOffice = "DELETE FROM "+ OFFICE_KYOUSEI_TABLE_YM + where;
            data.s.executeUpdate(delKyouseiOffice);

            String delOyatu = "DELETE FROM "+ OYATU_TABLE_YM + where;
            data.s.executeUpdate(delOyatu);

            String delSyokuhi = "DELETE FROM "+ SYOKUHI_TABLE_YM + where;
            data.s.executeUpdate(delSyokuhi);

            String delJuusyouJidouTeiin = "DELETE FROM "+ JUUSYOUSINSINTEIIN_TABLE_YM + where;
            data.s.executeUpdate(delJuusyouJidouTeiin);

            String delJuusyouJidou = "DELETE FROM "+ JUUSYOUSINSIN_TABLE_YM + where;
            data.s.executeUpdate(delJuusyouJidou);

            String delIsiMihaiti = "DELETE FROM "+ ISIMIHAITI_TABLE_YM + where;
            data.s.executeUpdate(delIsiMihaiti);

            String delKousokugen = "DELETE FROM "+ KOUSOKUGEN_TABLE_YM + where;
            data.s.executeUpdate(delKousokugen);

            String delDouituSyori = "DELETE FROM "+ OFFICE_KYOTAKU11_TABLE_YM + where;
            data.s.executeUpdate(delDouituSyori);

            String delMikouhyou = "DELETE FROM "+ MIKOUHYOU_TABLE_YM + where;
            data.s.executeUpdate(delMikouhyou);

            String delNoEnchoAll = "DELETE FROM "+ NO_ENCHO_ALL_TABLE_YM + where;
            data.s.executeUpdate(delNoEnchoAll);

            String delYakanR03 = "DELETE FROM "+ YAKAN_R03_TABLE_YM + where;
            data.s.executeUpdate(delYakanR03);

            String delYakan34 = "DELETE FROM "+ YAKAN_34_TABLE_YM + where;
            data.s.executeUpdate(delYakan34);

            // This single commit makes all the deletes take effect together.
            data.con.commit();
            data.con.setAutoCommit(true);
        }
        catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(new JFrame(), "データベースでエラーが発生しました。");
            try {
                // On failure every delete is rolled back, because none was committed, and the
                // error is reported with the same dialog as in setOffice.
                data.con.rollback();
                data.con.setAutoCommit(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
