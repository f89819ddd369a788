/*
 * Installs a system tray icon whose popup menu opens the point of sale, shows the database schema
 * version, or exits the application after confirmation. The static `tray` is null when the
 * platform has no tray, and `initialize` returns before using it in that case, leaving `icon`
 * null.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.SchemaVersionRepository;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class IconeBarraWindows {

    /**
     * Resolved once, when the class loads.
     */
    static SystemTray tray = SystemTray.isSupported() ? SystemTray.getSystemTray() : null;
    /**
     * Stays null until `initialize` succeeds on a platform with tray support.
     */
    public static TrayIcon icon = null;

    /**
     * Each call builds a new `TrayIcon` and adds it, so calling this twice shows two icons.
     */
    public static void initialize() {

        if (!SystemTray.isSupported()) {
            System.out.println("Sistema operacional não oferece suporte para exibir icone na barra");
            return;
        }

        final PopupMenu menu = new PopupMenu();

        MenuItem messageItem = new MenuItem("Ponto de Venda");
        messageItem.addActionListener((ActionEvent e) -> {
           
            // Runs on the AWT event thread when the menu item is clicked.
            FormPrincipal.getInstancia().chamarPontoDeVenda();
          
        });
        menu.add(messageItem);

        MenuItem versaoDBItem = new MenuItem("Versão base de dados");
        versaoDBItem.addActionListener((ActionEvent e) -> {
            // A new repository is created on each click, so the version is queried fresh every
            // time the item is chosen.
            SchemaVersionRepository repository = new SchemaVersionRepository();
            MensagemUtil.mensagemGrande("O banco de dados do sistema está na versão " + repository.versaoDB(), "Versionamento do banco de dados", JOptionPane.INFORMATION_MESSAGE);
        });
        menu.add(versaoDBItem);

        MenuItem closeItem = new MenuItem("Sair do sistema");
        closeItem.addActionListener((ActionEvent e) -> {
            // `System.exit(0)` runs only when the user confirms; otherwise the menu does nothing.
            if (MensagemUtil.confirmacao("Confirma saida do sistema ?")) {
                System.exit(0);
            }
        });
        menu.add(closeItem);

        icon = new TrayIcon(new IconeSistema().iconeDoSistema(), "Acesso rápido LojaTec ERP", menu);
        icon.setImageAutoSize(true);

        try {
            // `AWTException` signals the tray is unavailable at that moment; it is reported in a
            // dialog instead of propagating.
            tray.add(icon);
        } catch (AWTException ex) {
            DialogExcecao.show(ex);
        }
    }

}
