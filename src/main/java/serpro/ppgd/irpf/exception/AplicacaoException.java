package serpro.ppgd.irpf.exception;

import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * Exceção da aplicação, com a mensagem obtida pela chave em mensagens.properties.
 */
public class AplicacaoException extends Exception {

	public AplicacaoException(String chave) {
		super(MensagemUtil.getMensagem(chave));
	}
}
