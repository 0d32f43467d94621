/*
 * Undecorated window with a padded label, centered on a given component. display shows it, and a
 * one-shot Swing timer disposes it after 4000 ms.
 */
package serpro.ppgd.irpf.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Aviso breve que se fecha sozinho após alguns segundos.
 */
public class Toast extends JWindow {

	public static Toast makeText(Component pai, String texto) {
		Toast toast = new Toast();
		JLabel rotulo = new JLabel(texto);
		rotulo.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		toast.add(rotulo);
		toast.pack();
		toast.setLocationRelativeTo(pai);
		return toast;
	}

	public void display() {
		setVisible(true);
		Timer timer = new Timer(4000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Without this the timer would fire again every 4 seconds and call dispose each time.
		timer.setRepeats(false);
		timer.start();
	}
}
