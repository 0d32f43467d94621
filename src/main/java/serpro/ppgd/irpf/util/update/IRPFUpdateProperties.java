/*
 * Wraps the XML properties published for updates, with typed getters for the version, the update
 * type, manual download, the file list and per-table hashes.
 */
package serpro.ppgd.irpf.util.update;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Versão publicada no servidor de atualização (release_properties.xml).
 */
public class IRPFUpdateProperties {

	public enum TipoAtualizacao {
		Obrigatoria, Opcional
	}

	private final Properties propriedades = new Properties();

	public IRPFUpdateProperties(InputStream in) throws IOException {
		propriedades.loadFromXML(in);
	}

	public String getUltimaVersao() {
		return propriedades.getProperty("ultimaVersao");
	}

	public TipoAtualizacao getTipoAtualizacao() {
		// The value must be exactly Obrigatoria or Opcional; any other value, or none, throws.
		return TipoAtualizacao.valueOf(propriedades.getProperty("tipoAtualizacao"));
	}

	public boolean isDownloadManual() {
		return Boolean.parseBoolean(propriedades.getProperty("downloadManual"));
	}

	public String getEnderecoServidorDownloadManual() {
		return propriedades.getProperty("enderecoServidorDownloadManual");
	}

	public List<String> getArquivos() {
		String arquivos = propriedades.getProperty("arquivos", "").trim();
		// Splits on commas with surrounding spaces, so " a.jar , tabelas/datas.xml " gives [a.jar,
		// tabelas/datas.xml]. A blank or absent value gives an empty list.
		return arquivos.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(arquivos.split("\\s*,\\s*"));
	}

	public String getHash(String identificador) {
		// The key is "hash." plus the table id, for example hash.datas.
		return propriedades.getProperty("hash." + identificador);
	}
}
