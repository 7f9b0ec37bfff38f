package ibmi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the IBM i stand-in: runs the commands and programs of the remote command server. QSYS
 * holds the IBM APIs below; the data file puts the maker's programs and other objects in
 * libraries (obj.LIB/NAME.TYPE=value). Each handler reads the call's input parameters and fills
 * the output ones from the data.
 */
class Programs {

  /** A program: answers null, or the escape message that ends the call. */
  interface Program {
    byte[] call(Call c) throws Exception;
  }

  static final Map<String, Program> QSYS = new HashMap<>();
  static final Map<String, Program> MAKER = new HashMap<>();

  /** One program call: the job, the library the program was found in, and its parameters. */
  static class Call {
    final IbmiServer.Session session;
    final Properties data;
    final String library;
    final String name;
    final byte[][] parms;

    Call(IbmiServer.Session session, String library, String name, byte[][] parms) {
      this.session = session;
      this.data = session.data;
      this.library = library;
      this.name = name;
      this.parms = parms;
    }

    int integer(int parm) {
      return Ds.int32(parms[parm], 0);
    }

    String text(int parm, int offset, int length) {
      return Ds.text(parms[parm], offset, length).trim();
    }

    /** Puts the bytes in the parameter, cut off at its length. */
    void put(int parm, int offset, byte[] value) {
      if (offset < parms[parm].length) {
        Ds.put(parms[parm], offset, value);
      }
    }

    /**
     * Reports an API error through the error code parameter when it provides room (bytes
     * provided, bytes available, message ID), else answers the escape message.
     */
    byte[] error(int parm, String id, String text) {
      // Here any bytes provided below 8, including 1 to 7, gives the escape message, unlike IBM i,
      // where only 0 does and 1 to 7 is itself an error (CPF3CF1).
      if (integer(parm) < 8) {
        return message(id, text);
      }
      put(parm, 4, new Ds().int32(16).text(id, 7).bytes());
      return null;
    }
  }

  /** The data as text, trimmed, or "" when absent. */
  static String value(Properties data, String key) {
    return data.getProperty(key, "").trim();
  }

  /** The blank-separated elements of a value such as A10x15:QSYS QUSRSYS. */
  static String[] elements(Properties data, String key) {
    String v = value(data, key);
    return v.substring(v.indexOf(':') + 1).trim().split("\\s+");
  }

  /**
   * The fields of a layout such as "Serial:10 Count:i" (a length is text, i is a 4-byte
   * integer), each from the data key prefix + name; an absent one is blank or 0.
   */
  static Ds fields(Properties data, String prefix, String layout) {
    Ds out = new Ds();
    for (String field : layout.split(" ")) {
      String[] f = field.split(":");
      String v = value(data, prefix + f[0]);
      if (f[1].equals("i")) {
        out.int32(v.isEmpty() ? 0 : Integer.parseInt(v));
      } else {
        out.text(v, Integer.parseInt(f[1]));
      }
    }
    return out;
  }

  /** A receiver variable: bytes returned, bytes available and the fields, cut off at its length. */
  static byte[] receiver(Call c, int parm, Ds fields) {
    int available = 8 + fields.size();
    return new Ds().int32(Math.min(available, c.parms[parm].length)).int32(available).bytes(fields.bytes()).bytes();
  }

  /** All libraries: those of the system's library list and those the data puts objects in. */
  static Set<String> libraries(Properties data) {
    Set<String> libs = new LinkedHashSet<>(Arrays.asList("QSYS", "QGPL", "QTEMP"));
    libs.addAll(Arrays.asList(elements(data, "sysval.QSYSLIBL")));
    for (String key : data.stringPropertyNames()) {
      if (key.startsWith("obj.")) {
        libs.add(key.substring(4, key.indexOf('/')));
      }
    }
    libs.remove("");
    return libs;
  }

  /** The job's library list: the system part of QSYSLIBL, then the user part. */
  static List<String> libraryList(IbmiServer.Session session) {
    List<String> list = new ArrayList<>(Arrays.asList(elements(session.data, "sysval.QSYSLIBL")));
    list.addAll(Arrays.asList(session.libraryList));
    return list;
  }

  /** Whether the library holds the program: QSYS the IBM APIs, the others those of the data. */
  static boolean exists(Properties data, String library, String name) {
    // In QSYS only the programs put in the QSYS map exist, so a call to any other IBM program
    // there ends with CPF9811, unlike IBM i.
    return (library.equals("QSYS") && QSYS.containsKey(name)) || data.containsKey("obj." + library + "/" + name + ".PGM");
  }

