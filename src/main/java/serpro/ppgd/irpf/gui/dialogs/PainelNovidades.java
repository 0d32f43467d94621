/*
 * Panel with the release notes for the exercise, taken from the novidades.texto message. A "Não
 * exibir novamente" check box stores its state in the shared preferences under
 * NAO_EXIBIR_NOVIDADES_IRPF. getInstance creates the panel once and then keeps returning that same
 * panel.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Painel com as novidades desta versão.
 */
public class PainelNovidades extends JPanel {

	private static PainelNovidades instancia;

	private PainelNovidades() {
		super(new BorderLayout());
		JEditorPane texto = new JEditorPane("text/html", MensagemUtil.getMensagem("novidades.texto", new String[] { ConstantesGlobais.EXERCICIO }));
		texto.setEditable(false);
		add(new JScrollPane(texto));
		final JCheckBox chkNaoExibir = new JCheckBox("N\u00e3o exibir novamente",
				ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, false));
		chkNaoExibir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The preference is written on every click, not when the panel closes.
				ControladorGui.getIRPFPreferences().putBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, chkNaoExibir.isSelected());
			}
		});
		add(chkNaoExibir, BorderLayout.SOUTH);
	}

	public static PainelNovidades getInstance() {
		if (instancia == null) {
			instancia = new PainelNovidades();
		}
		return instancia;
	}

	public String getTitulo() {
		return "Novidades do IRPF " + ConstantesGlobais.EXERCICIO;
	}
}
