package brisara;

import java.util.Calendar;

/**
 * The period of one service type: its start date and, when end is 1, its end date.
 */
public class ServiceSyuruiData {
	int code;
	Calendar startDate, endDate;
	int end;

	/**
	 * Starts on the first of year/month, with no end date.
	 */
	ServiceSyuruiData(int code, int year, int month) {
		this.code = code;
		startDate = Calendar.getInstance();
		startDate.clear();
		startDate.set(year, month-1, 1);
		endDate = (Calendar)startDate.clone();
	}
}
