package brisara;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

/**
 * The service type periods of the shown month's office: one ServiceSyuruiDataPanel a service
 * type, on the ServiceSyuruiData that Main keeps for the session.
 */
public class UserEditDialog extends JDialog implements ActionListener {
	JButton closeButton = new JButton("閉じる");

	public UserEditDialog(Main main) {
		super(main.frame, "サービス種類の期間", true);
		Box box = new Box(BoxLayout.Y_AXIS);
		for (int code : main.office.syuruis) {
			ServiceSyuruiData d = main.serviceSyuruiDatas.computeIfAbsent(code,
					c -> new ServiceSyuruiData(c, main.calBox.calModel.year, main.calBox.calModel.month));
			ServiceSyuruiDataPanel p = new ServiceSyuruiDataPanel(d);
			// 終了年月日の表示で行が伸びるので、パネルが表示を変えた後で詰め直す
			p.serviceEndCheck.addActionListener(this);
			box.add(p);
		}
		JPanel b1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 10));
		closeButton.addActionListener(this);
		b1.add(closeButton);
		box.add(b1);
		add(box);
		pack();
		setLocationRelativeTo(main.frame);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton) dispose(); else SwingUtilities.invokeLater(this::pack);
	}

	/**
	 * A small modal dialog to pick a date, starting from cal. OK sets cal and shows the date in
	 * label; キャンセル changes neither.
	 */
	static void showDateSelectDialog(Calendar cal, JLabel label) {
		JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(label), "日付の選択", Dialog.ModalityType.APPLICATION_MODAL);
		JSpinner spinner = new JSpinner(new SpinnerDateModel(cal.getTime(), null, null, Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
		JButton okButton = new JButton("OK"), cancelButton = new JButton("キャンセル");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					spinner.commitEdit();
				} catch (ParseException ex) {
					// 入力途中の文字は捨て、最後に有効だった日付を使う
				}
				cal.setTime((Date)spinner.getValue());
				label.setText(dateText(cal));
				dialog.dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		p.add(spinner); p.add(okButton); p.add(cancelButton);
		dialog.add(p);
		dialog.pack();
		dialog.setLocationRelativeTo(label);
		dialog.setVisible(true);
	}

	/**
	 * On: the label shows cal's date and the label and button are enabled. Off: the label is
	 * empty and the button disabled.
	 */
	static void calCheckChanged(Calendar cal, JCheckBox check, JLabel label, JButton button) {
		boolean on = check.isSelected();
		label.setText(on ? dateText(cal) : "");
		label.setEnabled(on);
		button.setEnabled(on);
	}

	private static String dateText(Calendar cal) {
		return String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
	}
}
