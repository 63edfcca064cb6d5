package brisara;

/**
 * The 地域区分 (area grade) of each municipality, per prefecture. Each table holds, for every
 * prefecture in the order of kens, rows of {city, grade}. The official grade lists are not part
 * of this repository, so every table has its 47 prefectures with no rows: an unlisted city keeps
 * the default grade that OfficeYM.getOffice sets, and getChiikiKubun27 gives back the grade it is
 * given.
 */
public class City
{
    static String[] kens = {
        "北海道", "青森県", "岩手県", "宮城県", "秋田県", "山形県", "福島県",
        "茨城県", "栃木県", "群馬県", "埼玉県", "千葉県", "東京都", "神奈川県",
        "新潟県", "富山県", "石川県", "福井県", "山梨県", "長野県",
        "岐阜県", "静岡県", "愛知県", "三重県",
        "滋賀県", "京都府", "大阪府", "兵庫県", "奈良県", "和歌山県",
        "鳥取県", "島根県", "岡山県", "広島県", "山口県",
        "徳島県", "香川県", "愛媛県", "高知県",
        "福岡県", "佐賀県", "長崎県", "熊本県", "大分県", "宮崎県", "鹿児島県", "沖縄県"
    };

    // H24, H30 and R03 grades: [prefecture][row] = {city, grade}
    String[][][] chiikiKubun24 = new String[kens.length][0][];
    String[][][] chiikiKubun30 = new String[kens.length][0][];
    String[][][] chiikiKubunR03 = new String[kens.length][0][];

    /**
     * The H27 grade of an office whose H24 grade is chiikiKubun24.
     */
    int getChiikiKubun27(int chiikiKubun24) {
        return chiikiKubun24;
    }
}
