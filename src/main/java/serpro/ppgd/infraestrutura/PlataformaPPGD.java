/*
 * Single shared holder for the main window and the help service. The window stays null until
 * setJanelaPrincipal is called, and GuiUtil and ControladorGui read it from here.
 */
package serpro.ppgd.infraestrutura;

import javax.swing.JFrame;

/**
 * A janela principal e os serviços comuns.
 */
public class PlataformaPPGD {

	private static final PlataformaPPGD plataforma = new PlataformaPPGD();

	private final PDFHelpUtil pdfHelpUtil = new PDFHelpUtil();
	private JFrame janelaPrincipal;

	public static PlataformaPPGD getPlataforma() {
		return plataforma;
	}

	public JFrame getJanelaPrincipal() {
		return janelaPrincipal;
	}

	public void setJanelaPrincipal(JFrame janelaPrincipal) {
		this.janelaPrincipal = janelaPrincipal;
	}

	public PDFHelpUtil getPDFHelpUtil() {
		return pdfHelpUtil;
	}
}
