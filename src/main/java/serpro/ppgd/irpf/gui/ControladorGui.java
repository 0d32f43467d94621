/*
 * Static controller for the open declaration. abrirDemonstrativo loads an XML properties file,
 * salvarDemonstrativoAberto writes it back to the same file and fecharDemonstrativo clears it.
 * Each change refreshes the title of the main window, which must already be registered in
 * PlataformaPPGD. The class also provides the preferences node and the error reporting that the
 * dialogs use.
 */
package serpro.ppgd.irpf.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Janela principal, preferências e declaração aberta.
 */
public class ControladorGui {

	public static final String NAO_EXIBIR_NOVIDADES_IRPF = "NaoExibirNovidadesIRPF";

	private static File arquivoAberto;
	/**
	 * Set and cleared together with arquivoAberto. Null means no declaration is open, and the
	 * actions test for that before saving or printing.
	 */
	private static Properties demonstrativoAberto;

	public static Preferences getIRPFPreferences() {
		return Preferences.userNodeForPackage(ControladorGui.class);
	}

	public static JanelaPrincipalIRPF getJanelaPrincipal() {
		return (JanelaPrincipalIRPF) PlataformaPPGD.getPlataforma().getJanelaPrincipal();
	}

	public static void tratarException(Exception ex) {
		LogPPGD.erro(String.valueOf(ex));
		GuiUtil.mostrarErro(getJanelaPrincipal(), ex.getMessage());
	}

	public static void abrirDemonstrativo(File arquivo) throws IOException {
		Properties demonstrativo = new Properties();
		try (InputStream in = new FileInputStream(arquivo)) {
			// The file is parsed into a fresh object first, so a failed read leaves the previous
			// declaration and the title untouched.
			demonstrativo.loadFromXML(in);
		}
		arquivoAberto = arquivo;
		demonstrativoAberto = demonstrativo;
		atualizarTitulo();
	}

	public static Properties getDemonstrativoAberto() {
		return demonstrativoAberto;
	}

	public static void salvarDemonstrativoAberto() throws IOException {
		if (demonstrativoAberto != null) {
			try (OutputStream out = new FileOutputStream(arquivoAberto)) {
				demonstrativoAberto.storeToXML(out, null);
			}
		}
	}

	public static void fecharDemonstrativo() {
		arquivoAberto = null;
		demonstrativoAberto = null;
		atualizarTitulo();
	}

	private static void atualizarTitulo() {
		// The title is "IRPF " plus the exercise, followed by " - nome - CPF cpf" while a
		// declaration is open.
		getJanelaPrincipal().setTitle("IRPF " + ConstantesGlobais.EXERCICIO + (demonstrativoAberto == null ? ""
				: " - " + demonstrativoAberto.getProperty("nome") + " - CPF " + demonstrativoAberto.getProperty("cpf")));
	}
}
