package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharacterDataArea;
import com.ibm.as400.access.QSYSObjectPathName;

import java.io.PrintWriter;

import nl.quarara.info.helper.StringUtils;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoProdInfo {
	
	private AS400 as400;
	
	public InfoProdInfo(AS400 as400ro) {
		this.as400 = as400ro;
	}
	
	/**
	 * Methode om prodInfo op te halen
	 */
	public void rtvProdInfo(HTMLPrintWriter out) {
		boolean kopafgedrukt = false;
		String lib = null;
		String obj = null;
		com.ibm.as400.access.ObjectList mylist = new com.ibm.as400.access.ObjectList(as400,
				"*ALLUSR", "PRODINFO", "*DTAARA");
		try {
			// Get an enumeration list of the ObjectDescription objects  
			java.util.Enumeration objects = mylist.getObjects();        
			while (objects.hasMoreElements()) {                
				// Get item in the enumeration list                    
				com.ibm.as400.access.ObjectDescription objDesc = 
					(com.ibm.as400.access.ObjectDescription) objects.nextElement();                
				/*
				 * Print out the library and the content of the data area
				*/
				lib = StringUtils.rightJustify(objDesc.getLibrary(),10);
				// Libraries whose padded name starts with "FAK" or "FKF" are skipped here; the
				// second search lists FAK000 areas in full.
				if (!lib.startsWith("FAK") && !lib.startsWith("FKF")) {
					obj = StringUtils.rightJustify(objDesc.getName(),10);
					// Bouw path naar object op met behulp van QSYSObjectPathName
					QSYSObjectPathName path = new QSYSObjectPathName(lib, obj, "DTAARA");
					// Maak verwijzing naar object
					CharacterDataArea dataArea = new CharacterDataArea
					(as400,path.getPath());
					String data = dataArea.read();
					// The heading is printed once, before the first row of either search, and the
					// flag is shared by both searches so they fill one table.
					if (!kopafgedrukt) {
						out.print("<br>");					
						out.print("<table>");			
						out.print("<thead><th>Product informatie</th></thead>");
						kopafgedrukt = true; 
					}
					
					// Korte prodinfo volledig tonen, langere verkort
					if (data.trim().length() <50) {
						out.print("<tr>");						
						out.print("<td>" + lib + "</td>");
						out.print("<td>" + "prodinfo:"+data + "</td>");					
						out.print("</tr>");
					}
					else {
						out.print("<tr>");								
						out.print("<td>" + lib + "</td>");
						// Substring voor verkorte versie prodInfo
						out.print("<td>" + "prodinfo:"+data.substring(3,13) + "."+ data.substring(47,50) + "</td>");
						out.print("</tr>");
					}
				}
			}
		}
		catch (com.ibm.as400.access.AS400Exception e) {
			// 	If the system returns an error message
			//	when retrieving the object description.
			e.printStackTrace();
			writeError(e,out);
		}
		catch (com.ibm.as400.access.AS400SecurityException e) {
			// 	if a security or authority problem occurs when
			//	attempting to retrieve the ObjectDescription object.	
			e.printStackTrace();
			writeError(e,out);
		}
		catch (com.ibm.as400.access.ErrorCompletingRequestException e) {
			//	If a system error occurred while completing 
			//  the request to retrieve the ObjectDescription object.	                
			e.printStackTrace();
			writeError(e,out);
		}
		catch (java.lang.InterruptedException e) {
			// 	If the thread is interrupted while waiting for the request to be processed.                     
			e.printStackTrace();
			writeError(e,out);
		}
		catch (java.io.IOException e) {
			//	If an error occurred while communicating with the system.            
			e.printStackTrace();
			writeError(e,out);
		}
		catch (com.ibm.as400.access.ObjectDoesNotExistException e) {
			
			e.printStackTrace();
			writeError(e,out);
		}
		catch (com.ibm.as400.access.RequestNotSupportedException e) {
			
			e.printStackTrace();
			writeError(e,out);
		}
		catch (com.ibm.as400.access.IllegalObjectTypeException e) {
			
			e.printStackTrace();
			writeError(e,out);
		} finally {
			// The list is closed on the host on every path.
			try {
				mylist.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// This search runs even when the first one failed; the first one writes its errors to the
		// report and goes on.
		mylist = new com.ibm.as400.access.ObjectList(as400,
				"*ALLUSR", "FAK000", "*DTAARA");
		try {
			// Get an enumeration list of the ObjectDescription objects  
			java.util.Enumeration objects = mylist.getObjects();        
			while (objects.hasMoreElements()) {                
				// Get item in the enumeration list                    
				com.ibm.as400.access.ObjectDescription objDesc = 
					(com.ibm.as400.access.ObjectDescription) objects.nextElement();                
				/*
				 * Print out the library and the content of the data area
				*/
				lib = StringUtils.rightJustify(objDesc.getLibrary(),10);
				obj = StringUtils.rightJustify(objDesc.getName(),10);
				// Bouw path naar object op met behulp van QSYSObjectPathName
				QSYSObjectPathName path = new QSYSObjectPathName(lib, obj, "DTAARA");
				// Maak verwijzing naar object
				CharacterDataArea dataArea = new CharacterDataArea
				(as400,path.getPath());
				String data = dataArea.read();
				if (!kopafgedrukt) {
					out.print("<br>");					
					out.print("<table>");			
					out.print("<thead><th>Product informatie</th></thead>");
					kopafgedrukt = true; 
				}
				out.print("<tr>");				
				out.print("<td>" + lib + "</td>");
				out.print("<td>" + "prodinfo:"+data + "</td>");					
				out.print("</tr>");
			}
			// The table is closed here only, so when neither search finds anything a closing tag
			// is written without an opening one.
			out.print("</table>");
		} catch (Exception e) {
			writeError(e,out);
		} finally {
			// The list is closed on the host on every path.
			try {
				mylist.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void writeError(Exception e, PrintWriter out) {
		out.print("<table>");			
		out.print("<thead><th>Fout: gegevens konden niet opgehaald worden.</th></thead>");
		out.print("<td>" + e.toString() + "</td>");
		out.println("Fout: gegevens konden niet opgehaald worden.");
		out.print("</table>");	
	}
}
