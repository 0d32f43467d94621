/*
 * Checks that compararVersoes compares dotted versions part by part as numbers, so 1.10 beats 1.9
 * and missing trailing parts count as zero.
 */
package serpro.ppgd.irpf.util.update;

import static org.junit.Assert.*;

import org.junit.*;

public class IRPFUpdaterTest {

	@Test
	public void versoesComparadasPorNumero() {
		assertTrue(IRPFUpdater.compararVersoes("1.10", "1.9") > 0);
		assertTrue(IRPFUpdater.compararVersoes("1.0", "1.0.1") < 0);
		assertEquals(0, IRPFUpdater.compararVersoes("1.0", "1.0.0"));
	}
}
