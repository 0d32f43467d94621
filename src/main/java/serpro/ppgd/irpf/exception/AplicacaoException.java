package serpro.ppgd.irpf.exception;

import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * Exceção com a mensagem da chave dada.
 */
public class AplicacaoException extends Exception {

	public AplicacaoException(String chave) {
		super(MensagemUtil.getMensagem(chave));
	}
}
