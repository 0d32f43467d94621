/*
 * Shows the shared news panel instance in a dialog titled by that panel. Unlike the printing
 * actions, it is not disabled in the beta version.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.dialogs.PainelNovidades;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Exibe o painel de novidades
 */
public class NovidadesAction extends ActionAb {
	
    private static final long serialVersionUID = 1L;

	public void executarAcao(ActionEvent ev) {
		GuiUtil.exibeDialog(PainelNovidades.getInstance(), true, PainelNovidades.getInstance().getTitulo(), false, 630, 800 );
	}
	@Override
	public boolean isDesabilitadoVersaoBeta(){
		return false;
	}
}
