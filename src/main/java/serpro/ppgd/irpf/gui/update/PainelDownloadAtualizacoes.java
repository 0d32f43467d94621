/*
 * Download progress panel: a title with icon, a description, a 0–100 progress bar, a percentage
 * line and a Cancelar button, stacked in one column. The getters hand these components to the code
 * that drives the download.
 */
package serpro.ppgd.irpf.gui.update;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progresso da transferência de uma nova versão.
 */
public class PainelDownloadAtualizacoes extends JPanel {

	private final JLabel lblDescricao = new JLabel("Iniciando a transfer\u00eancia de arquivos...");
	private final JLabel lblPercentual = new JLabel(" ");
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	/**
	 * No listener is attached here, so the button does nothing unless one is added through
	 * getBtnCancelar.
	 */
	private final JButton btnCancelar = new JButton("Cancelar");

	public PainelDownloadAtualizacoes(String titulo, ImageIcon icone) {
		super(new GridLayout(0, 1, 5, 5));
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		add(new JLabel(titulo, icone, JLabel.LEFT));
		add(lblDescricao);
		add(progressBar);
		add(lblPercentual);
		add(btnCancelar);
	}

	public JLabel getLblDescricao() {
		return lblDescricao;
	}

	public JLabel getLblPercentual() {
		return lblPercentual;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public JButton getBtnCancelar() {
		return btnCancelar;
	}
}
