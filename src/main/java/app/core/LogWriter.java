/*
 * Writer with two modes: mode 0 gathers characters into a StringBuilder and clears it each time a
 * newline arrives, and mode 1 appends characters straight to an Appendable target. The only
 * constructor sets mode 0 with the target "FragmentManager".
 */
package app.core;

import java.io.IOException;
import java.io.Writer;

public final class LogWriter extends Writer
{
	/**
	 * 0 selects line buffering, and any other value forwards to the target.
	 */
	public final int mode;
	/**
	 * A StringBuilder in mode 0; in other modes write(char[],int,int) casts it to
	 * BaseCharSequence.
	 */
	public CharSequence buffer;
	public final Object target;

	public LogWriter()
	{
		super();
		this.mode = 0;
		this.buffer = new StringBuilder(128);
		this.target = "FragmentManager";
	}

	public final void flushLine()
	{
		// An empty buffer is left as it is.
		if (((StringBuilder) this.buffer).length() > 0)
		{
			((StringBuilder) this.buffer).toString();
			((StringBuilder) this.buffer).delete(0, ((StringBuilder) this.buffer).length());
		}
	}

	@Override
	public final void close()
	{
		// In mode 0, close and flush clear any unfinished line; other modes do nothing.
		switch (this.mode)
		{
			case 0:
				this.flushLine();
				return;
			default:
				return;
		}
	}

	@Override
	public final void flush()
	{
		switch (this.mode)
		{
			case 0:
				this.flushLine();
				return;
			default:
				return;
		}
	}

	@Override
	public final void write(char[] cbuf, int off, int len) throws IOException
	{
		switch (this.mode)
		{
			case 0:
				for (int i = 0; i < len; ++i)
				{
					char c = cbuf[off + i];
					// A newline ends the line and is not stored, so writing "ab\ncd" leaves only
					// "cd" in the buffer.
					if (c == '\n')
					{
						this.flushLine();
					}
					else
					{
						((StringBuilder) this.buffer).append(c);
					}
				}

				return;
			default:
				// This path appends the buffer's characters from off to off+len to the target,
				// using the range given for cbuf.
				BaseCharSequence sequence = (BaseCharSequence) this.buffer;
				sequence.getClass();
				((Appendable) this.target).append(sequence, off, off + len);
				return;
		}
	}

	@Override
	public final void write(int c) throws IOException
	{
		switch (this.mode)
		{
			case 1:
				((Appendable) this.target).append((char) c);
				return;
			default:
				// Writer's single-character write goes through write(char[],int,int), so in mode 0
				// the character is handled by the line logic.
				super.write(c);
		}
	}
}
