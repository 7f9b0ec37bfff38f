/*
 * Builds the HTML inventory report for one host. The constructor opens the output file, creates
 * and validates two connections with the same credentials and writes the report header. execute
 * then runs each information section in a fixed order into the same writer. If sign-on fails, the
 * constructor records the problem in the report and clears as400, which makes execute stop after
 * its first status message. drukVoetregelAf writes the footer to the same writer.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.User;
import com.ibm.as400.access.UserList;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import nl.quarara.info.helper.ExtraWriter;
import nl.quarara.info.helper.StatusListener;
import nl.quarara.info.ui.HTMLPrintWriter;
import nl.quarara.util.AS400Enhanced;

public class InfoiSeries {
	
	private HTMLPrintWriter out;
	
	private AS400 as400;
	private AS400Enhanced as400Enhanced;
	private String description;
	
	public InfoiSeries(String as400adress, String user, String password) throws Exception {
		try {
			File file;
			
			// The name is built from the trimmed host address and is relative to the working
			// directory, so each host gets its own report, overwritten on every run.
			file = new File("Info_"+as400adress.trim()+".html");

			//			Alle uitvoer gaat naar een file.
			out = new HTMLPrintWriter(new BufferedWriter(new FileWriter(file),10000),true);

            as400 = new AS400(as400adress,user,password);
			as400Enhanced = new AS400Enhanced(as400adress,user,password);
            try {
				// Both connections are validated before the header is written; if the first fails,
				// the second is not tried.
				as400.validateSignon();
				as400Enhanced.validateSignon();
				Date today = new Date();
				// The header date uses a two-digit day and month and a four-digit year, separated
				// by slashes.
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				String datenewformat = formatter.format(today);

				ExtraWriter.WriteHeader("Overzicht info_"+as400adress.trim()+": ("+datenewformat+")",out);
				out.print("<br>");
				out.print("<table>");
				out.print("<tr>");
				out.print("<td>java.version</td>");
				out.print("<td>" + System.getProperty("java.version")+"</td>");
				out.print("</tr>");
				out.print("<tr>");
				out.print("<td>Uitgevoerd door</td>");
				out.print("<td>" + user +" "+getUserDescription(as400) + "</td>");
				out.print("</tr>");
				out.print("</table>");
            } catch(AS400SecurityException e1) {
				out.print("<br>");
				out.print("<table>");
				out.print("<tr>");
				out.print("<td>BeveiligingsProbleem</td>");
				out.print("<td>" + e1.getLocalizedMessage()+"</td>");
				out.print("</tr>");
				out.print("</table>");
            	// Clearing as400 is the signal execute checks to skip all sections.
            	as400=null;
            }catch(IOException e1){
            	// The class is compared exactly, so only an UnknownHostException itself gets the
            	// unknown-host label. Any other IOException, including subclasses, is labelled as
            	// another error.
            	if (e1.getClass().equals(UnknownHostException.class)) {
					out.print("<br>");
					out.print("<table>");
					out.print("<tr>");
					out.print("<td>Onbekende host</td>");
					out.print("<td>" + e1.getLocalizedMessage()+"</td>");
					out.print("</tr>");
					out.print("</table>");
            	}else {
					out.print("<br>");
					out.print("<table>");
					out.print("<tr>");
					out.print("<td>Andere fout</td>");
					out.print("<td>" + e1.getLocalizedMessage()+"</td>");
					out.print("</tr>");
					out.print("</table>");
            	}
            	as400=null;
            }
        }  catch(IOException e)  {
			// IOExceptions from creating the output file reach the caller, while the sign-on
			// errors are already handled by the inner catches.
			throw e;
        }
	}
	
    /**
     * Lists the users filtered on the connection's own user ID. If several match, the last
     * description wins and is kept in the description field; if none match, the field's earlier
     * value is returned, which is null on the first call.
     */
    public String getUserDescription(AS400 as400) throws Exception {
    	UserList userList = new UserList(as400);
    	userList.setUserProfile(as400.getUserId());
    	Enumeration enumeration = userList.getUsers();
    	while (enumeration.hasMoreElements()) {
    		User u = (User) enumeration.nextElement();
    		description = u.getDescription();
    	}
    	return description;
    }
    
	public void execute(StatusListener sl, String password) throws Exception{
		sl.statusChanged("Proces gestart");

		// This check sits outside the try, so the finally that disconnects is not reached when
		// sign-on failed.
		if (as400 == null){
			return;
		}
		try {

		sl.statusChanged("Inventarisatie hardware");
        InfoHardWare hdwInfo = new InfoHardWare(as400);
        hdwInfo.rtvSystemDetails(out);
	
        sl.statusChanged("Ophalen systeem waarden");
        InfoSysval sysVal = new InfoSysval(as400);
        sysVal.rtvSysvals(out);
        
        sl.statusChanged("Ophalen Release OS/400");
        InfoLicPgm licInfo = new InfoLicPgm(as400);
        // The hardware section has to run first because its release value is passed into the
        // license section.
        licInfo.rtvLicenseInfo(out, hdwInfo.rtvRelease());

        sl.statusChanged("Ophalen pool definities");
        InfoPools ip = new InfoPools (as400);
        ip.rtvSystemPools(out);
       
        sl.statusChanged("Ophalen gelicenseerde producten");
        InfoProducts infProd = new InfoProducts(as400);
        infProd.rtvProducts(out);
        
        sl.statusChanged("Ophalen PTF levels producten");
        InfoPtfs infPtfs = new InfoPtfs(as400);
        infPtfs.rtvPtfInfo(out);

        sl.statusChanged("Controle op FIS2000");
        InfoFis infFis = new InfoFis(as400);
        infFis.rtvFisVersie(out);

        sl.statusChanged("Controle op FMS");
        InfoFms infFms = new InfoFms(as400);
        infFms.rtvFmsVersie(out);
         
		sl.statusChanged("Controle op overige Producten");
		InfoLicentieProd infLciProd = new InfoLicentieProd(as400Enhanced,password);
		infLciProd.validateProductModule(out,password);
		
        sl.statusChanged("Controle op Prod Info");
	    InfoProdInfo infoProdInfo = new InfoProdInfo(as400);
	    infoProdInfo.rtvProdInfo(out);
		
        sl.statusChanged("Controle op Versie centrale bibliotheek");
	    InfoCentralProgramVersions infoCentralProgramVersions = new InfoCentralProgramVersions(as400);
	    infoCentralProgramVersions.rtvCentralProgramVersions(out);
	    
        sl.statusChanged("Proces beeindigd");
		} finally {
        // Both connections are disconnected, also when a section fails.
        as400.disconnectAllServices();
        as400Enhanced.disconnectAllServices();
		}
	}
	
	public void drukVoetregelAf(){
		ExtraWriter.WriteVoet("Copyright Voorbeeld Programmatuur b.v.", out);
	}
}