  /** An escape message as the remote command server sends it (code point 0x1106). */
  static byte[] message(String id, String text) {
    Ds m = new Ds().int32(37).int32(37).int16(40).int32(2).text("15", 2).int32(7).text(id, 7)
        .int32(10).text("QCPFMSG", 10).int32(10).text("QSYS", 10)
        .int32(text.length()).bytes(Ds.ebcdic(text)).int32(0).int32(0);
    return new Ds().cp(0x1106, m.bytes()).bytes();
  }

  /** A failed command or call: its return code and the escape message. */
  private static Ds failed(int rc, byte[] message) {
    return new Ds().int16(rc).int16(1).bytes(message);
  }

  private static final Pattern CHGLIBL = Pattern.compile("\\s*(?:QSYS/)?CHGLIBL\\s+(?:LIBL\\()?([^)]*)\\)?\\s*",
      Pattern.CASE_INSENSITIVE);

  /** Runs a command: CHGLIBL sets the job's library list; other commands are not found. */
  static Ds runCommand(IbmiServer.Session session, byte[] request) {
    // Only CHGLIBL runs in this stub, and any other command fails with CPD0030, unlike IBM i,
    // whose remote command server runs any CL command the job may use.
    String command = Ds.text(request, 27, Ds.int32(request, 21) - 6).trim();
    Matcher m = CHGLIBL.matcher(command);
    if (!m.matches()) {
      String name = command.split("\\s+")[0].toUpperCase();
      return failed(0x0400, message("CPD0030", "Command " + name + " in library *LIBL not found."));
    }
    String[] libl = m.group(1).trim().toUpperCase().split("\\s+");
    Set<String> libraries = libraries(session.data);
    for (String lib : libl) {
      if (!libraries.contains(lib)) {
        return failed(0x0400, message("CPF2110", "Library " + lib + " not found."));
      }
    }
    session.libraryList = libl;
    return new Ds().int16(0).int16(0);
  }

  /**
   * Calls a program: resolves it in its library or through the library list, decompresses the
   * input, runs the handler and answers the output parameters.
   */
  static Ds callProgram(IbmiServer.Session session, byte[] request) {
    String name = Ds.text(request, 20, 10).trim();
    String library = Ds.text(request, 30, 10).trim();
    Properties data = session.data;
    String found = null;
    if (library.equals("*LIBL")) {
      for (String lib : libraryList(session)) {
        if (exists(data, lib, name)) {
          found = lib;
          break;
        }
      }
    } else if (!libraries(data).contains(library)) {
      return failed(0x0500, message("CPF9810", "Library " + library + " not found."));
    } else if (exists(data, library, name)) {
      found = library;
    }
    Program program = found == null ? null : found.equals("QSYS") ? QSYS.get(name) : MAKER.get(name);
    if (program == null) {
      return failed(0x0500, message("CPF9811", "Program " + name + " in library " + library + " not found."));
    }
    int count = Ds.int16(request, 41);
    byte[][] parms = new byte[count][];
    int[] usage = new int[count];
    for (int i = 0, at = 43; i < count; i++) {
      int ll = Ds.int32(request, at);
      parms[i] = new byte[Ds.int32(request, at + 6)];
      usage[i] = Ds.int16(request, at + 10);
      if (usage[i] == 21 || usage[i] == 23) {
        decompress(request, at + 12, at + ll, parms[i]);
      } else {
        System.arraycopy(request, at + 12, parms[i], 0, ll - 12);
      }
      at += ll;
    }
    byte[] escape;
    try {
      escape = program.call(new Call(session, found, name, parms));
    } catch (Exception e) {
      escape = message("CPF9999", "Function check. " + e + " unmonitored by " + name + ".");
    }
    if (escape != null) {
      return failed(0x0501, escape);
    }
    Ds reply = new Ds().int16(0).int16(0);
    for (int i = 0; i < count; i++) {
      if (usage[i] % 10 == 2 || usage[i] % 10 == 3) {
        reply.int32(12 + parms[i].length).int16(0x1103).int32(parms[i].length).int16(usage[i] % 10).bytes(parms[i]);
      }
    }
    return reply;
  }

  /** JTOpen's run-length encoding: 0x1B 0x1B is 0x1B, 0x1B b1 b2 n1 n2 repeats b1 b2 n times. */
  private static void decompress(byte[] src, int from, int to, byte[] dest) {
    for (int i = from, j = 0; i < to && j < dest.length;) {
      if (src[i] == 0x1B && src[i + 1] == 0x1B) {
        dest[j++] = 0x1B;
        i += 2;
      } else if (src[i] == 0x1B) {
        for (int n = Ds.int16(src, i + 3); n > 0; n--, j += 2) {
          dest[j] = src[i + 1];
          dest[j + 1] = src[i + 2];
        }
        i += 5;
      } else {
        dest[j++] = src[i++];
      }
    }
  }

