/*
 * Shows one page of the bundled ajuda.pdf as an image. It looks for the top-level bookmark whose
 * title equals the help id, renders that page and shows it in a non-modal, resizable dialog.
 */
package serpro.ppgd.infraestrutura;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.PDFRenderer;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Exibe a ajuda da aplicação (ajuda.pdf) aberta no tópico pedido.
 */
public class PDFHelpUtil {

	public void acionaAjuda(String helpId) {
		try (InputStream in = PDFHelpUtil.class.getResourceAsStream("/ajuda.pdf"); PDDocument documento = PDDocument.load(in)) {
			int pagina = 0;
			for (PDOutlineItem item : documento.getDocumentCatalog().getDocumentOutline().children()) {
				// Only top-level bookmarks are scanned. With several matches the last one wins,
				// and with none page 0 is shown.
				if (item.getTitle().equals(helpId)) {
					pagina = documento.getPages().indexOf(item.findDestinationPage(documento));
				}
			}
			// The page is rendered before try-with-resources closes the document, so the dialog
			// keeps a finished image.
			JLabel imagem = new JLabel(new ImageIcon(new PDFRenderer(documento).renderImage(pagina)));
			GuiUtil.exibeDialog(new JScrollPane(imagem), false, "Ajuda - " + helpId, true);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
