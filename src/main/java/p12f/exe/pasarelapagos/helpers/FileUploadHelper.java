package p12f.exe.pasarelapagos.helpers;

import com.ejie.r01f.xmlproperties.XMLProperties;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.Part;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Saves the files of multipart requests.
 */
public class FileUploadHelper {
	/**
	 * Saves each file of a multipart request in the folder uniqueName, under the folder that the
	 * application's properties give at uploadFolders/[folderKey].
	 * @param appCode application whose properties name the folder
	 * @param folderKey key of the folder in the properties
	 * @param request multipart request
	 * @param uniqueName name of the folder made for this request
	 * @return the paths of the saved files
	 * @throws ServletException where no folder is configured, or the files can't be read or saved
	 */
	public String[] uploadRequestFiles(final String appCode, final String folderKey,
									   final HttpServletRequest request, final String uniqueName) throws ServletException {
		String baseFolder = XMLProperties.get(appCode, "uploadFolders/" + folderKey);
		if (baseFolder == null) {
			throw new ServletException("No upload folder is configured at uploadFolders/" + folderKey + " for " + appCode);
		}
		try {
			Path folder = Files.createDirectories(Paths.get(baseFolder, uniqueName));
			List<String> paths = new ArrayList<String>();
			for (Part part : request.getParts()) {
				String fileName = part.getSubmittedFileName();
				if (fileName == null || fileName.isEmpty()) continue;
				Path target = folder.resolve(Paths.get(fileName).getFileName());
				try (InputStream in = part.getInputStream()) {
					Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
				}
				paths.add(target.toString());
			}
			return paths.toArray(new String[0]);
		} catch (IOException e) {
			throw new ServletException("Can't save the files of the request", e);
		}
	}
	/**
	 * @param file a file
	 * @return its content in Base64
	 * @throws IOException where it can't be read
	 */
	public static String getContentInBase64(final File file) throws IOException {
		return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
	}
}
