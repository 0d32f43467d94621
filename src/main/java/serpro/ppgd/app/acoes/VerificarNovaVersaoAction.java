/*
 * Checks online whether a newer release of the application or newer internal tables exist, and
 * guides the user through the update that follows. verificarUltimaVersao starts a background
 * worker that asks the updater. The worker's done callback passes the result, or a wrapped
 * exception, to verificacaoFinalizada. That method hands a new release to confirmarNovaVersao,
 * changed tables to atualizarTabelas, and otherwise shows a notice. One worker is kept in a static
 * field shared by every instance, so a new check starts only after the previous one has finished.
 * Three boolean flags decide whether notices appear as popups, whether release notes run
 * afterwards, and whether a timed balloon hint appears when the user declines.
 */
package serpro.ppgd.app.acoes;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.SwingWorker.StateValue;

import jupar.Downloader.DownloadProgress;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;
import net.java.balloontip.utils.TimingUtils;

import serpro.ppgd.gui.DialogoOcupado;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;
import serpro.ppgd.irpf.gui.Toast;
import serpro.ppgd.irpf.gui.update.PainelAvisoVerificarAtualizacoes;
import serpro.ppgd.irpf.gui.update.PainelDownloadAtualizacoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF.TabelasBasicas;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.update.IRPFUpdateProperties;
import serpro.ppgd.irpf.util.update.IRPFUpdateProperties.TipoAtualizacao;
import serpro.ppgd.irpf.util.update.IRPFUpdater;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.LogPPGD;

public class VerificarNovaVersaoAction extends ActionAb {

	private static final long serialVersionUID = 1L;
	public static final String NOME_ARQ_PROPRIEDADES = "release_properties.xml";
	/**
	 * Shared by all instances and holds the latest check, so a second request made while a check
	 * is pending or running does not start another one.
	 */
	private static SwingWorker<IRPFUpdateProperties, Void> worker = null;

	/**
	 * When exibirPopups is false, verificacaoFinalizada shows no error and no "no new version"
	 * notice, and a table-update success appears as a toast instead of a dialog. exibirNovidades
	 * lets the release notes open at the end of several paths.
	 */
	private boolean exibirDicaAtualizar = true;
	private boolean exibirPopups = true;
	private boolean exibirNovidades = false;

	
	@Override
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

	/**
	 * Executa as ações necessárias para verificar se existe nova versão disponível.
	 */
	@Override
	public void executarAcao(ActionEvent e) {
		verificarUltimaVersao();
	}
	
	public void setExibirNovidades(boolean exibirNovidades) {
		this.exibirNovidades = exibirNovidades;
	}
	
	public boolean isExibirNovidades() {
		return exibirNovidades;
	}
	
	/**
	 * Verifica se é necessário atualizar o IRPF.
	 */
	public void verificarUltimaVersao(){
		// A SwingWorker can be executed only once. A new one is therefore created only when none
		// exists or the previous one is DONE, and a worker that is still running is left alone.
		if (worker == null || StateValue.DONE.equals(worker.getState())) {
			worker = new SwingWorker<IRPFUpdateProperties, Void>(){
				private DialogoOcupado dlg = null;

				@Override
				protected IRPFUpdateProperties doInBackground() throws Exception {
					// The busy dialog is kept in the worker's field so that done() can close it.
					dlg = DialogoOcupado.exibeDialogo("Verificando atualização...");
					// A null result with no exception sends verificacaoFinalizada down the
					// table-check branch.
					return IRPFUpdater.getInstance().verificarUltimaVersaoOnline();
				}

				@Override
				protected void done() {
					IRPFUpdateProperties updateProperties = null;
					AplicacaoException ex = null;
					try {
						updateProperties = worker.get();
					} catch (ExecutionException e) {
						// Failures thrown in doInBackground arrive wrapped in ExecutionException.
						// An AplicacaoException cause is kept so its own message reaches the user,
						// and any other cause becomes a generic verification error.
						LogPPGD.erro(e.getMessage());
						Throwable cause = e.getCause();
						if (cause instanceof AplicacaoException) {
							ex = (AplicacaoException) cause;
						} else {
							ex = new AplicacaoException("atualizar.erro.verificacao");
						}
					} catch (Exception e) {
						LogPPGD.erro(e.getMessage());
						ex = new AplicacaoException("atualizar.erro.verificacao");
					} finally {
						// Closing the dialog in finally removes it whether the check succeeded or
						// failed.
						dlg.finaliza();
					}
					
					verificacaoFinalizada(IRPFUpdater.getInstance(), updateProperties, ex);
				}
			};
		}
		// Only a PENDING worker is started, so calling this while a check is under way does
		// nothing.
		if (StateValue.PENDING.equals(worker.getState())) {
			worker.execute();
		}
	}

