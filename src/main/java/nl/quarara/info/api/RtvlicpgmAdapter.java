/*
 * Wraps a PCML program-call document so that callers can read and write each element of the
 * rtvlicpgm program by typed Java getters and setters instead of dotted path strings. The
 * constructor passes the AS400 connection to PcmlAdapter and then fills receiverLength from the
 * size of the receiver structure, so that value is set before any other call. Each getter reads
 * one element through the inherited pcml object and casts it to Integer or String, and each setter
 * writes one element. Both kinds catch PcmlException, print it and carry on, so a failed getter
 * yields null and a failed setter returns normally.
 */
package nl.quarara.info.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

/**
 * All state lives in the inherited pcml document. Apart from the two name constants, this class
 * keeps no fields of its own.
 */
public class RtvlicpgmAdapter extends nl.quarara.info.api.PcmlAdapter
{
	
	/**
	 * Returned unchanged by getPcmlName.
	 */
	static final String PCMLNAME = "nl.quarara.info.api.rtvlicpgm";
	/**
	 * Returned unchanged by getPgmName. It equals the first segment of every path string used in
	 * this class, such as rtvlicpgm.receiver.usagecount.
	 */
	static final String PGMNAME = "rtvlicpgm";

	/**
	 * PcmlException from the superclass constructor or from getOutputsize is thrown on rather than
	 * caught, unlike in the accessors. Because of this, a failure leaves the caller with no
	 * adapter reference at all.
	 */
	public RtvlicpgmAdapter(AS400 asCon) throws PcmlException
	{
		super(asCon);
		// This must come after super(asCon) because it uses the inherited pcml object. The length
		// element is taken from the byte size that the document reports for the whole receiver
		// structure, so the two stay in step without code changes. For example, if the structure
		// is redefined 4 bytes larger, the value written here grows by 4.
		setreceiverLength(new Integer(pcml.getOutputsize("rtvlicpgm.receiver")));

	}

	/**
	 * Reads rtvlicpgm.receiver.bytesReturned. A null result means either that the element held
	 * null or that a PcmlException was printed, and the caller cannot tell the two apart.
	 */
	public Integer getbytesReturned()
	{
		try
		{
			// The cast assumes the element holds an Integer. Any other type raises
			// ClassCastException, which the catch below does not handle, so it reaches the caller.
			return (Integer) pcml.getValue("rtvlicpgm.receiver.bytesReturned");
		}
		catch (PcmlException pe)
		{
			// The failure goes only to standard error, and control falls through to the null
			// return.
			pe.printStackTrace();

		} //end catch 
		// This is reached only after a caught PcmlException.
		return (null);

	} //end getxxxx

