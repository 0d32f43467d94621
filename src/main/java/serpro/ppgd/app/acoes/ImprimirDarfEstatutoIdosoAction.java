/*
 * Does the same as the ECA action, for donations under the Estatuto do Idoso. Inside the delivery
 * phase it shows a print panel in a dialog and may then close the declaration. Outside it, it
 * reports the reception end month in lowercase through an info message. Exceptions are passed to
 * the controller's handler.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDarfEstatutoIdoso;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.tabelas.TabelaDatasIRPF;
import serpro.ppgd.irpf.util.ConstantesGlobaisIRPF;
import serpro.ppgd.irpf.util.DataUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Ação para escolher a impressão do darf - Doações diretamente na declaração - Estatuto do Idoso
 *
 */
public class ImprimirDarfEstatutoIdosoAction extends ActionAb {

	private static final long serialVersionUID = 1L;
	
	protected boolean salvarImagem = false;
	protected String titulo = "Impress\u00e3o do Darf - Doa\u00e7\u00f5es Diretamente na Declara\u00e7\u00e3o - Idoso";

	public void executarAcao(ActionEvent ev) {

		try {
			// A missing property makes Boolean.valueOf return false, which keeps the declaration
			// open after printing.
			boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty("aplicacao.impressao.fechar.declaracao"));
			// Saving runs before the phase check, so the open statement is saved even when only
			// the deadline notice appears.
			ControladorGui.salvarDemonstrativoAberto();
			if (ConstantesGlobaisIRPF.EM_FASE_ENTREGA) {
				PainelImprimirDarfEstatutoIdoso painelImprimirDarfIdoso = new PainelImprimirDarfEstatutoIdoso(salvarImagem);
				GuiUtil.exibeDialog(painelImprimirDarfIdoso, true, titulo, false);
				// Closing needs both a panel that was not cancelled and the fechar setting
				// enabled.
				if (!painelImprimirDarfIdoso.isCancelou()){
					if (fecharDeclaracao) {
						ControladorGui.fecharDemonstrativo();
					}
				}
			}
			else {
				GuiUtil.mostrarInfo("doacao_idoso_fora_prazo_entrega", new String[] {DataUtil.obterMesExtenso(TabelaDatasIRPF.ConstantesDatas.dataFimRecepcao.getDataFormatada()).toLowerCase()});				
			}
		} catch (Exception ex) {
			ControladorGui.tratarException(ex);
		}
	}
	@Override
	public boolean isDesabilitadoVersaoBeta(){
		return true;
	}	
}
