package app.text;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipDecoder
{
	public static String decompress(byte[] blob) throws IOException
	{
		ByteArrayInputStream bs = new ByteArrayInputStream(blob);
		// The same 32 bytes are used for the inflater input buffer and for each read, so large
		// blobs take many reads.
		GZIPInputStream gs = new GZIPInputStream(bs, 32);
		// Bytes are collected first so multi-byte characters are not split between reads
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		byte[] buffer = new byte[32];
		int length;

		// The streams are closed even when a corrupt blob makes read throw.
		try {
			while ((length = gs.read(buffer)) != -1)
				output.write(buffer, 0, length);
		} finally {
			gs.close();
			bs.close();
		}

		// toString decodes with the platform default charset.
		return output.toString();
	}
}
