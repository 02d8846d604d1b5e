/*
 * Wraps an OutputStream so that every write, flush and close runs while holding a single lock
 * object. Callers that share the lock therefore never see two calls interleave. The one-argument
 * constructor locks on the wrapped stream itself, while the two-argument form lets callers pass a
 * lock they also use elsewhere.
 */
package cn.uc.gamesdk.file;

import java.io.IOException;
import java.io.OutputStream;

class SynchronizedOutputStream extends OutputStream
{
  /**
   * Monitor held for each delegated call; it may be the wrapped stream itself.
   */
  private Object lock;
  private OutputStream out;

  SynchronizedOutputStream(OutputStream paramOutputStream)
  {
    this(paramOutputStream, paramOutputStream);
  }

  SynchronizedOutputStream(OutputStream paramOutputStream, Object paramObject)
  {
    this.out = paramOutputStream;
    this.lock = paramObject;
  }

  public void close()
    throws IOException
  {
    synchronized (this.lock)
    {
      this.out.close();
      return;
    }
  }

  public void flush()
    throws IOException
  {
    synchronized (this.lock)
    {
      this.out.flush();
      return;
    }
  }

  public void write(int paramInt)
    throws IOException
  {
    synchronized (this.lock)
    {
      this.out.write(paramInt);
      return;
    }
  }

  public void write(byte[] paramArrayOfByte)
    throws IOException
  {
    synchronized (this.lock)
    {
      this.out.write(paramArrayOfByte);
      return;
    }
  }

  public void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    throws IOException
  {
    synchronized (this.lock)
    {
      this.out.write(paramArrayOfByte, paramInt1, paramInt2);
      return;
    }
  }
}
