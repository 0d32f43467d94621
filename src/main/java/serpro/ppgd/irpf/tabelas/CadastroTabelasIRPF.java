package serpro.ppgd.irpf.tabelas;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Cadastro das tabelas internas do IRPF.
 */
public class CadastroTabelasIRPF {

	/**
	 * Tabelas internas que podem ser atualizadas pelo servidor de atualização.
	 */
	public enum TabelasBasicas {
		DATAS("datas");

		private final String identificador;

		private TabelasBasicas(String identificador) {
			this.identificador = identificador;
		}

		public String getIdentificador() {
			return identificador;
		}

		/**
		 * @return o arquivo da tabela em tabelas/ na pasta base
		 */
		public File getArquivo() {
			return new File(FabricaUtilitarios.getProperties().getProperty("aplicacao.pasta.base"), "tabelas/" + identificador + ".xml");
		}

		/**
		 * @return o MD5 do arquivo local em hexadecimal minúsculo, ou vazio se não puder ser lido
		 */
		public String getHash() {
			try {
				byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(getArquivo().toPath()));
				return String.format("%032x", new BigInteger(1, md5));
			} catch (Exception e) {
				return "";
			}
		}

		public void carregarTabela() {
			TabelaDatasIRPF.carregar();
		}
	}
}
