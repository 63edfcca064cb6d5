package brisara;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One 実費 row of the options dialog. Its 追加 and 削除 buttons sit directly in the panel, so the
 * dialog finds the row as the button's parent.
 */
public class JippiPanel extends JPanel {
	private final Jippi jippi;
	JTextField naiyouField = new JTextField(30);

	public JippiPanel(Jippi jippi, OptionDialog dialog) {
		super(new FlowLayout(FlowLayout.LEFT, 5, 1));
		// A row added by 追加 comes with null and starts blank.
		this.jippi = (jippi == null) ? new Jippi() : jippi;
		naiyouField.setText(this.jippi.naiyou);
		JButton addButton = new JButton(OptionDialog.ADD), delButton = new JButton(OptionDialog.DEL);
		addButton.addActionListener(dialog);
		delButton.addActionListener(dialog);
		add(new JLabel("内容"));
		add(naiyouField);
		add(addButton);
		add(delButton);
	}

	Jippi getJippi() {
		jippi.naiyou = naiyouField.getText();
		return jippi;
	}
}
