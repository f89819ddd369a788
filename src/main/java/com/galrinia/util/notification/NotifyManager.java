/*
 * Shows a notice as a borderless, always-on-top window built on the Swing event thread: the public
 * methods pick the colour and placement, mostrar queues the build, and abrir sizes, places and
 * shows the window along with a one-shot timer that disposes it.
 */
package com.galrinia.util.notification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Short notices shown to the user in a small window that closes by itself after a few seconds, or
 * on a click: "aviso" for a warning (amber), "sucesso" for a done task (green). The notice sits at
 * the lower right of the window it is given, or of the screen; avisoCentro puts it in the middle.
 * Without a display the text goes to the error output.
 */
public final class NotifyManager {

    private static final Color COR_AVISO = new Color(243, 156, 18);
    private static final Color COR_SUCESSO = new Color(39, 174, 96);
    private static final int DURACAO_MS = 4000;

    private NotifyManager() {
    }

    public static void aviso(String mensagem) {
        mostrar(null, mensagem, COR_AVISO, false);
    }

    public static void aviso(Component tela, String mensagem) {
        mostrar(tela, mensagem, COR_AVISO, false);
    }

    public static void avisoCentro(Component tela, String mensagem) {
        mostrar(tela, mensagem, COR_AVISO, true);
    }

    public static void sucesso(String mensagem) {
        mostrar(null, mensagem, COR_SUCESSO, false);
    }

    public static void sucesso(Component tela, String mensagem) {
        mostrar(tela, mensagem, COR_SUCESSO, false);
    }

    private static void mostrar(Component tela, String mensagem, Color cor, boolean centro) {
        // With no display a window cannot be made, so the message is printed instead.
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(mensagem);
            return;
        }
        // Deferred to the event thread, so callers on any thread can post a notice.
        SwingUtilities.invokeLater(() -> abrir(tela, mensagem, cor, centro));
    }

    private static void abrir(Component tela, String mensagem, Color cor, boolean centro) {
        Window dono = tela == null ? null : (tela instanceof Window ? (Window) tela : SwingUtilities.getWindowAncestor(tela));
        JWindow janela = new JWindow(dono);
        // The label wraps at 300 pixels of HTML width; & is escaped first so the & of &lt; is not
        // escaped again, e.g. "a<b & c" becomes "a&lt;b &amp; c". A null message shows as the text
        // null.
        JLabel texto = new JLabel("<html><div style='width:300px'>"
                + String.valueOf(mensagem).replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br/>")
                + "</div></html>");
        texto.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 14));
        texto.setForeground(Color.WHITE);
        texto.setOpaque(true);
        texto.setBackground(cor);
        texto.setBorder(BorderFactory.createEmptyBorder(12, 16, 12, 16));
        janela.getContentPane().add(texto, BorderLayout.CENTER);
        // Packed here so that getSize below returns the real size of the window.
        janela.pack();
        janela.setAlwaysOnTop(true);

        // A showing component gives its own area on screen; otherwise the screen's usable bounds
        // are used.
        Rectangle area = tela != null && tela.isShowing()
                ? new Rectangle(tela.getLocationOnScreen(), tela.getSize())
                : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension d = janela.getSize();
        // The corner position sits 20 pixels in from the right and bottom: an area of 1920×1040 at
        // 0,0 and a 332×60 window give (1568, 960).
        Point p = centro
                ? new Point(area.x + (area.width - d.width) / 2, area.y + (area.height - d.height) / 2)
                : new Point(area.x + area.width - d.width - 20, area.y + area.height - d.height - 20);
        janela.setLocation(p);

        Timer fechar = new Timer(DURACAO_MS, e -> janela.dispose());
        fechar.setRepeats(false);
        // A click on the label, which fills the window, stops the timer and closes the window at
        // once.
        texto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                fechar.stop();
                janela.dispose();
            }
        });
        janela.setVisible(true);
        fechar.start();
    }
}
