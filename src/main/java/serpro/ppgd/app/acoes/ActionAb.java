/*
 * Base for menu actions: Swing calls actionPerformed, which can first make the user close the open
 * declaration before running the subclass's executarAcao. Subclasses opt in by overriding the two
 * boolean hooks.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Ação base; desabilitada na versão beta quando <code>isDesabilitadoVersaoBeta()</code>.
 */
public abstract class ActionAb extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public ActionAb() {
		// This runs inside the superclass constructor, so an override of isDesabilitadoVersaoBeta
		// runs before subclass fields are initialized. The action starts disabled only when the
		// beta property reads "true" and the hook returns true.
		setEnabled(!(Boolean.parseBoolean(FabricaUtilitarios.getProperties().getProperty("aplicacao.versao.beta")) && isDesabilitadoVersaoBeta()));
	}

	public abstract void executarAcao(ActionEvent ev);

	public boolean isDesabilitadoVersaoBeta() {
		return false;
	}

	public boolean isFecharDemonstrativoExigido() {
		return false;
	}

	public void actionPerformed(ActionEvent e) {
		if (!isFecharDemonstrativoExigido() || verificarDemonstrativoFechado()) {
			executarAcao(e);
		}
	}

	public boolean verificarDemonstrativoFechado() {
		if (ControladorGui.getDemonstrativoAberto() != null && GuiUtil.mostrarConfirmaSemQuebraDeLinha("demonstrativo.confirmar.fechar", new String[0])) {
			salvarFecharDemonstrativo();
		}
		// The result comes from reading the state again, so a refused confirmation or a failed
		// save leaves the declaration open and gives false.
		return ControladorGui.getDemonstrativoAberto() == null;
	}

	protected void salvarFecharDemonstrativo() {
		try {
			ControladorGui.salvarDemonstrativoAberto();
			ControladorGui.fecharDemonstrativo();
		} catch (Exception ex) {
			ControladorGui.tratarException(ex);
		}
	}
}