	/**
	 * Collects, keyed by identifier, every basic table whose identifier and hash the updater
	 * reports as having a newer version. An empty map means no table needs updating, and a
	 * repeated identifier keeps only the last table.
	 */
	public Map<String, TabelasBasicas> obterMapaArquivosParaAtualizar(IRPFUpdater irpfUpdater) {
		Map<String, TabelasBasicas> mapaArquivosParaAtualizar = new HashMap<String, TabelasBasicas>();
		
		for (TabelasBasicas tabela : TabelasBasicas.values()) {
			if(irpfUpdater.temNovaVersaoArquivo(tabela.getIdentificador(), tabela.getHash())) {
				mapaArquivosParaAtualizar.put(tabela.getIdentificador(), tabela);
			}
		}

		return mapaArquivosParaAtualizar;
	}

	/**
	 * Método que é executado após a verificação ser finalizada.
	 * 
	 * @param irpfUpdater utilitário de download e atualização do IRPF
	 * @param updateProperties dados sobre a atualização do aplicativo
	 * @param exception caso alguma exceção tenha ocorrido durante a verificação
	 */
	public void verificacaoFinalizada(IRPFUpdater irpfUpdater, IRPFUpdateProperties updateProperties, AplicacaoException exception) {
		// Order of precedence: an error outranks any result, and a release update outranks table
		// updates. Tables are checked only when there is no error and no release.
		if (exception != null) {
			if (isExibirPopups()) {
				GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), exception.getMessage());
			}
		} else if(updateProperties != null) {
			confirmarNovaVersao(irpfUpdater, updateProperties);
		} else {
			
			Map<String, TabelasBasicas> mapaArquivosParaAtualizar = obterMapaArquivosParaAtualizar(irpfUpdater);
			
			if (mapaArquivosParaAtualizar.size() > 0) {
				atualizarTabelas(irpfUpdater, mapaArquivosParaAtualizar);
			} else{
				// With popups off and nothing to update, the release notes may still open, unless
				// the user preference NAO_EXIBIR_NOVIDADES_IRPF is set.
				if (isExibirPopups()) {
					GuiUtil.mostrarInfo("atualizar.aviso.semNovaVersao", new String[]{ConstantesGlobais.EXERCICIO});
				} else if (isExibirNovidades() && !ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, false)) {
					(new NovidadesAction()).executarAcao(null);			
				}
			}
		}
	}
	
	public BalloonTip novaInstanciaBalaoDica() {
		// Attached to the menu returned by getJMenuFerramentas, placed left and above it, with
		// horizontal and vertical offsets of 30 and 15 and a close button.
		BalloonTip balloonTip = new BalloonTip(((JanelaPrincipalIRPF) PlataformaPPGD.getPlataforma().getJanelaPrincipal()).getJMenuFerramentas(), new JLabel(MensagemUtil.getMensagem("atualizar.aviso.dicaMenuFerramentas")), new RoundedBalloonStyle(5, 5, Color.white, Color.gray), BalloonTip.Orientation.LEFT_ABOVE, BalloonTip.AttachLocation.ALIGNED, 30, 15, true);
		balloonTip.setPadding(10);
		// Using the main window's layered pane as the top-level container lets the balloon draw
		// over the other components.
		balloonTip.setTopLevelContainer(PlataformaPPGD.getPlataforma().getJanelaPrincipal().getLayeredPane());
		return balloonTip;
	}
	
	/**
	 * Faz a confirmação para atualizar o IRPF para a nova versão disponível.<br>
	 * Caso seja aceito o usuário será direcionado para a página do navegador, onde poderá realizar o download da nova versão, ou
	 * fará download dos arquivos para a nova versão, de acordo com o valor de <code>isDownloadManual</code> do arquivo de propriedades.<br>
	 * Após a confirmação e o prosseguimento do download ou abertura do navegador, o aplicativo será fechado automaticamente.
	 * 
	 * @param irpfUpdater utilitário de download e atualização do IRPF
	 * @param updateProperties dados sobre a atualização do aplicativo
	 */
	
	public void confirmarNovaVersao(final IRPFUpdater irpfUpdater, final IRPFUpdateProperties updateProperties) {
		String titulo = MensagemUtil.getMensagem("atualizar.titulo");
		String mensagem = null;
		PainelAvisoVerificarAtualizacoes painel = null;
		
		// Automatic download is used only when the base folder is writable and the release does
		// not ask for a manual download. Otherwise the else branch offers the manual download page
		// in the browser.
		if (irpfUpdater.temPermissaoEscritaPastaBase() && !updateProperties.isDownloadManual()) {
			if(updateProperties.getTipoAtualizacao() == TipoAtualizacao.Obrigatoria){
				mensagem = "atualizar.confirma.atualizacaoObrigatoria";  
			}else{
				mensagem = "atualizar.confirma.novaVersao";  
			}

			// Both message variants take two arguments: the EXERCICIO constant and the latest
			// version string.
			mensagem = MensagemUtil.getMensagem(mensagem, new String[]{ConstantesGlobais.EXERCICIO, updateProperties.getUltimaVersao()});
			
			painel = new PainelAvisoVerificarAtualizacoes(titulo, mensagem);
			
			// The dialog is shown with DO_NOTHING_ON_CLOSE, and the user's choice is read from
			// painel.isAtualizar() once exibeDialog returns.
			GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), painel, true, "Verificar Atualizações", false, null, null, false, JDialog.DO_NOTHING_ON_CLOSE, false, true);
			
			if (painel.isAtualizar()) {
	   			// If verificarDemonstrativoFechado returns false, the update is dropped without
	   			// any message.
	   			if(verificarDemonstrativoFechado()) {   			
		   			final PainelDownloadAtualizacoes painelDownload = new PainelDownloadAtualizacoes("Atualizando o IRPF" + ConstantesGlobais.EXERCICIO,
		   					GuiUtil.getImage("/icones/png16px/actualize-arrows-couple-in-circle.png"));
		
		   			// The download runs on a plain thread started below, so every label and
		   			// progress-bar change here is posted with invokeLater.
		   			final DownloadProgress progress = new DownloadProgress(512) {
						@Override
						public void onProgressChanged(boolean finished) {
							// Integer percentage of bytes received. For example, 3,000,000 of
							// 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. It is computed
							// before the branch so the runnables can capture it as a final local.
							final long percentual = (getTotalDownloadedFileSize() * 100) / getTotalDownloadingFileSize();
							if (finished) {
								if (isCanceled()) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											painelDownload.getLblDescricao().setText("Transferência de arquivos cancelada.");
											painelDownload.getLblPercentual().setText("");
											// On both cancel and completion the bar is set to its
											// maximum and the percentage label is cleared.
											painelDownload.getProgressBar().setValue(painelDownload.getProgressBar().getMaximum());
										}
									});
								} else {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											painelDownload.getLblDescricao().setText("Transferência de arquivos concluída.");
											painelDownload.getLblPercentual().setText("");
											painelDownload.getProgressBar().setValue(painelDownload.getProgressBar().getMaximum());
										}
									});								
								}
							} else {
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										// Shows the file in transfer, one past the files already
										// finished. For example, after 2 of 5 files are done it
										// reads "3 of 5".
										painelDownload.getLblDescricao().setText("Transferindo arquivo "
												+ (getTotalDownloadedFiles() + 1) + " de " + getTotalFiles());
										painelDownload.getLblPercentual().setText(percentual + "% completo");
										painelDownload.getProgressBar().setValue((int) percentual);
									}
								});
							}
						}
					};
					painelDownload.getBtnCancelar().addActionListener(new ActionListener(){
						@Override
						public void actionPerformed(ActionEvent e) {
							// Only raises the cancel flag. After download returns, the thread
							// reads the flag to choose the cancelled-notice path.
							progress.setCanceled(true);
						} 
					});	
		   			
		   			
		   			// The progress dialog is opened through invokeLater just before download
		   			// blocks this thread. The finally block posts its closing whatever the
		   			// outcome.
		   			Runnable updatethread =  new Runnable() {
						@Override
						public void run() {
							try {
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), painelDownload, true, "Verificar Atualizações", false, null, null, false, JDialog.DO_NOTHING_ON_CLOSE, false, true);
									}
								});
								irpfUpdater.download(updateProperties, progress);
							} catch (AplicacaoException ex) {
								GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), ex.getMessage());
								// On an AplicacaoException the error is shown and the thread
								// returns, but the finally block still runs first and closes the
								// progress dialog.
								return;
							} finally {
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										GuiUtil.fecharDialog(painelDownload);
									}
								});
							}
							// Reached only when download did not throw. A cancelled transfer just
							// shows a notice and leaves the program running.
							if (progress.isCanceled()) {
								System.out.println("Atualização do IRPF" + ConstantesGlobais.EXERCICIO + ". Transferência de arquivos cancelada.");
								GuiUtil.mostrarAviso(GuiUtil.getParent(), MensagemUtil.getMensagem("atualizar.aviso.downloadCancelado"));
							} else {
								System.out.println("Atualização do IRPF" + ConstantesGlobais.EXERCICIO + ". Transferência de arquivos concluída.");
								
								GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), 
										new PainelAvisoVerificarAtualizacoes("Concluir Atualização", MensagemUtil.getMensagem("atualizar.aviso.update"), PainelAvisoVerificarAtualizacoes.IconeAvisoAtualizacao.ICONE_OK, null, "OK"), true,
										"Verificar Atualizações", false, null, null, false, JDialog.DO_NOTHING_ON_CLOSE, false, true);
								
								// Overrides onExitPgd to call execUpdate with the same properties.
								// Confirmation is switched off, so the program closes right after
								// the completion notice.
								SairAction fecharAction = new SairAction() {
									@Override
									protected void onExitPgd() {
										try {
											irpfUpdater.execUpdate(updateProperties);
										} catch (AplicacaoException ex) {
											GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), ex.getMessage());
										}
									}
								};
								fecharAction.setMostrarConfirmacaoFecharPrograma(false);
								fecharAction.actionPerformed(null);
							}	
						}
		   			};
		   			
		   			new Thread(updatethread).start();   		   			
	   			}   			
			} else {
				// The user declined the update: the release notes may open, subject to the same
				// preference check used elsewhere.
				if (isExibirNovidades() && !ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, false)) {
					(new NovidadesAction()).executarAcao(null);			
				}
				
				// The balloon hint is shown for 10000 ms, and the timeout listener closes it.
				if (isExibirDicaAtualizar()) {
					final BalloonTip balloonTip = novaInstanciaBalaoDica();
					TimingUtils.showTimedBalloon(balloonTip, 10000, new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							balloonTip.closeBalloon();
						}
					});
				}
			}
		} else {
			// Four message keys cover a mandatory or optional update combined with a writable or
			// non-writable base folder.
			if(updateProperties.getTipoAtualizacao() == TipoAtualizacao.Obrigatoria){
				if (irpfUpdater.temPermissaoEscritaPastaBase()) {
					mensagem = "atualizar.aviso.atualizacaoManualObrigatoria";
				} else {
					mensagem = "atualizar.aviso.semPermissaoAtualizacao.atualizacaoManualObrigatoria";
				}
			}else{
				if (irpfUpdater.temPermissaoEscritaPastaBase()) {
					mensagem = "atualizar.aviso.atualizacaoManual";
				} else {
					mensagem = "atualizar.aviso.semPermissaoAtualizacao.atualizacaoManual";
				}
			}
				
			mensagem = MensagemUtil.getMensagem(mensagem, new String[]{ConstantesGlobais.EXERCICIO, updateProperties.getUltimaVersao()});
			
			painel = new PainelAvisoVerificarAtualizacoes(titulo, mensagem, "Sim", "Não");
			
			GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), painel, true, "Verificar Atualizações", false, null, null, false, JDialog.DO_NOTHING_ON_CLOSE, false, true);
			
			if (painel.isAtualizar()) {
				try {
					// Opens the manual download address. The program is closed afterwards even if
					// opening the browser failed, which is only logged and reported.
					irpfUpdater.execNavegador(updateProperties.getEnderecoServidorDownloadManual());
				} catch (AplicacaoException e) {
					LogPPGD.erro(e.getMessage());
					GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), e.getMessage());
				}
				SairAction fecharAction = new SairAction();
				fecharAction.setMostrarConfirmacaoFecharPrograma(false);
				fecharAction.actionPerformed(null);
			}
		}
	}
	
	
	/**
	 * Realiza o <code>download</code> e atualiza os arquivos das tabelas internas para a nova versão disponível.
	 * 
	 * @param irpfUpdater utilitário de download e atualização
	 * @param mapaArquivosParaAtualizar mapa contendo as tabelas internas que precisam ser atualizadas.
	 */
	
	public void atualizarTabelas(final IRPFUpdater irpfUpdater, final Map<String, TabelasBasicas> mapaArquivosParaAtualizar) {
		// Does nothing, and shows no message, unless the base folder is writable and
		// verificarDemonstrativoFechado returns true.
		if (irpfUpdater.temPermissaoEscritaPastaBase() && verificarDemonstrativoFechado()) {
			final DialogoOcupado dlg = DialogoOcupado.exibeDialogo("Atualizando tabelas internas...");
			(new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() throws Exception {
					// Download, update and status reset run in this order on the worker thread. An
					// exception in any step skips the steps after it and surfaces in done()
					// through get().
					irpfUpdater.download(mapaArquivosParaAtualizar.keySet(), null);
					irpfUpdater.update(mapaArquivosParaAtualizar.keySet());
					irpfUpdater.resetUpdateStatus();
					return null;
				}
				
				@Override
				protected void done() {
					AplicacaoException ex = null;
					try {
						get();
					} catch (ExecutionException e) {
						LogPPGD.erro(e.getMessage());
						Throwable cause = e.getCause();
						if (cause instanceof AplicacaoException) {
							ex = (AplicacaoException) cause;
						} else {
							ex = new AplicacaoException("atualizar.erro.verificacao");
						}
					} catch (Exception e) {
						LogPPGD.erro(e.getMessage());
						ex = new AplicacaoException("atualizar.erro.verificacao");
					} finally {
						// Closing the busy dialog is posted with invokeLater rather than called
						// directly.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								dlg.finaliza();
							}
						});

						// On success, carregarTabela is called on each updated table before the
						// success message, so loading happens only after download and update have
						// both completed.
						if (ex == null) {
							for (TabelasBasicas tabela : mapaArquivosParaAtualizar.values()) {
								tabela.carregarTabela();
							}

							if (isExibirPopups()) {
								GuiUtil.mostrarInfo("atualizar.info.atualizacaoTabelasSucesso");
							} else {
								Toast.makeText(ControladorGui.getJanelaPrincipal(), MensagemUtil.getMensagem("atualizar.info.atualizacaoTabelasSucesso")).display();
							}
						} else {
							GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), ex.getMessage());
						}
					}

					// The release notes are offered after the table update whether it succeeded or
					// failed, unless the preference hides them.
					if (isExibirNovidades() && !ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, false)) {
						(new NovidadesAction()).executarAcao(null);			
					}
				}
			}).execute();
		}
	}
	
	public boolean isExibirDicaAtualizar() {
		return exibirDicaAtualizar;
	}
	
	public void setExibirDicaAtualizar(boolean exibirDicaAtualizar) {
		this.exibirDicaAtualizar = exibirDicaAtualizar;
	}

	public boolean isExibirPopups() {
		return exibirPopups;
	}

	public void setExibirPopups(boolean exibirPopups) {
		this.exibirPopups = exibirPopups;
	}
}
