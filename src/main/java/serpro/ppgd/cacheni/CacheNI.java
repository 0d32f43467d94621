package serpro.ppgd.cacheni;

/**
 * Cache de NIs, para recuperar nomes já informados.
 */
public class CacheNI {

	private static final CacheNI instancia = new CacheNI();

	private boolean ligado;

	public static CacheNI getInstancia() {
		return instancia;
	}

	public boolean isLigado() {
		return ligado;
	}

	public void setLigado(boolean ligado) {
		this.ligado = ligado;
	}
}
