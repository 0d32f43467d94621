/*
 * Checks the donation DARF panels. Building one with no open declaration, or with a zero donation
 * of that type, fails with AplicacaoException. A panel built from a saved declaration shows its
 * name, CPF, dates and formatted amount and can save itself as a PNG through a file chooser.
 */
package serpro.ppgd.irpf.gui.dialogs;

import static org.junit.Assert.*;

import java.io.*;

import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.text.*;

import org.junit.*;

import serpro.ppgd.TesteBase;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;

public class PainelImprimirDarfTest extends TesteBase {

	@Test
	public void semDeclaracaoOuSemDoacaoNaoHaDarf() throws Exception {
		try {
			new PainelImprimirDarfECA(false);
			fail();
		} catch (AplicacaoException e) {
			assertEquals("N\u00e3o h\u00e1 declara\u00e7\u00e3o aberta.", e.getMessage());
		}
		// doacaoECA is 10 but doacaoIdoso is 0, so only the Idoso panel must refuse.
		ControladorGui.abrirDemonstrativo(gravar(new File(base, "d.xml"), "doacaoECA", "10", "doacaoIdoso", "0"));
		try {
			new PainelImprimirDarfEstatutoIdoso(false);
			fail();
		} catch (AplicacaoException e) {
			assertEquals("A declara\u00e7\u00e3o n\u00e3o tem doa\u00e7\u00e3o desse tipo.", e.getMessage());
		}
	}

	@Test
	public void darfDaDeclaracaoSalvoComoImagem() throws Exception {
		ControladorGui.abrirDemonstrativo(gravar(new File(base, "d.xml"), "cpf", "123.456.789-09", "nome", "Maria", "doacaoIdoso", "1500.5"));
		PainelImprimirDarfEstatutoIdoso painel = new PainelImprimirDarfEstatutoIdoso(true);
		GuiUtil.exibeDialog(painel, false, "DARF", false);
		String darf = ((JTextComponent) esperar("9090", false)).getText();
		// The amount 1500.5 must appear in Brazilian format as 1.500,50.
		for (String campo : new String[] { "Maria", "123.456.789-09", "31/12/2025", "29/05/2026", "1.500,50" }) {
			assertTrue(campo, darf.contains(campo));
		}
		clicar("Salvar imagem");
		// The chooser is reached from the component that shows the proposed name darf.png.
		final JFileChooser seletor = (JFileChooser) SwingUtilities.getAncestorOfClass(JFileChooser.class, esperar("darf.png", false));
		final File png = new File(base, "darf.png");
		// The chooser is driven on the event thread, and sincronizar then lets the save finish
		// before the PNG is read back.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				seletor.setSelectedFile(png);
				seletor.approveSelection();
			}
		});
		sincronizar();
		assertNotNull(ImageIO.read(png));
		assertFalse(painel.isCancelou());
	}
}
