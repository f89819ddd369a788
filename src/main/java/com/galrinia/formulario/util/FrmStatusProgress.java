/*
 * Shows an undecorated popup with a status line and an endlessly moving progress bar, kept as one
 * lazily created instance. get builds it on first use with FormPrincipal's instance as owner and
 * returns that same object until the window closes; formWindowClosed then clears the reference, so
 * the next get builds a new one. setMensagem changes the status text, the mouse can drag the
 * window, and the small "x" label closes it.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;
import javax.swing.border.LineBorder;

public final class FrmStatusProgress extends JDialog {

    /**
     * Where the last mouse press hit inside the window; static, so every instance shares it, and
     * the drag handler reads it.
     */
    private static final Point point = new Point();

    private static FrmStatusProgress instancia;

    public static FrmStatusProgress get(){
        return get(false);
    }

    /**
     * The modal flag only counts when the instance is created; once one exists, get(true) and
     * get(false) return it with whatever modality it already has.
     */
    public static FrmStatusProgress get(boolean modal){
        if(instancia == null){
            instancia =  new FrmStatusProgress(FormPrincipal.getInstancia(), modal);
        }

        return instancia;
    }

    public void setMensagem(String text) {
        jlStatusText.setText(text);
    }

    /**
     * Creates new form FrmStatusProgress
     */
    public FrmStatusProgress(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                point.x = e.getX();
                point.y = e.getY();
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                Point p = getLocation();
                // Keeps the pointer at its press offset. Example: a press at (30, 10) with the
                // window at (500, 300), then a drag event at (40, 15), gives (500 + 40 − 30, 300 +
                // 15 − 10) = (510, 305).
                setLocation(p.x + e.getX() - point.x, p.y + e
                        .getY() - point.y);
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jlStatusText = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jpbProgress = new javax.swing.JProgressBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela de carregamento");
        setFocusCycleRoot(false);
        setFocusable(false);
        // The window never takes focus, so showing it leaves keyboard input with the window behind
        // it.
        setFocusableWindowState(false);
        setUndecorated(true);
        setType(java.awt.Window.Type.POPUP);
        // windowClosed fires after dispose, so closing through the "x" label ends up in
        // formWindowClosed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 153, 255)));
        jPanel1.setMaximumSize(new java.awt.Dimension(402, 70));
        jPanel1.setMinimumSize(new java.awt.Dimension(402, 70));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Each child sits at a fixed x, y, width and height: the text at (20, 20), 390 by 20, and
        // the "x" label at (400, 0), 20 by 20.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jlStatusText.setText("Processando informações, aguarde...");
        jPanel2.add(jlStatusText, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 390, 20));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("x");
        jLabel1.setToolTipText("Fechar janela de carregamento");
        jLabel1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jLabel1.setOpaque(true);
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabel1MousePressed(evt);
            }
        });
        jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 0, 20, 20));

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(400, 40));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 8, 10));

        jpbProgress.setBackground(new java.awt.Color(245, 245, 245));
        jpbProgress.setBorder(new LineBorder(new Color(0, 153, 255), 1, true));
        jpbProgress.setIndeterminate(true);
        jpbProgress.setMaximumSize(new java.awt.Dimension(146, 8));
        jpbProgress.setMinimumSize(new java.awt.Dimension(146, 8));
        jpbProgress.setPreferredSize(new java.awt.Dimension(385, 10));
        // With the string painted but empty, no percentage text appears on the indeterminate bar.
        jpbProgress.setString("");
        jpbProgress.setStringPainted(true);
        jPanel3.add(jpbProgress);

        jPanel1.add(jPanel3, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void jLabel1MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MousePressed
        dispose();
    }//GEN-LAST:event_jLabel1MousePressed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Without this reset, get would keep returning this disposed dialog.
        instancia = null;
    }//GEN-LAST:event_formWindowClosed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel jlStatusText;
    /**
     * Public and static, so other code reaches the bar without the instance; each new instance
     * replaces it.
     */
    public static javax.swing.JProgressBar jpbProgress;
    // End of variables declaration//GEN-END:variables
}
