package ibmi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the IBM i stand-in: the list and storage APIs of the report, answered from the data:
 * open lists (objects, users), products, data areas, pools, user spaces and the PTF group list.
 */
class Lists {

  private static int handles;

  /** The open list information: totals, handle, record length, complete, first record. */
  private static byte[] listInfo(int total, int returned, int handle, int recordLength, int first) {
    return new Ds().int32(total).int32(returned).int32(handle).int32(recordLength).text("C", 1)
        .text("1261212000000", 13).text("2", 1).int8(0).int32(80).int32(first).bytes(new byte[40]).bytes();
  }

  /** Puts up to max records from start on that fit the receiver, and the list information. */
  private static void fill(Programs.Call c, int receiver, int info, List<byte[]> records, int start, int max, int handle,
      int recordLength) {
    Ds out = new Ds();
    int n = 0;
    for (int i = start; i < records.size() && n < max && out.size() + recordLength <= c.parms[receiver].length; i++, n++) {
      out.bytes(records.get(i));
    }
    c.put(receiver, 0, out.bytes());
    c.put(info, 0, listInfo(records.size(), n, handle, recordLength, start + 1));
  }

  /** Opens a list: keeps its records under a new handle and answers those that fit. */
  private static byte[] open(Programs.Call c, List<byte[]> records, int recordLength) {
    int handle;
    synchronized (Lists.class) {
      handle = ++handles;
    }
    c.session.objects.put("list" + handle, records);
    fill(c, 0, 2, records, 0, Integer.MAX_VALUE, handle, recordLength);
    return null;
  }

  /** The objects of the data as LIBRARY/NAME.TYPE, sorted. */
  private static TreeSet<String> objects(Map<Object, Object> data) {
    TreeSet<String> objects = new TreeSet<>();
    for (Object key : data.keySet()) {
      if (key.toString().startsWith("obj.")) {
        objects.add(key.toString().substring(4));
      }
    }
    return objects;
  }

