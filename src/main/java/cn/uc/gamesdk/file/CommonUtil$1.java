/*
 * Installs as a thread's uncaught-exception handler. It logs the throwable, shows a toast, waits
 * three seconds, sends the user to the home screen through the stored context and then ends the
 * process. Any exception raised during that sequence is itself logged instead of propagating.
 */
package cn.uc.gamesdk.file;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import cn.uc.gamesdk.common.Config;
import cn.uc.gamesdk.common.Toaster;
import cn.uc.gamesdk.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

final class CommonUtil$1
  implements Thread.UncaughtExceptionHandler
{
  /**
   * The only use of this context in the handler is starting the home-screen intent.
   */
  final Context context;

  CommonUtil$1(Context paramContext)
  {
    this.context = paramContext;
  }

  public void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    try
    {
      StringWriter localStringWriter = new StringWriter();
      PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
      paramThrowable.printStackTrace(localPrintWriter);
      localPrintWriter.close();
      localStringWriter.close();
      Logger.log("CommonUtil", "uncaughtException", "unknown", null, new Exception(paramThrowable), 1, Config.logTarget);
      Toaster.show("很抱歉，程序出现异常，即将退出。");
      // Blocks the crashing thread for 3000 ms so the toast can stay on screen before the app
      // leaves.
      Thread.sleep(3000L);
      // Return to the home screen, then terminate the process
      Intent localIntent = new Intent("android.intent.action.MAIN");
      localIntent.addCategory("android.intent.category.HOME");
      localIntent.setFlags(335544320);
      this.context.startActivity(localIntent);
      System.exit(0);
      Process.killProcess(Process.myPid());
      return;
    }
    catch (Exception localException)
    {
      // Failures in the shutdown sequence are logged at level 1, the same level as the crash, and
      // the handler returns without ending the process.
      Logger.log("CommonUtil", "uncaughtException", "unknown", null, localException, 1, Config.logTarget);
    }
  }
}
