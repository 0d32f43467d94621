/*
 * Shared update service. verificarUltimaVersaoOnline fetches the remote properties into
 * ultimaVersao, and temNovaVersaoArquivo compares table hashes against them. download puts files
 * under the base folder's download directory, and update or execUpdate then move them into place.
 * Paths are relative both to the server URL and to the base folder, so tabelas/datas.xml names the
 * same file on each side.
 */
package serpro.ppgd.irpf.util.update;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jupar.Downloader;
import jupar.Downloader.DownloadProgress;
import serpro.ppgd.app.acoes.VerificarNovaVersaoAction;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Atualização do programa e das tabelas internas.
 */
public class IRPFUpdater {

	private static final IRPFUpdater instancia = new IRPFUpdater();

	/**
	 * Holds the last fetched remote properties, even when the version is not newer, so table
	 * hashes can still be compared. It is null before any check, after a failed one and after
	 * resetUpdateStatus.
	 */
	private IRPFUpdateProperties ultimaVersao;

	public static IRPFUpdater getInstance() {
		return instancia;
	}

	private File getPasta(String nome) {
		return new File(FabricaUtilitarios.getProperties().getProperty("aplicacao.pasta.base"), nome);
	}

	private URL getServidor() throws IOException {
		return new URL(FabricaUtilitarios.getProperties().getProperty("aplicacao.atualizacao.url"));
	}

	public IRPFUpdateProperties verificarUltimaVersaoOnline() throws AplicacaoException {
		ultimaVersao = null;
		// The name is resolved against the server URL, so it replaces the URL's last path segment
		// unless that URL ends in a slash.
		try (InputStream in = new URL(getServidor(), VerificarNovaVersaoAction.NOME_ARQ_PROPRIEDADES).openStream()) {
			ultimaVersao = new IRPFUpdateProperties(in);
		} catch (IOException e) {
			throw new AplicacaoException("atualizar.erro.verificacao");
		}
		// Returns the properties only when the remote version is strictly greater than the local
		// aplicacao.versao, and null otherwise.
		return compararVersoes(ultimaVersao.getUltimaVersao(), FabricaUtilitarios.getProperties().getProperty("aplicacao.versao")) > 0 ? ultimaVersao : null;
	}

	static int compararVersoes(String versao1, String versao2) {
		String[] partes1 = versao1.split("\\."), partes2 = versao2.split("\\.");
		for (int i = 0; i < Math.max(partes1.length, partes2.length); i++) {
			// Compares part by part as numbers, with missing parts taken as 0. For example, 1.10
			// vs 1.9 gives 1 and 2.0 vs 2 gives 0. A non-numeric part throws
			// NumberFormatException.
			int comparacao = Integer.compare(i < partes1.length ? Integer.parseInt(partes1[i]) : 0, i < partes2.length ? Integer.parseInt(partes2[i]) : 0);
			if (comparacao != 0) {
				return comparacao;
			}
		}
		return 0;
	}

	public boolean temNovaVersaoArquivo(String identificador, String hash) {
		// True only if a check has run, the remote file lists a hash for this id, and that hash
		// differs from the given one.
		return ultimaVersao != null && ultimaVersao.getHash(identificador) != null && !ultimaVersao.getHash(identificador).equals(hash);
	}

	public boolean temPermissaoEscritaPastaBase() {
		// An empty name gives the base folder itself.
		return Files.isWritable(getPasta("").toPath());
	}

	public void download(IRPFUpdateProperties updateProperties, DownloadProgress progress) throws AplicacaoException {
		download(updateProperties.getArquivos(), progress);
	}

	public void download(Set<String> identificadores, DownloadProgress progress) throws AplicacaoException {
		download(tabelas(identificadores), progress);
	}

	private void download(List<String> caminhos, DownloadProgress progress) throws AplicacaoException {
		try {
			Downloader.download(getServidor(), caminhos, getPasta("download"), progress);
		} catch (IOException e) {
			throw new AplicacaoException("atualizar.erro.download");
		}
	}

	private List<String> tabelas(Set<String> identificadores) {
		List<String> caminhos = new ArrayList<String>();
		for (String identificador : identificadores) {
			// Uses the same layout as TabelasBasicas.getArquivo, so datas becomes
			// tabelas/datas.xml.
			caminhos.add("tabelas/" + identificador + ".xml");
		}
		return caminhos;
	}

	public void update(Set<String> identificadores) throws AplicacaoException {
		mover(tabelas(identificadores));
	}

	public void resetUpdateStatus() {
		ultimaVersao = null;
	}

	public void execUpdate(IRPFUpdateProperties updateProperties) throws AplicacaoException {
		mover(updateProperties.getArquivos());
	}

	private void mover(List<String> caminhos) throws AplicacaoException {
		try {
			for (String caminho : caminhos) {
				File destino = getPasta(caminho);
				// Missing parent folders are created first. If a later file fails, the files
				// already moved stay moved.
				destino.getParentFile().mkdirs();
				Files.move(new File(getPasta("download"), caminho).toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new AplicacaoException("atualizar.erro.update");
		}
	}

	public void execNavegador(String url) throws AplicacaoException {
		try {
			// Opens the URL in the default browser. Any failure, including a malformed address,
			// becomes AplicacaoException.
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			throw new AplicacaoException("atualizar.erro.navegador");
		}
	}
}
