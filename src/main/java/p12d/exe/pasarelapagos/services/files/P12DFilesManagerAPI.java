/*
 * Client-side facade over a files delegate for payment-template and file operations. Each public
 * method builds an OperationResult tagged with a function name, casts getBzd() to
 * P12DFilesManagerBzd, calls one doExec method and maps its return value or caught exceptions into
 * resultadoOK and returnValue, so callers get failures as data rather than as thrown errors.
 * Template upload has two entry points. The request form writes the posted files to temporary
 * files, reads each back as Base64, deletes it and hands it to the Base64Content form. That form
 * validates grupo and picks a delegate overload by which of admin and sufijo are set.
 */
package p12d.exe.pasarelapagos.services.files;

import com.ejie.r01f.businessdelegate.BzdConfigException;
import com.ejie.r01f.file.FileUtils;
import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.IOException;

import p12f.exe.pasarelapagos.exceptions.PaymentRequestException;
import p12f.exe.pasarelapagos.helpers.FileUploadHelper;
import p12f.exe.pasarelapagos.objects.Base64Content;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.PaymentOFFLineGenerationMetadataList;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;

public class P12DFilesManagerAPI
	 extends P12DFilesManagerBaseAPI {   

	/**
	 * Set by init; the methods below take their context from the ctx argument instead.
	 */
	private SecurityContext securityContext = null;

	/**
	 * Package-private, so only code in this package can construct it; the oid goes to the base
	 * class.
	 */
	P12DFilesManagerAPI(final String newOid) {
		super(newOid);
	}
	public void init(final SecurityContext securityContext) {
		this.securityContext = securityContext;
	}

	/**
	 * With admin and sufijo null, the five-argument form sends each file to the delegate overload
	 * that takes only grupo.
	 */
	public OperationResult uploadAndUnzipTemplate(final SecurityContext ctx, 
												  final HttpServletRequest request,
												  final String grupo){
		return this.uploadAndUnzipTemplate(ctx, request, grupo, null, null);
	}
	
	/**
	 * Same as the request form above, but for a single template already held in memory.
	 */
	public OperationResult uploadAndUnzipTemplate(final SecurityContext ctx, 
												  final Base64Content zippedTemplate,
												  final String grupo){
		return this.uploadAndUnzipTemplate(ctx, zippedTemplate, grupo, null, null);
	}
	
	/**
	 * sufijo null makes the five-argument form use the delegate overload taking grupo and admin.
	 */
	public OperationResult uploadAndUnzipTemplate(final SecurityContext ctx, 
			  									  final HttpServletRequest request,
			  									  final String grupo,
			  									  final String admin){
		return this.uploadAndUnzipTemplate(ctx, request, grupo, admin, null);
	}
	
	public OperationResult uploadAndUnzipTemplate(final SecurityContext ctx, 
			   								      final Base64Content zippedTemplate,
			   								      final String grupo,
			   								      final String admin){
		return this.uploadAndUnzipTemplate(ctx, zippedTemplate, grupo, admin, null);
	}
	
	public OperationResult uploadAndUnzipTemplate(final SecurityContext ctx, 
			  									  final HttpServletRequest request,
			  									  final String grupo,
			  									  final String admin,
			  									  final String sufijo){
		// Aggregates one result per uploaded file: successful names go into one buffer and
		// per-file errors into another.
		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "uploadAndUnzipTemplate"; 
		
		FileUploadHelper fileUploadHelper = new FileUploadHelper();
		
		StringBuffer uploadedAndUnzippedFiles = new StringBuffer();
		StringBuffer processErrors = new StringBuffer();
		boolean processPartiallyCompleted = false;

		// -- Subimos al sistema los ficheros recibidos en la request
		try {
			// A millisecond timestamp as text, handed to the helper together with the request as a
			// per-call token.
			String tmpUnique = System.currentTimeMillis() + "";
			String[] uploadedFiles = fileUploadHelper.uploadRequestFiles("p12dt", "saveZippedTemplateToFileDigester", request, tmpUnique);
			// With no uploaded files the loop never runs, so processPartiallyCompleted stays false
			// and the result is a failure with an empty message.
			for (int i=0; i < uploadedFiles.length; i++) {
				Base64Content zippedTemplate = new Base64Content();
				File uploadedFile = new File(uploadedFiles[i]);
				
				try {
					zippedTemplate.content = FileUploadHelper.getContentInBase64(uploadedFile);	
				} catch (IOException e) {					
					e.printStackTrace();
					// A file that cannot be read is skipped and listed among the errors. The
					// finally block still runs before the loop continues.
					if (processErrors.length() > 0) processErrors.append(";");
					processErrors.append(uploadedFile.getName()).append("-->Error: ").append(e.getMessage());
					continue;
				} finally {
					// -- Borrar fichero temporal en Digester-
					try {
						// Runs whether or not the read succeeded, removing both the temporary file
						// and its parent directory; only the in-memory Base64 copy remains.
						FileUtils.delete(uploadedFile);
						FileUtils.delete(new File(uploadedFile.getParent()));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Set after the read because the Base64 overload compares the delegate's returned
				// name against this value to decide success.
				zippedTemplate.fileName = uploadedFile.getName();
				
				// Each file goes through the full validation of the Base64 overload, so an invalid
				// grupo fails every file with the same message.
				OperationResult uploadedFileOperationResult = this.uploadAndUnzipTemplate(ctx, zippedTemplate, grupo, admin, sufijo);
				if (uploadedFileOperationResult.resultado.resultadoOK) {
					processPartiallyCompleted = true;
					if (uploadedAndUnzippedFiles.length() > 0) uploadedAndUnzippedFiles.append(";");
					// A successful result carries the file name, so the joined value looks like
					// "a.zip;c.zip".
					uploadedAndUnzippedFiles.append(uploadedFileOperationResult.resultado.returnValue);
				} else {
					if (processErrors.length() > 0) processErrors.append(";");
					// Error entries take the form "b.zip-->Error: message", separated by
					// semicolons.
					processErrors.append(zippedTemplate.fileName).append("-->Error: ").append(uploadedFileOperationResult.resultado.returnValue);
				}
			}
			// One success is enough: if a.zip succeeds and b.zip fails, the result is OK with
			// returnValue "a.zip", and b.zip's error text is discarded. Errors are returned only
			// when every file failed.
			if (processPartiallyCompleted) {
				operationResult.resultado.resultadoOK = true;
				operationResult.resultado.returnValue = uploadedAndUnzippedFiles.toString();
			} else {
				operationResult.resultado.resultadoOK = false;
				operationResult.resultado.returnValue = processErrors.toString();
			}
		} catch (ServletException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();			
		}
		return operationResult;
	}

	
	/**
	 * Validates grupo before calling the delegate and reports success only when the delegate
	 * echoes back the uploaded file name.
	 */
	public OperationResult uploadAndUnzipTemplate(final SecurityContext ctx, 
												  final Base64Content zippedTemplate,
												  final String grupo,
												  final String admin,
												  final String sufijo){
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(" >>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.uploadAndUnzipTemplate ::::::::::::");

		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "uploadAndUnzipTemplate";

		try {
			String unzippedTemplateFileName = null;
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			
			// A null or empty grupo fails at once without calling the delegate.
			if (grupo != null && !"".equals(grupo)) {
				// Evitar sobreescribir la plantilla por defecto
				if (!"default".equals(grupo)) {
					if (admin != null && !"".equals(admin)) {
						// Overload choice: admin and sufijo both set use five arguments; admin set
						// with sufijo empty uses four; admin empty uses three, and any sufijo is
						// ignored.
						if (sufijo != null && !"".equals(sufijo)) {
							unzippedTemplateFileName = filesManagerBzd.doExecUploadAndUnzipTemplate(ctx, zippedTemplate, grupo, admin, sufijo);
						} else {
							unzippedTemplateFileName = filesManagerBzd.doExecUploadAndUnzipTemplate(ctx, zippedTemplate, grupo, admin);
						}
					} else {
							unzippedTemplateFileName = filesManagerBzd.doExecUploadAndUnzipTemplate(ctx, zippedTemplate, grupo);
					}
				} else {
					operationResult.resultado.resultadoOK = false;
					operationResult.resultado.returnValue = "No se puede sobreescribir la plantilla por defecto: grupo default";
					return operationResult;
				}
			} else {
				operationResult.resultado.resultadoOK = false;
				operationResult.resultado.returnValue = "Se debe indicar m\u00ednimo el grupo al que pertenece la plantilla";
				return operationResult;
			}
			
			// The match trims the returned name and ignores case, so " PLANTILLA.ZIP " matches
			// "plantilla.zip". A null fileName never matches.
			boolean success = unzippedTemplateFileName != null && unzippedTemplateFileName.trim().equalsIgnoreCase(zippedTemplate.fileName);
			operationResult.resultado.resultadoOK = success;
			// The input file name is returned even when success is false, so callers must read
			// resultadoOK to tell the two apart.
			operationResult.resultado.returnValue = zippedTemplate.fileName;

		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (NullPointerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		return operationResult;		
	}
	
	/**
	 * Unlike upload, grupo, admin and sufijo are passed through without checks; makeBackUp is
	 * forwarded as given.
	 */
	public OperationResult recoverTemplateBackUp(final SecurityContext ctx, 
												 final String grupo,
												 final String admin,
												 final String sufijo,
												 final boolean makeBackUp) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(" >>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.recoverTemplateBackUp ::::::::::::");
		
		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "recoverTemplateBackUp";
		
		try {
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			String fileName = filesManagerBzd.doExecRecoverTemplateBackUp(ctx, grupo, admin, sufijo, makeBackUp);

			// A null name from the delegate means there was nothing to restore.
			if (fileName == null) {
				operationResult.resultado.resultadoOK = false;
				operationResult.resultado.returnValue = "No existe back-up a recuperar";
			} else {
				operationResult.resultado.resultadoOK = true;
				operationResult.resultado.returnValue = fileName;
			}
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (NullPointerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		return operationResult;		
	}
		
	/**
	 * The function name recorded is "downloadTemplate", not this method's name, so callers keyed
	 * on operationData.function see that value.
	 */
	public OperationResult createZipTemplate(final SecurityContext ctx, 
			 						  		  final String grupo,
			 						  		  final String admin,
			 						  		  final String sufijo) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(" >>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.downloadTemplate ::::::::::::");
		
		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "downloadTemplate";
		
		try {
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			String fileName = filesManagerBzd.doExecCreateZipTemplate(ctx, grupo, admin, sufijo);

			// A null name means no template exists for the given grupo, admin and sufijo.
			if (fileName == null) {
				operationResult.resultado.resultadoOK = false;
				operationResult.resultado.returnValue = "No existe plantilla asociada";
			} else {
				operationResult.resultado.resultadoOK = true;
				operationResult.resultado.returnValue = fileName;
			}
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (NullPointerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		return operationResult;		
	}

	/**
	 * Returns the metadata list for the given administrator oids serialized as XML in returnValue.
	 */
	public OperationResult getPaymentOFFLineGenerationMetadataInfoList(final SecurityContext ctx,
																  	   final String[] adminOid) {
		R01FLog.to("p12dt.clientPaymentAPI")
		.finest(" >>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.getPaymentOFFLineGenerationMetadataInfoList ::::::::::::");
		
		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "getPaymentOFFLineGenerationMetadataInfoList";

		try {
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			PaymentOFFLineGenerationMetadataList listResult = filesManagerBzd.doExecGetPaymentOFFLineGenerationMetadataInfoList(ctx, adminOid);

			boolean success = listResult != null;
			operationResult.resultado.resultadoOK = success;
			// If the delegate returns null, toXML throws a NullPointerException that is caught
			// below, so the null case ends as a failure carrying that exception's message rather
			// than through success.
			operationResult.resultado.returnValue = listResult.toXML();

		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (NullPointerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (XOMarshallerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		return operationResult;		
	}

	/* ***************************************************
	 * 
	 * OPERACIONES DE BORRADO/CREACION DE FICHEROS  
	 * 
	 *****************************************************/
	public OperationResult deleteFile(final SecurityContext ctx,
		     						  final String adminOid,
		     						  final String idToken) {
		
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.doExecDeleteFile <<<<<<<<<<<<<<<<<");
		
		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "deleteFile";
		
		// Only PaymentRequestException and BzdConfigException are caught here; a
		// NullPointerException from the delegate propagates to the caller, unlike in the template
		// methods.
		try {
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			String resultado = filesManagerBzd.doExecDeleteFile(ctx, adminOid, idToken);

			// Boolean.parseBoolean is true only for "true" in any letter case. A null or any other
			// text gives false.
			boolean success = Boolean.parseBoolean(resultado);
			operationResult.resultado.resultadoOK = success;
			// The raw text is returned on both outcomes, so a false result still shows what the
			// delegate answered.
			operationResult.resultado.returnValue = resultado;
			
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			e.printStackTrace();
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		
		return operationResult;		
	}
	
	/**
	 * Same as the two-argument form, with fileName also passed to the delegate.
	 */
	public OperationResult deleteFile(final SecurityContext ctx, 
			  						  final String adminOid,
			  						  final String idToken,
			  						  final String fileName) {
		
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.doExecDeleteFile <<<<<<<<<<<<<<<<<");
		
		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "deleteFile";
	
		try {
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			String resultado = filesManagerBzd.doExecDeleteFile(ctx, adminOid, idToken, fileName);
	
			// Same parsing as the overload above: only "true" in any letter case counts as
			// success.
			boolean success = Boolean.parseBoolean(resultado);
			operationResult.resultado.resultadoOK = success;
			operationResult.resultado.returnValue = resultado;
			
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			e.printStackTrace();
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		
		return operationResult;		
	}
	
	/**
	 * Follows the deleteFile pattern: delegate text becomes returnValue and its parsed boolean
	 * becomes resultadoOK.
	 */
	public OperationResult createFile(final SecurityContext ctx, 
			  		  				  final String adminOid,
			  		  				  final String idToken) {
		
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.doExecCreateFile <<<<<<<<<<<<<<<<<");
		
		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "createFile";
		
		try {
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			String resultado = filesManagerBzd.doExecCreateFile(ctx, adminOid, idToken);
	
			// A null or unexpected answer from the delegate yields false without an exception.
			boolean success = Boolean.parseBoolean(resultado);
			operationResult.resultado.resultadoOK = success;
			operationResult.resultado.returnValue = resultado;
			
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			e.printStackTrace();
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		
		return operationResult;		
	}

	/**
	 * Same as the createFile overload above, with fileName also passed to the delegate.
	 */
	public OperationResult createFile(final SecurityContext ctx, 
									  final String adminOid,
									  final String idToken,
									  final String fileName) {

		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.doExecCreateFile <<<<<<<<<<<<<<<<<");

		OperationResult operationResult = new OperationResult();
		operationResult.operationData.function = "createFile";
		
		try {
			P12DFilesManagerBzd filesManagerBzd = (P12DFilesManagerBzd) this.getBzd();
			String resultado = filesManagerBzd.doExecCreateFile(ctx, adminOid, idToken, fileName);
	
			// Any text other than "true", ignoring case, including null, makes resultadoOK false.
			boolean success = Boolean.parseBoolean(resultado);
			operationResult.resultado.resultadoOK = success;
			operationResult.resultado.returnValue = resultado;
			
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		} catch (BzdConfigException e) {
			e.printStackTrace();
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		
		return operationResult;		
	}
}
