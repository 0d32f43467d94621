/*
 * Shows a small non-modal "Aguarde" window with a message, centered on its owner. exibeDialogo
 * returns at once, so the caller must call finaliza to dispose the window.
 */
package serpro.ppgd.gui;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Aviso de tarefa em andamento.
 */
public class DialogoOcupado extends JDialog {

	private DialogoOcupado(String mensagem) {
		super((Frame) GuiUtil.getParent(), "Aguarde", false);
		JLabel rotulo = new JLabel(mensagem);
		rotulo.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		add(rotulo);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public static DialogoOcupado exibeDialogo(String mensagem) {
		DialogoOcupado dialogo = new DialogoOcupado(mensagem);
		dialogo.setVisible(true);
		return dialogo;
	}

	public void finaliza() {
		dispose();
	}
}
