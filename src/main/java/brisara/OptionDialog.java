/*
 * Builds a scrollable Swing options panel for a dialog the caller supplies, seeding every control
 * from instance and static fields of Main and writing them back only when OK is pressed. The panel
 * is its own listener: the minute radio buttons update the end-minute label, the expense checkbox
 * shows or hides a list of JippiPanel rows, and ADD/DEL commands from those rows insert or remove
 * rows, after which dialogPack resizes the dialog and keeps it on screen. OK copies the values
 * into Main, refreshes the calendar, saves, closes the dialog and restarts the application if the
 * font choice changed. Cancel only disposes the dialog, so edits are discarded.
 */
package brisara;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class OptionDialog extends Box implements ActionListener {
	/**
	 * The dialog that dialogPack packs and resizes and that OK and Cancel dispose.
	 */
	private final JDialog dialog;
	private final Main main;

	private JRadioButton	minute5 = new JRadioButton("5分間隔"), minute1 = new JRadioButton("1分間隔");
	private JComboBox<String> 	sHourCombo = new JComboBox<>(), eHourCombo = new JComboBox<>();
	private JLabel sMinLabel = new JLabel("00"), eMinLabel = new JLabel("55");
	private JCheckBox jippiCheck = new JCheckBox("施設利用料請求書に実費負担分を自由記述する");
	private Box jippiBox = new Box(BoxLayout.Y_AXIS);
	/**
	 * Mirrors the rows in jippiBox: list index i is child i+2 of jippiBox, because the two
	 * explanation labels come first. addJippiPanel and removeJippiPanel keep both in step.
	 */
	private ArrayList<JippiPanel> jippiPanels = new ArrayList<>();
	/**
	 * Action commands that actionPerformed checks before anything else, to tell row add and delete
	 * clicks apart from the other sources.
	 */
	static final String ADD = "追加", DEL = "削除";

	private JCheckBox seikyuuNissuuCheck = new JCheckBox("利用日数が0日でも実費負担分の請求書を発行する");
	private JCheckBox ryousyuuHidukeCheck = new JCheckBox("施設利用料領収書の日付欄を印字しない");
	private JCheckBox zeroenPdf = new JCheckBox("請求額が0円でもPDF出力をする");
	private JCheckBox kakuninin1 = new JCheckBox("実績記録票の利用者確認欄を一か所にする");
	private JCheckBox jougenJiKanri1 = new JCheckBox("自事業所が管理事業所で、管理結果番号が1でも他事業所の金額を入力する");
	private JCheckBox jougenTaKanri1 = new JCheckBox("他事業所が管理事業所で、管理結果番号が1でも上限額管理結果後利用者負担額を入力する");
	private JCheckBox mloadOption = new JCheckBox("「利用なし」も上書きする");
	private JRadioButton jis2004 = new JRadioButton("JIS2004"), jis90 = new JRadioButton("JIS90");
	private JCheckBox iryouCareJiOption = new JCheckBox("医療的ケア児の基本報酬を標準単価にする");
	private JCheckBox iryouCareJiKangoOption = new JCheckBox("医療的ケア児の必要看護職員数を自動計算する");
	private JCheckBox kitakuOption = new JCheckBox("帰宅時支援加算の外泊期間を自動カウントしない");
	private JCheckBox nittyuuOption = new JCheckBox("日中支援加算の人数を自動カウントしない");
	private JCheckBox gaiSyuurou = new JCheckBox("施設外就労の日数を確認する");
	/**
	 * Holds all the titled sections and sits inside the scroll pane, so dialogPack can cap the
	 * dialog height and the rest scrolls.
	 */
	Box innerBox = new Box(BoxLayout.Y_AXIS);
	JButton okButton = new JButton("OK"), cancelButton = new JButton("キャンセル");

	public OptionDialog(JDialog dialog, Main main) {
		super(BoxLayout.Y_AXIS);

		this.dialog = dialog;
		this.main = main;

		innerBox.add(Box.createVerticalStrut(10));

		// 開始時間/終了時間
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			p1.setBorder(new TitledBorder(null, "開始時間/終了時間の入力", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			// アイテム
			Box box1 = new Box(BoxLayout.Y_AXIS);
			JPanel p11 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
			// The end label shows the last minute reachable in an hour: 59 with 1-minute steps, 55
			// with 5-minute steps. actionPerformed keeps it in sync.
			if (main.minute1) { minute1.setSelected(true); eMinLabel.setText("59"); } else minute5.setSelected(true);
			ButtonGroup g11 = new ButtonGroup();
			g11.add(minute5); g11.add(minute1);
			p11.add(minute5); p11.add(minute1);
			minute1.addActionListener(this); minute5.addActionListener(this);
			box1.add(p11);
			JPanel p12 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
			p12.add(new JLabel("プルダウンで表示される時間の範囲"));
			box1.add(p12);
			JPanel p13 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
			p13.add(new JLabel(" "));
			// Fills both combos with the 24 hours "00" to "23", so the combo index equals the
			// hour. A saved hour outside 0–23 matches no index and leaves the first item, which
			// the first addItem selects, as the selection.
			for (int i = 0; i < 24; i++) {
				// A fresh Formatter on each pass means each string holds only one hour; for
				// example, i=7 gives "07".
				Formatter fmt = new Formatter();
				fmt.format("%02d", i);
				sHourCombo.addItem(fmt.toString());
				eHourCombo.addItem(fmt.toString());
				if (main.comboHourMin == i) sHourCombo.setSelectedIndex(i);
				if (main.comboHourMax == i) eHourCombo.setSelectedIndex(i);
			}
			// Lets all 24 hours show in the drop-down without scrolling.
			sHourCombo.setMaximumRowCount(24);
			eHourCombo.setMaximumRowCount(24);
			p13.add(sHourCombo);
			p13.add(new JLabel(":")); p13.add(sMinLabel);
			p13.add(new JLabel("～"));
			p13.add(eHourCombo); p13.add(new JLabel(":")); p13.add(eMinLabel);
			box1.add(p13);
		p1.add(box1);
		innerBox.add(p1);

		// PDF
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		p2.setBorder(new TitledBorder(null, "PDF出力関連", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			Box box2 = new Box(BoxLayout.Y_AXIS);
			// アイテム2行
				JPanel p21 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
				jippiCheck.addActionListener(this);
				if (main.jippiAri) jippiCheck.setSelected(true);
				p21.add(jippiCheck);
			box2.add(p21);
				JPanel p211 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
				p211.add(new JLabel("実費負担分のデフォルト値を入力してください。"));
				JPanel p212 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
				p212.add(new JLabel("(メイン画面の「表示・編集」で利用者毎に再編集可能です。)"));
			jippiBox.add(p211); jippiBox.add(p212);
			// 実費パネル
			if (main.jippiList.size() == 0) {
				addJippiPanel(0, new Jippi());
			} else {
				for (int i=0; i<main.jippiList.size(); ++i) {
					addJippiPanel(i, main.jippiList.get(i));
				}
			}
			// アイテム(請求日数0)
			JPanel s0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			seikyuuNissuuCheck.addActionListener(this);
			if (main.seikyuuNissuu0) seikyuuNissuuCheck.setSelected(true);
			s0.add(seikyuuNissuuCheck);
			// The zero-days checkbox sits inside jippiBox, so it is hidden together with the
			// expense rows.
			jippiBox.add(s0);
			box2.add(jippiBox);
			if (!main.jippiAri) jippiBox.setVisible(false);
			// アイテム(請求0PDF)
			JPanel s1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			if (main.zeroenPdf) zeroenPdf.setSelected(true);
			s1.add(zeroenPdf);
			// アイテム(領収書日付)
			JPanel s2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			ryousyuuHidukeCheck.addActionListener(this);
			if (main.ryousyuuHidukeNasi) ryousyuuHidukeCheck.setSelected(true);
			s2.add(ryousyuuHidukeCheck);
			// アイテム(確認欄)
			JPanel s3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			// Only the label wording changes here, for offices whose syuruis contain 61, 63 or 64.
			// Otherwise the checkbox keeps the text it was built with.
			if (main.office.syuruis.contains(61) ||
					main.office.syuruis.contains(63)) {
				kakuninin1.setText("実績記録票の保護者等確認欄を一か所にする"); // 確認欄を保護者等にする
			} else if (main.office.syuruis.contains(64)) {
				kakuninin1.setText("実績記録票の保護者等確認欄を一か所にする"); // 確認欄を保護者等にする
			}
			if (main.kakuninin1) kakuninin1.setSelected(true);
			s3.add(kakuninin1);

			box2.add(s1); box2.add(s2); box2.add(s3);
		p2.add(box2);
		innerBox.add(p2);

		// 上限額管理
		JPanel p5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		p5.setBorder(new TitledBorder(null, "上限額管理", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		Box b5 = new Box(BoxLayout.Y_AXIS);
		JPanel j1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
		// These two settings are read from static fields of Main, not through the main instance.
		if (Main.jougenJiKanri1) jougenJiKanri1.setSelected(true);
		j1.add(jougenJiKanri1); b5.add(j1);
		JPanel j2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
		if (Main.jougenTaKanri1) jougenTaKanri1.setSelected(true);
		j2.add(jougenTaKanri1); b5.add(j2);
		p5.add(b5);
		innerBox.add(p5);

		// 月データマージ
		JPanel p6 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		p6.setBorder(new TitledBorder(null, "月データのマージ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			Box b6 = new Box(BoxLayout.Y_AXIS);
			JPanel p61 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			if (main.mloadOption) mloadOption.setSelected(true);
			p61.add(mloadOption); b6.add(p61);
		p6.add(b6);
		innerBox.add(p6);


		// フォント
		JPanel p7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		p7.setBorder(new TitledBorder(null, "フォント", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		if (main.jis90) jis90.setSelected(true); else jis2004.setSelected(true);
		ButtonGroup g71 = new ButtonGroup();
		g71.add(jis2004); g71.add(jis90);
		p7.add(jis2004); p7.add(jis90);
		innerBox.add(p7);

		// 児童系
		JPanel p8 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		p8.setBorder(new TitledBorder(null, "児童系", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			Box box8 = new Box(BoxLayout.Y_AXIS);
			JPanel iryouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			iryouCareJiOption.setSelected(main.iryouCareJiOption);
			iryouPanel.add(iryouCareJiOption);
			box8.add(iryouPanel);
			JPanel iryouPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			iryouCareJiKangoOption.setSelected(main.iryouCareJiKangoOption);
			iryouPanel2.add(iryouCareJiKangoOption);
			box8.add(iryouPanel2);
		p8.add(box8);
		innerBox.add(p8);

		// 宿泊系
		JPanel p9 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		p9.setBorder(new TitledBorder(null, "宿泊系", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			Box box9 = new Box(BoxLayout.Y_AXIS);
			JPanel kitakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			kitakuOption.setSelected(main.kitakuOption);
			kitakuPanel.add(kitakuOption);
			box9.add(kitakuPanel);
			JPanel nittyuuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			nittyuuOption.setSelected(main.nittyuuOption);
			nittyuuPanel.add(nittyuuOption);
			box9.add(nittyuuPanel);
		p9.add(box9);
		innerBox.add(p9);

		// 就労系
		JPanel p10 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		p10.setBorder(new TitledBorder(null, "就労系", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			Box box10 = new Box(BoxLayout.Y_AXIS);
			JPanel gaiSyuurouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
			gaiSyuurou.setSelected(main.gaiSyuurouCheck);
			gaiSyuurouPanel.add(gaiSyuurou);
			box10.add(gaiSyuurouPanel);
		p10.add(box10);
		innerBox.add(p10);

		// ボタン
		JPanel b1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 10));
		okButton.setPreferredSize(new Dimension(100, 30));
		okButton.addActionListener(this);
		cancelButton.setPreferredSize(new Dimension(100, 30));
		cancelButton.addActionListener(this);
		b1.add(okButton);
		b1.add(cancelButton);

		JScrollPane outerScroll = new JScrollPane(innerBox);
			// Each arrow or wheel step scrolls 25 pixels.
			outerScroll.getVerticalScrollBar().setUnitIncrement(25);

		add(outerScroll);
		add(b1);


		// Deferred with invokeLater so the focus request runs after the current event work, which
		// leaves the initial focus on Cancel.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cancelButton.requestFocusInWindow();
			}
		});
	}

	// 実費パネルの追加・削除 (先頭2行は説明ラベル)
	void addJippiPanel(int i, Jippi jippi) {
		// The row is built from jippi, which is null when it comes from the ADD branch, and takes
		// this panel as its second argument. Adding at index i pushes later rows down in both the
		// list and the box.
		JippiPanel p = new JippiPanel(jippi, this);
		jippiPanels.add(i, p);
		// The +2 skips the two labels; for example, row 0 becomes child 2 of jippiBox.
		jippiBox.add(p, i+2);
	}
	void removeJippiPanel(int i) {
		// Uses the same offset as addJippiPanel, so the list entry and the box child that go are
		// the same row.
		jippiPanels.remove(i);
		jippiBox.remove(i+2);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		// 実費追加・削除
		if (cmd.equals(ADD)) {
			// The button's parent is the row it belongs to, and the new row goes right after it; a
			// click in row 1 inserts a new row at index 2.
			JButton addButton = (JButton)e.getSource();
			Component target = addButton.getParent();
			int lastIndex = jippiPanels.indexOf(target) + 1;
			addJippiPanel(lastIndex, null);
			dialogPack();
			return;
		} else if (cmd.equals(DEL)) {
			// Deleting the only row keeps it, unchecks the checkbox and hides the section instead.
			// setSelected fires no ActionEvent, so the jippiCheck branch below does not run.
			if (jippiPanels.size() == 1) {
				jippiCheck.setSelected(false);
				jippiBox.setVisible(false);
				dialogPack();
				return;
			}
			JButton delButton = (JButton)e.getSource();
			Component target = delButton.getParent();
			int index = jippiPanels.indexOf(target);
			removeJippiPanel(index);
			dialogPack();
			return;
		}

		if (e.getSource() == jippiCheck) {
			// Guards against an empty row list when the box is checked; it adds a blank row before
			// the section is shown.
			if (jippiCheck.isSelected() && jippiPanels.size() == 0) addJippiPanel(0, new Jippi());
			jippiBox.setVisible(jippiCheck.isSelected());
			dialogPack();
		} else if (e.getSource() == minute1) {
			eMinLabel.setText("59");
		} else if (e.getSource() == minute5) {
			eMinLabel.setText("55");
		} else if (e.getSource() == okButton) {
			// 変更ありにする
			MetaMain.changed = true;

			// 分間隔
			if (minute1.isSelected()) main.minute1 = true; else main.minute1 = false;
			// Runs after main.minute1 is assigned, so it sees the new interval.
			main.setFileMenu();
			// 時間の範囲
			main.comboHourMin = sHourCombo.getSelectedIndex();
			main.comboHourMax = eHourCombo.getSelectedIndex();
			// Keeps the range from being inverted; for example, a start of 10 and an end of 8
			// become 10 to 10.
			if (main.comboHourMax < main.comboHourMin) main.comboHourMax = main.comboHourMin;
			// 実費有無
			if (jippiCheck.isSelected()) {
				main.jippiAri = true;
				// The list is rebuilt from the rows, dropping any whose naiyou is null or empty.
				// If every row is blank, jippiAri is true while the list is empty, and the
				// constructor then starts with one blank row. When the box is unchecked, the saved
				// list is left as it was.
				main.jippiList.clear();
				for (int i=0; i<jippiPanels.size(); ++i) {
					Jippi jippi = jippiPanels.get(i).getJippi();
					if (jippi.naiyou != null && jippi.naiyou.length() > 0) main.jippiList.add(jippi);
				}
			} else {
				main.jippiAri = false;
			}
			// These options are static fields of Main.
			if (seikyuuNissuuCheck.isSelected()) Main.seikyuuNissuu0 = true; else Main.seikyuuNissuu0 = false;
			if (ryousyuuHidukeCheck.isSelected()) Main.ryousyuuHidukeNasi = true; else Main.ryousyuuHidukeNasi = false;
			if (gaiSyuurou.isSelected()) main.gaiSyuurouCheck = true; else main.gaiSyuurouCheck = false;

			// 上限額(1)
			if (jougenJiKanri1.isSelected()) Main.jougenJiKanri1 = true; else Main.jougenJiKanri1 = false;
			if (jougenTaKanri1.isSelected()) Main.jougenTaKanri1 = true; else Main.jougenTaKanri1 = false;
			if (kakuninin1.isSelected()) main.kakuninin1 = true; else main.kakuninin1 = false;
			// 請求0PDF
			if (zeroenPdf.isSelected()) Main.zeroenPdf = true; else Main.zeroenPdf = false;
			// 月マージ
			if (mloadOption.isSelected()) main.mloadOption = true; else main.mloadOption = false;
			// 宿泊
			if (kitakuOption.isSelected()) main.kitakuOption = true; else main.kitakuOption = false;
			if (nittyuuOption.isSelected()) Main.nittyuuOption = true; else Main.nittyuuOption = false;
			// 児童
			if (iryouCareJiOption.isSelected()) Main.iryouCareJiOption = true; else Main.iryouCareJiOption = false;
			if (iryouCareJiKangoOption.isSelected()) Main.iryouCareJiKangoOption = true; else Main.iryouCareJiKangoOption = false;
			// フォント
			boolean changeFont = false;
			if (jis90.isSelected()) {
				if (!main.jis90) {
					main.jis90 = true;
					changeFont = true;
				}
			} else {
				if (main.jis90) {
					main.jis90 = false;
					changeFont = true;
				}
			}
			// カレンダーを更新
			main.calBox.setCalendar(main.calBox.calModel.year, main.calBox.calModel.month);

			// 変更保存
			main.saveOption();
			// The dialog closes after saveOption has run, so the font setting is already saved
			// when the restart below happens.
			dialog.dispose();

			// フォント変更時は再起動
			if (changeFont) {
				// The main frame is disposed first, and then MetaMain.restart is called so the new
				// font takes effect.
				main.frame.dispose();
				MetaMain.restart();
			}
		} else if (e.getSource() == cancelButton) {
			// Nothing is written to Main, so every change made in the dialog is lost.
			dialog.dispose();
		}
	}

	void dialogPack() {
		// The dialog is packed to its natural size first, and then the height is capped at 90% of
		// the screen; on a 1080-pixel-high screen the cap is 972.
		dialog.pack();
		Dimension scSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dSize = dialog.getSize();
		int maxHeight = (int)(scSize.height * 0.9);
		if (dSize.height > maxHeight) {
			// When the height is capped, the vertical scroll bar appears, so the width grows by 20
			// pixels. That becomes 30 when connectButton is wider than 300 pixels and 25 when it
			// is wider than 260, using the button width as a gauge of the UI scale.
			int scrollBarWidth = 20;
			int connectWidth = main.connectButton.getPreferredSize().width;
			if (connectWidth > 300) scrollBarWidth *= 1.5;
			else if (connectWidth > 260) scrollBarWidth *= 1.25;
			dSize.height = maxHeight;
			dSize.width += scrollBarWidth;
			dialog.setSize(dSize);
		}
		Point p = dialog.getLocation();
		Dimension s = dialog.getSize();
		Rectangle mainRect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// The dialog moves left or up by however far it runs past the usable screen area. For
		// example, with a usable width of 1920, x at 1500 and a width of 600, overWidth is -180,
		// so x becomes 1320. Only the width and height of the bounds are compared, not its origin.
		int overWidth = mainRect.width - (p.x + s.width);
		if (overWidth < 0) p.translate(overWidth, 0);
		int overHeight = mainRect.height - (p.y + s.height);
		if (overHeight < 0) p.translate(0, overHeight);
		dialog.setLocation(p);
	}
}
