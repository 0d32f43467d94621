/*
 * Static dialog helpers. Messages come from MensagemUtil keys or plain text, and dialogs use the
 * main window from PlataformaPPGD as parent. The exibeDialog overloads all end in one method that
 * wraps a panel in a JDialog, and panels close themselves through fecharDialog.
 */
package serpro.ppgd.irpf.gui.util;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * Utilitários de interface: mensagens, confirmações e diálogos.
 */
public class GuiUtil {

	public static boolean mostrarConfirmaSemQuebraDeLinha(String chave, String[] parametros) {
		// True only for "Sim", option 0; "Não" or closing the dialog (-1) gives false.
		return JOptionPane.showOptionDialog(getParent(), MensagemUtil.getMensagem(chave, parametros), "Confirma\u00e7\u00e3o", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, new String[] { "Sim", "N\u00e3o" }, "Sim") == 0;
	}

	public static void mostrarInfo(String chave) {
		// Null parameters still go through MessageFormat, so any {n} placeholder stays as written.
		mostrarInfo(chave, null);
	}

	public static void mostrarInfo(String chave, String[] parametros) {
		JOptionPane.showMessageDialog(getParent(), MensagemUtil.getMensagem(chave, parametros), "Informa\u00e7\u00e3o", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void mostrarErro(Component pai, String texto) {
		JOptionPane.showMessageDialog(pai, texto, "Erro", JOptionPane.ERROR_MESSAGE);
	}

	public static void mostrarAviso(Component pai, String texto) {
		JOptionPane.showMessageDialog(pai, texto, "Aviso", JOptionPane.WARNING_MESSAGE);
	}

	public static ImageIcon getImage(String caminho) {
		return new ImageIcon(GuiUtil.class.getResource(caminho));
	}

	public static Component getParent() {
		// Null until the main window is registered, and then dialogs get no owner.
		return PlataformaPPGD.getPlataforma().getJanelaPrincipal();
	}

	public static void fecharDialog(JComponent painel) {
		// Disposes whatever window holds the panel; does nothing if the panel is not in one.
		Window janela = SwingUtilities.getWindowAncestor(painel);
		if (janela != null) {
			janela.dispose();
		}
	}

	public static void exibeDialog(JComponent painel, boolean modal, String titulo, boolean redimensionavel) {
		exibeDialog(painel, modal, titulo, redimensionavel, null, null);
	}

	public static void exibeDialog(JComponent painel, boolean modal, String titulo, boolean redimensionavel, Integer largura, Integer altura) {
		// Defaults: main window as parent, not always on top, disposed on close, decorated and
		// centered.
		exibeDialog(getParent(), painel, modal, titulo, redimensionavel, largura, altura, false, JDialog.DISPOSE_ON_CLOSE, false, true);
	}

	public static void exibeDialog(Component pai, JComponent painel, boolean modal, String titulo, boolean redimensionavel, Integer largura,
			Integer altura, boolean sempreNoTopo, int operacaoFechar, boolean semDecoracao, boolean centralizar) {
		// Only a Window becomes the owner; any other component is still used for centering.
		JDialog dialogo = new JDialog(pai instanceof Window ? (Window) pai : null, titulo);
		dialogo.setModal(modal);
		dialogo.setContentPane(painel);
		dialogo.setResizable(redimensionavel);
		dialogo.setAlwaysOnTop(sempreNoTopo);
		dialogo.setDefaultCloseOperation(operacaoFechar);
		// This must come before pack or setVisible, because a displayable dialog can no longer
		// change its decoration.
		dialogo.setUndecorated(semDecoracao);
		if (largura == null || altura == null) {
			dialogo.pack();
		} else {
			dialogo.setSize(largura, altura);
		}
		if (centralizar) {
			dialogo.setLocationRelativeTo(pai);
		}
		// For a modal dialog this blocks until it closes, which is what lets callers read panel
		// state such as isCancelou right afterwards.
		dialogo.setVisible(true);
	}
}
