/*
 * Loads aplicacao.properties from the classpath root on the first call and then hands every caller
 * the same shared Properties object, so a value set by one caller is seen by all.
 */
package serpro.ppgd.negocio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Propriedades da aplicação (aplicacao.properties).
 */
public class FabricaUtilitarios {

	private static Properties propriedades;

	public static synchronized Properties getProperties() {
		if (propriedades == null) {
			propriedades = new Properties();
			try (InputStream in = FabricaUtilitarios.class.getResourceAsStream("/aplicacao.properties")) {
				propriedades.load(in);
			} catch (IOException e) {
				// A read error is rethrown unchecked, so callers need no IOException handling.
				throw new IllegalStateException(e);
			}
		}
		return propriedades;
	}
}
