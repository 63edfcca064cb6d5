/*
 * Shows one month as a Swing box: a header with previous/next buttons around the month label, and
 * a seven-column grid of weekday headers, blank cells up to the first day's weekday, then the day
 * numbers. setCalendar is the one entry point. It records the month in calModel, rebuilds the
 * grid, and then has Main load that month's office. The buttons step calModel one month back or
 * forward through Calendar, which also rolls the year.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The calendar of the shown month, with buttons for the previous and next month. Every month
 * shown loads that month's office into Main.
 */
public class CalendarBox extends Box implements ActionListener {
	/**
	 * Holds the shown year and 1-based month. Only setCalendar writes it, and Main reads it back
	 * to redraw the same month.
	 */
	static class CalModel {
		int year, month;
	}
	static final String[] WEEK = {"日", "月", "火", "水", "木", "金", "土"};

	CalModel calModel = new CalModel();
	private final Main main;
	JButton prevButton = new JButton("＜前月"), nextButton = new JButton("翌月＞");
	JLabel monthLabel = new JLabel();
	/**
	 * Zero rows lets GridLayout add rows as needed, while the fixed seven columns keep each day
	 * under its weekday.
	 */
	JPanel dayPanel = new JPanel(new GridLayout(0, 7, 5, 5));

	public CalendarBox(Main main) {
		super(BoxLayout.Y_AXIS);
		this.main = main;
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		p1.add(prevButton); p1.add(monthLabel); p1.add(nextButton);
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);
		add(p1);
		add(dayPanel);
	}

	void setCalendar(int year, int month) {
		calModel.year = year;
		calModel.month = month;
		monthLabel.setText(year + "年" + month + "月");
		// Without this, the previous month's labels would stay in the grid.
		dayPanel.removeAll();
		for (String w : WEEK) dayPanel.add(new JLabel(w, SwingConstants.CENTER));
		Calendar c = Calendar.getInstance();
		// Clearing drops the current time, so only the date set next counts.
		c.clear();
		c.set(year, month-1, 1);
		// 1日の曜日まで空ける
		for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) dayPanel.add(new JLabel());
		// Gives 28 to 31 by month and leap year; a leap February gives 29.
		for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			dayPanel.add(new JLabel(String.valueOf(d), SwingConstants.CENTER));
		}
		dayPanel.revalidate();
		dayPanel.repaint();
		// Loading last means every month shown, at startup or from a button, replaces Main's
		// office.
		main.loadOffice(year, month);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Relies on Calendar normalising an out-of-range month. January previous sets month -1,
		// which reads back as December of the year before; December next sets 12, which reads back
		// as January of the next year.
		c.set(calModel.year, calModel.month-1 + (e.getSource() == prevButton ? -1 : 1), 1);
		setCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1);
	}
}
