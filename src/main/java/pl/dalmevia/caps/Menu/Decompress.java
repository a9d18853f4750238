package pl.dalmevia.caps.Menu;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder. Entry paths are kept, with their directories created as
 * needed, and existing files are overwritten.
 */
public class Decompress {
	private final String zipFile;
	private final String location;

	/**
	 * @param zipFile path of the zip file
	 * @param location target folder; a trailing slash is allowed
	 */
	public Decompress(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	/**
	 * Throws IOException when the zip cannot be read, a file cannot be written, or an entry would
	 * land outside the target folder.
	 */
	public void unzip() throws IOException {
		File target = new File(location);
		makeDirectory(target);
		String targetPath = target.getCanonicalPath();

		ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
		try {
			byte[] buffer = new byte[8192];
			ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				File out = new File(target, ze.getName());
				String outPath = out.getCanonicalPath();
				if (!outPath.equals(targetPath) && !outPath.startsWith(targetPath + File.separator)) {
					throw new IOException("Zip entry outside the target folder: " + ze.getName());
				}
				if (ze.isDirectory()) {
					makeDirectory(out);
				} else {
					makeDirectory(out.getParentFile());
					OutputStream fout = new BufferedOutputStream(new FileOutputStream(out));
					try {
						int len;
						while ((len = zin.read(buffer)) > 0) {
							fout.write(buffer, 0, len);
						}
					} finally {
						fout.close();
					}
				}
				zin.closeEntry();
			}
		} finally {
			zin.close();
		}
	}

	private void makeDirectory(File dir) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create folder " + dir);
		}
	}
}
