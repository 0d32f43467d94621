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
 * Aviso da verificação de atualizações, com um botão para atualizar e outro para recusar.
 */
public class PainelAvisoVerificarAtualizacoes extends JPanel {

	public enum IconeAvisoAtualizacao {
		ICONE_ATUALIZACAO("OptionPane.questionIcon"), ICONE_OK("OptionPane.informationIcon");

		private final String chave;

		private IconeAvisoAtualizacao(String chave) {
			this.chave = chave;
		}
	}

	private boolean atualizar;

	public PainelAvisoVerificarAtualizacoes(String titulo, String mensagem) {
		this(titulo, mensagem, "Atualizar", "Agora n\u00e3o");
	}

	public PainelAvisoVerificarAtualizacoes(String titulo, String mensagem, String textoSim, String textoNao) {
		this(titulo, mensagem, IconeAvisoAtualizacao.ICONE_ATUALIZACAO, textoSim, textoNao);
	}

	/**
	 * Um texto null esconde o botão correspondente.
	 */
	public PainelAvisoVerificarAtualizacoes(String titulo, String mensagem, IconeAvisoAtualizacao icone, String textoSim, String textoNao) {
		super(new BorderLayout(10, 10));
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		add(new JLabel("<html><body style='width:350px'><b>" + titulo + "</b><br><br>" + mensagem, UIManager.getIcon(icone.chave), JLabel.LEFT));
		JPanel botoes = new JPanel();
		adicionarBotao(botoes, textoSim, true);
		adicionarBotao(botoes, textoNao, false);
		add(botoes, BorderLayout.SOUTH);
	}

	private void adicionarBotao(JPanel botoes, String texto, final boolean resposta) {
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

	/**
	 * @return true se o usuário escolheu atualizar
	 */
	public boolean isAtualizar() {
		return atualizar;
	}
}
