/*
 * Ends the program, asking first unless told not to. It then saves and closes any open
 * declaration, runs the onExitPgd hook and exits with status 0.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Ação de sair: salva e fecha a declaração aberta e encerra o programa.
 */
public class SairAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	private boolean mostrarConfirmacaoFecharPrograma = true;

	public void setMostrarConfirmacaoFecharPrograma(boolean mostrarConfirmacaoFecharPrograma) {
		this.mostrarConfirmacaoFecharPrograma = mostrarConfirmacaoFecharPrograma;
	}

	protected void onExitPgd() {
	}

	public void executarAcao(ActionEvent ev) {
		if (!mostrarConfirmacaoFecharPrograma || GuiUtil.mostrarConfirmaSemQuebraDeLinha("sair.confirmar", new String[0])) {
			// A save error is shown through tratarException and does not stop the exit.
			salvarFecharDemonstrativo();
			onExitPgd();
			System.exit(0);
		}
	}
}
