/*
 * Flag telling whether today still falls within the delivery period.
 */
package serpro.ppgd.irpf.util;

import java.time.LocalDate;

import serpro.ppgd.irpf.tabelas.TabelaDatasIRPF;

/**
 * Constantes globais do IRPF.
 */
public class ConstantesGlobaisIRPF {

	/**
	 * Computed once at class load and true through the end-of-reception day inclusive; a later
	 * table reload does not change it.
	 */
	public static final boolean EM_FASE_ENTREGA = !LocalDate.now().isAfter(
			LocalDate.parse(TabelaDatasIRPF.ConstantesDatas.dataFimRecepcao.getDataFormatada(), DataUtil.FORMATO));
}
