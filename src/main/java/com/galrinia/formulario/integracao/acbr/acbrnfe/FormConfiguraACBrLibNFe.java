/*
 * A borderless Swing window that edits the DANFE settings of the ACBr NFe library: default
 * printer, logo path, print layout and NFC-e receipt report type. When the window opens, it fills
 * the printer list, creates the library object, reads the stored values into the fields and sets
 * the library's log options. The Salvar button writes the fields back and persists them. Escape
 * and the footer button both dispose the window. The acbrLib handle is shared by loading, saving
 * and log setup, and it exists only once the window-opened event has run.
 */
package com.galrinia.formulario.integracao.acbr.acbrnfe;

import com.acbr.ACBrSessao;
import com.acbr.NivelLog;
import com.acbr.nfe.ACBrNFe;
import com.galrinia.util.PegaPathArquivo;
import com.galrinia.util.PrinterLister;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormConfiguraACBrLibNFe extends javax.swing.JFrame
{
    /**
     * Null until formWindowOpened creates it. loadConfig, saveConfig and configLog all dereference
     * it, so none of them may run before the window has opened.
     */
    private ACBrNFe acbrLib;

    public FormConfiguraACBrLibNFe()
    {
        initComponents();
        // An alpha of 0 makes the frame fully translucent, so only the rounded shadow panel is
        // visible. Java accepts a translucent frame background only on an undecorated frame, so
        // this must come after initComponents, which calls setUndecorated(true).
        this.setBackground(new Color(0,0,0,0));
        
        // The action is registered under the WHEN_IN_FOCUSED_WINDOW condition, so Escape closes
        // the window whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(escapeKeyStroke, "ESCAPE");
        // The string "ESCAPE" is the key that links the input-map entry to this action; both maps
        // must use the same key.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Builds the component tree: a shadow panel with the rounded title on top, the field panel in
     * the centre and the rounded footer holding the close button. The frame is pinned to 457x405
     * through equal minimum, maximum and preferred sizes.
     */
    private void initComponents() {

        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        btnAtivar1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        txtImpressora = new javax.swing.JComboBox();
        jLabel32 = new javax.swing.JLabel();
        txtPathLogo = new javax.swing.JTextField();
        btnLogomarca = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txtTipoDANFe = new javax.swing.JComboBox<>();
        txtTipoRelatorioBobina = new javax.swing.JComboBox<>();
        jLabel26 = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Demo ACBrLibPosPrinter Java");
        setMaximumSize(new java.awt.Dimension(457, 405));
        setMinimumSize(new java.awt.Dimension(457, 405));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(457, 405));
        // Data loading is deferred to the window-opened event so that it runs after every
        // component below exists.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("CONFIGURAÇÃO DE DANF-e");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each component at the fixed pixel position given in its
        // AbsoluteConstraints.
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btnAtivar1.setText("Salvar");
        btnAtivar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAtivar1ActionPerformed(evt);
            }
        });
        panelLancamento.add(btnAtivar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, 118, 28));

        jLabel1.setText("Impressora padrão");
        panelLancamento.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, -1, -1));

        txtImpressora.setToolTipText("");
        panelLancamento.add(txtImpressora, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 180, -1));

        jLabel32.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel32.setText("Logomarca");
        panelLancamento.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, -1, -1));
        panelLancamento.add(txtPathLogo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 360, 25));

        btnLogomarca.setText("jButton1");
        btnLogomarca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLogomarcaActionPerformed(evt);
            }
        });
        panelLancamento.add(btnLogomarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 80, 24, -1));

        jLabel2.setText("Modelo Impressão");
        panelLancamento.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, -1, -1));

        // The selected index is the value that gets stored, so the item order must match the
        // numeric codes. For example, picking "2 = tiPaisagem" at index 2 saves 2, and a stored 2
        // selects it again.
        txtTipoDANFe.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0 = tiSemGeracao", "1 = tiRetrato", "2 = tiPaisagem" }));
        txtTipoDANFe.setToolTipText("");
        panelLancamento.add(txtTipoDANFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 180, -1));

        txtTipoRelatorioBobina.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0 = tpFortes", "1 = tpEscPos", "2 = tpFortesA4" }));
        // Index 1 (tpEscPos) is only the initial choice; loadConfig replaces it with the stored
        // value when that value can be read.
        txtTipoRelatorioBobina.setSelectedIndex(1);
        txtTipoRelatorioBobina.setToolTipText("");
        panelLancamento.add(txtTipoRelatorioBobina, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 30, 210, -1));

        jLabel26.setText("Tipo relatório bobina(DANFC-e)");
        panelLancamento.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 10, -1, -1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setPreferredSize(new java.awt.Dimension(60, 60));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the frame from the preferred size, 457x405.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Printers are listed first so that loadConfig's setSelectedItem can match an existing entry;
     * the library object must exist before loadConfig and configLog. If any step throws, the
     * remaining steps are skipped and the exception is shown in a dialog. loadConfig catches its
     * own errors, so those are only logged.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        try {
            listarImpressoras();
            acbrLib = new ACBrNFe();
            loadConfig();
            configLog();
        } catch (Exception ex) {
            javax.swing.JOptionPane.showMessageDialog(rootPane, ex);
        }
    }

    /**
     * Define local do arquivo log-acbr
     * @throws Exception 
     */
    private void configLog() throws Exception
    {
        // The Logs folder sits under the process working directory and is created along with any
        // missing parent folders.
        Path path = Paths.get(System.getProperty("user.dir"),"Logs");
        if(!Files.isDirectory(path))
            path.toFile().mkdirs();
        // Sets the most verbose log level and the log folder in the Principal section.
        // configGravar then persists these values, which is separate from what the Salvar button
        // stores.
        acbrLib.configGravarValor(ACBrSessao.Principal, "LogNivel", NivelLog.logParanoico);
        acbrLib.configGravarValor(ACBrSessao.Principal, "LogPath", path);
        acbrLib.configGravar();
    }

    private void btnAtivar1ActionPerformed(ActionEvent evt) {
        saveConfig();
    }

    private void btnLogomarcaActionPerformed(ActionEvent evt) {
        // The path returned by PegaPathArquivo.pegar replaces the field text; it is trimmed only
        // when saved.
        this.txtPathLogo.setText(PegaPathArquivo.pegar(this));
    }

    private void btAbandonarActionPerformed(ActionEvent evt) {
       fechar();
    }
    
    private void fechar() {
        // With DISPOSE_ON_CLOSE, the Escape key, the footer button and the window close all end up
        // releasing this frame.
        dispose();
    }
    
    private void loadConfig(){
        try {
            // Re-reads the stored configuration so that the values read below reflect the current
            // file.
            this.acbrLib.configLer();
            
            
            // A combo box that is not editable ignores an item that is not in its list, so an
            // unknown printer leaves the current selection unchanged.
            txtImpressora.setSelectedItem(this.acbrLib.configLerValor(ACBrSessao.DANFE, "Impressora"));
            // A stored value that is not a number makes parseInt throw, and an index outside 0..2
            // makes setSelectedIndex throw. In either case the exception is logged and the
            // remaining fields keep their defaults.
            txtTipoDANFe.setSelectedIndex(Integer.parseInt(acbrLib.configLerValor(ACBrSessao.DANFE, "TipoDANFe")));
            txtTipoRelatorioBobina.setSelectedIndex(Integer.parseInt(acbrLib.configLerValor(ACBrSessao.DANFENFCe, "TipoRelatorioBobina")));
            txtPathLogo.setText(acbrLib.configLerValor(ACBrSessao.DANFE, "PathLogo"));
            
        } catch (Exception ex) {
            Logger.getLogger(FormConfiguraACBrLibNFe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void saveConfig()
    {
        try {
            // Combo-box choices are stored as indices and the printer as the selected item.
            // loadConfig parses these back, so the two methods must agree on keys and sections;
            // TipoRelatorioBobina lives in the DANFENFCe section, not DANFE.
            acbrLib.configGravarValor(ACBrSessao.DANFE,    "Impressora",         txtImpressora.getSelectedItem());
            acbrLib.configGravarValor(ACBrSessao.DANFE,    "TipoDANFe",          txtTipoDANFe.getSelectedIndex());
            acbrLib.configGravarValor(ACBrSessao.DANFENFCe,"TipoRelatorioBobina",txtTipoRelatorioBobina.getSelectedIndex());
            acbrLib.configGravarValor(ACBrSessao.DANFE,    "PathLogo", txtPathLogo.getText().trim());
            // Persists every value above. If anything before this throws, the error is logged and
            // shown to the user, and the success message is not shown.
            acbrLib.configGravar();
            // A null parent centres the dialog on the screen rather than on this window.
            javax.swing.JOptionPane.showMessageDialog(null, "Configuração salva com sucesso...");
        } catch(Exception ex){
            Logger.getLogger(FormConfiguraACBrLibNFe.class.getName()).log(Level.SEVERE, null, ex);
            javax.swing.JOptionPane.showMessageDialog(rootPane, ex);
        }
    }

    private void listarImpressoras() {
        // montarListaDeImpressoras must run before getImpressoras so that the list it reads has
        // been built.
        PrinterLister listaImpressoras = new PrinterLister();
        listaImpressoras.montarListaDeImpressoras();
        listaImpressoras.getImpressoras().stream()
        .forEach(impressora->{
            // Items are appended in the order the lister returns them; the list is filled once per
            // opening, so the combo box starts empty each time.
            txtImpressora.addItem(impressora);
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btnAtivar1;
    private javax.swing.JButton btnLogomarca;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel32;
    /**
     * Because this field is static, it is shared by every instance of this form, and each new
     * window reassigns it in initComponents.
     */
    public static javax.swing.JLabel lbMensagem5;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    private javax.swing.JComboBox txtImpressora;
    private javax.swing.JTextField txtPathLogo;
    private javax.swing.JComboBox txtTipoDANFe;
    private javax.swing.JComboBox<String> txtTipoRelatorioBobina;
    // End of variables declaration//GEN-END:variables
}
