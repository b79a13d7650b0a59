package p12d.exe.pasarelapagos.services.files;

import p12f.exe.pasarelapagos.exceptions.PaymentRequestException;
import p12f.exe.pasarelapagos.objects.Base64Content;
import p12f.exe.pasarelapagos.objects.PaymentOFFLineGenerationMetadataList;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;

/**
 * Files Manager Business Delegate: the gateway's templates and its files for offline payment generation
 */
public interface P12DFilesManagerBzd {
	/**
	 * Unzips a template and keeps it for a group, for an administrator of the group, or for one
	 * suffix of the administrator's; the template that it replaces is kept as the backup
	 * @return the name of the file of the template
	 * @throws PaymentRequestException where the content is not a zip
	 */
	public String doExecUploadAndUnzipTemplate(SecurityContext ctx, Base64Content zippedTemplate, String grupo) throws PaymentRequestException;
	public String doExecUploadAndUnzipTemplate(SecurityContext ctx, Base64Content zippedTemplate, String grupo, String admin) throws PaymentRequestException;
	public String doExecUploadAndUnzipTemplate(SecurityContext ctx, Base64Content zippedTemplate, String grupo, String admin, String sufijo) throws PaymentRequestException;

	/**
	 * Puts the backup template back in place
	 * @param makeBackUp whether the template that it replaces becomes the new backup
	 * @return the name of the file of the template put back, null where there is no backup
	 */
	public String doExecRecoverTemplateBackUp(SecurityContext ctx, String grupo, String admin, String sufijo, boolean makeBackUp) throws PaymentRequestException;

	/**
	 * Zips the template in use
	 * @return the name of the zip file, null where there is no template
	 */
	public String doExecCreateZipTemplate(SecurityContext ctx, String grupo, String admin, String sufijo) throws PaymentRequestException;

	/**
	 * @param adminOid administrators whose files are listed
	 * @return the files for offline payment generation of those administrators
	 */
	public PaymentOFFLineGenerationMetadataList doExecGetPaymentOFFLineGenerationMetadataInfoList(SecurityContext ctx, String[] adminOid) throws PaymentRequestException;

	/**
	 * @return "true" where the file was deleted, "false" where there was none
	 */
	public String doExecDeleteFile(SecurityContext ctx, String adminOid, String idToken) throws PaymentRequestException;
	public String doExecDeleteFile(SecurityContext ctx, String adminOid, String idToken, String fileName) throws PaymentRequestException;

	/**
	 * @return "true" where the file was created, "false" where it existed already
	 */
	public String doExecCreateFile(SecurityContext ctx, String adminOid, String idToken) throws PaymentRequestException;
	public String doExecCreateFile(SecurityContext ctx, String adminOid, String idToken, String fileName) throws PaymentRequestException;
}
