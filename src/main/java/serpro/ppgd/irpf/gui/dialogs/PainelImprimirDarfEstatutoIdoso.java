package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.exception.AplicacaoException;

/**
 * DARF das doações diretamente na declaração ao Estatuto do Idoso (código 9090).
 */
public class PainelImprimirDarfEstatutoIdoso extends PainelImprimirDarf {

	public PainelImprimirDarfEstatutoIdoso(boolean salvarImagem) throws AplicacaoException {
		super(salvarImagem, "doacaoIdoso", "9090");
	}
}
