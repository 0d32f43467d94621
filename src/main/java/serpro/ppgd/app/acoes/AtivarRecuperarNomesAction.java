package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Ação para ativar ou desativar o cache de NIs.
 */
public class AtivarRecuperarNomesAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	public void executarAcao(ActionEvent ev) {
		confirmarAcao(false);
	}

	/**
	 * Verifica se a msg inicial de acionamento da opção já foi marcada como
	 * exibida. Se não foi, marca-a como exibida e ativa o cache
	 */
	public void confirmaAcaoMensagemInicial() {

		// Acts only once, while "CacheNIMsgInicial" is still false; later calls never touch the
		// cache, even if the user has since turned it off.
		boolean msgInicialExibida = ControladorGui.getIRPFPreferences()
				.getBoolean("CacheNIMsgInicial", false);

		if (!msgInicialExibida) {

			ControladorGui.getIRPFPreferences().putBoolean("CacheNIMsgInicial",
					true);

			CacheNI.getInstancia().setLigado(true);
			ControladorGui.getIRPFPreferences().putBoolean("CacheNILigado",
					true);
		}

	}

	public void confirmarAcao(boolean exibirMsgInicial) {
		boolean ligado = CacheNI.getInstancia().isLigado();

		// The extra text appears only for the initial prompt while the cache is off; the menu
		// action always passes false.
		String complemento = exibirMsgInicial && !ligado ? MensagemUtil
				.getMensagem("cache.confirmar.ativarCacheComplemento") : "";

		if (GuiUtil.mostrarConfirmaSemQuebraDeLinha("cache.confirmar.ativarCache",
				new String[] { complemento, ligado ? "desativar" : "ativar",
						ConstantesGlobais.EXERCICIO })) {
			// Runs only on confirmation; the cache state and the stored "CacheNILigado" preference
			// are flipped together so the next start matches.
			CacheNI.getInstancia().setLigado(!ligado);
			ControladorGui.getIRPFPreferences().putBoolean("CacheNILigado",
					!ligado);
		}
	}
}
