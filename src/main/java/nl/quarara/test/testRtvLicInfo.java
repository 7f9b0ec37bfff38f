/*
 * Calls the license information API through RtvlicpgmAdapter for one product id, prints every
 * returned field to the console and then ends all host connections.
 */
package nl.quarara.test;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

import nl.quarara.info.api.RtvlicpgmAdapter;

public class testRtvLicInfo {
    
    public static void main(String[] args) {
        String algUser = "USER01";
        String algPassword = "PASSWORD";
        AS400 as = new AS400("system2.example",algUser,algPassword);
        
        try {
            // The adapter works on the AS400 object above; the product id and the error code are
            // both set before execute.
            RtvlicpgmAdapter su = new RtvlicpgmAdapter(as);
            
            su.setprodid("5722SS1V5R3M05050");
            su.seterrorcode(new Integer (0));
            
            // The return value of execute is not checked, so the getters print whatever values the
            // adapter holds after the call.
            su.execute();
            
            System.out.println("klaar");
            
            System.out.println("usage limit :" +su.getusagelimit());
            System.out.println("usage count :" +su.getusagecount());
            System.out.println("usage type :" +su.getusagetype());
            System.out.println("compliance type :" +su.getcompliancetype());
            System.out.println("license term: " +su.getlicenseterm());
            System.out.println("relase level: " +su.getreleaselevel());
            System.out.println("threshold value: " +su.getthresholdvalue());
            System.out.println("grace period: " +su.getgraceperiode());
            System.out.println("date grace period expires: " +su.getexpdategraceperiod());
            System.out.println("processorgroep : " +su.getprocessorgroup());
            System.out.println("peak usage : " +su.getpeakusage());
            System.out.println("experiation date : " +su.getexpirationdate());
            System.out.println("vendor data : " +su.getvendordata());
            System.out.println("processor usage count: " +su.getprocessorusagecount());
            System.out.println("processor peak usage count: " +su.getprocessorpeakusagecount());
            
        } catch (PcmlException e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the connections are also ended after a PcmlException.
        as.disconnectAllServices();
    }
    
}
