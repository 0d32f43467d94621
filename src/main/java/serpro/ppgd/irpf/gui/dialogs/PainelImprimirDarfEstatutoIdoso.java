package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.exception.AplicacaoException;

/**
 * DARF da doação ao Estatuto do Idoso.
 */
public class PainelImprimirDarfEstatutoIdoso extends PainelImprimirDarf {

	public PainelImprimirDarfEstatutoIdoso(boolean salvarImagem) throws AplicacaoException {
		super(salvarImagem, "doacaoIdoso", "9090");
	}
}
