/*
 * Plays one of four short WAV alerts from an audio folder under the application path, and only
 * when the general sound-alert setting in FormPrincipal.PARAMETRO_SISTEMA is on. Each public
 * method builds a SwingWorker whose background task opens a Clip on its file, plays it once and
 * relies on a STOP listener to close the line. The caller therefore returns at once while playback
 * runs off the calling thread. The four File fields are fixed when the object is built, so an
 * instance keeps the path it saw at construction. Open and format errors show a large message
 * dialog naming the file.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.SwingWorker;

public class TocaAudio {

    /**
     * Each path is built as the application path, then audio, then the file name, joined with the
     * platform separator; a missing file is only noticed when a method tries to play it.
     */
    File aplausos = new File(PathAplicacao.path() + File.separator + "audio"+ File.separator + "aplausos.wav");
    File audioError = new File(PathAplicacao.path() + File.separator + "audio" + File.separator + "error.wav");
    File audioOk = new File(PathAplicacao.path() + File.separator + "audio" + File.separator + "ok.wav");
    File audioValidacao = new File(PathAplicacao.path() + File.separator + "audio" + File.separator + "validacao.wav");

    public TocaAudio() {   }
    
    
    /**
     * Plays ok.wav once and does nothing when sound alerts are disabled; the call does not wait
     * for the sound to finish.
     */
    public void ok(){
        if(FormPrincipal.PARAMETRO_SISTEMA.getGeralHabilitarAlertaSonoro()) {
            // The worker produces no result: doInBackground returns null and nothing calls get(),
            // so any exception other than the three caught ones stays inside the worker.
            SwingWorker work = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    try {

                        // getClip throws LineUnavailableException when no output line is free, and
                        // the catch below reports it.
                        Clip oClip = AudioSystem.getClip();
                        AudioInputStream oStream = AudioSystem.getAudioInputStream(audioOk);
                        oClip.open(oStream);
                        // Closing the stream right after open works because open loads all of the
                        // clip's audio data into memory.
                        oStream.close();
                        // On STOP the line is closed, which releases the clip's output line once
                        // the sound ends.
                        oClip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
                        // loop(0) starts playback with zero extra repetitions, so the sound plays
                        // exactly once, and the call returns without waiting for the end.
                        oClip.loop(0);

                    } catch (LineUnavailableException | UnsupportedAudioFileException | IOException ex) {
                        // The dialog text carries the file name and the exception message so the
                        // failing file can be identified.
                        MensagemUtil.mensagemGrande("Erro ao abrir arquivo de audio [OK.WAV]\n" + ex.getMessage());

                    }
                    return null;
                }
            };

            // execute schedules the background task and returns at once.
            work.execute();
        }
    }

    /**
     * Same sequence as ok(), but for error.wav.
     */
    public void error(){
        if(FormPrincipal.PARAMETRO_SISTEMA.getGeralHabilitarAlertaSonoro()) {
            SwingWorker work = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    try {

                        Clip oClip = AudioSystem.getClip();
                        AudioInputStream oStream = AudioSystem.getAudioInputStream(audioError);
                        oClip.open(oStream);
                        oStream.close();
                        oClip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
                        oClip.loop(0);

                    } catch (LineUnavailableException | UnsupportedAudioFileException | IOException ex) {
                        MensagemUtil.mensagemGrande("Erro ao abrir arquivo de audio [ERROR.WAV]\n" + ex.getMessage());

                    }
                    return null;
                }
            };

            work.execute();
        }
    }

    /**
     * Same sequence as ok(), but for aplausos.wav.
     */
    public void aplausos(){
        if(FormPrincipal.PARAMETRO_SISTEMA.getGeralHabilitarAlertaSonoro()) {
            SwingWorker work = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    try {

                        Clip oClip = AudioSystem.getClip();
                        AudioInputStream oStream = AudioSystem.getAudioInputStream(aplausos);
                        oClip.open(oStream);
                        oStream.close();
                        oClip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
                        oClip.loop(0);

                    } catch (LineUnavailableException | UnsupportedAudioFileException | IOException ex) {
                        MensagemUtil.mensagemGrande("Erro ao abrir arquivo de audio [APLAUSOS.WAV]\n" + ex.getMessage());

                    }
                    return null;
                }
            };

            work.execute();
        }
    }

    /**
     * Same sequence as ok(), but for validacao.wav; its catch lists the same three exceptions in a
     * different order, which does not change behavior.
     */
    public void validacao(){
        if(FormPrincipal.PARAMETRO_SISTEMA.getGeralHabilitarAlertaSonoro()) {
            SwingWorker work = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    try {

                        Clip oClip = AudioSystem.getClip();
                        AudioInputStream oStream = AudioSystem.getAudioInputStream(audioValidacao);
                        oClip.open(oStream);
                        oStream.close();
                        oClip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
                        oClip.loop(0);

                    } catch (IOException | LineUnavailableException | UnsupportedAudioFileException ex) {
                        MensagemUtil.mensagemGrande("Erro ao abrir arquivo de audio [validacao.WAV]\n" + ex.getMessage());

                    }
                    return null;
                }
            };

            work.execute();
        }
    }
    
}
