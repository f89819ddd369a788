package com.galrinia.util;

import com.formdev.flatlaf.ui.FlatUIUtils;
import com.formdev.flatlaf.util.Animator;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dims what lies behind a dialog. With a parent, a fading panel goes on the parent's layered pane.
 * Without one, a screen-sized window is used. Overlays are keyed by identifier, at most one per
 * key, in static unsynchronized HashMaps.
 */
public final class DialogLayerUtil {

    private static final Logger log = LoggerFactory.getLogger(DialogLayerUtil.class);

    // Mapa para registrar os paineis de fundo escuro por identificador
    private static final Map<String, PanelDarkBackground> DARK_BACKGROUNDS = new HashMap<>();

    // Mapa para armazenar instantâneos de fundos caso seja necessário
    private static final Map<String, BufferedImage> BACKGROUND_IMAGES = new HashMap<>();

    // Janela usada pelo overlay global enquanto estiver registrado
    private static JWindow globalOverlayWindow;

    // Configurações de opacidade e animação
    private static final float MAX_OPACITY = 0.5f;
    /**
     * Fade in over 120 ms and out over 40 ms; opacity moves between 0 and MAX_OPACITY.
     */
    private static final int ANIMATION_DURATION_OPEN = 120;  // em ms
    private static final int ANIMATION_DURATION_CLOSE = 40;  // em ms

    public static void registrar(JDialog dialog) {

        registrar(null, dialog);
    }

    /**
     * Registration only prepares the overlay. The fade starts when the dialog opens, and removal
     * starts when it is closed.
     */
    public static void registrar(Window parent, JDialog dialog) {

        if (parent == null) {
            registrarGlobalOverlay(dialog);
        } else {
            registrarParentOverlay(parent, dialog);
        }
    }

    /**
     * Uses a fixed key, so a second parentless dialog registered before the first closes is
     * skipped with a warning and gets no listener.
     */
    private static void registrarGlobalOverlay(JDialog dialog) {

        String identifier = "GlobalOverlay";

        if (DARK_BACKGROUNDS.containsKey(identifier)) {
            log.warn("Global overlay já está registrado.");
            return;
        }

        // Cria a janela de overlay
        JWindow overlayWindow = createOverlayWindow();
        globalOverlayWindow = overlayWindow;

        // Cria o painel de fundo escuro
        PanelDarkBackground darkBackground = new PanelDarkBackground();
        darkBackground.setBounds(0, 0, overlayWindow.getWidth(), overlayWindow.getHeight());
        // Starts invisible; the open animator fades it in.
        darkBackground.setOpacity(0f);

        overlayWindow.getContentPane().add(darkBackground);

        // Registra o overlay
        DARK_BACKGROUNDS.put(identifier, darkBackground);

        // Cria o animador para abertura
        Animator openAnimator = createOpenAnimator(darkBackground, identifier, overlayWindow.getLayeredPane());

        // Adiciona um WindowListener ao JDialog para lidar com abertura/fechamento
        dialog.addWindowListener(new DialogWindowListener(identifier, openAnimator, null, dialog));
    }

    /**
     * Keyed by window title, so parents with the same title share one overlay and the later one is
     * skipped while the first is active.
     */
    private static void registrarParentOverlay(Window parent, JDialog dialog) {

        String identifier = getWindowIdentifier(parent);

        if (DARK_BACKGROUNDS.containsKey(identifier)) {

            log.warn("Overlay para '{}' já está registrado.", identifier);
            return;
        }

        // Only JFrame and JDialog parents are supported; others are logged and left without an
        // overlay.
        JLayeredPane layeredPane = getLayeredPane(parent);
        if (layeredPane == null) {

            log.error("LayeredPane não encontrado para o parent '{}'.", identifier);
            return;
        }

        // Cria o snapshot do parent
        BufferedImage backgroundImage = createSnapshot(parent);

        // Armazena o snapshot
        BACKGROUND_IMAGES.put(identifier, backgroundImage);

        // Cria o painel de fundo escuro com base no snapshot
        PanelDarkBackground darkBackground = new PanelDarkBackground(backgroundImage);
        // Covers the whole parent in layered-pane coordinates. The snapshot shows at once while
        // the tint starts at opacity 0.
        darkBackground.setBounds(0, 0, parent.getWidth(), parent.getHeight());

        // Registra o overlay
        DARK_BACKGROUNDS.put(identifier, darkBackground);

        // Adiciona o painel de fundo escuro ao layeredPane na camada MODAL
        layeredPane.add(darkBackground, JLayeredPane.MODAL_LAYER);

        // Cria o animador para abertura
        Animator openAnimator = createOpenAnimator(darkBackground, identifier, layeredPane);

        // Adiciona um WindowListener ao JDialog para lidar com abertura/fechamento
        dialog.addWindowListener(new DialogWindowListener(identifier, openAnimator, parent, dialog));
    }

