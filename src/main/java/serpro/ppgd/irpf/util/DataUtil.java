/*
 * Date helpers for the dd/MM/yyyy format that the dates table uses.
 */
package serpro.ppgd.irpf.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Utilitários de datas.
 */
public class DataUtil {

	public static final DateTimeFormatter FORMATO = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	public static String obterMesExtenso(String data) {
		// Returns the full Portuguese month name; month 03 gives "março".
		return LocalDate.parse(data, FORMATO).getMonth().getDisplayName(TextStyle.FULL, new Locale("pt", "BR"));
	}
}
