/*
 * Main window and shared program state: a file menu and connect button, the CalendarBox, the
 * embedded database in the data folder, and options from a properties file. The constructor loads
 * options and connects before the calendar is first set, because setCalendar calls loadOffice,
 * which reads data. Every menu item and the connect button report to actionPerformed, which
 * dispatches on the source or the action command. office is the shown month's settings; each
 * loadOffice replaces it and SAVE writes it.
 */
package brisara;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The main window: the calendar of the shown month and the office settings of that month. The
 * database and the option file are kept in the data folder, ~/.brisara unless the system
 * property brisara.dir names another.
 */
public class Main implements ActionListener {
	// オプション
	static boolean seikyuuNissuu0, ryousyuuHidukeNasi, zeroenPdf, jougenJiKanri1, jougenTaKanri1;
	static boolean nittyuuOption, iryouCareJiOption, iryouCareJiKangoOption, fukusisenmon613Option;
	boolean minute1, jippiAri, kakuninin1, mloadOption, jis90, kitakuOption, gaiSyuurouCheck;
	/**
	 * Defaults used until loadOption overwrites them from the file.
	 */
	int comboHourMin = 0, comboHourMax = 23;
	/**
	 * Filled by loadOption and written back by saveOption as numbered keys.
	 */
	ArrayList<Jippi> jippiList = new ArrayList<>();

	static final String OPTION = "オプション…", SAVE = "事業所設定をこの月に保存", RESET = "この月の事業所設定をリセット",
			PERIOD = "サービス種類の期間…", EXIT = "終了";

	/**
	 * Resolved once, when Main is constructed, so the property must be set before that; tests rely
	 * on this.
	 */
	File dir = new File(System.getProperty("brisara.dir", System.getProperty("user.home") + File.separator + ".brisara"));
	DataBase data;
	Office office;
	// サービス種類の期間 (このセッションの間)
	Map<Integer, ServiceSyuruiData> serviceSyuruiDatas = new HashMap<>();

	JFrame frame = new JFrame();
	JButton connectButton = new JButton("データベース接続");
	JMenu fileMenu = new JMenu("ファイル");
	CalendarBox calBox = new CalendarBox(this);