    /**
     * The window becomes visible at registration, before the dialog opens. A background alpha
     * below 255 needs per-pixel translucency, or Window.setBackground throws
     * UnsupportedOperationException.
     */
    private static JWindow createOverlayWindow() {

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        Rectangle r = gd.getDefaultConfiguration().getBounds();

        JWindow overlayWindow = new JWindow();
        // Covers the default screen only; other monitors are not dimmed.
        overlayWindow.setBounds(r);
        overlayWindow.setBackground(new Color(0, 0, 0, 0));
        overlayWindow.setLayout(null);
        overlayWindow.setVisible(true);

        return overlayWindow;
    }

    private static Animator createOpenAnimator(PanelDarkBackground darkBackground, String identifier, JLayeredPane layeredPane) {

        // fraction runs 0 to 1, so opacity ends at 0.5.
        return new Animator(ANIMATION_DURATION_OPEN, fraction -> {
            darkBackground.setOpacity(fraction * MAX_OPACITY);
            layeredPane.repaint();
        });
    }

    private static JLayeredPane getLayeredPane(Window window) {
        if (window instanceof JFrame) {
            return ((JFrame) window).getLayeredPane();
        } else if (window instanceof JDialog) {
            return ((JDialog) window).getLayeredPane();
        } else {
            log.error("Tipo de parent não suportado: {}", window.getClass().getName());
            return null;
        }
    }

    /**
     * Paints the parent into an image, so the overlay shows a frozen copy of it under the tint.
     */
    private static BufferedImage createSnapshot(Window window) {
        Rectangle contentBounds = window.getBounds();
        Insets insets = window.getInsets();
        int width = contentBounds.width - insets.left + insets.right;
        int height = contentBounds.height;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        g2.translate(-insets.left, -insets.top);
        window.paint(g2);
        g2.dispose();
        return image;
    }

    private static String getWindowIdentifier(Window window) {
        if (window instanceof JFrame) {
            return ((JFrame) window).getTitle();
        } else if (window instanceof JDialog) {
            return ((JDialog) window).getTitle();
        }
        return "UnknownWindow";
    }

    /**
     * Fades from MAX_OPACITY to 0, then removes the panel and both map entries so the key can be
     * registered again.
     */
    private static void closeWithAnimation(String identifier, Window parent) {

        PanelDarkBackground darkBackground = DARK_BACKGROUNDS.get(identifier);

        if (darkBackground == null) {
            log.warn("PanelDarkBackground não encontrado para '{}'.", identifier);
            return;
        }

        // The global overlay's pane comes from the overlay window kept at registration.
        JLayeredPane layeredPane = parent == null ? getGlobalOverlayLayeredPane() : getLayeredPane(parent);

        if (layeredPane == null) {
            log.error("LayeredPane não encontrado para '{}'.", identifier);
            return;
        }

        // Cleanup runs in the end callback, so a new registration under the same key is refused
        // until the fade finishes.
        Animator closeAnimator = new Animator(ANIMATION_DURATION_CLOSE, fraction -> {
            darkBackground.setOpacity(MAX_OPACITY * (1 - fraction));
            layeredPane.repaint();
        }, () -> {
            // Remove do layeredPane
            layeredPane.remove(darkBackground);
            layeredPane.revalidate();
            layeredPane.repaint();

            // Remove dos mapas
            DARK_BACKGROUNDS.remove(identifier);
            // flush releases the image's cached resources.
            BufferedImage backgroundImage = BACKGROUND_IMAGES.remove(identifier);
            if (backgroundImage != null) {
                backgroundImage.flush(); // Libera recursos
            }

            // Se for global overlay, fechar a janela também
            if (parent == null) {
                closeGlobalOverlay();
            }
        });

        closeAnimator.start();
    }

    // Método para obter o layeredPane do overlay global
    private static JLayeredPane getGlobalOverlayLayeredPane() {
        // Supondo que o overlayWindow é o único JWindow usado como overlay global
        Window[] windows = Window.getWindows();
        // Takes only the window created for the global overlay.
        for (Window w : windows) {
            if (w == globalOverlayWindow && w.isVisible()) {
                return ((JWindow) w).getLayeredPane();
            }
        }
        log.error("Overlay window não encontrado.");
        return null;
    }

    // Método para fechar o overlay global
    private static void closeGlobalOverlay() {
        // Disposes only the overlay window.
        Window[] windows = Window.getWindows();
        for (Window w : windows) {
            if (w == globalOverlayWindow) {
                w.dispose();
            }
        }
        globalOverlayWindow = null;
    }

    /**
     * Construtor privado para evitar a instanciação da classe utilitária.
     */
    private DialogLayerUtil() {
    }

    /**
     * Classe interna que representa o painel de fundo escuro usado para
     * overlays.
     */
    static class PanelDarkBackground extends JPanel {

        /**
         * Always kept within 0..1 by setOpacity.
         */
        private float opacity = 0f;
        private final BufferedImage backgroundImage;
        private final Color backgroundColor;

