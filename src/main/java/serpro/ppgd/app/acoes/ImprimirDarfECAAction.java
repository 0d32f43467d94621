/*
 * Lets the user print the DARF for donations made directly in the declaration to ECA. When the
 * program is in the delivery phase it opens the print panel in a dialog and may close the
 * declaration afterward. Otherwise it shows an out-of-deadline notice naming the reception end
 * month. Any exception goes to the controller's handler.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDarfECA;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.tabelas.TabelaDatasIRPF;
import serpro.ppgd.irpf.util.ConstantesGlobaisIRPF;
import serpro.ppgd.irpf.util.DataUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Ação para escolher a impressão do darf - Doações diretamente na declaração - ECA
 *
 */
public class ImprimirDarfECAAction extends ActionAb {

	private static final long serialVersionUID = 1L;
	
	protected boolean salvarImagem = false;
	protected String titulo = "Impress\u00e3o do Darf - Doa\u00e7\u00f5es Diretamente na Declara\u00e7\u00e3o - ECA";

	public void executarAcao(ActionEvent ev) {

		try {
			// Boolean.valueOf returns false when the property is absent, so the declaration stays
			// open unless the setting reads "true".
			boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty("aplicacao.impressao.fechar.declaracao"));
			// The open statement is saved before the phase check, so saving also happens when only
			// the notice is shown.
			ControladorGui.salvarDemonstrativoAberto();
			if (ConstantesGlobaisIRPF.EM_FASE_ENTREGA) {
				PainelImprimirDarfECA painelImprimirDarfECA = new PainelImprimirDarfECA(salvarImagem);
				GuiUtil.exibeDialog(painelImprimirDarfECA, true, titulo, false);
				
				// The declaration closes only if the user did not cancel the panel and the setting
				// is on.
				if (!painelImprimirDarfECA.isCancelou()){
					if (fecharDeclaracao) {
						ControladorGui.fecharDemonstrativo();
					}
				}
			}
			else {
				GuiUtil.mostrarInfo("doacao_eca_fora_prazo_entrega", new String[] {DataUtil.obterMesExtenso(TabelaDatasIRPF.ConstantesDatas.dataFimRecepcao.getDataFormatada()).toLowerCase()});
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