  static {
    // The maker's programs that answer the value the data gives them in their library.
    Program version = c -> {
      c.put(0, 0, new Ds().text(value(c.data, "obj." + c.library + "/" + c.name + ".PGM"), c.parms[0].length).bytes());
      return null;
    };
    MAKER.put("FAGVERS", version);
    MAKER.put("IBSVERS", version);
    MAKER.put("LSTIPLDAT", version);
    // EKYPXFR: the release number of the FMS indicator in P1E1TS, blank when the data has none.
    MAKER.put("EKYPXFR", c -> {
      c.put(0, 105, new Ds().text(value(c.data, "fms." + c.text(0, 0, 1)), 10).bytes());
      return null;
    });
    // LICCHK, the licence check, always refuses: the stand-in grants no licence.
    MAKER.put("LICCHK", c -> {
      String text = "Geen licentie voor programma " + c.text(0, 0, 10) + " module " + c.text(1, 0, 3);
      c.put(2, 0, new Ds().text(text, c.parms[2].length).bytes());
      c.put(3, 0, new Ds().int32(0).bytes());
      c.put(4, 0, new Ds().int32(0).bytes());
      return null;
    });

    // Retrieve System Values: each value as sysval.NAME=B:number, C<length>:text or
    // A<length>x<count>:elements in the data.
    QSYS.put("QWCRSVAL", c -> {
      int count = c.integer(2);
      Ds entries = new Ds();
      Ds receiver = new Ds().int32(count);
      for (int i = 0; i < count; i++) {
        String name = c.text(3, i * 10, 10);
        String v = c.data.getProperty("sysval." + name);
        if (v == null) {
          return c.error(4, "CPF1028", "System value " + name + " not valid.");
        }
        String kind = v.substring(0, v.indexOf(':'));
        String body = v.substring(kind.length() + 1);
        Ds value = new Ds();
        if (kind.equals("B")) {
          value.int32(Integer.parseInt(body.trim()));
        } else if (kind.startsWith("A")) {
          String[] size = kind.substring(1).split("x");
          String[] elements = elements(c.data, "sysval." + name);
          for (int e = 0; e < Integer.parseInt(size[1]); e++) {
            value.text(e < elements.length ? elements[e] : "", Integer.parseInt(size[0]));
          }
        } else {
          value.text(body, Integer.parseInt(kind.substring(1)));
        }
        receiver.int32(4 + 4 * count + entries.size());
        entries.text(name, 10).int8(kind.equals("B") ? 0xC2 : 0xC3).int8(0x40).int32(value.size()).bytes(value.bytes());
      }
      c.put(0, 0, receiver.bytes(entries.bytes()).bytes());
      return null;
    });

    // Retrieve System Status: SSTS0200 from status.* in the data, SSTS0300 and SSTS0400 with
    // the pools (pool.ID=name size activity-level paging-option).
    QSYS.put("QWCRSSTS", c -> {
      String format = c.text(2, 0, 8);
      if (format.equals("SSTS0300") || format.equals("SSTS0400")) {
        return pools(c, format);
      }
      if (!format.equals("SSTS0200")) {
        return c.error(4, "CPF3C21", "Format name " + format + " is not valid.");
      }
      Ds s = new Ds().int32(148).int32(Math.min(148, c.parms[0].length)).bytes(statusHead(c)).text("0", 1).int8(0)
          .bytes(fields(c.data, "status.", "cpu:i jobs:i permanentAddresses:i temporaryAddresses:i systemAsp:i "
              + "systemAspUsed:i totalAuxiliaryStorage:i unprotectedUsed:i unprotectedMaximum:i databaseCapability:i "
              + "mainStorage:i partitions:i partitionId:i reserved:i processingCapacity:i").bytes())
          .text("0", 1).bytes(new byte[3])
          .bytes(fields(c.data, "status.", "processors:i activeJobs:i activeThreads:i maximumJobs:i").bytes());
      c.put(0, 0, Arrays.copyOf(s.bytes(), 148));
      return null;
    });
    Lists.register(QSYS);
  
    // Retrieve Hardware Resource Information, format RHRI0410, from hardware.RESOURCE.* in the data.
    QSYS.put("QGYRHRI", c -> {
      String resource = c.text(3, 0, 10);
      if (!c.text(2, 0, 8).equals("RHRI0410") || !c.data.containsKey("hardware." + resource + ".SerialNumber")) {
        return c.error(4, "CPF8A80", "Hardware resource " + resource + " not found.");
      }
      c.put(0, 0, receiver(c, 0, fields(c.data, "hardware." + resource + ".", "SystemBusNumber:i SystemBoardNumber:i "
          + "SystemCardNumber:i SerialNumber:10 PartNumber:12 FrameId:4 CardPosition:5 SystemProcessorFeatureCode:4 "
          + "ProcessorFeatureCode:4 InteractiveFeatureCode:4")));
      return null;
    });

    // Retrieve License Information, format LICR0100, from license.PRODUCTID.* in the data.
    QSYS.put("QLZARTV", c -> {
      String product = c.text(3, 0, 17);
      if (!c.data.containsKey("license." + product + ".usagelimit")) {
        return c.error(5, "CPF9E71", "License information for product " + product + " not found.");
      }
      c.put(0, 0, receiver(c, 0, fields(c.data, "license." + product + ".", "usagelimit:i usagecount:i usagetype:2 "
          + "compliancetype:2 licenseterm:6 releaselevel:6 thresholdvalue:i graceperiode:i expdategraceperiod:7 "
          + "processorgroup:4 filler1:1 peakusage:i expirationdate:7 vendordata:8 prodlicensehandle:16 filler2:1 "
          + "offsetmsgqlist:i numbermsgs:i numbercurlicusers:i lencurlicusersrec:i processorusagecount:i "
          + "processorpeakusagecount:i datetimelastpeak:13 lastdatetimeupdate:13")));
      return null;
    });

    // Perform Hardware Configuration Operation: request type 1 answers an LPARConfigurationScript
    // with the system and partition facts of the data; a request that is no well-formed XML gets
    // a script with Error="Parsing".
    QSYS.put("QYHCHCOP", c -> {
      if (c.integer(2) != 1) {
        return c.error(6, "CPF9872", "Program or service program QYHCHCOP in library QSYS ended. Reason code 1.");
      }
      String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><LPARConfigurationScript DTDVersion=\"1\"";
      javax.xml.parsers.DocumentBuilder parser = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
      parser.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
      try {
        parser.parse(new org.xml.sax.InputSource(new java.io.StringReader(Ds.text(c.parms[0], 0, c.integer(1)))));
        xml += "><Info><SystemInfo><SystemName>" + value(c.data, "system.name") + "</SystemName><SerialNumber>"
            + value(c.data, "hardware.CEC01.SerialNumber") + "</SerialNumber><Model>" + elements(c.data, "sysval.QMODEL")[0]
            + "</Model><NumberOfPartitions>" + value(c.data, "status.partitions") + "</NumberOfPartitions><PartitionId>"
            + value(c.data, "status.partitionId") + "</PartitionId></SystemInfo></Info></LPARConfigurationScript>";
      } catch (org.xml.sax.SAXException e) {
        xml += " Error=\"Parsing\"></LPARConfigurationScript>";
      }
      c.put(3, 0, new Ds().text(xml, c.parms[3].length).bytes());
      c.put(5, 0, new Ds().int32(xml.length()).bytes());
      return null;
    });
  }

