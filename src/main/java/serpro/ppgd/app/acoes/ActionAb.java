package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * <b>Projeto:</b> Programa Gerador da Declaração - PGD IRPF<br>
 * <b>Descrição:</b> Ação base da aplicação; fica desabilitada na versão beta quando
 * <code>isDesabilitadoVersaoBeta()</code> responde true.
 */
public abstract class ActionAb extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public ActionAb() {
		setEnabled(!(Boolean.parseBoolean(FabricaUtilitarios.getProperties().getProperty("aplicacao.versao.beta")) && isDesabilitadoVersaoBeta()));
	}

	public abstract void executarAcao(ActionEvent ev);

	public boolean isDesabilitadoVersaoBeta() {
		return false;
	}

	/**
	 * @return true se a ação só pode ser executada com a declaração fechada
	 */
	public boolean isFecharDemonstrativoExigido() {
		return false;
	}

	public void actionPerformed(ActionEvent e) {
		if (!isFecharDemonstrativoExigido() || verificarDemonstrativoFechado()) {
			executarAcao(e);
		}
	}

	/**
	 * Pede para salvar e fechar a declaração aberta, se houver.
	 * 
	 * @return true se não há declaração aberta
	 */
	public boolean verificarDemonstrativoFechado() {
		if (ControladorGui.getDemonstrativoAberto() != null && GuiUtil.mostrarConfirmaSemQuebraDeLinha("demonstrativo.confirmar.fechar", new String[0])) {
			salvarFecharDemonstrativo();
		}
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
