/*
 * Reports whether a named program is running by starting the Windows wmic.exe tool, writing a
 * process query to its standard input and counting the output lines that contain the name,
 * returning true when at least one line matches.
 */
package com.galrinia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class VerificaProcesso {

    public static Boolean verificaProcesso(String nomeProcesso) {
        int instances = 0;
        try {
            Process processo = Runtime.getRuntime().exec("wmic.exe");

            try (BufferedReader br = new BufferedReader(new InputStreamReader(processo.getInputStream()))) {

                OutputStreamWriter osw = new OutputStreamWriter(processo.getOutputStream());
                osw.write("process where name='" + nomeProcesso + "'");
                osw.flush();
                // Closing the writer ends wmic's input; without it the readLine loop below could
                // wait on a process that never finishes.
                osw.close();

                String line;
                while ((line = br.readLine()) != null) {
                    // Any output line containing the name counts, whichever column it appears in.
                    if (line.contains(nomeProcesso)) {
                        instances++;
                    }
                }
                System.out.println("Existem " + instances + " processos ACBrMonitor.exe rodando");
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // An IOException is only printed, so a failed launch returns false, the same as finding no
        // match.
        return instances > 0;
    }
}
