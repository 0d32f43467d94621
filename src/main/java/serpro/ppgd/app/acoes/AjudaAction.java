package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * <b>Projeto:</b> Programa Gerador da Declaração - PGD IRPF<br>
 * <b>Descrição:</b> Subclasse de <code>ActionAb</code> que implementa a ação de abrir a ajuda
 * 
 * **** COM PDF **********
 */
public class AjudaAction extends ActionAb{
	
	//constante
    private static final long serialVersionUID = 1L;
	
	private String helpId;	
	
	/**
	 * Shared by all instances and set by any of them; nothing in this class resets it to false.
	 */
	private static boolean usouAjuda = false;

	/**
	 * Construtor com o helpId padrão "Índice"
	 *  
	 * */
	public AjudaAction() {		
		this( "\u00cdndice");
	}
	
	/**
	 * Construtor genérico, com helpId
	 * 
	 * @param String helpId 
	 * 
	 * */
	public AjudaAction(String helpId) {
		this.helpId = helpId;		
	}

	public void executarAcao(ActionEvent ev) {
		PlataformaPPGD.getPlataforma().getPDFHelpUtil().acionaAjuda(helpId);
		// Set only after acionaAjuda returns, so if opening the help throws, the flag stays false.
		usouAjuda = true;
	}
	@Override
	public boolean isDesabilitadoVersaoBeta(){
		return true;
	}
	/**
	 * @return true -> se a ajuda foi utilizada
	 */
	public static boolean isUsouAjuda() {
		return usouAjuda;
	}
}
