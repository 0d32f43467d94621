/*
 * Loads the dates table when the class loads and again on each carregar call. ConstantesDatas
 * reads one entry per constant name.
 */
package serpro.ppgd.irpf.tabelas;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF.TabelasBasicas;

/**
 * Tabela de datas do IRPF (tabelas/datas.xml na pasta base).
 */
public class TabelaDatasIRPF {

	private static Properties datas;

	static {
		// A failure here surfaces as ExceptionInInitializerError, and the class cannot be used
		// afterwards.
		carregar();
	}

	public enum ConstantesDatas {
		dataFimRecepcao;

		public String getDataFormatada() {
			return datas.getProperty(name());
		}
	}

	public static void carregar() {
		Properties novas = new Properties();
		try (InputStream in = new FileInputStream(TabelasBasicas.DATAS.getArquivo())) {
			novas.loadFromXML(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The new table is swapped in only after a full load, so a failed reload keeps the old
		// one.
		datas = novas;
	}
}