  /** The start of each QWCRSSTS format after the byte counts: date and time, system name, elapsed time. */
  private static byte[] statusHead(Call c) {
    // The date and time stay eight zero bytes and the elapsed time "000000" in this stub, unlike
    // IBM i, which returns the current system date and time and the time since the statistics were
    // last reset.
    return new Ds().bytes(new byte[8]).text(value(c.data, "system.name"), 8).text("000000", 6).bytes();
  }

  /** The pools of SSTS0300, or of SSTS0400 for the pool that the pool selection names. */
  private static byte[] pools(Call c, String format) {
    boolean all = format.equals("SSTS0300");
    Ds entries = new Ds();
    int count = 0;
    for (String key : new java.util.TreeSet<>(c.data.stringPropertyNames())) {
      if (key.startsWith("pool.")) {
        int id = Integer.parseInt(key.substring(5));
        String[] p = value(c.data, key).split("\\s+");
        if (!all && c.parms.length > 5 && (c.text(5, 0, 10).equals("*SYSTEM") ? id != Ds.int32(c.parms[5], 20)
            : !p[0].equals(c.text(5, 10, 10)))) {
          continue;
        }
        entries.int32(id).int32(Integer.parseInt(p[1])).int32(0).int32(Integer.parseInt(p[2])).bytes(new byte[28])
            .text(p[0], 10).text("", 20).text(p[3], 10);
        if (!all) {
          entries.int32(Integer.parseInt(p[1])).bytes(new byte[32]).text(p[0], 50).text("A", 1).int8(0).int32(0).int32(0);
        }
        count++;
      }
    }
    byte[] mainStorage = fields(c.data, "status.", "mainStorage:i").bytes();
    Ds head = new Ds().bytes(statusHead(c)).bytes(new byte[2]);
    if (!all) {
      head.bytes(mainStorage).int32(0).int32(0);
    }
    int base = 8 + head.size() + 12 + (all ? 0 : 8);
    head.int32(count).int32(base).int32(all ? 84 : 180);
    if (!all) {
      head.int32(0).bytes(mainStorage);
    }
    int available = base + entries.size();
    c.put(0, 0, new Ds().int32(available).int32(Math.min(available, c.parms[0].length)).bytes(head.bytes()).bytes(entries.bytes()).bytes());
    return null;
  }
}
