/*
 * Runs manual checks against a host through the api wrappers and prints the results to the
 * console. testFis lists the FAGVERS programs in the *ALLUSR libraries and asks RtvFisInfo for the
 * version in each library; testFMS tries RtvFmsInfo with indicators 1 to 9; testRtvLparApi sends
 * an XML request to RtvLparInfo. Each method takes the same AS400 object, built once in main, and
 * main calls only the LPAR check.
 */
package nl.quarara.test;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.ibm.as400.access.ObjectList;
import com.ibm.as400.access.RequestNotSupportedException;
import com.ibm.as400.data.PcmlException;

import java.io.IOException;
import java.util.Enumeration;

import nl.quarara.info.api.RtvFisInfo;
import nl.quarara.info.api.RtvFmsInfo;
import nl.quarara.info.api.RtvLparInfo;
import nl.quarara.info.helper.StringUtils;

public class TestObjectList {
		
		public void testFis (AS400 as400) {
			ObjectList objectList = new ObjectList(as400, "*ALLUSR", "FAGVERS", "*PGM");
			try {
				// getObjects fetches the matching object descriptions, and each element of the
				// enumeration is cast to ObjectDescription.
				Enumeration objects = objectList.getObjects();

				while (objects.hasMoreElements()) {
					ObjectDescription objDesc = (ObjectDescription) objects
							.nextElement();

					// library naam
					System.out.print(StringUtils.leftJustify(objDesc.getLibrary(),
							10));

					// A new RtvFisInfo per library, pointed at that library by setPath; the
					// version is printed only when execute returns true, and otherwise no line
					// break follows the library name.
					RtvFisInfo rtvFis = new RtvFisInfo(as400);

					rtvFis.setPath(objDesc.getLibrary());
					if (rtvFis.execute()) {

						System.out.println(" - versie:" + rtvFis.getVersion());

					}
				}
				System.out.println("Klaar");
			} catch (AS400Exception e) {
				e.printStackTrace();
			} catch (AS400SecurityException e) {
				e.printStackTrace();
			} catch (ErrorCompletingRequestException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ObjectDoesNotExistException e) {
				e.printStackTrace();
			} catch (RequestNotSupportedException e) {
				e.printStackTrace();
			} catch (PcmlException e) {
				e.printStackTrace();
			} finally {
				// The list is closed on the host on every path.
				try {
					objectList.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		
	

		public void testFMS (AS400 as400) {
			try {
				RtvFmsInfo rtvFms = new RtvFmsInfo(as400);

				
				// One RtvFmsInfo is reused while the indicator runs through the strings "1" to
				// "9", and each successful call prints its version.
				for (int i = 1; i<10 ;i++){
				rtvFms.setIndicatie(String.valueOf (i));
				if (rtvFms.execute()) {
					System.out.println ("FMS versie = "+rtvFms.getVersion ());
				}
				}
			} catch (PcmlException pe) {
				pe.printStackTrace();
			}
		}

		public void testRtvLparApi (AS400 as400) {
			try {
				RtvLparInfo lpar = new RtvLparInfo(as400);

				String req="<?xml version=\"1.0\" encoding=\"UTF-8\"?><LPARConfigurationScript DTDVersion=\"1\"><Info><SystemInfo></SystemInfo></Info></LPARConfigurationScript>";
				
				System.out.println (req );
				lpar.setRequest (req);
				// The request type 1 and the receiver length 4096 are passed as Integer objects;
				// on failure the exception id, the exception data and any result are printed
				// instead.
				lpar.setRequestType (new Integer ("1"));
				lpar.setMaxReceiverLength (new Integer ("4096"));
				if (lpar.execute()) {
					System.out.println ("goed");
					System.out.println (lpar.getResult ());

				}
				else{
					System.out.println ("fout");
					 
					System.out.println (lpar.getExceptid ());
					System.out.println (lpar.getExceptData ());
					System.out.println (lpar.getResult ());
					
				}
			} catch (PcmlException pe) {
				pe.printStackTrace();
			}
		}

		
		public static void main(String[] args) {
			AS400 as400 = new AS400("system1.example", "user01", "PASSWORD");
			
		TestObjectList tol = new TestObjectList();
	
		tol.testRtvLparApi (as400);
		}
}
