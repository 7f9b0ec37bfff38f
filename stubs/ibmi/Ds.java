package ibmi;

import com.ibm.as400.access.AS400Text;

import java.io.ByteArrayOutputStream;

/**
 * Part of the IBM i stand-in: builds a host-server datastream or a parameter's bytes, big-endian,
 * text in EBCDIC CCSID 37; header() puts the 20-byte header in front.
 */
class Ds {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private byte[] header;

  Ds header(int serverId, int replyId, int correlation) {
    header = new Ds().int32(0).int16(0).int16(serverId).int32(0).int32(correlation).int16(0).int16(replyId).bytes();
    return this;
  }

  Ds int8(int v) {
    out.write(v);
    return this;
  }

  Ds int16(int v) {
    return int8(v >>> 8).int8(v);
  }

  Ds int32(int v) {
    return int16(v >>> 16).int16(v);
  }

  Ds bytes(byte[] b) {
    out.write(b, 0, b.length);
    return this;
  }

  /** Text padded with blanks to length. */
  Ds text(String s, int length) {
    return bytes(new AS400Text(length, 37).toBytes(s == null ? "" : s));
  }

  /** A code point: LL, CP and data. */
  Ds cp(int cp, byte[] data) {
    return int32(6 + data.length).int16(cp).bytes(data);
  }

  int size() {
    return out.size();
  }

  byte[] bytes() {
    byte[] body = out.toByteArray();
    if (header == null) {
      return body;
    }
    byte[] all = new byte[header.length + body.length];
    System.arraycopy(header, 0, all, 0, header.length);
    System.arraycopy(body, 0, all, header.length, body.length);
    put32(all, 0, all.length);
    return all;
  }

  static byte[] ebcdic(String s) {
    return new AS400Text(s.length(), 37).toBytes(s);
  }

  static String text(byte[] b, int offset, int length) {
    return (String) new AS400Text(length, 37).toObject(b, offset);
  }

  static int int16(byte[] b, int offset) {
    return ((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF);
  }

  static int int32(byte[] b, int offset) {
    return (int16(b, offset) << 16) | int16(b, offset + 2);
  }

  static void put32(byte[] b, int offset, int v) {
    b[offset] = (byte) (v >>> 24);
    b[offset + 1] = (byte) (v >>> 16);
    b[offset + 2] = (byte) (v >>> 8);
    b[offset + 3] = (byte) v;
  }

  static void put(byte[] b, int offset, byte[] v) {
    System.arraycopy(v, 0, b, offset, Math.min(v.length, b.length - offset));
  }
}