	/**
	 * Writes into the receiver structure of the local document. The value is passed as given,
	 * including null.
	 */
	public void setbytesReturned(Integer _bytesReturned)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.bytesReturned",_bytesReturned);
		}
		catch (PcmlException pe)
		{
			// The caller is not told that the write failed. The method returns exactly as it does
			// on success.
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Reads bytesavailable under the receiver and follows the same null-on-failure rule as
	 * getbytesReturned. The two paths differ in casing exactly as written here.
	 */
	public Integer getbytesavailable()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.bytesavailable");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setbytesavailable(Integer _bytesavailable)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.bytesavailable",_bytesavailable);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public Integer getusagelimit()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.usagelimit");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setusagelimit(Integer _usagelimit)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.usagelimit",_usagelimit);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Integer getters such as this one depend on the document holding an Integer at the path. A
	 * different numeric type there would fail the cast rather than return null.
	 */
	public Integer getusagecount()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.usagecount");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setusagecount(Integer _usagecount)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.usagecount",_usagecount);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * String-typed receiver elements are cast to String. This getter and the licence, release and
	 * date getters below all take this form.
	 */
	public String getusagetype()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.usagetype");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	/**
	 * The string is handed to the document as is. No length or content check happens here, so any
	 * rejection only shows up as a printed PcmlException.
	 */
	public void setusagetype(String _usagetype)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.usagetype",_usagetype);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getcompliancetype()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.compliancetype");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setcompliancetype(String _compliancetype)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.compliancetype",_compliancetype);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getlicenseterm()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.licenseterm");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setlicenseterm(String _licenseterm)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.licenseterm",_licenseterm);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getreleaselevel()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.releaselevel");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setreleaselevel(String _releaselevel)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.releaselevel",_releaselevel);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public Integer getthresholdvalue()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.thresholdvalue");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setthresholdvalue(Integer _thresholdvalue)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.thresholdvalue",_thresholdvalue);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * The path segment is spelled graceperiode, unlike expdategraceperiod just below. Each
	 * accessor has to use the path exactly as the document names it.
	 */
	public Integer getgraceperiode()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.graceperiode");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setgraceperiode(Integer _graceperiode)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.graceperiode",_graceperiode);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getexpdategraceperiod()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.expdategraceperiod");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setexpdategraceperiod(String _expdategraceperiod)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.expdategraceperiod",_expdategraceperiod);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getprocessorgroup()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.processorgroup");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setprocessorgroup(String _processorgroup)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.processorgroup",_processorgroup);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * filler1 is exposed like any other receiver element, with the same String cast and the same
	 * null on failure.
	 */
	public String getfiller1()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.filler1");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	/**
	 * Writing filler1 goes through the same unchecked path as the named fields.
	 */
	public void setfiller1(String _filler1)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.filler1",_filler1);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public Integer getpeakusage()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.peakusage");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setpeakusage(Integer _peakusage)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.peakusage",_peakusage);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getexpirationdate()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.expirationdate");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setexpirationdate(String _expirationdate)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.expirationdate",_expirationdate);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getvendordata()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.vendordata");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setvendordata(String _vendordata)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.vendordata",_vendordata);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getprodlicensehandle()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.prodlicensehandle");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setprodlicensehandle(String _prodlicensehandle)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.prodlicensehandle",_prodlicensehandle);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getfiller2()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.filler2");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setfiller2(String _filler2)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.filler2",_filler2);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Read as a plain Integer. This class does not use the value to locate anything else in the
	 * receiver.
	 */
	public Integer getoffsetmsgqlist()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.offsetmsgqlist");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setoffsetmsgqlist(Integer _offsetmsgqlist)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.offsetmsgqlist",_offsetmsgqlist);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public Integer getnumbermsgs()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.numbermsgs");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setnumbermsgs(Integer _numbermsgs)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.numbermsgs",_numbermsgs);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Same Integer pattern as the other receiver counts.
	 */
	public Integer getnumbercurlicusers()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.numbercurlicusers");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setnumbercurlicusers(Integer _numbercurlicusers)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.numbercurlicusers",_numbercurlicusers);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public Integer getlencurlicusersrec()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.lencurlicusersrec");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setlencurlicusersrec(Integer _lencurlicusersrec)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.lencurlicusersrec",_lencurlicusersrec);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public Integer getprocessorusagecount()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.processorusagecount");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setprocessorusagecount(Integer _processorusagecount)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.processorusagecount",_processorusagecount);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public Integer getprocessorpeakusagecount()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiver.processorpeakusagecount");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setprocessorpeakusagecount(Integer _processorpeakusagecount)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.processorpeakusagecount",_processorpeakusagecount);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Date and time values under the receiver are read as String. No parsing or conversion happens
	 * here.
	 */
	public String getdatetimelastpeak()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.datetimelastpeak");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setdatetimelastpeak(String _datetimelastpeak)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.datetimelastpeak",_datetimelastpeak);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getlastdatetimeupdate()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.receiver.lastdatetimeupdate");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setlastdatetimeupdate(String _lastdatetimeupdate)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiver.lastdatetimeupdate",_lastdatetimeupdate);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Unlike the receiver elements, receiverLength, format, prodid, prodidformat and errorcode sit
	 * directly under rtvlicpgm. Their paths therefore have two segments instead of three.
	 */
	public Integer getreceiverLength()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.receiverLength");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	/**
	 * The constructor calls this once with the computed receiver size. A later call replaces that
	 * size; for example, setting 0 after construction overwrites the value the constructor stored.
	 */
	public void setreceiverLength(Integer _receiverLength)
	{
		try
		{
			pcml.setValue("rtvlicpgm.receiverLength",_receiverLength);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * This class never sets format itself. Its value is whatever the document defines or whatever
	 * a caller stores through setformat.
	 */
	public String getformat()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.format");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setformat(String _format)
	{
		try
		{
			pcml.setValue("rtvlicpgm.format",_format);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getprodid()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.prodid");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	/**
	 * No check is made on the identifier. It goes straight to the document, and a rejection is
	 * reported only as a printed stack trace.
	 */
	public void setprodid(String _prodid)
	{
		try
		{
			pcml.setValue("rtvlicpgm.prodid",_prodid);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	public String getprodidformat()
	{
		try
		{
			return (String) pcml.getValue("rtvlicpgm.prodidformat");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	public void setprodidformat(String _prodidformat)
	{
		try
		{
			pcml.setValue("rtvlicpgm.prodidformat",_prodidformat);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Read as an Integer like the count fields. As elsewhere, null covers both a null element and
	 * a printed failure.
	 */
	public Integer geterrorcode()
	{
		try
		{
			return (Integer) pcml.getValue("rtvlicpgm.errorcode");
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch 
		return (null);

	} //end getxxxx

	/**
	 * A failed write is only printed, so the previous errorcode state is what the document keeps
	 * as far as this method reports.
	 */
	public void seterrorcode(Integer _errorcode)
	{
		try
		{
			pcml.setValue("rtvlicpgm.errorcode",_errorcode);
		}
		catch (PcmlException pe)
		{
			pe.printStackTrace();

		} //end catch

	} //end setxxxx

	/**
	 * Package-private, so only classes in nl.quarara.info.api can call it. It returns the PCMLNAME
	 * constant unchanged.
	 */
	String getPcmlName()
	{
		return PCMLNAME;

	} //end getPcmlName

	/**
	 * Package-private like getPcmlName. It returns the PGMNAME constant, the same name that
	 * prefixes every path used in this class.
	 */
	String getPgmName()
	{
		return PGMNAME;

	} //end getPgmName

}
