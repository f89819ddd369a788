/*
 * Plays a short WAV alert from the application's audio folder when the system parameter for sound
 * alerts is on. Audio maps each alert to its file name. exec schedules loading and playback on the
 * Swing event thread and opens a Clip that closes itself once playback stops.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.swing.SwingUtilities;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class TocaAudioUtil {

    @Getter
    @AllArgsConstructor
    public enum Audio {
        NOTIFICACAO("notification.wav"),
        BEEP("beep.wav"),
        APLAUSOS("aplausos.wav"),
        ERRO("error.wav"),
        VALIDACAO("validacao.wav"),
        OK("ok.wav");

        private final String arquivo;
    }

    public static void exec(Audio tocar) {
        boolean isExecuta = FormPrincipal.PARAMETRO_SISTEMA.getGeralHabilitarAlertaSonoro();
        if (isExecuta) {
            // Example: Audio.BEEP reads audio/beep.wav under the application path. Any exception
            // while opening or playing is caught, and the alert is simply not heard.
            SwingUtilities.invokeLater(() -> {
                try (InputStream audioSrc = new BufferedInputStream(new FileInputStream(PathAplicacao.path() + File.separator + "audio" + File.separator + tocar.getArquivo()));
                     AudioInputStream inputStream = AudioSystem.getAudioInputStream(audioSrc)) {

                    AudioFormat format = inputStream.getFormat();
                    DataLine.Info info = new DataLine.Info(Clip.class, format);
                    Clip clip = (Clip) AudioSystem.getLine(info);
                    // Libera a linha de áudio quando a reprodução termina
                    clip.addLineListener(event -> {
                        if (LineEvent.Type.STOP.equals(event.getType())) {
                            clip.close();
                        }
                    });
                    clip.open(inputStream);
                    clip.start();
                } catch (Exception executar) {
                }
            });
        }
    }
}
