package serpro.ppgd.irpf.util;

import java.time.LocalDate;

import serpro.ppgd.irpf.tabelas.TabelaDatasIRPF;

/**
 * Constantes globais do IRPF.
 */
public class ConstantesGlobaisIRPF {

	/**
	 * Verdadeiro enquanto a data de hoje não passou da data final de recepção das declarações.
	 */
	public static final boolean EM_FASE_ENTREGA = !LocalDate.now().isAfter(
			LocalDate.parse(TabelaDatasIRPF.ConstantesDatas.dataFimRecepcao.getDataFormatada(), DataUtil.FORMATO));
}
