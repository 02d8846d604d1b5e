/*
 * Static file-system helpers for copying, creating, deleting, sizing, renaming, reading and
 * writing files, and for extracting ZIP archives from a file or a stream. Methods that catch
 * exceptions log them through Logger and report failure as false or null; readFileToString and
 * writeStreamToFile let IOException propagate instead. Streams are closed through closeQuietly in
 * finally blocks, so a failing close does not replace the result. unzipFile hands its stream to
 * unzipStream, which checks each entry with isWithinDirectory before writing.
 */
package cn.uc.gamesdk.file;

import android.app.Activity;

import cn.uc.gamesdk.common.Config;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.file.codec.StringCodec;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil
{
  /**
   * Chunk size used by the copy loops, which spell out 8192 directly rather than naming this
   * constant.
   */
  public static final int BUFFER_SIZE = 8192;
  public static final String TAG = "FileUtil";

  /**
   * Copies paramString1 to paramString2 in 8192-byte chunks. Returns false when either path is
   * null, the source is missing, the target exists while paramBoolean is false, the target cannot
   * be created, or any I/O error occurs. Returns true only after both streams close normally.
   */
  public static boolean copyFile(String paramString1, String paramString2, boolean paramBoolean)
  {
    boolean bool = false;
    if ((paramString1 != null) && (paramString2 != null))
    {
      if (!new File(paramString1).exists())
        return false;
      FileInputStream localFileInputStream = null;
      FileOutputStream localFileOutputStream = null;
      try
      {
        File localFile = new File(paramString2);
        if ((!paramBoolean) && (localFile.exists()))
          return false;
        if ((!localFile.exists()) && (!localFile.createNewFile()))
          return false;
        localFileInputStream = new FileInputStream(paramString1);
        localFileOutputStream = new FileOutputStream(localFile);
        byte[] arrayOfByte = new byte[8192];
        while (true)
        {
          int i = localFileInputStream.read(arrayOfByte);
          // read returns -1 at end of stream; a zero count also ends the loop.
          if (i <= 0)
            break;
          localFileOutputStream.write(arrayOfByte, 0, i);
        }
        // Closing inside the try sends a close failure to the catch, which yields false. The
        // finally block still covers every exit, including the early returns, where closeQuietly
        // skips the null streams.
        localFileInputStream.close();
        localFileOutputStream.close();
        bool = true;
      }
      catch (Exception localException)
      {
        Logger.log("FileUtil", "copyFile", "io", "copyFile failed, should check whether declared WRITE_EXTERNAL_STORAGE permission", localException, 2, Config.logTarget);
        return false;
      }
      finally
      {
        closeQuietly(localFileInputStream);
        closeQuietly(localFileOutputStream);
      }
    }
    return bool;
  }

  /**
   * Returns false when a directory already exists at the path. A regular file at the path is
   * deleted and replaced by the new directory tree, and the result is whatever mkdirs reports.
   */
  public static boolean createDir(String paramString)
  {
    boolean bool = false;
    File localFile = new File(paramString);
    if (localFile.exists())
    {
      if (localFile.isDirectory())
        return false;
      localFile.delete();
    }
    try
    {
      bool = localFile.mkdirs();
      return bool;
    }
    catch (Exception localException)
    {
      Logger.log("FileUtil", "createDir", "io", "create path error: dirPath = " + paramString, localException, 2, Config.logTarget);
    }
    return bool;
  }

  /**
   * Creates the file only when nothing exists at the path. Parent directories are not created, so
   * a missing parent makes createNewFile throw; that exception is logged and false is returned.
   */
  public static boolean createEmptyFile(String paramString)
  {
    boolean bool = false;
    File localFile = new File(paramString);
    if (localFile.exists())
      return false;
    try
    {
      bool = localFile.createNewFile();
      return bool;
    }
    catch (Exception localException)
    {
      Logger.log("FileUtil", "createFile", "io", "create file2 error：  filePath = " + paramString, localException, 2, Config.logTarget);
    }
    return bool;
  }

  /**
   * paramString1 is the parent directory and paramString2 the file. The directory is created
   * only when it does not already exist.
   */
  public static boolean createFile(String paramString1, String paramString2)
  {
    boolean bool = false;
    File localFile = new File(paramString2);
    if (localFile.exists())
      return false;
    try
    {
      // A regular file sitting at paramString1 is deleted by createDir and replaced with a
      // directory before the target file is created.
      if ((!new File(paramString1).isDirectory()) && (!createDir(paramString1)))
        return bool;
      boolean bool2 = localFile.createNewFile();
      bool = bool2;
      return bool;
    }
    catch (Exception localException)
    {
      Logger.log("FileUtil", "createFile", "io", "create file error： dirPath = " + paramString1 + " filePath = " + paramString2, localException, 2, Config.logTarget);
    }
    return bool;
  }

  /**
   * Deletes depth-first, removing children before their parent, because File.delete fails on a
   * non-empty directory. A null or missing path does nothing, and each delete result is ignored.
   */
  public static void deleteRecursively(String paramString)
  {
    if (paramString != null)
    {
      File localFile1 = new File(paramString);
      if ((localFile1 != null) && (localFile1.exists()))
      {
        if (localFile1.isDirectory())
        {
          File[] arrayOfFile = localFile1.listFiles();
          for (int k = 0; k < arrayOfFile.length; k++)
            deleteRecursively(arrayOfFile[k].toString());
        }
        localFile1.delete();
      }
    }
  }

  /**
   * Empties a directory but keeps it, by running deleteRecursively on each child. A null path, a
   * missing path or a non-directory is ignored.
   */
  public static void clearDirectory(String paramString)
  {
    if (paramString != null)
    {
      File localFile = new File(paramString);
      if ((localFile != null) && (localFile.exists()) && (localFile.isDirectory()))
      {
        File[] arrayOfFile = localFile.listFiles();
        for (int j = 0; j < arrayOfFile.length; j++)
          deleteRecursively(arrayOfFile[j].toString());
      }
    }
  }

  public static boolean exists2(String paramString)
  {
    return new File(paramString).exists();
  }

  /**
   * Sums file lengths under the directory recursively, and for each subdirectory also adds that
   * directory entry's own length. For example, files of 100 and 200 bytes plus a subdirectory
   * whose length() is 4096 and which holds a 50-byte file give 100 + 200 + 4096 + 50 = 4446.
   * Returns 0 for null or a non-directory.
   */
  public static long getFolderSize(File paramFile)
  {
    long l = 0L;
    if ((paramFile != null) && (paramFile.isDirectory()))
    {
      File[] arrayOfFile = paramFile.listFiles();
      int i = arrayOfFile.length;
      for (int j = 0; j < i; j++)
      {
        File localFile = arrayOfFile[j];
        if (localFile.isFile())
          l = l + localFile.length();
        else if (localFile.isDirectory())
          l = l + localFile.length() + getFolderSize(localFile);
      }
    }
    return l;
  }

  /**
   * Returns milliseconds since the epoch, or 0 when the path does not exist.
   */
  public static long getLastModified(String paramString)
  {
    File localFile = new File(paramString);
    if (localFile.exists())
      return localFile.lastModified();
    return 0L;
  }

  /**
   * A regular file gives its length; a directory goes through getFolderSize.
   */
  public static long getFileSize(String paramString)
  {
    File localFile = new File(paramString);
    if (localFile.exists())
      return localFile.isFile() ? localFile.length() : getFolderSize(localFile);
    return 0L;
  }

  /**
   * Issues one read into a buffer sized by available() and decodes the bytes with the platform
   * default charset. The stream is closed even when the read throws.
   */
  public static String readFileToString(File paramFile)
    throws IOException
  {
    InputStream localInputStream = new FileInputStream(paramFile);
    try
    {
      byte[] arrayOfByte = new byte[localInputStream.available()];
      localInputStream.read(arrayOfByte);
      return new String(arrayOfByte);
    }
    finally
    {
      localInputStream.close();
    }
  }

  /**
   * Null paths and a missing source do nothing. The renameTo result is discarded, so the caller
   * gets no indication of whether the rename happened.
   */
  public static void renameFile(String paramString1, String paramString2)
  {
    if ((paramString1 != null) && (paramString2 != null))
    {
      File localFile = new File(paramString1);
      if (localFile.exists())
        localFile.renameTo(new File(paramString2));
    }
  }

  /**
   * Extracts the archive at paramString1 into paramString2 only when paramActivity is non-null and
   * the archive exists. unzipStream closes the stream opened here and logs its own failures, so
   * this catch mainly sees errors opening the file.
   */
  public static void unzipFile(Activity paramActivity, String paramString1, String paramString2)
  {
    File localFile = new File(paramString1);
    if ((paramActivity != null) && (localFile.exists()))
    {
      try
      {
        unzipStream(new FileInputStream(paramString1), paramString2, null);
      }
      catch (Exception localException)
      {
        Logger.log("FileUtil", "unzip", "io", "unzip failed, should check whether declared WRITE_EXTERNAL_STORAGE permission", localException, 2, Config.logTarget);
      }
    }
  }

  /**
   * Extracts every entry of the stream under paramString, creating that directory if needed, and
   * calls paramFileCallback after each regular file is fully written. Returns true once all
   * entries are processed, or false after any logged exception. All three streams, including the
   * caller's, are closed on every path.
   */
  public static boolean unzipStream(InputStream paramInputStream, String paramString, FileCallback paramFileCallback)
  {
    boolean bool1 = false;
    boolean bool2;
    ZipInputStream localZipInputStream = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      File localFile1 = new File(paramString);
      if (!localFile1.exists())
        localFile1.mkdirs();
      // The canonical form resolves ".." segments and symbolic links, so each entry's canonical
      // path can be tested against it as a prefix.
      String basePath = localFile1.getCanonicalPath();
      localZipInputStream = new ZipInputStream(paramInputStream);
      for (ZipEntry localZipEntry = localZipInputStream.getNextEntry(); localZipEntry != null; localZipEntry = localZipInputStream.getNextEntry())
      {
        if (!localZipEntry.isDirectory())
        {
          File localFile4 = new File(paramString + File.separator + localZipEntry.getName());
          // Entries that resolve outside the target directory, such as a name of ../x, are skipped
          // without being written.
          if (!isWithinDirectory(basePath, localFile4))
            continue;
          if (localFile4.exists())
            localFile4.delete();
          // Parent directories are created here because a file entry may come before its directory
          // entry, or have none at all.
          localFile4.getParentFile().mkdirs();
          localFileOutputStream = new FileOutputStream(localFile4);
          byte[] arrayOfByte = new byte[8192];
          while (true)
          {
            // Reading a ZipInputStream yields only the current entry's bytes and stops at that
            // entry's end.
            int k = localZipInputStream.read(arrayOfByte);
            if (k <= 0)
              break;
            localFileOutputStream.write(arrayOfByte, 0, k);
          }
          localFileOutputStream.flush();
          // Forces the written bytes to the storage device before the callback receives the file.
          localFileOutputStream.getFD().sync();
          localFileOutputStream.close();
          if (paramFileCallback != null)
            paramFileCallback.onFileUnzipped(localFile4);
        }
        else
        {
          // Directory entry names end with a separator, which is stripped
          String str = localZipEntry.getName();
          // For an entry named a/b/, this strips the trailing separator and creates
          // paramString/a/b.
          File localFile3 = new File(paramString + File.separator + str.substring(0, -1 + str.length()));
          if (!isWithinDirectory(basePath, localFile3))
            continue;
          localFile3.mkdirs();
        }
      }
      localZipInputStream.close();
      bool2 = true;
    }
    catch (Exception localException)
    {
      Logger.log("FileUtil", "unzip", "io", "unzip2 failed, should check whether declared WRITE_EXTERNAL_STORAGE permission", localException, 2, Config.logTarget);
      bool2 = bool1;
    }
    finally
    {
      closeQuietly(localFileOutputStream);
      closeQuietly(localZipInputStream);
      closeQuietly(paramInputStream);
    }
    return bool2;
  }

  /**
   * Accepts the base directory itself or any path beneath it. The separator is appended before the
   * prefix test so that a sibling such as /data/outX is not taken as lying inside /data/out.
   */
  private static boolean isWithinDirectory(String basePath, File paramFile)
    throws IOException
  {
    String path = paramFile.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return path.equals(basePath) || path.startsWith(prefix);
  }

  /**
   * Accepts null so callers can pass streams that were never opened; an IOException from close is
   * swallowed.
   */
  private static void closeQuietly(Closeable paramCloseable)
  {
    if (paramCloseable == null)
      return;
    try
    {
      paramCloseable.close();
    }
    catch (IOException localIOException)
    {
    }
  }

  /**
   * Writes the whole array to paramString, replacing existing content when paramBoolean is true;
   * with paramBoolean false, an existing file makes it return false. Null arguments and I/O errors
   * also give false.
   */
  public static boolean writeBytesToFile(byte[] paramArrayOfByte, String paramString, boolean paramBoolean)
  {
    boolean bool = false;
    if (paramArrayOfByte == null || paramString == null)
      return bool;
    FileOutputStream localFileOutputStream = null;
    try
    {
      File localFile1 = new File(paramString);
      if ((!paramBoolean) && (localFile1.exists()))
        return false;
      if ((localFile1.exists()) || (localFile1.createNewFile()))
      {
        localFileOutputStream = new FileOutputStream(localFile1);
        localFileOutputStream.write(paramArrayOfByte);
        localFileOutputStream.close();
        bool = true;
      }
    }
    catch (Exception localException)
    {
      Logger.log("FileUtil", "copyFile", "io", "copyFile3 error, should check whether declared WRITE_EXTERNAL_STORAGE permission", localException, 2, Config.logTarget);
    }
    finally
    {
      closeQuietly(localFileOutputStream);
    }
    return bool;
  }

  /**
   * Copies the stream into paramString and returns the File. Returns null for null arguments, for
   * an existing file when paramBoolean is false, or when createNewFile fails. IOException
   * propagates to the caller, and the input stream is closed only after a complete copy.
   */
  public static File writeStreamToFile(InputStream paramInputStream, String paramString, boolean paramBoolean)
    throws IOException
  {
    File localFile = null;
    if ((paramInputStream == null) || (paramString == null))
      return localFile;
    localFile = new File(paramString);
    if (!paramBoolean)
    {
      boolean bool = localFile.exists();
      if (bool)
        return null;
    }
    if ((localFile.exists()) || (localFile.createNewFile()))
    {
      byte[] arrayOfByte = new byte[8192];
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      try
      {
        while (true)
        {
          int i = paramInputStream.read(arrayOfByte);
          if (i <= 0)
            break;
          localFileOutputStream.write(arrayOfByte, 0, i);
        }
        paramInputStream.close();
      }
      finally
      {
        localFileOutputStream.close();
      }
    }
    else
    {
      localFile = null;
    }
    return localFile;
  }

  /**
   * Deletes and recreates paramString1, then writes paramString2 as encoded by
   * StringCodec.toBytes. Failures are logged and not reported to the caller.
   */
  public static void writeStringToFile(String paramString1, String paramString2)
  {
    try
    {
      File localFile1 = new File(paramString1);
      if (localFile1.exists())
        localFile1.delete();
      localFile1.createNewFile();
      FileOutputStream localFileOutputStream = new FileOutputStream(paramString1);
      try
      {
        localFileOutputStream.write(StringCodec.toBytes(paramString2));
      }
      finally
      {
        localFileOutputStream.close();
      }
      return;
    }
    catch (Exception localException)
    {
      Logger.log("FileUtil", "writeContentToFile", "io", "无法将 " + paramString2 + " 写入到" + paramString1 + "的文件中", localException, 2, Config.logTarget);
    }
  }
}
