/*
 * Main window: it builds the Declaração, Ferramentas and Ajuda menus from action objects and sends
 * window closing through SairAction. main starts the program on the Swing event thread. Startup
 * registers the window with PlataformaPPGD before any step that shows a dialog or sets the title.
 * It then restores the name-recovery flag from preferences, shows the window and checks for a new
 * version.
 */
package serpro.ppgd.irpf.gui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import serpro.ppgd.app.acoes.ActionAb;
import serpro.ppgd.app.acoes.AjudaAction;
import serpro.ppgd.app.acoes.AtivarRecuperarNomesAction;
import serpro.ppgd.app.acoes.ImprimirDarfECAAction;
import serpro.ppgd.app.acoes.ImprimirDarfEstatutoIdosoAction;
import serpro.ppgd.app.acoes.NovidadesAction;
import serpro.ppgd.app.acoes.SairAction;
import serpro.ppgd.app.acoes.VerificarNovaVersaoAction;
import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Janela principal do IRPF.
 */
public class JanelaPrincipalIRPF extends JFrame {

	private final JMenu jMenuFerramentas = new JMenu("Ferramentas");

	public JanelaPrincipalIRPF() {
		super("IRPF " + ConstantesGlobais.EXERCICIO);
		JMenu menuDeclaracao = new JMenu("Declara\u00e7\u00e3o");
		adicionar(menuDeclaracao, "Abrir...", new ActionAb() {
			public void executarAcao(ActionEvent ev) {
				JFileChooser seletor = new JFileChooser();
				if (seletor.showOpenDialog(JanelaPrincipalIRPF.this) == JFileChooser.APPROVE_OPTION) {
					try {
						ControladorGui.abrirDemonstrativo(seletor.getSelectedFile());
					} catch (Exception ex) {
						// Errors reading the chosen file are logged and shown, and the current
						// declaration stays as it was.
						ControladorGui.tratarException(ex);
					}
				}
			}
		});
		adicionar(menuDeclaracao, "Imprimir DARF ECA", new ImprimirDarfECAAction());
		adicionar(menuDeclaracao, "Imprimir DARF Estatuto do Idoso", new ImprimirDarfEstatutoIdosoAction());
		adicionar(menuDeclaracao, "Sair", new SairAction());
		adicionar(jMenuFerramentas, "Verificar atualiza\u00e7\u00f5es", new VerificarNovaVersaoAction());
		adicionar(jMenuFerramentas, "Recuperar nomes", new AtivarRecuperarNomesAction());
		JMenu menuAjuda = new JMenu("Ajuda");
		adicionar(menuAjuda, "Ajuda", new AjudaAction());
		adicionar(menuAjuda, "Novidades", new NovidadesAction());
		JMenuBar barra = new JMenuBar();
		barra.add(menuDeclaracao);
		barra.add(jMenuFerramentas);
		barra.add(menuAjuda);
		setJMenuBar(barra);
		// Closing the window does nothing by itself; the listener below runs SairAction instead.
		// Answering "Não" to its confirmation keeps the window open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// A null event works here, because the default isFecharDemonstrativoExigido is
				// false and executarAcao does not read the event.
				new SairAction().actionPerformed(null);
			}
		});
		setSize(800, 600);
		setLocationRelativeTo(null);
	}

	private void adicionar(JMenu menu, String nome, Action acao) {
		// NAME becomes the menu item's text. The item also follows the action's enabled state, so
		// actions disabled in beta show greyed out.
		acao.putValue(Action.NAME, nome);
		menu.add(acao);
	}

	public JMenu getJMenuFerramentas() {
		return jMenuFerramentas;
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JanelaPrincipalIRPF janela = new JanelaPrincipalIRPF();
				// This must come before anything that calls GuiUtil.getParent or
				// ControladorGui.getJanelaPrincipal, such as the confirmation a few lines below.
				PlataformaPPGD.getPlataforma().setJanelaPrincipal(janela);
				// The cache stays off unless the preference CacheNILigado was stored as true.
				CacheNI.getInstancia().setLigado(ControladorGui.getIRPFPreferences().getBoolean("CacheNILigado", false));
				new AtivarRecuperarNomesAction().confirmaAcaoMensagemInicial();
				janela.setVisible(true);
				VerificarNovaVersaoAction verificarNovaVersao = new VerificarNovaVersaoAction();
				verificarNovaVersao.setExibirPopups(false);
				verificarNovaVersao.setExibirNovidades(true);
				verificarNovaVersao.verificarUltimaVersao();
			}
		});
	}
}
