/*
 * Static helpers for the app's internal file storage. They build paths under the app files
 * directory (the release folder, its per-locale subfolder and the download folder), read files and
 * APK assets, copy assets into release paths, search by wildcard, and compute SHA-1 checksums that
 * are stored in SherpaPreferences. Every path helper chains from getFileRootPath, so a localized
 * release file resolves to filesDir, then release_folder_name, then the current locale string,
 * then the file name. Readers log failures and return empty content or false, while copy, search
 * and hash helpers rethrow failures as exceptions.
 */
package com.syrivel.android.core.utils.file;

import android.content.Context;
import android.os.StatFs;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.SplitAssetsFileInputStream;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.common.io.IOUtils;
import com.syrivel.common.util.HashUtil;
import com.syrivel.common.util.file.DirUtil;
import com.syrivel.common.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class FileUtils {

	private static final Logger LOGGER = Logger.getLogger();
	
	/**
	 * Divisor that turns a byte count into whole megabytes.
	 */
	private static final int ONE_MEGABYTE_IN_BYTE = 1024 * 1024;

	/**
	 * Reads the whole file into memory; on any IOException, such as a missing file, it logs and
	 * returns an empty array, so callers see the same result for a failure as for an empty file.
	 */
	public static byte[] readFileContent(String path) {
		byte[] bytes;
		try {
			FileInputStream in = new FileInputStream(path);
			bytes = IOUtils.inputStreamToBytes(in);
		} catch (IOException e) {
			LOGGER.e(FileUtils.class,
					"Can not convert device file[" + path + "] to bytes", e);
			bytes = new byte[0];
		}
		return bytes;
	}

	public static String readReleaseFileContent(Context context, String filename) {
		// Decodes the bytes with the platform default charset; a failed read gives "".
		return new String(readFileContent(getReleasedFilePath(context, filename)));
	}

	public static String readLocalizedReleaseFileContent(Context context, String filename) {
		return new String(readFileContent(localizedReleaseFilePath(context, filename)));
	}
	
	/**
	 * Returns "" when the asset cannot be opened or read; the stream is closed in finally on both
	 * the success and failure paths.
	 */
	public static String readAssetFileContent(Context context, String filename) {
		InputStream fileStream = null;
		try {
			fileStream = context.getResources().getAssets().open(filename);
			return IOUtils.inputStreamToString(fileStream);
		} catch (IOException e) {
			LOGGER.e(FileUtils.class, "Cannot convert asset file["
					+ filename + "] to String", e);
			return "";
		} finally {
			IOUtils.closeQuietly(fileStream);
		}
	}

	@Deprecated
	public static void copyFileFromAssetsToPath(Context context,
			String assetPath, String fileInReleaseFolder) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			OutputStream out = new FileOutputStream(fileInReleaseFolder);
			IOUtils.copy(in, out);
		} catch (Exception e) {
			LOGGER.e(FileUtils.class, "Cannot copy file " + assetPath
					+ " to device.", e);
			throw new RuntimeException(e);
		}
	}
	
	@Deprecated
	public static void copyFileFromAssetsToReleaseFolder(Context context,
			String assetPath, String fileInReleaseFolder) {
		try {
			// The source asset is assetPath joined with the file name, or just the file name when
			// assetPath is null or empty; the same file name is the target under the release root.
			InputStream in = context.getAssets().open(
			(StringUtils.isNullOrEmpty(assetPath) ? "" : assetPath + File.separator) + fileInReleaseFolder);
			OutputStream out = new FileOutputStream(getReleasedFilePath(context, fileInReleaseFolder));
			IOUtils.copy(in, out);
		} catch (Exception e) {
			LOGGER.e(FileUtils.class, "Cannot copy file " + assetPath
					+ " to device.", e);
			throw new RuntimeException(e);
		}
	}
	

	public static String[] listAssetsFile(Context context, String path)
			throws IOException {
		return context.getAssets().list(path);
	}

	/**
	 * Splits the path into its directory part and base name through FileUtil, then checks the
	 * directory listing.
	 */
	public static boolean isFileInAssets(Context context, String filepath) {
		String fileName = FileUtil.getBaseName(filepath);
		String dirPath = DirUtil.getDirectoryPath(filepath);
		return isFileInAssets(context, dirPath, fileName);
	}
	
	public static boolean isFileInAssets(Context context, String filepath, String filename) {
		boolean found = false;
		try {
			// With a name, this needs an exact match in the directory listing; without one, any
			// non-null listing counts as found. An IOException is logged and gives false.
			if (StringUtils.isNotNullAndNotEmpty(filename)) {
				found = Arrays
						.asList(
								context.getResources().getAssets().list(filepath))
						.contains(filename);
			} else if (context.getResources().getAssets().list(filepath) != null) {
				found = true;
			}
		} catch (IOException e) {
			LOGGER.e(FileUtils.class,
					"Cannot check if file [" + filepath + "/" + filename + "] exist in assets.",
					e);
		}
		return found;
	}

	@Deprecated
	private static String[] wildcardToRegExp(String... wildcards) {
		String[] regexps = new String[wildcards.length];
		for (int i = 0; i < wildcards.length; i++) {
			// Each '*' becomes ".*", and String.matches later needs the whole file name to match.
			regexps[i] = wildcards[i].replaceAll("\\.", "\\.").replaceAll(
					"\\*", ".*");
		}
		
		return regexps;
	}
	
	
	public static List<String> findAssetsByWildCards(Context context, String dirPath, String... wildcards) {
		ArrayList<String> filteredList = new ArrayList<String>();
		try {
			String[] regexps = wildcardToRegExp(wildcards);
			String[] files = context.getResources().getAssets().list(dirPath);
			String[] fileNames = files;
			// A file that matches several wildcards is added once per match, so the result can
			// hold duplicates; each entry is prefixed with dirPath.
			for(String file : fileNames) {
				for(String wildcard : regexps){
					if(file.matches(wildcard)){
						filteredList.add(FileUtil.concatFileName(dirPath, file));
					}
				}
			}
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		return filteredList;
	}
	
	public static String getLocalizedAssetDirPath(int resId, Context context){
		return getLocalizedAssetDirPath(context.getString(resId), context);
	}

	public static String getLocalizedAssetDirPath(String filePath,
			Context context) {
		// Fills both placeholders, e.g. "maps/@locale@/x" with current locale string fr gives
		// "maps/fr/x"; "@show_package@" takes the show_code string resource.
		return filePath.replaceAll("@locale@",
				LocaleService.getUserCurrentLocaleAsString(context))
				.replaceAll("@show_package@",
						context.getString(R.string.show_code));
	}
	
	public static String getReleasedFilePath(Context context,
			String fileName) {
		return FileUtil.concatFileName(getReleaseRootPath(context), fileName);
	}
	
	public static String getLocalizedReleaseRootPath(Context context) {
		return FileUtil.concatFileName(getReleaseRootPath(context), LocaleService.getUserCurrentLocaleAsString(context));
	}

	public static String getReleaseRootPath(Context context) {
		return FileUtil.concatFileName(getFileRootPath(context), context.getString(R.string.release_folder_name));
	}
	
	/**
	 * Resolves to the same folder as getDownloadFolderPath.
	 */
	public static String getStagingRootPath(Context context) {
		return FileUtil.concatFileName(getFileRootPath(context), context.getString(R.string.download_folder_name));
	}

	private static String getFileRootPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
	
	public static String getRootFilePath(Context context, String fileName) {
		return FileUtil.concatFileName(getFileRootPath(context), fileName);
	}
	
	public static String[] findLocalizedReleasedFileName(Context context, String wildcard) {
		return findLocalizedReleasedFile(context, wildcard, new FileNameExtractorStrategy());
	}
	
	public static String[] findLocalizedReleasedFilePath(Context context, String wildcard) {
		return findLocalizedReleasedFile(context, wildcard, new FileAbsolutePathExtractorStrategy());
	}

	/**
	 * Finds files matching the wildcard in the localized release folder and maps each one through
	 * the strategy to a name or an absolute path, keeping the order FileUtil returns.
	 */
	private static String[] findLocalizedReleasedFile(Context context,
			String wildcard,
			FileAttributeExtractorStrategy strategy) {
		String localizedReleaseRootPath = getLocalizedReleaseRootPath(context);
		Collection<File> files = FileUtil.findFileByWildCards(localizedReleaseRootPath, wildcard);
		
		ArrayList<String> fileAttributes = new ArrayList<String>();
		for(File file : files){
			fileAttributes.add(strategy.extract(file));
		}
		
		return fileAttributes.toArray(new String[fileAttributes.size()]);
	}
	
	public static String getDownloadFolderPath(Context context) {
		return FileUtil.concatFileName(getFileRootPath(context), context.getString(R.string.download_folder_name));
	}

	public static boolean hasReleaseFolderBeenModifiedSince(Context context,
			long timeInMilliseconds) {
		return FileUtil.hasFileBeenModifiedSince(
				getReleaseRootPath(context),
				timeInMilliseconds);
	}
	
	public static String localizedReleaseFilePath(Context context, String file){
		String dir = getLocalizedReleaseRootPath(context);
		return FileUtil.concatFileName(dir, file);
	}

	public static boolean copyChunkedFileFromAssetsToPath(Context context,
			String srcFilePath, String fileName, String destAbsolutePath) throws Exception{
		try {
			String[] files = context.getAssets().list(srcFilePath);
			int totalChunks = 0;
			for(String file : files){
				// Chunks are counted by substring, so every listed name that contains fileName
				// adds one to the count passed to SplitAssetsFileInputStream, which reads that
				// many pieces in sequence.
				if(file.contains(fileName)){
					totalChunks++;
				}
			}
			
			SplitAssetsFileInputStream chunkedStream = new SplitAssetsFileInputStream(context,
					(StringUtils.isNullOrEmpty(srcFilePath) ? "" : srcFilePath + File.separator) + fileName, totalChunks);
			OutputStream deviceStream = new FileOutputStream(destAbsolutePath);

			IOUtils.copy(chunkedStream, deviceStream);

			// The output is flushed and closed only after the full copy; an exception before this
			// is logged and rethrown, so the method never returns false.
			deviceStream.flush();
			deviceStream.close();
			chunkedStream.close();
		} catch (Exception e) {
			LOGGER.e(FileUtils.class, "ERROR while copying chunked file ["
					+ srcFilePath + "] to device", e);
			throw e;
		}
		
		return true;
	}

	/**
	 * Decompresses the gzip stream and hashes the decompressed bytes with SHA-1 while reading
	 * them, returning the text together with its hex checksum.
	 */
	public static FileInfo uncompressData(InputStream in)
			throws IOException,
			NoSuchAlgorithmException {
		GZIPInputStream zin = new GZIPInputStream(in);
		DigestInputStream din = new DigestInputStream(zin, MessageDigest.getInstance("SHA1"));
		FileInfo file = new FileInfo();
		file.content = IOUtils.inputStreamToString(din);
		// The digest is taken only after the stream has been read to the end; taking it earlier
		// would cover only part of the content.
		byte[] hashCode = din.getMessageDigest().digest();
		file.checksum = HashUtil.byteArray2Hex(hashCode);
		din.close();
		in.close();
		zin.close();
		
		return file;
	}

	public static class FileInfo{
		public String checksum;
		public String content;
	}

	/**
	 * Loads the whole file into memory and returns its SHA-1 string; any IOException, including a
	 * missing file, becomes a RuntimeException.
	 */
	public static String bytesToSHA1Hash(String path) {
		try {
			byte[] fileAsBytes = IOUtils.inputStreamToBytes(new FileInputStream(path));
			return HashUtil.hashSHA1(fileAsBytes);
		} catch (IOException ex) {
			throw new RuntimeException(
					"Cannot hash bytes array because of bad hash algorithm.",
					ex);
		}
	}

	public static int resolveLocalSpaceAvailableInMB(Context context) {
		StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
		// The 1L forces long multiplication: 2,000,000 blocks of 4096 bytes is 8,192,000,000,
		// which overflows int, and dividing by 1,048,576 gives 7812 MB.
		return (int) ((1L * statFs.getAvailableBlocks() * statFs.getBlockSize())
				/ ONE_MEGABYTE_IN_BYTE);
	}

	public static boolean isFileInLocalisedRelease(Context context,
			String name) {
		String filePath = localizedReleaseFilePath(context, name);
		File file = new File(filePath);
		
		return file.exists();
	}

	/**
	 * Hashes each named release file and stores the result under that name; if one file cannot be
	 * read, the RuntimeException stops the loop, and the checksums stored for earlier names stay
	 * in place.
	 */
	public static void updateFilesChecksum(Context context, List<String> updateFiles) {
		SherpaPreferences prefs = SherpaPreferences.open(context);
		for(String updatedFileName : updateFiles){
			// compute the sha1 for each updated file
			String checksum = bytesToSHA1Hash(
					getReleasedFilePath(context, updatedFileName));
			prefs.storeChecksum(
					updatedFileName,
					checksum);
		}
	}

	public static void updateFileChecksum(Context context,
			String updatedFileName) {
		SherpaPreferences prefs = SherpaPreferences.open(context);
		// compute the sha1 for the updated file
		String checksum = bytesToSHA1Hash(
				getReleasedFilePath(context, updatedFileName));
		prefs.storeChecksum(
				updatedFileName,
				checksum);
	}

	public static boolean isReleaseFolderEmpty(Context context) {
		File release = new File(getReleaseRootPath(context));
		// Short-circuit order means list() is reached only for an existing directory; a missing
		// path or a plain file also counts as empty.
		return !release.exists() || !release.isDirectory() || release.list().length == 0;
	}
}