  @SuppressWarnings("unchecked")
  static void register(Map<String, Programs.Program> qsys) {
    // Open List of Objects: name, library (a name, or *ALLUSR: the libraries whose names do not
    // start with Q) and type; records without key fields.
    qsys.put("QGYOLOBJ", c -> {
      String name = c.text(5, 0, 10);
      String library = c.text(5, 10, 10);
      String type = c.text(6, 0, 10);
      List<byte[]> records = new ArrayList<>();
      for (String object : objects(c.data)) {
        String lib = object.substring(0, object.indexOf('/'));
        String obj = object.substring(lib.length() + 1, object.lastIndexOf('.'));
        String objType = "*" + object.substring(object.lastIndexOf('.') + 1);
        // Name and type must match exactly. The real API also takes *ALL and generic names such as
        // ABC*, which match nothing here.
        boolean inLibrary = library.equals(lib) || (library.equals("*ALLUSR") && !lib.startsWith("Q"));
        if (inLibrary && name.equals(obj) && type.equals(objType)) {
          records.add(new Ds().text(obj, 10).text(lib, 10).text(objType, 10).text("", 2).int32(0).bytes());
        }
      }
      return open(c, records, 36);
    });

    // Open List of Authorized Users, format AUTU0150: the profiles of the data with their text.
    qsys.put("QGYOLAUS", c -> {
      String profile = c.text(8, 0, 10);
      List<byte[]> records = new ArrayList<>();
      for (String key : new TreeSet<>(c.data.stringPropertyNames())) {
        String user = key.startsWith("user.") && key.endsWith(".password") ? key.substring(5, key.length() - 9) : null;
        if (user != null && (profile.equals("*ALL") || profile.equals(user))) {
          records.add(new Ds().text(user, 10).text("00", 2).text(Programs.value(c.data, "user." + user + ".text"), 50).bytes());
        }
      }
      return open(c, records, 62);
    });

    // Get List Entries: number of records from a starting record (1-based) of an open list.
    qsys.put("QGYGTLE", c -> {
      int handle = c.integer(2);
      List<byte[]> records = (List<byte[]>) c.session.objects.get("list" + handle);
      if (records == null) {
        return c.error(6, "GUI0001", "Request handle " + handle + " not valid.");
      }
      int recordLength = records.isEmpty() ? 0 : records.get(0).length;
      fill(c, 0, 3, records, Math.max(0, c.integer(5) - 1), c.integer(4), handle, recordLength);
      return null;
    });

    // Close List.
    qsys.put("QGYCLST", c -> {
      c.session.objects.remove("list" + c.integer(0));
      return null;
    });
  
    // Select Product, format PRDS0200: product.ID=release;installed (1 or 0);text in the data.
    qsys.put("QSZSLTPR", c -> {
      List<byte[]> records = new ArrayList<>();
      for (String key : new TreeSet<>(c.data.stringPropertyNames())) {
        if (key.startsWith("product.")) {
          String[] p = Programs.value(c.data, key).split(";", 3);
          records.add(new Ds().text(key.substring(8), 7).text("0000", 5).text(p[0], 6).text("", 2).text("", 27)
              .text(p[1], 1).text("1", 1).text("", 16).text(p[2], 132).bytes());
        }
      }
      Ds out = new Ds();
      for (int i = 0; i < Math.min(records.size(), c.integer(1)); i++) {
        out.bytes(records.get(i));
      }
      c.put(0, 0, out.bytes());
      c.put(4, 0, new Ds().int32(197).int32(records.size()).int32(0).bytes());
      return null;
    });

    // Retrieve Data Area: the whole of a character data area LIB/NAME.DTAARA of the data.
    qsys.put("QWCRDTAA", c -> {
      String name = c.text(2, 0, 10);
      String library = c.text(2, 10, 10);
      // The library is looked up literally, so *LIBL or *CURLIB gives CPF1015 here, unlike the
      // real API. Starting position and length are ignored.
      String value = c.data.getProperty("obj." + library + "/" + name + ".DTAARA");
      if (value == null) {
        return c.error(5, "CPF1015", "Data area " + name + " in " + library + " not found.");
      }
      c.put(0, 0, new Ds().int32(36 + value.length()).int32(Math.min(36 + value.length(), c.parms[0].length))
          .text("*CHAR", 10).text(library, 10).int32(value.length()).int32(0).text(value, value.length()).bytes());
      return null;
    });

    // User spaces of the job (QTEMP): create, attributes, retrieve and delete.
    qsys.put("QUSCRTUS", c -> {
      // Each space lives in this connection's session whatever library is named, and an existing
      // one is overwritten. On a real host only QTEMP objects end with the job, and replace *NO
      // makes creation fail.
      byte[] space = new byte[c.integer(2)];
      java.util.Arrays.fill(space, c.parms[3][0]);
      c.session.objects.put("usrspc" + c.text(0, 0, 20), space);
      return null;
    });
    qsys.put("QUSRUSAT", c -> {
      byte[] space = (byte[]) c.session.objects.get("usrspc" + c.text(3, 0, 20));
      if (space == null) {
        return c.error(4, "CPF9801", "Object " + c.text(3, 0, 10) + " in library " + c.text(3, 10, 10) + " not found.");
      }
      c.put(0, 0, new Ds().int32(24).int32(24).int32(space.length).text("0", 1).int8(0).text(c.text(3, 10, 10), 10).bytes());
      return null;
    });
    qsys.put("QUSRTVUS", c -> {
      byte[] space = (byte[]) c.session.objects.get("usrspc" + c.text(0, 0, 20));
      int from = c.integer(1) - 1;
      if (space == null) {
        return Programs.message("CPF9801", "Object " + c.text(0, 0, 10) + " in library " + c.text(0, 10, 10) + " not found.");
      }
      if (from < 0 || from + c.integer(2) > space.length) {
        return Programs.message("CPF3C14", "Not enough data in user space " + c.text(0, 0, 10) + ".");
      }
      c.put(3, 0, java.util.Arrays.copyOfRange(space, from, from + c.integer(2)));
      return null;
    });
    qsys.put("QUSDLTUS", c -> {
      c.session.objects.remove("usrspc" + c.text(0, 0, 20));
      return null;
    });

    // Call Service Program Procedure: QpzListPtfGroups of QPZGROUP fills the user space with a
    // list of the PTF groups of the data (ptfgroup.NAME=level;status;description).
    qsys.put("QZRUCLSP", c -> {
      String procedure = Ds.text(c.parms[1], 0, c.parms[1].length - 1).trim();
      if (!c.text(0, 0, 20).equals("QPZGROUP  QSYS") || !procedure.equals("QpzListPtfGroups")) {
        return Programs.message("CPF226B", "Procedure " + procedure + " not found.");
      }
      byte[] space = (byte[]) c.session.objects.get("usrspc" + c.text(7, 0, 20));
      if (space == null) {
        return c.error(10, "CPF9801", "Object " + c.text(7, 0, 10) + " in library " + c.text(7, 10, 10) + " not found.");
      }
      Ds entries = new Ds();
      int count = 0;
      for (String key : new TreeSet<>(c.data.stringPropertyNames())) {
        if (key.startsWith("ptfgroup.")) {
          String[] p = Programs.value(c.data, key).split(";", 3);
          String[] vrm = Programs.value(c.data, "system.vrm").split("\\.");
          entries.text(key.substring(9), 60).text(p[2], 100).int32(Integer.parseInt(p[0])).int32(Integer.parseInt(p[1]))
              .text("V" + vrm[0] + "R" + vrm[1] + "M" + vrm[2], 6).text("", 2);
          count++;
        }
      }
      Ds.put(space, 124, new Ds().int32(192).int32(entries.size()).int32(count).int32(176).int32(37).bytes());
      Ds.put(space, 192, entries.bytes());
      return null;
    });
  }
}
