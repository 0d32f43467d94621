/*
 * Gives each JUnit test its own temporary base folder and a folder whose URI becomes the update
 * URL, and writes both into the shared application properties. Before each test it also loads the
 * dates table from a copy of src/main/tabelas/datas.xml, clears the stored preferences and
 * installs a new main window. After each test every AWT window is disposed. Subclasses drive Swing
 * from the test thread: executar and clicar queue work on the event thread, esperar polls the
 * visible windows for a text or a button, and sincronizar waits until the queued events have run.
 */
package serpro.ppgd;

import java.awt.*;
import java.io.*;
import java.nio.file.*;
import java.util.Properties;

import javax.swing.*;
import javax.swing.text.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;
import serpro.ppgd.irpf.tabelas.TabelaDatasIRPF;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Base dos testes: pasta base e servidor temporários; uso das janelas.
 */
public abstract class TesteBase {

	/**
	 * TemporaryFolder creates a new root before each test and deletes it afterwards, so base and
	 * servidor always start empty.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	protected File base, servidor;

	@Before
	public void preparar() throws Exception {
		base = pasta.newFolder("base");
		servidor = pasta.newFolder("servidor");
		// These settings live in the one Properties object that FabricaUtilitarios shares, so they
		// outlast the test and are overwritten on each run of preparar.
		FabricaUtilitarios.getProperties().setProperty("aplicacao.pasta.base", base.getPath());
		FabricaUtilitarios.getProperties().setProperty("aplicacao.atualizacao.url", servidor.toURI().toString());
		new File(base, "tabelas").mkdir();
		// Files.copy fails if the target exists, which cannot happen here because the tabelas
		// folder is new for each test.
		Files.copy(new File("src/main/tabelas/datas.xml").toPath(), new File(base, "tabelas/datas.xml").toPath());
		TabelaDatasIRPF.carregar();
		ControladorGui.getIRPFPreferences().clear();
		PlataformaPPGD.getPlataforma().setJanelaPrincipal(new JanelaPrincipalIRPF());
		ControladorGui.fecharDemonstrativo();
	}

	@After
	public void fechar() {
		for (Window janela : Window.getWindows()) {
			janela.dispose();
		}
	}

	/**
	 * Keys and values alternate, so gravar(f, "cpf", "1") writes one entry as XML properties. An
	 * odd count throws at chavesValores[i + 1].
	 */
	protected static File gravar(File arquivo, String... chavesValores) throws Exception {
		Properties propriedades = new Properties();
		for (int i = 0; i < chavesValores.length; i += 2) {
			propriedades.setProperty(chavesValores[i], chavesValores[i + 1]);
		}
		arquivo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(arquivo)) {
			propriedades.storeToXML(out, null);
		}
		return arquivo;
	}

	/**
	 * The action runs later on the event thread with a null event, so a modal dialog it opens does
	 * not block the test thread that waits for it.
	 */
	protected static void executar(final Action acao) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				acao.actionPerformed(null);
			}
		});
	}

	/** Espera um título ou texto que contenha esse, ou o botão com esse texto. */
	protected static Component esperar(String texto, boolean botao) throws Exception {
		// 150 rounds of 100 ms give a window about 15 seconds to show the text before the
		// AssertionError.
		for (int i = 0; i < 150; i++) {
			for (Window janela : Window.getWindows()) {
				// Windows that are not showing are skipped, so text left in hidden or disposed
				// windows cannot match.
				Component achado = janela.isShowing() ? procurar(janela, texto, botao) : null;
				if (achado != null) {
					return achado;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("N\u00e3o apareceu: " + texto);
	}

	private static Component procurar(Component componente, String texto, boolean botao) {
		String atual = componente instanceof Dialog ? ((Dialog) componente).getTitle() : componente instanceof JLabel ? ((JLabel) componente).getText()
				: componente instanceof JTextComponent ? ((JTextComponent) componente).getText() : null;
		// In button mode the button text must be equal. Otherwise a dialog title, label text or
		// text-component content only has to contain the text.
		if (botao ? componente instanceof AbstractButton && texto.equals(((AbstractButton) componente).getText()) : atual != null && atual.contains(texto)) {
			return componente;
		}
		// The search is depth-first, and the first match in child order wins.
		for (Component filho : ((Container) componente).getComponents()) {
			Component achado = procurar(filho, texto, botao);
			if (achado != null) {
				return achado;
			}
		}
		return null;
	}

	protected static void clicar(String texto) throws Exception {
		final AbstractButton botao = (AbstractButton) esperar(texto, true);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				botao.doClick();
			}
		});
		// The click was queued before the empty task in sincronizar, so once that task has run the
		// click has been dispatched, even if it opened a modal dialog.
		sincronizar();
	}

	/**
	 * An empty task posted with invokeAndWait returns only after every event queued before it has
	 * been processed.
	 */
	protected static void sincronizar() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}
}
