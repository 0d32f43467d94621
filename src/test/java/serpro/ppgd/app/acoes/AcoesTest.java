/*
 * Drives the menu actions end to end through the GUI helpers of TesteBase: startup of the main
 * window, turning on name recovery, help pages, DARF printing after the deadline, the news dialog
 * and version checks. Each test queues an action on the event thread, waits for the dialog text it
 * expects and clicks buttons. It then checks the preferences, files or cache state that result.
 * The update checks run against the temporary servidor folder or against the fixed
 * stubs/servidor-atualizacao folder.
 */
package serpro.ppgd.app.acoes;

import static org.junit.Assert.*;

import java.awt.*;
import java.io.*;
import java.nio.file.*;
import java.security.Permission;

import javax.swing.*;

import org.junit.*;

import serpro.ppgd.TesteBase;
import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;
import serpro.ppgd.irpf.tabelas.TabelaDatasIRPF.ConstantesDatas;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class AcoesTest extends TesteBase {

	@Test
	public void inicioAbreAJanelaComAsAcoesELigaOCacheUmaVez() throws Exception {
		JanelaPrincipalIRPF.main(null);
		// Waits for the startup work queued on the event thread before the menus are read.
		sincronizar();
		JMenuBar menus = ControladorGui.getJanelaPrincipal().getJMenuBar();
		// Menus and items are checked by position, so reordering the menus breaks these asserts.
		assertTrue(menus.getMenu(0).getItem(1).getAction() instanceof ImprimirDarfECAAction);
		assertTrue(menus.getMenu(1).getItem(0).getAction() instanceof VerificarNovaVersaoAction);
		assertTrue(menus.getMenu(2).getItem(0).getAction().isEnabled());
		assertTrue(CacheNI.getInstancia().isLigado());
		// After the cache is switched off by hand, a second run of the startup confirmation must
		// leave it off.
		CacheNI.getInstancia().setLigado(false);
		new AtivarRecuperarNomesAction().confirmaAcaoMensagemInicial();
		assertFalse(CacheNI.getInstancia().isLigado());
	}

	@Test
	public void recuperarNomesSoMudaComSim() throws Exception {
		executar(new AtivarRecuperarNomesAction());
		// Answering Não leaves the cache off. The preference stays unset because preparar cleared
		// the preferences.
		clicar("N\u00e3o");
		assertFalse(CacheNI.getInstancia().isLigado());
		executar(new AtivarRecuperarNomesAction());
		esperar("Deseja ativar", false);
		clicar("Sim");
		assertTrue(CacheNI.getInstancia().isLigado());
		// A Sim answer must also persist the choice under CacheNILigado.
		assertTrue(ControladorGui.getIRPFPreferences().getBoolean("CacheNILigado", false));
	}

	@Test
	public void ajudaAbreNaPaginaDoTopico() throws Exception {
		// isUsouAjuda is static and must still be false before any help is opened in this test.
		assertFalse(AjudaAction.isUsouAjuda());
		executar(new AjudaAction());
		// The index page and the Doações page are told apart only by the height of the page image,
		// 100 and 120 pixels.
		assertEquals(100, alturaDaPagina(esperar("Ajuda - \u00cdndice", false)));
		executar(new AjudaAction("Doa\u00e7\u00f5es"));
		assertEquals(120, alturaDaPagina(esperar("Ajuda - Doa\u00e7\u00f5es", false)));
		assertTrue(AjudaAction.isUsouAjuda());
	}

	private int alturaDaPagina(Component dialogo) {
		// Assumes the dialog content pane is a JScrollPane whose view is a JLabel with an icon.
		// Any other layout gives a ClassCastException.
		return ((JLabel) ((JScrollPane) ((JDialog) dialogo).getContentPane()).getViewport().getView()).getIcon().getIconHeight();
	}

	@Test
	public void darfForaDoPrazoSalvaADeclaracaoEMostraOMes() throws Exception {
		ControladorGui.abrirDemonstrativo(gravar(new File(base, "d.xml"), "cpf", "1"));
		// Deleting the saved file lets the assert below prove that the action writes the open
		// declaration again.
		new File(base, "d.xml").delete();
		executar(new ImprimirDarfECAAction());
		esperar("ECA s\u00f3 podia ser impresso at\u00e9 o fim de maio", false);
		// The file is checked while the deadline message is still open, so it must have been saved
		// before the message appeared.
		assertTrue(new File(base, "d.xml").exists());
		clicar("OK");
		executar(new ImprimirDarfEstatutoIdosoAction());
		esperar("Idoso s\u00f3 podia ser impresso at\u00e9 o fim de maio", false);
	}

	@Test
	public void novidadesLembraNaoExibirNovamente() throws Exception {
		executar(new NovidadesAction());
		Component dialogo = esperar("Novidades do IRPF 2026", false);
		assertEquals(630, dialogo.getWidth());
		assertEquals(800, dialogo.getHeight());
		clicar("N\u00e3o exibir novamente");
		assertTrue(ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, false));
	}

	@Test
	public void falhaNaAtualizacaoMostraErro() throws Exception {
		executar(new VerificarNovaVersaoAction());
		esperar("N\u00e3o foi poss\u00edvel verificar se h\u00e1 nova vers\u00e3o.", false);
		clicar("OK");
		// An empty server folder makes the first check fail. With release_properties.xml in place,
		// the second check must get as far as a message mentioning transferir.
		gravar(new File(servidor, "release_properties.xml"), "ultimaVersao", "1.0", "hash.datas", "x");
		executar(new VerificarNovaVersaoAction());
		esperar("transferir", false);
	}

	@Test
	public void novaVersaoTransferidaEAplicadaAoSair() throws Exception {
		Files.write(new File(servidor, "irpf.jar").toPath(), "novo".getBytes());
		// Only irpf.jar is listed to transfer, and the update is marked Obrigatoria, which the
		// expected message reflects.
		gravar(new File(servidor, "release_properties.xml"), "ultimaVersao", "1.10", "tipoAtualizacao", "Obrigatoria", "arquivos", "irpf.jar");
		executar(new VerificarNovaVersaoAction());
		esperar("A vers\u00e3o 1.10 do IRPF 2026 \u00e9 obrigat\u00f3ria", false);
		clicar("Atualizar");
		esperar("Concluir Atualiza\u00e7\u00e3o", false);
		File jar = new File(base, "irpf.jar");
		// Any exitVM permission check throws, so a System.exit on the exit path cannot end the
		// test JVM. The finally block removes the manager again.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permissao) {
				if (permissao.getName().startsWith("exitVM")) {
					throw new SecurityException("sem System.exit no teste");
				}
			}
		});
		try {
			clicar("OK");
			// Waits up to 50 × 100 ms for the transferred jar to be copied into base.
			for (int i = 0; i < 50 && !jar.exists(); i++) {
				Thread.sleep(100);
			}
		} finally {
			System.setSecurityManager(null);
		}
		// The content "novo" shows that the copy in base is the file served from servidor.
		assertEquals("novo", new String(Files.readAllBytes(jar.toPath())));
	}

	@Test
	public void inicioAtualizaAsTabelasDoServidor() throws Exception {
		// The path is relative to the working directory. The final assert expects that folder to
		// set the end of reception to 30/06/2026.
		FabricaUtilitarios.getProperties().setProperty("aplicacao.atualizacao.url", new File("stubs/servidor-atualizacao").toURI().toString());
		VerificarNovaVersaoAction acao = new VerificarNovaVersaoAction();
		// Even with popups off, the tables-updated message and the news dialog must still appear.
		acao.setExibirPopups(false);
		acao.setExibirNovidades(true);
		executar(acao);
		esperar("As tabelas internas foram atualizadas.", false);
		esperar("Novidades do IRPF 2026", false);
		assertEquals("30/06/2026", ConstantesDatas.dataFimRecepcao.getDataFormatada());
	}
}
