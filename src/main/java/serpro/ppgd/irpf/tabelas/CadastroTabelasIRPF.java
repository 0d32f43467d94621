/*
 * Lists the internal tables. Each constant maps to tabelas/<lowercase name>.xml under the base
 * folder, can hash that file and can reload it.
 */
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

	public enum TabelasBasicas {
		DATAS;

		public String getIdentificador() {
			return name().toLowerCase();
		}

		public File getArquivo() {
			return new File(FabricaUtilitarios.getProperties().getProperty("aplicacao.pasta.base"), "tabelas/" + getIdentificador() + ".xml");
		}

		public String getHash() {
			try {
				byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(getArquivo().toPath()));
				// Padding to 32 hex digits keeps a digest with leading zero bytes at full length.
				// Any failure, such as a missing file, returns an empty string.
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
