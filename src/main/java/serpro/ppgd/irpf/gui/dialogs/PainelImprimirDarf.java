/*
 * Builds an HTML DARF from the open declaration and one donation property, with a button that
 * prints it or saves it as PNG. The constructor throws AplicacaoException when no declaration is
 * open or the donation is not positive. Subclasses choose the property key and the code. After the
 * hosting dialog closes, isCancelou tells whether output was produced.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.tabelas.TabelaDatasIRPF;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * DARF de uma doação da declaração aberta, para imprimir ou salvar como imagem.
 */
public abstract class PainelImprimirDarf extends JPanel {

	private final JEditorPane darf;
	/**
	 * Starts true and turns false only after a successful print or save, so Cancelar or closing
	 * the window reads as cancelled.
	 */
	private boolean cancelou = true;

	protected PainelImprimirDarf(final boolean salvarImagem, String doacao, String codigoReceita) throws AplicacaoException {
		super(new BorderLayout());
		Properties declaracao = ControladorGui.getDemonstrativoAberto();
		if (declaracao == null) {
			throw new AplicacaoException("darf.erro.semDeclaracao");
		}
		// A missing property counts as "0" and fails the check below. A non-numeric value throws
		// NumberFormatException instead.
		BigDecimal valor = new BigDecimal(declaracao.getProperty(doacao, "0"));
		if (valor.signum() <= 0) {
			throw new AplicacaoException("darf.erro.semDoacao");
		}
		// Template arguments in order: name, 31/12 of the year before the exercise, CPF, code,
		// end-of-reception date and the amount in Brazilian format. For example, 1234.5 shows as
		// 1.234,50.
		darf = new JEditorPane("text/html", MensagemUtil.getMensagem("darf.modelo", new String[] { declaracao.getProperty("nome"),
				"31/12/" + (Integer.parseInt(ConstantesGlobais.EXERCICIO) - 1), declaracao.getProperty("cpf"), codigoReceita,
				TabelaDatasIRPF.ConstantesDatas.dataFimRecepcao.getDataFormatada(), String.format(new Locale("pt", "BR"), "%,.2f", valor) }));
		darf.setEditable(false);
		add(darf);
		JButton btnImprimir = new JButton(salvarImagem ? "Salvar imagem" : "Imprimir");
		btnImprimir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// print returns false when its dialog is cancelled, and salvarImagem returns
					// false when the save dialog is cancelled. In either case the panel stays
					// open.
					if (salvarImagem ? salvarImagem() : darf.print()) {
						cancelou = false;
						GuiUtil.fecharDialog(PainelImprimirDarf.this);
					}
				} catch (Exception ex) {
					ControladorGui.tratarException(ex);
				}
			}
		});
		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.fecharDialog(PainelImprimirDarf.this);
			}
		});
		JPanel botoes = new JPanel();
		botoes.add(btnImprimir);
		botoes.add(btnCancelar);
		add(botoes, BorderLayout.SOUTH);
	}

	private boolean salvarImagem() throws IOException {
		JFileChooser seletor = new JFileChooser();
		seletor.setSelectedFile(new File("darf.png"));
		if (seletor.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		// The pane is painted at its current on-screen size, so the PNG matches what the dialog
		// shows.
		BufferedImage imagem = new BufferedImage(darf.getWidth(), darf.getHeight(), BufferedImage.TYPE_INT_RGB);
		darf.paint(imagem.getGraphics());
		return ImageIO.write(imagem, "png", seletor.getSelectedFile());
	}

	public boolean isCancelou() {
		return cancelou;
	}
}
