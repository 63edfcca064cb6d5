/*
 * Data holder for one office's settings in one month. OfficeYM fills it and the windows read it.
 * The no-argument constructor gives the default office with standard hours, while the long one
 * copies the values it is given. The lists and maps start empty, so loaders and tests add to them
 * directly. after and before compare the year alone, and isMultiUnit looks at the number of 職員配置
 * entries.
 */
package brisara;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The settings of one office for one month, as OfficeYM loads and saves them. year/month is the
 * month the settings are for, loadYear/loadMonth the month they were stored under.
 */
public class Office
{
    /**
     * The tests expect that an office asked for in April but stored in February has month 4 and
     * loadMonth 2.
     */
    int year, month, loadYear, loadMonth;

    // 事業所
    long no;
    /**
     * Empty rather than null, so the default office's title shows an empty name.
     */
    String name = "", ken = "", city = "";
    String juusyo, tel, simei;
    int teiin, shokuinhaiti, shokuinhaitiB, fukusisenmon, chikoutai, ketuin;
    Calendar startTime, endTime, startTime2, endTime2;

    // 地域区分
    int chiikiKubun23, chiikiKubun24, chiikiKubun27, chiikiKubun30, chiikiKubunR03;

    /**
     * Service type codes in the order they were added; the tests compare them as a list, and the
     * service type period dialog makes one row for each.
     */
    Vector<Integer> syuruis = new Vector<>();
    Vector<Integer> kasans = new Vector<>();
    Vector<Integer> shokuinhaitis = new Vector<>();
    Vector<Integer> chiikiKubuns = new Vector<>();
    Vector<Integer> yachins = new Vector<>();
    Vector<Integer> syoguuSyuruis = new Vector<>();
    /**
     * Keyed by service type code; the tests expect, for example, {22=2, 32=2} when one value
     * covers both types.
     */
    Map<Integer, Integer> syoguuR01s = new HashMap<>();
    Map<Integer, Integer> ketuins = new HashMap<>();
    Map<Integer, Integer> fukusisenmons = new HashMap<>();
    Vector<Integer[]> yakanR03s = new Vector<>();
    Vector<Integer[]> yakan34s = new Vector<>();

    boolean kikantyouka41, kikantyouka42, kikantyouka43, kikantyoukaAuto;
    int yachin, houkatu, chiiki53, chiikiSeikatu, peerSupport, kyojuuSien;
    int syoguuKaizen, syoguuYouken;
    int jigyouAntei, jigyouAnteiHosyouTani, ikoujiAntei, ikoujiAnteiHosyouTani;
    int sougei2, sougeiD, tanjikan, teichaku;

    // 変更 (月の途中の変更)
    boolean shokuinhaitiHenkouAri, teiinHenkouAri, chinginAHenkouAri, mokuhyouBHenkouAri, kango22_1HenkouAri, fukusisenmonHenkouAri;
    /**
     * For each change, HenkouGo is the value after the change and HenkouDate its day; a change on
     * the 15th to 3 gives Go 3 and Date day 15.
     */
    int shokuinhaitiHenkouGo, teiinHenkouGo, chinginAHenkouGo, mokuhyouBHenkouGo, kango22_1HenkouGo, fukusisenmonHenkouGo;
    Calendar shokuinhaitiHenkouDate, teiinHenkouDate, chinginAHenkouDate, mokuhyouBHenkouDate, kango22_1HenkouDate, fukusisenmonHenkouDate;

    // H27, H30
    int fukusisenmonH27, sougeiH27, tanjikanH27, teichakuH27, tokutei;
    int fukusisenmon61, fukusisenmon63;
    int teichakuH30, teichaku47, riyousya47;
    int syuurou22Teiin, syuurou22Ninzuu, syuurou41Teiin, syuurou41Ninzuu, syuurou42Teiin, syuurou42Ninzuu;
    int roudouJikan, syuurouATeiin, syuurouANinzuu, koutin, syuurouBTeiin, syuurouBNinzuu;

    // 児童
    boolean yuusikaku, kanrisennin;
    int sidouinkahai61_1, sidouinkahai61_2, sidouinkahai63_1, sidouinkahai63_2;
    int misyuugaku, kubun63, jikan63, kangosyokuin61, kangosyokuin63, tokubetusien61, tokubetusien63;
    int hohousenmon, kyouseikasan, juusyouSinsin, juusyouSinsinTeiin;
    boolean oyatu, tyousyoku, tyuusyoku, yuusyoku;
    int oyatuTanka, tyousyokuTanka, tyuusyokuTanka, yuusyokuTanka;

    int isiMihaiti, kousokugen, douituTatemonoGen, syoninsyaKeikaku, mikouhyou;
    boolean noEnchoAll;
    int kijungaitou, kyouseigata;

    /**
     * The default office of a new database: 8:30 to 17:00, no lists.
     */
    Office() {
        // time() keeps today's date and only sets the hour, minute and second.
        startTime = time(8, 30);
        endTime = time(17, 0);
        startTime2 = time(8, 30);
        endTime2 = time(17, 0);
    }

    /**
     * Copies each argument to the field of the same name; every other field keeps its Java
     * default, so startTime2 and endTime2 stay null.
     */
    Office(long no, String name, String ken, String city, int chiikiKubun23, int chiikiKubun27, int chiikiKubun24,
           int teiin, int shokuinhaiti, int fukusisenmon, int chikoutai, int ketuin,
           Calendar startTime, Calendar endTime, DataBase data) {
        this.no = no;
        this.name = name;
        this.ken = ken;
        this.city = city;
        this.chiikiKubun23 = chiikiKubun23;
        this.chiikiKubun27 = chiikiKubun27;
        this.chiikiKubun24 = chiikiKubun24;
        this.teiin = teiin;
        this.shokuinhaiti = shokuinhaiti;
        this.fukusisenmon = fukusisenmon;
        this.chikoutai = chikoutai;
        this.ketuin = ketuin;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private static Calendar time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Milliseconds aren't set, so they keep the value from the moment of the call.
        c.set(Calendar.SECOND, 0);
        return c;
    }

    /** The office's year is y or later. */
    boolean after(int y) {
        // after(y) and before(y) are opposites: for year 2026 and y 2026, after is true and before
        // is false.
        return year >= y;
    }

    /** The office's year is earlier than y. */
    boolean before(int y) {
        return year < y;
    }

    /** The office has more than one 職員配置. */
    boolean isMultiUnit() {
        // Zero or one entry counts as a single unit.
        return shokuinhaitis.size() > 1;
    }
}
