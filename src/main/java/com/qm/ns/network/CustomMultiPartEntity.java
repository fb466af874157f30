/*
 * MultipartEntity that reports upload progress. writeTo wraps the target stream so that each write
 * adds its byte count to a running total and passes that total to the ProgressListener. A new
 * wrapper is made on every writeTo call, so the count restarts at zero each time.
 */
package com.qm.ns.network;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 可以回调上传进度的MultipartEntity
 */
public class CustomMultiPartEntity extends MultipartEntity {
	private final ProgressListener listener;

	public CustomMultiPartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new FilterOutputStream(outstream) {
			// The total is cumulative: writes of 4096 and then 1000 bytes report 4096 and then
			// 5096.
			private long transferred = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// Writing the block straight to out bypasses FilterOutputStream's default, which
				// would forward it byte by byte to write(int) and call the listener once per byte.
				out.write(b, off, len);
				transferred += len;
				listener.transferred(transferred);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				transferred++;
				listener.transferred(transferred);
			}
		});
	}

	public static interface ProgressListener {
		void transferred(long num);
	}
}
