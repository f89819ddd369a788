/*
 * Shows a short balloon notification: it adds a tray icon, displays the message and removes the
 * icon after a pause.
 */
package com.galrinia.util;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;

public class MensagemDeAlerta {

    private String mensagem;
    private String titulo;
    private TrayIcon tray;
    private SystemTray sysTray;

    public MensagemDeAlerta(String titulo) {
        tray = new TrayIcon(new IconeSistema().iconeDeAlerta(), titulo);
        // getSystemTray throws UnsupportedOperationException on platforms without a tray.
        sysTray = SystemTray.getSystemTray();
        this.titulo = titulo;

    }

    public void notificar(String mensagem) {
        this.mensagem = mensagem;
        try {
            sysTray.add(tray);

        } catch (AWTException exn) {
        }
        // Runs even if add failed, since the AWTException above is ignored.
        tray.displayMessage(titulo, mensagem, TrayIcon.MessageType.INFO);
        // mantém o ícone na bandeja por 2 segundos antes de removê-lo
        try {
            // Blocks the calling thread; finally removes the icon even after an interrupt.
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
            return;
        } finally {
            sysTray.remove(tray);
        }

    }

}
