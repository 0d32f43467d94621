/*
 * Reads texts from the mensagens bundle and fills {n} placeholders through MessageFormat.
 */
package serpro.ppgd.irpf.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Mensagens da aplicação, lidas de mensagens.properties.
 */
public class MensagemUtil {

	public static String getMensagem(String chave) {
		// A missing key throws MissingResourceException.
		return ResourceBundle.getBundle("mensagens").getString(chave);
	}

	public static String getMensagem(String chave, String[] parametros) {
		return MessageFormat.format(getMensagem(chave), (Object[]) parametros);
	}
}