        /**
         * Taken from the FlatLaf UI key when set, otherwise a fixed dark blue.
         */
        private static final Color DEFAULT_BACKGROUND_COLOR = FlatUIUtils.getUIColor("DialogLayer.background", new Color(22, 33, 51));
        /**
         * Alpha 150 of 255 is multiplied by opacity; at 0.5 the tint is about 75/255, near 29%.
         */
        private static final Color OVERLAY_COLOR = new Color(0, 0, 0, 150); // Cor escura para o overlay

        /**
         * Construtor que inicializa o painel com uma imagem de fundo.
         *
         * @param image Imagem de fundo
         */
        public PanelDarkBackground(BufferedImage image) {
            this.backgroundImage = image;
            this.backgroundColor = null;
            setOpaque(false);
        }

        /**
         * Construtor que inicializa o painel com uma cor de fundo padrão.
         */
        public PanelDarkBackground() {
            this.backgroundImage = null;
            this.backgroundColor = DEFAULT_BACKGROUND_COLOR;
            setOpaque(false);
        }

        /**
         * Define a opacidade do painel.
         *
         * @param opacity Valor entre 0.0f e 1.0f
         */
        public void setOpacity(float opacity) {
            // Clamping matters because AlphaComposite.derive throws IllegalArgumentException
            // outside 0..1.
            this.opacity = clamp(opacity, 0f, 1f);
            repaint();
        }

        /**
         * Obtém o valor atual da opacidade.
         *
         * @return Opacidade atual
         */
        public float getOpacity() {
            return opacity;
        }

        /**
         * Restringe um valor dentro de um intervalo especificado.
         *
         * @param value Valor a ser restringido
         * @param min Valor mínimo permitido
         * @param max Valor máximo permitido
         * @return Valor restringido
         */
        private float clamp(float value, float min, float max) {
            return Math.min(max, Math.max(min, value));
        }

        /**
         * Sobrescreve o método paintComponent para renderizar o fundo com a
         * opacidade atual.
         *
         * @param g Contexto gráfico
         */
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            renderBackground(g);
        }

        /**
         * Renderiza o fundo com base na opacidade e na imagem ou cor de fundo.
         *
         * @param g Contexto gráfico
         */
        private void renderBackground(Graphics g) {
            // Paints on a copy so the composite and hints do not carry over to child painting.
            Graphics2D g2d = (Graphics2D) g.create();
            applyRenderingHints(g2d);

            // With a snapshot, the image is drawn at full strength and only the tint fades;
            // without one, the colour itself fades.
            if (backgroundImage != null) {
                drawBackgroundImage(g2d);
                applyOverlay(g2d);
            } else {
                drawBackgroundColor(g2d);
            }

            g2d.dispose();
        }

        /**
         * Aplica rendering hints para melhorar a qualidade da renderização.
         *
         * @param g2d Contexto gráfico 2D
         */
        private void applyRenderingHints(Graphics2D g2d) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        /**
         * Desenha a imagem de fundo no painel.
         *
         * @param g2d Contexto gráfico 2D
         */
        private void drawBackgroundImage(Graphics2D g2d) {
            // Stretches the snapshot to the panel's current size.
            g2d.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), null);
        }

        /**
         * Aplica um overlay de cor com a opacidade atual sobre a imagem de
         * fundo.
         *
         * @param g2d Contexto gráfico 2D
         */
        private void applyOverlay(Graphics2D g2d) {
            g2d.setComposite(AlphaComposite.SrcOver.derive(opacity));
            g2d.setColor(OVERLAY_COLOR);
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }

        /**
         * Desenha a cor de fundo no painel.
         *
         * @param g2d Contexto gráfico 2D
         */
        private void drawBackgroundColor(Graphics2D g2d) {
            g2d.setComposite(AlphaComposite.SrcOver.derive(opacity));
            g2d.setColor(backgroundColor);
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Classe interna para lidar com eventos do JDialog (abertura e fechamento).
     */
    private static class DialogWindowListener extends WindowAdapter {

        private final String identifier;
        private final Animator openAnimator;
        private final Window parent;
        private final JDialog dialog;

        public DialogWindowListener(String identifier, Animator openAnimator, Window parent, JDialog dialog) {
            this.identifier = identifier;
            this.openAnimator = openAnimator;
            this.parent = parent;
            this.dialog = dialog;
        }

        @Override
        public void windowOpened(WindowEvent e) {
            // Only the parentless case needs this, to keep the dialog above the screen-sized
            // overlay window.
            if (parent == null) {
                // Garante que o dialog seja always on top na global overlay
                dialog.setAlwaysOnTop(true);
            }
            // windowOpened fires only on the first showing, so re-showing a hidden dialog does not
            // fade in again.
            openAnimator.start();
        }

        @Override
        public void windowClosed(WindowEvent e) {
            if (parent == null) {
                // Remove a flag always on top se necessário
                dialog.setAlwaysOnTop(false);
            }
            // windowClosed fires after dispose, not on setVisible(false), so a hidden dialog
            // leaves its overlay in place.
            closeWithAnimation(identifier, parent);
        }
    }
}
