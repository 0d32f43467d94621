package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.exception.AplicacaoException;

/**
 * DARF das doações diretamente na declaração ao ECA (código 3351).
 */
public class PainelImprimirDarfECA extends PainelImprimirDarf {

	public PainelImprimirDarfECA(boolean salvarImagem) throws AplicacaoException {
		super(salvarImagem, "doacaoECA", "3351");
	}
}
