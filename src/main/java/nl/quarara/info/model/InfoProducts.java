/*
 * Writes one HTML table of the installed licensed programs on the host, one row per product, with
 * the ID and release level in the first cell and the description in the second.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.Product;
import com.ibm.as400.access.ProductList;

import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoProducts {

	private AS400 as400;

	public InfoProducts(AS400 as400ro) {
		this.as400 = as400ro;
	}
	
	/**
	 * Methode om de geinstalleerde gelicenseerde programma's op te halen
	 */
	public void rtvProducts(HTMLPrintWriter out) {
		
		out.print("<br>");					
		out.print("<table>");			
		out.print("<thead><th>Overzicht gelicenseerd programma's</th></thead>");
		ProductList pl = new ProductList(as400);
		try {
			Product[] prods = pl.getProducts();
			for (int i = 0; i < prods.length; i++) {
				// Products the list reports as not installed get no row.
				if (prods[i].isInstalled()) {

				out.print("<tr>");
				out.print("<td>" + prods[i].getProductID().trim() + " - "
						+ prods[i].getReleaseLevel().trim() + "</td>");
				out.print("<td>"+ prods[i].getDescriptionText().trim() + "</td>");
				out.print("</tr>");
			}
		}
        out.print("</table>");			

		} catch (Exception e) {
			out.print("<br>");					
			out.print("<table>");			
			out.print("<thead><th>Fout: gegevens konden niet opgehaald worden.</th></thead>");
			out.print("<tr><td>" + e.toString() + "</td></tr>");	
			out.println(e.toString());
			out.print("</table>");			

		
		}
	}
}
