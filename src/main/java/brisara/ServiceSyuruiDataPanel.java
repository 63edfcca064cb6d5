/*
 * Lays out one ServiceSyuruiData record as a row of Swing controls: its start date with a picker
 * button, and an optional end date behind a checkbox. The date dialogs and end-date control state
 * are handled by UserEditDialog helpers, each given the record's Calendar and the label that shows
 * it.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ServiceSyuruiDataPanel extends JPanel {
	JLabel serviceStartLabel0 = new JLabel("サービス開始年月日：");
	JLabel serviceStartLabel = new JLabel();
	JButton serviceStartButton = new JButton("日付の選択");
	JCheckBox syokiKasanCheck = new JCheckBox("初期加算");
	JCheckBox serviceEndCheck = new JCheckBox("サービス終了年月日：");
	JLabel serviceEndLabel = new JLabel();
	JButton serviceEndButton = new JButton("日付の選択");
	ServiceSyuruiData serviceSyuruiData;

	public ServiceSyuruiDataPanel(ServiceSyuruiData d){
		super(new FlowLayout(FlowLayout.LEFT,10,5));
		serviceSyuruiData = d;

		serviceStartLabel0.setText("サービス開始年月日("+ServiceCode.getShortName(serviceSyuruiData.code)+")：");
		add(serviceStartLabel0);
		int y = serviceSyuruiData.startDate.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 gives the printed month, e.g. March is stored as 2
		// and shown as 03.
		int m = serviceSyuruiData.startDate.get(Calendar.MONTH)+1;
		int d0 = serviceSyuruiData.startDate.get(Calendar.DAY_OF_MONTH);
		Formatter fmt = new Formatter();
		fmt.format("%d-%02d-%02d",y,m,d0);
		serviceStartLabel.setText(fmt.toString());
		add(serviceStartLabel);
		add(serviceStartButton);

		add(serviceEndCheck);
		add(serviceEndLabel);
		add(serviceEndButton);

		serviceStartButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				UserEditDialog.showDateSelectDialog(serviceSyuruiData.startDate, serviceStartLabel);
			}
		});
		serviceEndCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The end flag is stored as 1 when checked and 0 otherwise; the constructor reads
				// any positive value as checked.
				serviceSyuruiData.end = serviceEndCheck.isSelected() ? 1 : 0;
				UserEditDialog.calCheckChanged(serviceSyuruiData.endDate, serviceEndCheck, serviceEndLabel, serviceEndButton);
			}
		});
		serviceEndButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				UserEditDialog.showDateSelectDialog(serviceSyuruiData.endDate, serviceEndLabel);
			}
		});

		// setSelected fires no ActionEvent, so this sets the checkbox from the saved flag without
		// rewriting end.
		if(serviceSyuruiData.end>0) serviceEndCheck.setSelected(true);
		UserEditDialog.calCheckChanged(serviceSyuruiData.endDate, serviceEndCheck, serviceEndLabel, serviceEndButton);
	}
	/**
	 * Returns the same object passed to the constructor, not a copy.
	 */
	ServiceSyuruiData getData(){
		return serviceSyuruiData;
	}

}
