/*
 * Plays a WAV resource, chosen by an Audio constant, from the classpath folder audio, and only
 * when the general sound-alert setting is on. The work is queued on the Swing event thread, where
 * the clip is opened from the resource stream and started. A STOP listener closes the clip
 * afterwards. Every failure is swallowed without a message.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.swing.SwingUtilities;

public class TocaAudioUtilNovo {

    public static void exec(Audio tocar) {

        boolean isExecuta = FormPrincipal.PARAMETRO_SISTEMA.getGeralHabilitarAlertaSonoro();

        if (isExecuta) {

            // invokeLater returns at once, and loading and starting the clip run later on the
            // event dispatch thread.
            SwingUtilities.invokeLater(() -> {

                ClassLoader loader = TocaAudioUtil.class.getClassLoader();
                // The buffer wrapper is needed because
                // AudioSystem.getAudioInputStream(InputStream) requires mark and reset support; a
                // missing resource makes the reads fail inside the try, so it lands in the catch.
                try (InputStream audioSrc = new BufferedInputStream(loader.getResourceAsStream("audio/" + tocar.getArquivo()));
                        AudioInputStream inputStream = AudioSystem.getAudioInputStream(audioSrc)) {
                    AudioFormat format = inputStream.getFormat();
                    DataLine.Info info = new DataLine.Info(Clip.class, format);
                    Clip clip = (Clip) AudioSystem.getLine(info);
                    clip.addLineListener(event -> {
                        if (LineEvent.Type.STOP.equals(event.getType())) {
                            clip.close();
                        }
                    });
                    // open reads the whole stream into the clip, so try-with-resources can close
                    // both streams right after start while the sound keeps playing.
                    clip.open(inputStream);
                    clip.start();
                } catch (Exception ex) {
                    // falhas ao tocar o audio sao ignoradas
                }
            });
        }
    }

    /**
     * Each constant holds the file name that is looked up under audio/ on the classpath.
     */
    public enum Audio {

        NOTIFICACAO("notification.wav"),
        BEEP("beep.wav"),
        APLAUSOS("aplausos.wav"),
        ERRO("error.wav"),
        VALIDACAO("validacao.wav"),
        OK("ok.wav");

        private final String arquivo;

        Audio(String arquivo) {
            this.arquivo = arquivo;
        }

        public String getArquivo() {
            return arquivo;
        }
    }
}
