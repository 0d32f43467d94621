/*
 * Holds the exercise year, read once from aplicacao.exercicio when the class loads.
 */
package serpro.ppgd.negocio;

import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Constantes globais da aplicação.
 */
public class ConstantesGlobais {

	public static final String EXERCICIO = FabricaUtilitarios.getProperties().getProperty("aplicacao.exercicio");
}
