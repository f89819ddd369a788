/*
 * Builds an undecorated about dialog whose only content is an internal frame. Inside it, a white
 * bordered panel on the left holds a logo with captions, and a column of fixed text labels sits to
 * its right, all placed with absolute coordinates. The constructor lays out the components first,
 * then sets the window icon and binds the escape key to dispose the dialog. getInstancia creates
 * one instance lazily and keeps it in a static field that is never cleared, so later calls return
 * the same object even after it has been disposed.
 */
package com.galrinia.formulario;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormSobre extends javax.swing.JDialog {

    private JDialog janela;

    public FormSobre() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Tratativa para fechar o frame com tecla de escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape action that only disposes this dialog; the cached formSobre instance stays in
        // place.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormSobre.this.dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever child holds focus; the key
        // stroke and the action are linked only through the shared name ESCAPE, so both map
        // entries must use the same string.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Cached instance returned by getInstancia; null until the first call.
     */
    private static FormSobre formSobre;

    /**
     * Creates the dialog on the first call and returns that same one afterwards; a disposed window
     * can be shown again because setVisible rebuilds its native resources.
     */
    public static FormSobre getInstancia() {
        if (formSobre == null) {
            formSobre = new FormSobre();
        }
        return formSobre;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        jLabel1.setText("jLabel1");

        // Closing disposes rather than hides the window. The dialog is undecorated and the
        // internal frame is not made closable, so the escape binding is the close path the code
        // sets up.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sobre- Empresa Exemplo Software e Serviços de informática");
        // setUndecorated only works while the dialog is not yet displayable, so it has to stay
        // ahead of pack below.
        setUndecorated(true);
        // AbsoluteConstraints give x, y, width and height in pixels; -1 means the component's
        // preferred size in that dimension.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Sobre o sistema");
        // The icon is loaded from the classpath, so this resource path must exist there for
        // construction to succeed.
        jInternalFrame1.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/process.png"))); // NOI18N
        // A JInternalFrame starts hidden, so without this call the dialog would show empty.
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // BorderLayout puts the top caption above the logo in the centre and the tagline at the
        // bottom.
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/logo-sobre.png"))); // NOI18N
        jLabel2.setText("Empresa Exemplo Automação Comercial");
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jPanel1.add(jLabel2, java.awt.BorderLayout.CENTER);

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel18.setText("Nosso trabalho é simplificar o seu!");
        jPanel1.add(jLabel18, java.awt.BorderLayout.PAGE_END);

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel19.setText("Empresa Exemplo - Softwares e Serviços de Informática");
        jPanel1.add(jLabel19, java.awt.BorderLayout.PAGE_START);

        // The panel takes the first 270 pixels of width, which is why every label on the right
        // starts at x = 270.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 270, 305));

        jLabel3.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel3.setText("e-mail : contato@empresa-exemplo.example");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 250, 390, -1));

        jLabel4.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel4.setText("Empresa Exemplo 2019");
        // The right column is a stack of 20-pixel rows: y = 10, 30, 50 and 70 above the separator,
        // then 110 up to 250 below it.
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 10, -1, -1));

        jLabel5.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel5.setText("Build Sistema : [2.5.65.8] [08/01/2018 08:22h]");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 30, -1, -1));

        jLabel6.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel6.setText("Build Banco : [8.658.9]");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, -1, -1));

        jLabel7.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel7.setText("SGDB - Versão : PostgreSQL - 9.4");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 70, -1, -1));

        jLabel8.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel8.setText("EMPRESA EXEMPLO SOFTWARE E SERVICOS");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 110, 390, -1));

        jLabel9.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel9.setText("CNPJ : 00.000.000/0000-00");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 130, 350, -1));

        jLabel10.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jLabel10.setText("Empresa Exemplo Software e Serviços");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 150, 390, -1));

        jLabel11.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel11.setText("Rua Exemplo, nº 100, Centro, Cidade Exemplo - Estado Exemplo");
        jInternalFrame1.getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 170, 390, -1));

        jLabel12.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel12.setText("Fone/Fax : +55 00 0000-0000");
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 190, 390, -1));

        jLabel13.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel13.setText("Celular : +55 00 90000-0000");
        jInternalFrame1.getContentPane().add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 210, 390, -1));

        jLabel14.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel14.setText("Home Page : www.empresa-exemplo.example");
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 230, 390, -1));
        // Separator at y = 102 with height 10 divides the upper rows from the lower rows starting
        // at y = 110.
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 102, 390, 10));

        // The internal frame takes its preferred size, which AbsoluteLayout derives from the
        // furthest child extents, so the content reaches x = 270 + 390 = 660 pixels.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // pack sizes the dialog to that preferred size; it must come after every add, or
        // components added later would not be counted.
        pack();
    }

    /**
     * Component fields assigned only in initComponents, which the constructor runs before anything
     * else.
     */
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator1;
}
