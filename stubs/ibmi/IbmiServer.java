package ibmi;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Properties;

/**
 * Stand-in for an IBM i host, not the real thing: a loopback server that answers the host-server
 * datastreams of JTOpen's client (port mapper, sign-on server and remote command server) and
 * computes every answer from the data file stubs/ibmi.properties and the request. Program calls
 * are answered by {@link Programs}.
 */
public class IbmiServer {

  static final int PORT_MAPPER = 449;
  static final int SIGNON = 8476;
  static final int RMTCMD = 8475;

  private static IbmiServer running;

  final String dataFile;
  private final SecureRandom random = new SecureRandom();

  IbmiServer(String dataFile) {
    this.dataFile = dataFile;
  }

  /** Starts the stand-in: java ibmi.IbmiServer [data file]. */
  public static void main(String[] args) throws Exception {
    new IbmiServer(args.length > 0 ? args[0] : "stubs/ibmi.properties").start();
    System.out.println("IBM i stand-in luistert op poort " + PORT_MAPPER + ", " + SIGNON + " en " + RMTCMD);
    Thread.currentThread().join();
  }

  /** Starts the stand-in in this JVM unless one already listens on the port mapper. */
  public static synchronized void ensureRunning() throws IOException {
    if (running != null) {
      return;
    }
    try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), PORT_MAPPER)) {
      return;
    } catch (IOException notRunning) {
      running = new IbmiServer("stubs/ibmi.properties");
      running.start();
    }
  }

  void start() throws IOException {
    for (int port : new int[] {PORT_MAPPER, SIGNON, RMTCMD}) {
      // Binds only the loopback address, so only this machine can connect; a real IBM i host
      // accepts connections from the network.
      ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
      Thread t = new Thread(() -> accept(server, port), "ibmi-" + port);
      t.setDaemon(true);
      t.start();
    }
  }

  private void accept(ServerSocket server, int port) {
    while (true) {
      try {
        Socket s = server.accept();
        Thread t = new Thread(() -> serve(s, port), "ibmi-job-" + port);
        t.setDaemon(true);
        t.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  /** The data file, read anew for each connection, so a changed value shows in the next job. */
  Properties data() throws IOException {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(dataFile)) {
      p.load(in);
    }
    return p;
  }

  private void serve(Socket s, int port) {
    try (Socket socket = s) {
      InputStream in = socket.getInputStream();
      OutputStream out = socket.getOutputStream();
      if (port == PORT_MAPPER) {
        portMap(in, out);
        return;
      }
      Session session = new Session(data());
      DataInputStream din = new DataInputStream(in);
      while (true) {
        byte[] header = new byte[20];
        din.readFully(header);
        byte[] request = Arrays.copyOf(header, Ds.int32(header, 0));
        din.readFully(request, 20, request.length - 20);
        Ds reply = answer(session, request);
        if (reply == null) {
          return;
        }
        out.write(reply.bytes());
        out.flush();
      }
    } catch (IOException e) {
      // The client closed the connection.
    }
  }

  /** The port mapper gets a service name and answers 0x2B and the port of that server. */
  private void portMap(InputStream in, OutputStream out) throws IOException {
    byte[] buf = new byte[64];
    int n = in.read(buf);
    String service = n > 0 ? new String(buf, 0, n, StandardCharsets.ISO_8859_1) : "";
    // Only the sign-on and remote command servers are mapped. Any other service, such as
    // as-database, gets 0x2D and port 0, where a real IBM i host gives its port.
    int port = service.equals("as-signon") ? SIGNON : service.equals("as-rmtcmd") ? RMTCMD : 0;
    Ds reply = new Ds();
    reply.int8(port == 0 ? 0x2D : 0x2B).int32(port);
    out.write(reply.bytes());
    out.flush();
  }

  /** One server job: its seeds, its user and its library list. */
  static class Session {
    final Properties data;
    byte[] clientSeed;
    byte[] serverSeed;
    String user;
    String[] libraryList;
    final java.util.Map<String, Object> objects = new java.util.HashMap<>();

    Session(Properties data) {
      this.data = data;
      libraryList = Programs.elements(data, "sysval.QUSRLIBL");
    }
  }

  private Ds answer(Session session, byte[] request) throws IOException {
    int serverId = Ds.int16(request, 6);
    int correlation = Ds.int32(request, 12);
    int requestId = Ds.int16(request, 18);
    switch (requestId) {
      case 0x7003: // sign-on exchange attributes
        session.clientSeed = cp(request, 20, 0x1103);
        session.serverSeed = seed();
        return signonAttributes(session, correlation);
      case 0x7004: // sign-on info
        return signonInfo(session, request, correlation);
      case 0x7001: // exchange random seeds
        session.clientSeed = Arrays.copyOfRange(request, 20, 28);
        session.serverSeed = seed();
        return new Ds().header(serverId, 0xF001, correlation).int32(0).bytes(session.serverSeed);
      case 0x7002: // start server
        int rc = check(session, request, 22, 22 + Ds.int32(request, 22));
        Ds start = new Ds().header(serverId, 0xF002, correlation).int32(rc);
        if (rc == 0) {
          start.cp(0x111F, ccsid37("123456/" + session.user + "/QZRCSRVS"));
        }
        return start;
      case 0x1001: // remote command exchange attributes: CCSID 37, NLV 2924, datastream level 8
        return new Ds().header(serverId, 0x8001, correlation).int16(0).int32(37)
            .bytes(Ds.ebcdic("2924")).int32(1).int16(8);
      case 0x1002: // run command
        return Programs.runCommand(session, request).header(serverId, 0x8002, correlation);
      case 0x1003: // call program
        return Programs.callProgram(session, request).header(serverId, 0x8003, correlation);
      default: // end job and anything else ends the connection
        return null;
    }
  }

  private byte[] seed() {
    byte[] seed = new byte[8];
    random.nextBytes(seed);
    return seed;
  }

  private Ds signonAttributes(Session session, int correlation) throws IOException {
    String[] vrm = session.data.getProperty("system.vrm", "7.1.0").split("\\.");
    int version = (Integer.parseInt(vrm[0]) << 16) | (Integer.parseInt(vrm[1]) << 8) | Integer.parseInt(vrm[2]);
    return new Ds().header(0xE009, 0xF003, correlation).int32(0)
        .cp(0x1101, new Ds().int32(version).bytes())
        .cp(0x1102, new Ds().int16(8).bytes())
        .cp(0x1103, session.serverSeed)
        .cp(0x1119, new byte[] {2})
        .cp(0x111F, ccsid37("123456/QUSER/QZSOSIGN"));
  }

  private Ds signonInfo(Session session, byte[] request, int correlation) {
    int passwordAt = 21 + Ds.int32(request, 21);
    int rc = check(session, request, passwordAt, passwordAt + Ds.int32(request, passwordAt));
    Ds reply = new Ds().header(0xE009, 0xF004, correlation).int32(rc);
    if (rc == 0) {
      java.util.Calendar now = java.util.Calendar.getInstance();
      byte[] date = new Ds().int16(now.get(java.util.Calendar.YEAR)).int8(now.get(java.util.Calendar.MONTH) + 1)
          .int8(now.get(java.util.Calendar.DAY_OF_MONTH)).int8(now.get(java.util.Calendar.HOUR_OF_DAY))
          .int8(now.get(java.util.Calendar.MINUTE)).int8(now.get(java.util.Calendar.SECOND)).int8(0).bytes();
      reply.cp(0x1106, date).cp(0x1107, date).cp(0x1114, new Ds().int32(37).bytes())
          .cp(0x1104, ccsid37(String.format("%-10s", session.user)));
    }
    return reply;
  }

  /**
   * Checks the SHA-1 substitute password at passwordAt (LL, CP 0x1105, bytes) against the user
   * profile in the data, the user ID following at userAt (LL, CP 0x1104, 10 EBCDIC bytes).
   * Answers 0, 0x00020001 for an unknown user or 0x0003000B for a wrong password.
   */
  private int check(Session session, byte[] request, int passwordAt, int userAt) {
    // Only a SHA-1 substitute is checked here; a real host at password level 0 or 1 expects an
    // 8-byte DES substitute instead.
    byte[] substitute = Arrays.copyOfRange(request, passwordAt + 6, passwordAt + Ds.int32(request, passwordAt));
    String user = Ds.text(request, userAt + 6, 10).trim();
    String password = session.data.getProperty("user." + user + ".password");
    if (password == null) {
      return 0x00020001;
    }
    try {
      byte[] userId = String.format("%-10s", user).getBytes(StandardCharsets.UTF_16BE);
      MessageDigest sha = MessageDigest.getInstance("SHA-1");
      sha.update(userId);
      byte[] token = sha.digest(password.replaceAll("\\s+$", "").getBytes(StandardCharsets.UTF_16BE));
      sha.update(token);
      sha.update(session.serverSeed);
      sha.update(session.clientSeed);
      sha.update(userId);
      byte[] expected = sha.digest(new byte[] {0, 0, 0, 0, 0, 0, 0, 1});
      if (!MessageDigest.isEqual(expected, substitute)) {
        return 0x0003000B;
      }
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    session.user = user;
    return 0;
  }

  /** Code point data: CCSID 37 and the text in it, as the job name and user ID go. */
  private static byte[] ccsid37(String text) {
    return new Ds().int32(37).bytes(Ds.ebcdic(text)).bytes();
  }

  /** The data of the first code point cp from offset on, or null. */
  static byte[] cp(byte[] ds, int offset, int cp) {
    while (offset + 6 <= ds.length) {
      int ll = Ds.int32(ds, offset);
      if (Ds.int16(ds, offset + 4) == cp) {
        return Arrays.copyOfRange(ds, offset + 6, offset + ll);
      }
      if (ll <= 0) {
        break;
      }
      offset += ll;
    }
    return null;
  }
}