	public Main() {
		// Ensures the folder exists so the option file and database can be created there; an
		// existing folder is left as it is.
		dir.mkdirs();
		loadOption();
		connect();

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		setFileMenu();
		frame.setJMenuBar(menuBar);

		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		connectButton.addActionListener(this);
		p1.add(connectButton);
		frame.add(p1, BorderLayout.NORTH);
		frame.add(calBox, BorderLayout.CENTER);

		Calendar now = Calendar.getInstance();
		calBox.setCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH)+1);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	void setFileMenu() {
		fileMenu.removeAll();
		for (String s : new String[] {OPTION, SAVE, RESET, PERIOD, EXIT}) {
			// The separator goes only before EXIT, so the exit item sits apart from the others.
			if (s.equals(EXIT)) fileMenu.addSeparator();
			JMenuItem item = new JMenuItem(s);
			item.addActionListener(this);
			fileMenu.add(item);
		}
	}

	/**
	 * Opens the database again.
	 */
	void connect() {
		try {
			// Releases the old connection before a reconnect replaces it; on the first call data
			// is still null.
			if (data != null) data.con.close();
			data = new DataBase(new File(dir, "brisara"));
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(frame, "データベースに接続できませんでした。");
			// The program can't work without data, so it quits after telling the user.
			System.exit(1);
		}
	}

	/**
	 * The office of year/month: the nearest earlier stored month, else the nearest later one,
	 * else a default office.
	 */
	void loadOffice(int year, int month) {
		// Looks first at earlier months, then at later ones. With rows in February and June,
		// January finds no earlier row and so loads February.
		office = OfficeYM.getOffice(data, year, month, false);
		if (office == null) office = OfficeYM.getOffice(data, year, month, true);
		if (office == null) {
			// The default office gets the shown month, so SAVE stores it under that month.
			office = new Office();
			office.year = year;
			office.month = month;
		}
		// The title shows the office's name with the shown month, not the month it was loaded
		// from.
		frame.setTitle("事業所: " + office.name + "  " + year + "年" + month + "月");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (e.getSource() == connectButton) {
			connect();
			// Redrawing the same month reloads its office through the new connection.
			calBox.setCalendar(calBox.calModel.year, calBox.calModel.month);
		} else if (cmd.equals(OPTION)) {
			JDialog dialog = new JDialog(frame, "オプション", true);
			OptionDialog optionDialog = new OptionDialog(dialog, this);
			dialog.add(optionDialog);
			dialog.pack();
			dialog.setLocationRelativeTo(frame);
			// Runs before setVisible, because a modal dialog's setVisible blocks until the dialog
			// closes.
			optionDialog.dialogPack();
			dialog.setVisible(true);
		} else if (cmd.equals(SAVE)) {
			OfficeYM.setOffice(data, office);
		} else if (cmd.equals(RESET)) {
			if (JOptionPane.showConfirmDialog(frame, calBox.monthLabel.getText() + "の事業所設定をリセットしますか？", RESET,
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// The reload that follows then falls back to the nearest other stored month, which
				// the title shows.
				OfficeYM.reset(data, office);
				calBox.setCalendar(calBox.calModel.year, calBox.calModel.month);
			}
		} else if (cmd.equals(PERIOD)) {
			new UserEditDialog(this).setVisible(true);
		} else if (cmd.equals(EXIT)) {
			System.exit(0);
		}
	}

	File optionFile() {
		return new File(dir, "option.properties");
	}

	void loadOption() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(optionFile())) {
			p.load(in);
		} catch (FileNotFoundException e) {
			// 初回起動: 既定値のまま
		} catch (IOException e) {
			e.printStackTrace();
		}
		seikyuuNissuu0 = is(p, "seikyuuNissuu0");
		ryousyuuHidukeNasi = is(p, "ryousyuuHidukeNasi");
		zeroenPdf = is(p, "zeroenPdf");
		jougenJiKanri1 = is(p, "jougenJiKanri1");
		jougenTaKanri1 = is(p, "jougenTaKanri1");
		nittyuuOption = is(p, "nittyuuOption");
		iryouCareJiOption = is(p, "iryouCareJiOption");
		iryouCareJiKangoOption = is(p, "iryouCareJiKangoOption");
		fukusisenmon613Option = is(p, "fukusisenmon613Option");
		minute1 = is(p, "minute1");
		jippiAri = is(p, "jippiAri");
		kakuninin1 = is(p, "kakuninin1");
		mloadOption = is(p, "mloadOption");
		jis90 = is(p, "jis90");
		kitakuOption = is(p, "kitakuOption");
		gaiSyuurouCheck = is(p, "gaiSyuurouCheck");
		comboHourMin = Integer.parseInt(p.getProperty("comboHourMin", "0"));
		comboHourMax = Integer.parseInt(p.getProperty("comboHourMax", "23"));
		// Cleared first so that reading again doesn't add the entries twice.
		jippiList.clear();
		// Reads jippi.0, jippi.1 and so on up to the first missing index; keys 0, 1 and 3 load two
		// entries.
		for (int i = 0; p.getProperty("jippi." + i) != null; i++) {
			Jippi jippi = new Jippi();
			jippi.naiyou = p.getProperty("jippi." + i);
			jippiList.add(jippi);
		}
	}

	private static boolean is(Properties p, String key) {
		// Only "true", in any case, gives true; a missing key gives null and so false.
		return Boolean.parseBoolean(p.getProperty(key));
	}

	void saveOption() {
		// A fresh Properties rewrites the whole file, so no key is left over from a longer earlier
		// list.
		Properties p = new Properties();
		p.setProperty("seikyuuNissuu0", String.valueOf(seikyuuNissuu0));
		p.setProperty("ryousyuuHidukeNasi", String.valueOf(ryousyuuHidukeNasi));
		p.setProperty("zeroenPdf", String.valueOf(zeroenPdf));
		p.setProperty("jougenJiKanri1", String.valueOf(jougenJiKanri1));
		p.setProperty("jougenTaKanri1", String.valueOf(jougenTaKanri1));
		p.setProperty("nittyuuOption", String.valueOf(nittyuuOption));
		p.setProperty("iryouCareJiOption", String.valueOf(iryouCareJiOption));
		p.setProperty("iryouCareJiKangoOption", String.valueOf(iryouCareJiKangoOption));
		p.setProperty("fukusisenmon613Option", String.valueOf(fukusisenmon613Option));
		p.setProperty("minute1", String.valueOf(minute1));
		p.setProperty("jippiAri", String.valueOf(jippiAri));
		p.setProperty("kakuninin1", String.valueOf(kakuninin1));
		p.setProperty("mloadOption", String.valueOf(mloadOption));
		p.setProperty("jis90", String.valueOf(jis90));
		p.setProperty("kitakuOption", String.valueOf(kitakuOption));
		p.setProperty("gaiSyuurouCheck", String.valueOf(gaiSyuurouCheck));
		p.setProperty("comboHourMin", String.valueOf(comboHourMin));
		p.setProperty("comboHourMax", String.valueOf(comboHourMax));
		// Indices run from 0 with no gaps, matching the scan in loadOption.
		for (int i = 0; i < jippiList.size(); i++) {
			p.setProperty("jippi." + i, jippiList.get(i).naiyou);
		}
		try (OutputStream out = new FileOutputStream(optionFile())) {
			p.store(out, "options");
		} catch (IOException e) {
			e.printStackTrace();
			// The options in memory stay as set even when writing fails.
			JOptionPane.showMessageDialog(frame, "オプションを保存できませんでした。");
		}
	}
}
