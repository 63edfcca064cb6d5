package brisara;

/**
 * The service type codes.
 */
public class ServiceCode {
	/**
	 * The short name of a service type code; an unknown code gives the code itself.
	 */
	static String getShortName(int code) {
		switch (code) {
			case 11: return "居宅介護";
			case 22: return "生活介護";
			case 24: return "短期入所";
			case 34: return "宿泊型自立訓練";
			case 41: return "機能訓練";
			case 42: return "生活訓練";
			case 43: return "就労移行";
			case 45: return "就労A型";
			case 46: return "就労B型";
			case 47: return "就労定着";
			case 53: return "地域移行";
			case 55: return "障害児相談";
			case 61: return "児童発達";
			case 63: return "放課後デイ";
			case 64: return "保育所訪問";
			default: return String.valueOf(code);
		}
	}
}
