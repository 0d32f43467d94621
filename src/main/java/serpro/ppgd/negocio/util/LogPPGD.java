package serpro.ppgd.negocio.util;

/**
 * Registro de erros da aplicação.
 */
public class LogPPGD {

	public static void erro(String mensagem) {
		System.err.println("[ERRO] " + mensagem);
	}
}
