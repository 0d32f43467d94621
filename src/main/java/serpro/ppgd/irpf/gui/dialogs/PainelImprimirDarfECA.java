/*
 * DARF for the doacaoECA property with the fixed code 3351; everything else comes from
 * PainelImprimirDarf.
 */
package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.exception.AplicacaoException;

/**
 * DARF da doação ao ECA.
 */
public class PainelImprimirDarfECA extends PainelImprimirDarf {

	public PainelImprimirDarfECA(boolean salvarImagem) throws AplicacaoException {
		super(salvarImagem, "doacaoECA", "3351");
	}
}
