/*
 * Multipart entity that reports upload progress by wrapping the destination stream in a counter
 * before the parent writes the body. Each write adds to a running byte total and passes that
 * cumulative total, not the chunk size, to the listener, so the listener sees a rising count.
 */
package com.alravio.xdpay.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultipartEntity extends MultipartEntity {
	public interface ProgressListener {
		void onProgress(long transferred);
	}

	private final ProgressListener progressListener;

	public CustomMultipartEntity(ProgressListener listener) {
		super();
		this.progressListener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Every byte the parent serializes passes through the counter.
		super.writeTo(new CountingOutputStream(outstream, this.progressListener));
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener progressListener;
		private long bytesWritten;

		public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
			super(out);
			this.progressListener = listener;
			this.bytesWritten = 0;
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.bytesWritten++;
			progressListener.onProgress(this.bytesWritten);
		}

		/**
		 * FilterOutputStream's own array write goes byte by byte through write(int). Forwarding
		 * the whole range here gives one bulk write and one callback per chunk.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.bytesWritten += len;

			progressListener.onProgress(this.bytesWritten);
		}

	}

}
