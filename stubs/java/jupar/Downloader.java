/*
 * Stand-in for the jupar library (in no registry): a small working downloader.
 */
package jupar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Downloader {

	public abstract static class DownloadProgress {
		private final int tamanhoBuffer;
		private int totalFiles, totalDownloadedFiles;
		private long totalDownloadingFileSize, totalDownloadedFileSize;
		private volatile boolean canceled;

		public DownloadProgress(int tamanhoBuffer) {
			this.tamanhoBuffer = tamanhoBuffer;
		}

		public abstract void onProgressChanged(boolean finished);

		public int getTotalFiles() {
			return totalFiles;
		}

		public int getTotalDownloadedFiles() {
			return totalDownloadedFiles;
		}

		public long getTotalDownloadingFileSize() {
			return totalDownloadingFileSize;
		}

		public long getTotalDownloadedFileSize() {
			return totalDownloadedFileSize;
		}

		public boolean isCanceled() {
			return canceled;
		}

		public void setCanceled(boolean canceled) {
			this.canceled = canceled;
		}
	}

	public static void download(URL base, List<String> caminhos, File pasta, DownloadProgress progresso) throws IOException {
		if (progresso == null) {
			progresso = new DownloadProgress(8192) {
				public void onProgressChanged(boolean finished) {
				}
			};
		}
		List<URLConnection> conexoes = new ArrayList<URLConnection>();
		for (String caminho : caminhos) {
			conexoes.add(new URL(base, caminho).openConnection());
			progresso.totalDownloadingFileSize += conexoes.get(conexoes.size() - 1).getContentLengthLong();
		}
		progresso.totalFiles = caminhos.size();
		byte[] buffer = new byte[progresso.tamanhoBuffer];
		for (int i = 0; i < caminhos.size() && !progresso.isCanceled(); i++) {
			File destino = new File(pasta, caminhos.get(i));
			destino.getParentFile().mkdirs();
			try (InputStream in = conexoes.get(i).getInputStream(); OutputStream out = new FileOutputStream(destino)) {
				for (int lidos; !progresso.isCanceled() && (lidos = in.read(buffer)) > 0;) {
					out.write(buffer, 0, lidos);
					progresso.totalDownloadedFileSize += lidos;
					progresso.onProgressChanged(false);
				}
			}
			if (!progresso.isCanceled()) {
				progresso.totalDownloadedFiles++;
			}
		}
		progresso.onProgressChanged(true);
	}
}
