package sysatia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Starts the native (C++) part of the library with a command and its parameters (file names),
 * waits for it and reports a failure. The program to start is the command line set in the system
 * property sysatia.cppexe or, without it, in the environment variable SYSATIA_CPPEXE (words
 * separated by blanks, e.g. "java stubs/CppExe.java"); the parameters are appended to it. Its
 * output goes to the messages.
 */
public class RunCppExe {

  public static final String PROPERTY = "sysatia.cppexe";
  public static final String ENV_VARIABLE = "SYSATIA_CPPEXE";

  SysaTiaProgress messageOutput;

  public RunCppExe(SysaTiaProgress messageOutput) {
    this.messageOutput = messageOutput;
  }

  /** Runs the program with params; no setting, a failed start or an exit code other than 0 throw. */
  public void runCppExe(StringSack params) throws IOException, InterruptedException {
    String exe = System.getProperty(PROPERTY);
    if (exe == null || exe.trim().length() == 0)
      exe = System.getenv(ENV_VARIABLE);
    if (exe == null || exe.trim().length() == 0)
      throw new IOException("No native program set: system property " + PROPERTY
          + " or environment variable " + ENV_VARIABLE);
    ArrayList command = new ArrayList();
    StringTokenizer st = new StringTokenizer(exe);
    while (st.hasMoreTokens())
      command.add(st.nextToken());
    for (int i = 0; i < params.size(); i++)
      command.add(params.get(i));
    messageOutput.message("Run: " + String.join(" ", command));

    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    try {
      BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line, last = "";
      while ((line = br.readLine()) != null) {
        messageOutput.message(line);
        last = line;
      }
      int code = process.waitFor();
      if (code != 0)
        throw new IOException("Native program " + params.get(0) + " ended with code " + code + ": " + last);
    } finally {
      process.destroy();
    }
  }
}
