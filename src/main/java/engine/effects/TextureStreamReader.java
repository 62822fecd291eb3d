package engine.effects;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class TextureStreamReader {
  private static final Random random = new Random();
  
  /**
   * Returns the decompressing stream only when the header string and the check value both match.
   * Returns null on a mismatch or an I/O error.
   */
  public static InputStream wrapTextureStream(InputStream stream) {
    try {
      // Decompressing reader over the same source; the header below is read from the source directly.
      BufferedInputStream bgs = new BufferedInputStream(new GZIPInputStream(stream));

      byte[] magicBuffer = new byte["EZJOY_TEX_FILE_1.0.0.0".length()];
      stream.read(magicBuffer);
      String magic = new String(magicBuffer);
      
      // 32-bit little-endian check value
      int magicRand = stream.read() + (stream.read() << 8) + (stream.read() << 16) + (stream.read() << 24);
      stream.read();
      stream.read();

      // count of padding bytes to skip, after one more header byte
      int numUnknown = stream.read() & 0x000F;
      stream.read();
      for(int i = 0; i < numUnknown; i++) {
        stream.read();
      }

      // The header is fully consumed before these checks. Closing the wrapper on a mismatch also
      // closes the source stream.
      if(!magic.equals("EZJOY_TEX_FILE_1.0.0.0")) {
        bgs.close();
        return null;
      }
      if(magicRand != 38431121) {
        bgs.close();
        return null;
      }
      
      return bgs;
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    
    return null;
  }
}
