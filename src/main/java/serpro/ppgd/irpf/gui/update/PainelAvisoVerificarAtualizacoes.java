/*
 * Update prompt: an HTML label with title and message, plus up to two buttons. Each button records
 * its answer in atualizar and closes the window holding the panel, so the caller reads isAtualizar
 * after a modal dialog returns.
 */
package serpro.ppgd.irpf.gui.update;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Aviso de atualização, com os botões atualizar e recusar.
 */
public class PainelAvisoVerificarAtualizacoes extends JPanel {

	public enum IconeAvisoAtualizacao {
		ICONE_ATUALIZACAO, ICONE_OK
	}

	/**
	 * False unless the yes button was pressed, so closing the window also reads as a refusal.
	 */
	private boolean atualizar;

	public PainelAvisoVerificarAtualizacoes(String titulo, String mensagem) {
		// Defaults are "Atualizar", "Agora não" and the update icon.
		this(titulo, mensagem, "Atualizar", "Agora n\u00e3o");
	}

	public PainelAvisoVerificarAtualizacoes(String titulo, String mensagem, String textoSim, String textoNao) {
		this(titulo, mensagem, IconeAvisoAtualizacao.ICONE_ATUALIZACAO, textoSim, textoNao);
	}

	public PainelAvisoVerificarAtualizacoes(String titulo, String mensagem, IconeAvisoAtualizacao icone, String textoSim, String textoNao) {
		super(new BorderLayout(10, 10));
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		// The 350px body width wraps long messages. ICONE_OK gives the information icon, and any
		// other value gives the question icon.
		add(new JLabel("<html><body style='width:350px'><b>" + titulo + "</b><br><br>" + mensagem, UIManager.getIcon(icone == IconeAvisoAtualizacao.ICONE_OK ? "OptionPane.informationIcon" : "OptionPane.questionIcon"), JLabel.LEFT));
		JPanel botoes = new JPanel();
		adicionarBotao(botoes, textoSim, true);
		adicionarBotao(botoes, textoNao, false);
		add(botoes, BorderLayout.SOUTH);
	}

	private void adicionarBotao(JPanel botoes, String texto, final boolean resposta) {
		// A null text leaves that button out; passing null as textoNao shows a single button.
		if (texto != null) {
			JButton botao = new JButton(texto);
			botao.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					atualizar = resposta;
					GuiUtil.fecharDialog(PainelAvisoVerificarAtualizacoes.this);
				}
			});
			botoes.add(botao);
		}
	}

	public boolean isAtualizar() {
		return atualizar;
	}
}
